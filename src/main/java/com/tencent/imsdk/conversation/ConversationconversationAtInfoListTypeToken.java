/*
 * Subclasses Gson's TypeToken to keep the generic type List<ConversationAtInfo> available at
 * runtime.
 */
package com.tencent.imsdk.conversation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ConversationconversationAtInfoListTypeToken extends TypeToken<List<ConversationAtInfo>> {
  public ConversationconversationAtInfoListTypeToken() {
    super();
  }
}
