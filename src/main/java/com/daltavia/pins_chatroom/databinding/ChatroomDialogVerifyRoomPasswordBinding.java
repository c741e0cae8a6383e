/*
 * Typed access to the close icon and the VerifyCodeEditText of the
 * chatroom_dialog_verify_room_password layout, held under its ConstraintLayout root. Inflating
 * always goes through bind, which fails fast with a NullPointerException if either view is absent
 * and otherwise wraps both in an immutable binding.
 */
package com.daltavia.pins_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.pins_chatroom.R;
import com.daltavia.pins_common.widget.VerifyCodeEditText;

public final class ChatroomDialogVerifyRoomPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final VerifyCodeEditText verifyCode;

  private ChatroomDialogVerifyRoomPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull VerifyCodeEditText verifyCode) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogVerifyRoomPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogVerifyRoomPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the view is attached separately, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_verify_room_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogVerifyRoomPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and each sets id first, so after a break, id names the missing
    // view; the close icon is checked before the code field.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      VerifyCodeEditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      return new ChatroomDialogVerifyRoomPasswordBinding((ConstraintLayout) rootView, ivClose,
          verifyCode);
    }
    // The resource name, such as package:id/verifyCode, makes the error point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
