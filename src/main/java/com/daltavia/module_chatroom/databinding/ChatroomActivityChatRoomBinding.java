/*
 * Wraps the chat room activity layout in typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id and throws a named exception if one is
 * absent. The root is a MultipleStatusView and is exposed twice, through getRoot and as
 * pageStatusView.
 */
package com.daltavia.module_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.module_chatroom.R;
import com.daltavia.widget.statusview.MultipleStatusView;

public final class ChatroomActivityChatRoomBinding implements ViewBinding {
  /**
   * The inflated root; the same object is also held in pageStatusView, so both references change
   * together.
   */
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final FragmentContainerView chatRoomFragmentContainer;

  @NonNull
  public final ImageView ivRoomBa;

  @NonNull
  public final MultipleStatusView pageStatusView;

  private ChatroomActivityChatRoomBinding(@NonNull MultipleStatusView rootView,
      @NonNull FragmentContainerView chatRoomFragmentContainer, @NonNull ImageView ivRoomBa,
      @NonNull MultipleStatusView pageStatusView) {
    this.rootView = rootView;
    this.chatRoomFragmentContainer = chatRoomFragmentContainer;
    this.ivRoomBa = ivRoomBa;
    this.pageStatusView = pageStatusView;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // and parent still supplies layout params; attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_activity_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityChatRoomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chatRoomFragmentContainer;
      FragmentContainerView chatRoomFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivRoomBa;
      ImageView ivRoomBa = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomBa == null) {
        break missingId;
      }

      // No lookup is made here; the root itself is the status view, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      MultipleStatusView pageStatusView = (MultipleStatusView) rootView;

      return new ChatroomActivityChatRoomBinding((MultipleStatusView) rootView, chatRoomFragmentContainer, ivRoomBa, pageStatusView);
    }
    // Reached only through a break; id then names the first lookup that came back null, e.g.
    // ivRoomBa when the container was found but the image was not. getResourceName gives a name of
    // the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
