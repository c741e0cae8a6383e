// Stand-in for the Tencent IM SDK's internal conversation class (com.tencent.imsdk.conversation),
// whose served package needs native code and Tencent's servers. The app only holds it in lists.
package com.tencent.imsdk.conversation;

public class Conversation {
}
