/*
 * Wraps the seat management include: a ConstraintLayout root with an image and two text views. The
 * fragment binding passes the include root in, so only bind exists here. Children are checked in
 * field order, and the first missing one is named in a NullPointerException.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundTextView;
import com.daltavia.module_chatroom.R;

public final class ChatroomIncludeRoomSeatManageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMicStatus;

  /**
   * Typed as RoundTextView, so the view with this id must be of that class for the lookup to
   * succeed without ClassCastException.
   */
  @NonNull
  public final RoundTextView tvMicApplyNum;

  @NonNull
  public final TextView tvMicStatus;

  private ChatroomIncludeRoomSeatManageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMicStatus, @NonNull RoundTextView tvMicApplyNum,
      @NonNull TextView tvMicStatus) {
    this.rootView = rootView;
    this.ivMicStatus = ivMicStatus;
    this.tvMicApplyNum = tvMicApplyNum;
    this.tvMicStatus = tvMicStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomIncludeRoomSeatManageLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // ivMicStatus is checked first, so if all three views are absent the message names
    // ivMicStatus.
    missingId: {
      id = R.id.ivMicStatus;
      ImageView ivMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.tvMicApplyNum;
      RoundTextView tvMicApplyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMicApplyNum == null) {
        break missingId;
      }

      id = R.id.tvMicStatus;
      TextView tvMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMicStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup succeeds.
      return new ChatroomIncludeRoomSeatManageLayoutBinding((ConstraintLayout) rootView, ivMicStatus,
          tvMicApplyNum, tvMicStatus);
    }
    // A failure here propagates out of the fragment binding's bind as well, because that method
    // calls this one without catching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
