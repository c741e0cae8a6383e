/*
 * Binds an already inflated ConstraintLayout root to seven child views: a follow button, an anchor
 * info container, an avatar, an exit icon, an online-user row and two anchor text views. Callers
 * then reach them through final fields instead of repeated id lookups. The only entry point is
 * bind. It resolves each id in a fixed order and either returns a fully filled instance or throws.
 * getRoot gives back the same root object so the caller can attach or show it.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundConstraintLayout;
import com.daltavia.module_chatroom.R;
import com.daltavia.widget.CircleImageView;

public final class ChatroomIncludeRoomTopLayoutBinding implements ViewBinding {
  /**
   * Holds the exact object passed to bind, narrowed to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFollowAnchor;

  @NonNull
  public final RoundConstraintLayout cosAnchorInfo;

  @NonNull
  public final CircleImageView ivAnchorAvatar;

  @NonNull
  public final ImageView ivExitRoom;

  @NonNull
  public final LinearLayout llOnlineUser;

  @NonNull
  public final TextView tvAnchorId;

  @NonNull
  public final TextView tvAnchorName;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup succeeded, so no field is ever null.
   */
  private ChatroomIncludeRoomTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFollowAnchor, @NonNull RoundConstraintLayout cosAnchorInfo,
      @NonNull CircleImageView ivAnchorAvatar, @NonNull ImageView ivExitRoom,
      @NonNull LinearLayout llOnlineUser, @NonNull TextView tvAnchorId,
      @NonNull TextView tvAnchorName) {
    this.rootView = rootView;
    this.btnFollowAnchor = btnFollowAnchor;
    this.cosAnchorInfo = cosAnchorInfo;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivExitRoom = ivExitRoom;
    this.llOnlineUser = llOnlineUser;
    this.tvAnchorId = tvAnchorId;
    this.tvAnchorName = tvAnchorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must hold a view for each of the seven ids and must itself be a
   * ConstraintLayout, or the cast at the return fails with ClassCastException.
   */
  @NonNull
  public static ChatroomIncludeRoomTopLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the first view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent, the exception names the first
      // one in this list.
      id = R.id.btnFollowAnchor;
      Button btnFollowAnchor = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowAnchor == null) {
        break missingId;
      }

      id = R.id.cosAnchorInfo;
      RoundConstraintLayout cosAnchorInfo = ViewBindings.findChildViewById(rootView, id);
      if (cosAnchorInfo == null) {
        break missingId;
      }

      id = R.id.ivAnchorAvatar;
      CircleImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.ivExitRoom;
      ImageView ivExitRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivExitRoom == null) {
        break missingId;
      }

      id = R.id.llOnlineUser;
      LinearLayout llOnlineUser = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineUser == null) {
        break missingId;
      }

      id = R.id.tvAnchorId;
      TextView tvAnchorId = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorId == null) {
        break missingId;
      }

      id = R.id.tvAnchorName;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the cast is the last check on
      // the root's type.
      return new ChatroomIncludeRoomTopLayoutBinding((ConstraintLayout) rootView, btnFollowAnchor,
          cosAnchorInfo, ivAnchorAvatar, ivExitRoom, llOnlineUser, tvAnchorId, tvAnchorName);
    }
    // Example: if btnFollowAnchor is found but cosAnchorInfo is not, id still holds
    // R.id.cosAnchorInfo, getResourceName gives a "package:id/cosAnchorInfo" style name, and the
    // exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
