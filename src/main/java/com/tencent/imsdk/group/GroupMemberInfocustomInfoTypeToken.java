package com.tencent.imsdk.group;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing keeps Map<String, byte[]> visible to Gson, so it knows the key and value types.
 */
public class GroupMemberInfocustomInfoTypeToken extends TypeToken<Map<String, byte[]>> {
  public GroupMemberInfocustomInfoTypeToken() {
    super();
  }
}
