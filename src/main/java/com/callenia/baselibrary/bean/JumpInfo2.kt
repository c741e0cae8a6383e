package com.callenia.baselibrary.bean

/**
 * 跳转信息。Imported by the text and voice send helpers, which read no member, so it carries none.
 */
class JumpInfo2
