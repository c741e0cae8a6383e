/*
 * Subclasses Gson's TypeToken to keep the generic type List<IMConversation> available at runtime.
 */
package com.tencent.imsdk.conversation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ConversationInfoimConversationsTypeToken extends TypeToken<List<IMConversation>> {
  public ConversationInfoimConversationsTypeToken() {
    super();
  }
}
