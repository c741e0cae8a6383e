package zyxd.fish.live.imlib.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用于构造 List<String> 类型的 TypeToken
 */
public class CallModelinvitedListTypeToken extends TypeToken<List<String>> {
}
