// Stand-in for the Tencent IM SDK's internal @-mention record of a conversation
// (com.tencent.imsdk.conversation). The app only names it as a list's element type.
package com.tencent.imsdk.conversation;

public class ConversationAtInfo {
}
