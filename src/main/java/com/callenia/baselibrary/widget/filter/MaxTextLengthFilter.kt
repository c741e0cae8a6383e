/*
 * An InputFilter that trims an insertion to the room left under maxLength, and shows tip as a
 * toast whenever it trims or rejects input.
 */
package com.callenia.baselibrary.widget.filter

import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast
import com.callenia.baselibrary.utils.KBaseAgent

/**
 * 限制输入的字符数，超出时截断并提示 tip
 */
class MaxTextLengthFilter(private val maxLength: Int, private val tip: String) : InputFilter {

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        // 还能输入的字符数：总数减去替换后保留的原文
        val keep = maxLength - (dest.length - (dend - dstart))
        // Example: maxLength 10 with 8 characters kept; inserting "abcd" gives keep 2, so only
        // "ab" goes in. Returning null accepts the input unchanged.
        if (keep >= end - start) return null
        Toast.makeText(KBaseAgent.context, tip, Toast.LENGTH_SHORT).show()
        if (keep <= 0) return ""
        var cut = start + keep
        // 不把一个表情等代理对拆成两半
        if (Character.isHighSurrogate(source[cut - 1])) {
            cut--
            if (cut == start) return ""
        }
        return source.subSequence(start, cut)
    }
}
