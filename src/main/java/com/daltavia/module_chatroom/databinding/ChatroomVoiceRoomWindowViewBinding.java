/*
 * Binds chatroom_voice_room_window_view, which holds nine ChatRoomVoiceRoomSeatItemView seats: a
 * host seat and seats one to eight. inflate builds the tree detached, optionally adds it to a
 * parent, and hands it to bind, which finds every seat by id and builds the binding only when all
 * nine exist. The root must be a ConstraintLayout.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.module_chatroom.R;
import com.daltavia.module_chatroom.micview.ChatRoomVoiceRoomSeatItemView;

public final class ChatroomVoiceRoomWindowViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and lookups all run in alphabetical order of name, not seat
   * order: seatEight comes first and seatTwo last.
   */
  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatEight;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatFive;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatFour;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatHost;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatOne;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatSeven;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatSix;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatThree;

  @NonNull
  public final ChatRoomVoiceRoomSeatItemView seatTwo;

  /**
   * Only bind calls this private constructor; since all nine seat parameters share one type,
   * argument order alone decides which field gets which view.
   */
  private ChatroomVoiceRoomWindowViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatRoomVoiceRoomSeatItemView seatEight,
      @NonNull ChatRoomVoiceRoomSeatItemView seatFive,
      @NonNull ChatRoomVoiceRoomSeatItemView seatFour,
      @NonNull ChatRoomVoiceRoomSeatItemView seatHost,
      @NonNull ChatRoomVoiceRoomSeatItemView seatOne,
      @NonNull ChatRoomVoiceRoomSeatItemView seatSeven,
      @NonNull ChatRoomVoiceRoomSeatItemView seatSix,
      @NonNull ChatRoomVoiceRoomSeatItemView seatThree,
      @NonNull ChatRoomVoiceRoomSeatItemView seatTwo) {
    this.rootView = rootView;
    this.seatEight = seatEight;
    this.seatFive = seatFive;
    this.seatFour = seatFour;
    this.seatHost = seatHost;
    this.seatOne = seatOne;
    this.seatSeven = seatSeven;
    this.seatSix = seatSix;
    this.seatThree = seatThree;
    this.seatTwo = seatTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomVoiceRoomWindowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomVoiceRoomWindowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.chatroom_voice_room_window_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomVoiceRoomWindowViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves its id in id and breaks out, so the error names the first missing
    // seat in alphabetical order; with seatFive and seatTwo both absent, the message names
    // seatFive.
    missingId: {
      id = R.id.seatEight;
      ChatRoomVoiceRoomSeatItemView seatEight = ViewBindings.findChildViewById(rootView, id);
      if (seatEight == null) {
        break missingId;
      }

      id = R.id.seatFive;
      ChatRoomVoiceRoomSeatItemView seatFive = ViewBindings.findChildViewById(rootView, id);
      if (seatFive == null) {
        break missingId;
      }

      id = R.id.seatFour;
      ChatRoomVoiceRoomSeatItemView seatFour = ViewBindings.findChildViewById(rootView, id);
      if (seatFour == null) {
        break missingId;
      }

      // The host seat is looked up between seatFour and seatOne, following the alphabetical order.
      id = R.id.seatHost;
      ChatRoomVoiceRoomSeatItemView seatHost = ViewBindings.findChildViewById(rootView, id);
      if (seatHost == null) {
        break missingId;
      }

      id = R.id.seatOne;
      ChatRoomVoiceRoomSeatItemView seatOne = ViewBindings.findChildViewById(rootView, id);
      if (seatOne == null) {
        break missingId;
      }

      id = R.id.seatSeven;
      ChatRoomVoiceRoomSeatItemView seatSeven = ViewBindings.findChildViewById(rootView, id);
      if (seatSeven == null) {
        break missingId;
      }

      id = R.id.seatSix;
      ChatRoomVoiceRoomSeatItemView seatSix = ViewBindings.findChildViewById(rootView, id);
      if (seatSix == null) {
        break missingId;
      }

      id = R.id.seatThree;
      ChatRoomVoiceRoomSeatItemView seatThree = ViewBindings.findChildViewById(rootView, id);
      if (seatThree == null) {
        break missingId;
      }

      id = R.id.seatTwo;
      ChatRoomVoiceRoomSeatItemView seatTwo = ViewBindings.findChildViewById(rootView, id);
      if (seatTwo == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a root of another type throws
      // ClassCastException here.
      return new ChatroomVoiceRoomWindowViewBinding((ConstraintLayout) rootView, seatEight,
          seatFive, seatFour, seatHost, seatOne, seatSeven, seatSix, seatThree, seatTwo);
    }
    // The resource name of the first missing seat, in package:type/entry form, goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
