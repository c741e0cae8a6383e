/*
 * Wraps the message list include: a ConstraintLayout root with one RecyclerView. The fragment
 * binding calls bind on the include root it finds. A missing list throws a NullPointerException
 * naming its id.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.module_chatroom.R;

public final class ChatroomIncludeRoomMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRoomMsg;

  private ChatroomIncludeRoomMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRoomMsg) {
    this.rootView = rootView;
    this.rvRoomMsg = rvRoomMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomIncludeRoomMessageLayoutBinding bind(@NonNull View rootView) {
    // Set before the single lookup, so the error message can name rvRoomMsg.
    int id;
    missingId: {
      id = R.id.rvRoomMsg;
      RecyclerView rvRoomMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomMsg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ChatroomIncludeRoomMessageLayoutBinding((ConstraintLayout) rootView, rvRoomMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
