/*
 * Wraps the chat room "over" fragment layout in typed fields. inflate builds the tree and hands
 * the root to bind. bind resolves ten required children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The root must be a ConstraintLayout,
 * and the container view is held for fragments placed inside the layout.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundTextView;
import com.daltavia.module_chatroom.R;

public final class ChatroomFragmentChatRoomOverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFollowAnchor;

  @NonNull
  public final ImageView ivAnchorAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FragmentContainerView overFragmentContainer;

  @NonNull
  public final TextView tvAnchorId;

  @NonNull
  public final TextView tvAnchorName;

  /**
   * Typed as the base library's RoundTextView, so the view in the layout with this id must be of
   * that class for the cast in bind to succeed.
   */
  @NonNull
  public final RoundTextView tvExitRoom;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View type, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View viewEmptyBar;

  private ChatroomFragmentChatRoomOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFollowAnchor, @NonNull ImageView ivAnchorAvatar,
      @NonNull ImageView ivClose, @NonNull FragmentContainerView overFragmentContainer,
      @NonNull TextView tvAnchorId, @NonNull TextView tvAnchorName,
      @NonNull RoundTextView tvExitRoom, @NonNull TextView tvRecommend, @NonNull TextView tvTitle,
      @NonNull View viewEmptyBar) {
    this.rootView = rootView;
    this.btnFollowAnchor = btnFollowAnchor;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivClose = ivClose;
    this.overFragmentContainer = overFragmentContainer;
    this.tvAnchorId = tvAnchorId;
    this.tvAnchorName = tvAnchorName;
    this.tvExitRoom = tvExitRoom;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.viewEmptyBar = viewEmptyBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentChatRoomOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentChatRoomOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root instead of the parent; the
    // manual addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_fragment_chat_room_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentChatRoomOverBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break from any step leaves id pointing at
    // the view that was absent.
    missingId: {
      id = R.id.btnFollowAnchor;
      Button btnFollowAnchor = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowAnchor == null) {
        break missingId;
      }

      id = R.id.ivAnchorAvatar;
      ImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.overFragmentContainer;
      FragmentContainerView overFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (overFragmentContainer == null) {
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

      id = R.id.tvExitRoom;
      // Both a null result and a wrong view class are failures here, but only null is caught by
      // the check below; a different class fails at the cast with ClassCastException.
      RoundTextView tvExitRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvExitRoom == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewEmptyBar;
      View viewEmptyBar = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all lookups succeed, so a root of another
      // type surfaces as ClassCastException.
      return new ChatroomFragmentChatRoomOverBinding((ConstraintLayout) rootView, btnFollowAnchor,
          ivAnchorAvatar, ivClose, overFragmentContainer, tvAnchorId, tvAnchorName, tvExitRoom,
          tvRecommend, tvTitle, viewEmptyBar);
    }
    // Reached only through a break, e.g. with id equal to R.id.tvTitle when every earlier view was
    // found and the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
