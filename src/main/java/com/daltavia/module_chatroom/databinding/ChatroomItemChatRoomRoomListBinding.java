/*
 * Ties a room list item's ConstraintLayout root to seven children: an inner container, a bottom
 * mask frame, the cover and avatar images, and the heat, name and title texts. inflate creates the
 * item from its layout resource and delegates to bind. bind looks up each id in a fixed order and
 * either returns a fully populated instance or stops at the first absent view. In that case it
 * throws a NullPointerException carrying that view's resource name. getRoot returns the root for
 * the caller to place or reuse.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundFrameLayout;
import com.daltavia.module_chatroom.R;

public final class ChatroomItemChatRoomRoomListBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; cosItemContainer is a separate view
   * found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cosItemContainer;

  @NonNull
  public final RoundFrameLayout flBottomMask;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvHeatValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoomTitle;

  /**
   * Private, so only bind can create an instance, and it does so only once all seven lookups have
   * succeeded.
   */
  private ChatroomItemChatRoomRoomListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cosItemContainer, @NonNull RoundFrameLayout flBottomMask,
      @NonNull ImageView ivRoomCover, @NonNull ImageView ivUserAvatar,
      @NonNull TextView tvHeatValue, @NonNull TextView tvName, @NonNull TextView tvRoomTitle) {
    this.rootView = rootView;
    this.cosItemContainer = cosItemContainer;
    this.flBottomMask = flBottomMask;
    this.ivRoomCover = ivRoomCover;
    this.ivUserAvatar = ivUserAvatar;
    this.tvHeatValue = tvHeatValue;
    this.tvName = tvName;
    this.tvRoomTitle = tvRoomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemChatRoomRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params from parent but
    // leaves it detached; the view is added only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chatroom_item_chat_room_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemChatRoomRoomListBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the first view that was not found.
    int id;
    missingId: {
      // The order below decides which id is reported: if cosItemContainer and tvRoomTitle are both
      // absent, cosItemContainer is named because it is checked first.
      id = R.id.cosItemContainer;
      ConstraintLayout cosItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosItemContainer == null) {
        break missingId;
      }

      id = R.id.flBottomMask;
      RoundFrameLayout flBottomMask = ViewBindings.findChildViewById(rootView, id);
      if (flBottomMask == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvHeatValue;
      TextView tvHeatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeatValue == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoomTitle;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      // All seven children exist at this point; the root itself must still be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new ChatroomItemChatRoomRoomListBinding((ConstraintLayout) rootView, cosItemContainer,
          flBottomMask, ivRoomCover, ivUserAvatar, tvHeatValue, tvName, tvRoomTitle);
    }
    // Example: if only tvHeatValue is absent, the first four checks pass, id is left at
    // R.id.tvHeatValue, and the message ends with its "package:id/tvHeatValue" style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
