/*
 * Ties a seat view with a FrameLayout root to thirteen children. They cover the occupied-seat
 * layout (avatar, frame, identity and microphone icons, name, gift value) and the empty-seat
 * layout (seat icon, seat number), plus a ripple view. The two inflate overloads create the view
 * from its layout resource, and the shorter one does so with no parent. Both hand the result to
 * bind. bind resolves each id in a fixed order and returns an instance only when all thirteen are
 * found. Otherwise it throws a NullPointerException naming the first id that was absent. Occupied
 * and empty seat views are both bound at once, so both groups must exist in the layout even if
 * only one is shown.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundLinearLayout;
import com.callenia.baselibrary.widget.round.RoundTextView;
import com.daltavia.module_chatroom.R;
import com.daltavia.module_chatroom.widget.ChatRoomRippleView;
import com.daltavia.widget.CircleImageView;

public final class ChatroomVoiceRoomSeatItemViewBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to FrameLayout; getRoot returns it, and the thirteen child
   * fields are all views inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cosUserSeat;

  @NonNull
  public final ImageView ivSeatIcon;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserFrame;

  @NonNull
  public final ImageView ivUserIdentity;

  @NonNull
  public final ImageView ivUserMicrophoneStatus;

  @NonNull
  public final LinearLayout llEmptySeat;

  @NonNull
  public final RoundLinearLayout llGiftValue;

  @NonNull
  public final LinearLayout llSeatUserInfo;

  @NonNull
  public final RoundTextView tvEmptySeatNum;

  @NonNull
  public final TextView tvGiftValue;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ChatRoomRippleView waveView;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ChatroomVoiceRoomSeatItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cosUserSeat, @NonNull ImageView ivSeatIcon,
      @NonNull CircleImageView ivUserAvatar, @NonNull ImageView ivUserFrame,
      @NonNull ImageView ivUserIdentity, @NonNull ImageView ivUserMicrophoneStatus,
      @NonNull LinearLayout llEmptySeat, @NonNull RoundLinearLayout llGiftValue,
      @NonNull LinearLayout llSeatUserInfo, @NonNull RoundTextView tvEmptySeatNum,
      @NonNull TextView tvGiftValue, @NonNull TextView tvUserName,
      @NonNull ChatRoomRippleView waveView) {
    this.rootView = rootView;
    this.cosUserSeat = cosUserSeat;
    this.ivSeatIcon = ivSeatIcon;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserFrame = ivUserFrame;
    this.ivUserIdentity = ivUserIdentity;
    this.ivUserMicrophoneStatus = ivUserMicrophoneStatus;
    this.llEmptySeat = llEmptySeat;
    this.llGiftValue = llGiftValue;
    this.llSeatUserInfo = llSeatUserInfo;
    this.tvEmptySeatNum = tvEmptySeatNum;
    this.tvGiftValue = tvGiftValue;
    this.tvUserName = tvUserName;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ChatroomVoiceRoomSeatItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomVoiceRoomSeatItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attach set to false. The view is added by
    // hand below only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.chatroom_voice_room_seat_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomVoiceRoomSeatItemViewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id set to the first view that was not found.
    int id;
    missingId: {
      // Checks run from cosUserSeat through waveView in this order. If, say, llEmptySeat and
      // waveView are both absent, the six checks before llEmptySeat pass and id stops at
      // R.id.llEmptySeat, so that is the view reported.
      id = R.id.cosUserSeat;
      ConstraintLayout cosUserSeat = ViewBindings.findChildViewById(rootView, id);
      if (cosUserSeat == null) {
        break missingId;
      }

      id = R.id.ivSeatIcon;
      ImageView ivSeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSeatIcon == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      CircleImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivUserFrame;
      ImageView ivUserFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivUserFrame == null) {
        break missingId;
      }

      id = R.id.ivUserIdentity;
      ImageView ivUserIdentity = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdentity == null) {
        break missingId;
      }

      id = R.id.ivUserMicrophoneStatus;
      ImageView ivUserMicrophoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUserMicrophoneStatus == null) {
        break missingId;
      }

      // The empty-seat views are required just like the occupied-seat views above, so a layout
      // lacking either group cannot be bound.
      id = R.id.llEmptySeat;
      LinearLayout llEmptySeat = ViewBindings.findChildViewById(rootView, id);
      if (llEmptySeat == null) {
        break missingId;
      }

      id = R.id.llGiftValue;
      RoundLinearLayout llGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (llGiftValue == null) {
        break missingId;
      }

      id = R.id.llSeatUserInfo;
      LinearLayout llSeatUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSeatUserInfo == null) {
        break missingId;
      }

      id = R.id.tvEmptySeatNum;
      RoundTextView tvEmptySeatNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySeatNum == null) {
        break missingId;
      }

      id = R.id.tvGiftValue;
      TextView tvGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftValue == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The ripple view is the last check, so it is reported only when every other child was
      // found.
      id = R.id.waveView;
      ChatRoomRippleView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only with all thirteen children present; the root must also be a FrameLayout, or
      // this cast throws ClassCastException.
      return new ChatroomVoiceRoomSeatItemViewBinding((FrameLayout) rootView, cosUserSeat,
          ivSeatIcon, ivUserAvatar, ivUserFrame, ivUserIdentity, ivUserMicrophoneStatus,
          llEmptySeat, llGiftValue, llSeatUserInfo, tvEmptySeatNum, tvGiftValue, tvUserName,
          waveView);
    }
    // getResourceName turns the stored id into a "package:id/name" style string, for example
    // ending in id/tvGiftValue when only that view is absent, and the exception message ends with
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
