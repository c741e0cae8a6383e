/*
 * Maps the chat room fragment layout onto typed fields. Plain views are looked up directly, while
 * four include roots are found and passed to the bind methods of their own binding classes. The
 * result is one object giving access to the whole nested tree. bind checks every id in a fixed
 * order and stops at the first missing one with a NullPointerException naming it. inflate only
 * inflates the layout and delegates to bind, so both paths share the same checks.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.module_chatroom.R;

public final class ChatroomFragmentChatRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendMsg;

  @NonNull
  public final ConstraintLayout cosBottomContainer;

  @NonNull
  public final ConstraintLayout cosBottomInputVIew;

  @NonNull
  public final ConstraintLayout cosBottomMicContainer;

  @NonNull
  public final LinearLayoutCompat cosRoomBannerContain;

  @NonNull
  public final ConstraintLayout cosRoomListContain;

  @NonNull
  public final FrameLayout cosRoomMicContain;

  @NonNull
  public final ConstraintLayout cosTopContainer;

  @NonNull
  public final EditText edInput;

  /**
   * Nested binding for the bottom menu include; its fields are reached as
   * includedBottomMenuLayout.cosBottomMenu and so on, never through a flat field here.
   */
  @NonNull
  public final ChatroomIncludeRoomBottomLayoutBinding includedBottomMenuLayout;

  @NonNull
  public final ChatroomIncludeRoomMessageLayoutBinding includedMsgListLayout;

  @NonNull
  public final ChatroomIncludeRoomSeatManageLayoutBinding includedSeatManageLayout;

  @NonNull
  public final ChatroomIncludeRoomTopLayoutBinding includedTopBarLayout;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewEmptyBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ChatroomFragmentChatRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendMsg, @NonNull ConstraintLayout cosBottomContainer,
      @NonNull ConstraintLayout cosBottomInputVIew, @NonNull ConstraintLayout cosBottomMicContainer,
      @NonNull LinearLayoutCompat cosRoomBannerContain,
      @NonNull ConstraintLayout cosRoomListContain, @NonNull FrameLayout cosRoomMicContain,
      @NonNull ConstraintLayout cosTopContainer, @NonNull EditText edInput,
      @NonNull ChatroomIncludeRoomBottomLayoutBinding includedBottomMenuLayout,
      @NonNull ChatroomIncludeRoomMessageLayoutBinding includedMsgListLayout,
      @NonNull ChatroomIncludeRoomSeatManageLayoutBinding includedSeatManageLayout,
      @NonNull ChatroomIncludeRoomTopLayoutBinding includedTopBarLayout,
      @NonNull View viewEmptyBar) {
    this.rootView = rootView;
    this.btnSendMsg = btnSendMsg;
    this.cosBottomContainer = cosBottomContainer;
    this.cosBottomInputVIew = cosBottomInputVIew;
    this.cosBottomMicContainer = cosBottomMicContainer;
    this.cosRoomBannerContain = cosRoomBannerContain;
    this.cosRoomListContain = cosRoomListContain;
    this.cosRoomMicContain = cosRoomMicContain;
    this.cosTopContainer = cosTopContainer;
    this.edInput = edInput;
    this.includedBottomMenuLayout = includedBottomMenuLayout;
    this.includedMsgListLayout = includedMsgListLayout;
    this.includedSeatManageLayout = includedSeatManageLayout;
    this.includedTopBarLayout = includedTopBarLayout;
    this.viewEmptyBar = viewEmptyBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent; with
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.chatroom_fragment_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentChatRoomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null leaves the block, so when several views are
    // missing only the earliest one is reported.
    missingId: {
      id = R.id.btnSendMsg;
      Button btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.cosBottomContainer;
      ConstraintLayout cosBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosBottomContainer == null) {
        break missingId;
      }

      id = R.id.cosBottomInputVIew;
      ConstraintLayout cosBottomInputVIew = ViewBindings.findChildViewById(rootView, id);
      if (cosBottomInputVIew == null) {
        break missingId;
      }

      id = R.id.cosBottomMicContainer;
      ConstraintLayout cosBottomMicContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosBottomMicContainer == null) {
        break missingId;
      }

      id = R.id.cosRoomBannerContain;
      LinearLayoutCompat cosRoomBannerContain = ViewBindings.findChildViewById(rootView, id);
      if (cosRoomBannerContain == null) {
        break missingId;
      }

      id = R.id.cosRoomListContain;
      ConstraintLayout cosRoomListContain = ViewBindings.findChildViewById(rootView, id);
      if (cosRoomListContain == null) {
        break missingId;
      }

      id = R.id.cosRoomMicContain;
      FrameLayout cosRoomMicContain = ViewBindings.findChildViewById(rootView, id);
      if (cosRoomMicContain == null) {
        break missingId;
      }

      id = R.id.cosTopContainer;
      ConstraintLayout cosTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosTopContainer == null) {
        break missingId;
      }

      id = R.id.edInput;
      EditText edInput = ViewBindings.findChildViewById(rootView, id);
      if (edInput == null) {
        break missingId;
      }

      id = R.id.includedBottomMenuLayout;
      // Finds the root of the include by the id set on the include tag.
      View includedBottomMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedBottomMenuLayout == null) {
        break missingId;
      }
      // The include root is bound as a whole layout, so a view missing inside it throws from the
      // nested bind with the inner id, not with this method's id.
      ChatroomIncludeRoomBottomLayoutBinding binding_includedBottomMenuLayout = ChatroomIncludeRoomBottomLayoutBinding.bind(includedBottomMenuLayout);

      id = R.id.includedMsgListLayout;
      View includedMsgListLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedMsgListLayout == null) {
        break missingId;
      }
      ChatroomIncludeRoomMessageLayoutBinding binding_includedMsgListLayout = ChatroomIncludeRoomMessageLayoutBinding.bind(includedMsgListLayout);

      id = R.id.includedSeatManageLayout;
      View includedSeatManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedSeatManageLayout == null) {
        break missingId;
      }
      // Same pattern as the other includes: this lookup succeeds only if the include root carries
      // this id, and the nested bind then checks the seat layout's own children.
      ChatroomIncludeRoomSeatManageLayoutBinding binding_includedSeatManageLayout = ChatroomIncludeRoomSeatManageLayoutBinding.bind(includedSeatManageLayout);

      id = R.id.includedTopBarLayout;
      View includedTopBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedTopBarLayout == null) {
        break missingId;
      }
      ChatroomIncludeRoomTopLayoutBinding binding_includedTopBarLayout = ChatroomIncludeRoomTopLayoutBinding.bind(includedTopBarLayout);

      id = R.id.viewEmptyBar;
      View viewEmptyBar = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyBar == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails with ClassCastException and not with the missing-view message.
      return new ChatroomFragmentChatRoomBinding((ConstraintLayout) rootView, btnSendMsg,
          cosBottomContainer, cosBottomInputVIew, cosBottomMicContainer, cosRoomBannerContain,
          cosRoomListContain, cosRoomMicContain, cosTopContainer, edInput,
          binding_includedBottomMenuLayout, binding_includedMsgListLayout,
          binding_includedSeatManageLayout, binding_includedTopBarLayout, viewEmptyBar);
    }
    // id still holds the value assigned just before the failing lookup, e.g. R.id.edInput if the
    // send button and all containers were found but the input field was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
