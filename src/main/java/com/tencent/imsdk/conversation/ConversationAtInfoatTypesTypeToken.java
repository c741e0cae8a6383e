/*
 * Subclasses Gson's TypeToken so the full generic type List<Integer> survives erasure and can be
 * looked up at runtime.
 */
package com.tencent.imsdk.conversation;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ConversationAtInfoatTypesTypeToken extends TypeToken<List<Integer>> {
  public ConversationAtInfoatTypesTypeToken() {
    super();
  }
}
