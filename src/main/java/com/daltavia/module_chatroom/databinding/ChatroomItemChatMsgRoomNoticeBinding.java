/*
 * Binds chatroom_item_chat_msg_room_notice, a layout whose root is a LinearLayout and whose
 * children this binding does not expose. inflate builds the tree without attaching it, adds it to
 * the parent only when asked, and bind wraps the root.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltavia.module_chatroom.R;

public final class ChatroomItemChatMsgRoomNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChatroomItemChatMsgRoomNoticeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatMsgRoomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemChatMsgRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; with attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatMsgRoomNoticeBinding bind(@NonNull View rootView) {
    // No child lookups happen, so a null root is the only failure checked; a root of another type
    // fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChatroomItemChatMsgRoomNoticeBinding((LinearLayout) rootView);
  }
}
