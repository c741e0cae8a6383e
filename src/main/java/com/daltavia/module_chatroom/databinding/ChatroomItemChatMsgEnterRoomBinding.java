/*
 * Ties a RoundLinearLayout row to its grade icon and content text. inflate builds the row from its
 * layout resource and hands the result to bind. bind checks both ids and either returns an
 * instance or throws a NullPointerException that names the first absent id.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundLinearLayout;
import com.daltavia.module_chatroom.R;

public final class ChatroomItemChatMsgEnterRoomBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView ivUserGrade;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private ChatroomItemChatMsgEnterRoomBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView ivUserGrade, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivUserGrade = ivUserGrade;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatMsgEnterRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; it is added below only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chatroom_item_chat_msg_enter_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatMsgEnterRoomBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the first view that was not found.
    int id;
    missingId: {
      // ivUserGrade is checked before tvContent, so if both are absent the message names
      // ivUserGrade.
      id = R.id.ivUserGrade;
      ImageView ivUserGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGrade == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new ChatroomItemChatMsgEnterRoomBinding((RoundLinearLayout) rootView, ivUserGrade,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
