/*
 * Wraps the bottom menu include. The class has only bind, because it is reached through the
 * fragment binding's bind, which finds the include root and passes it in. bind checks three
 * children and throws a NullPointerException naming the first missing id. The root must be a
 * FrameLayout.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundTextView;
import com.daltavia.module_chatroom.R;

public final class ChatroomIncludeRoomBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cosBottomMenu;

  @NonNull
  public final RecyclerView rvBottomMenu;

  @NonNull
  public final RoundTextView tvInputView;

  private ChatroomIncludeRoomBottomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cosBottomMenu, @NonNull RecyclerView rvBottomMenu,
      @NonNull RoundTextView tvInputView) {
    this.rootView = rootView;
    this.cosBottomMenu = cosBottomMenu;
    this.rvBottomMenu = rvBottomMenu;
    this.tvInputView = tvInputView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The argument is the include root found by its parent binding. A missing child throws from here
   * with this layout's id, so the parent's own lookup message is never used for it.
   */
  @NonNull
  public static ChatroomIncludeRoomBottomLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cosBottomMenu;
      ConstraintLayout cosBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (cosBottomMenu == null) {
        break missingId;
      }

      id = R.id.rvBottomMenu;
      RecyclerView rvBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomMenu == null) {
        break missingId;
      }

      // tvInputView is typed as RoundTextView, so the view with this id must be of that class or
      // the assignment fails with ClassCastException.
      id = R.id.tvInputView;
      RoundTextView tvInputView = ViewBindings.findChildViewById(rootView, id);
      if (tvInputView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three children are found.
      return new ChatroomIncludeRoomBottomLayoutBinding((FrameLayout) rootView, cosBottomMenu,
          rvBottomMenu, tvInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
