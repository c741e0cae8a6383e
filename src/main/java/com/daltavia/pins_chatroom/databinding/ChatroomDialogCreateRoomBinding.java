/*
 * Typed access to the five child views of the chatroom_dialog_create_room layout, under its
 * ConstraintLayout root. Both inflate overloads inflate the layout and finish in bind, which looks
 * up every child by id and builds the binding only when all of them are found. Each field is final
 * and set once in the private constructor, so a binding keeps the same views it was bound to.
 */
package com.daltavia.pins_chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.pins_chatroom.R;

public final class ChatroomDialogCreateRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final EditText edRoomTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRoomCover;

  @NonNull
  public final TextView tvAgreement;

  private ChatroomDialogCreateRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreate, @NonNull EditText edRoomTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivRoomCover, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.edRoomTitle = edRoomTitle;
    this.ivBack = ivBack;
    this.ivRoomCover = ivRoomCover;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so the parent still supplies its layout
    // params, and adding it is done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.chatroom_dialog_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogCreateRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when the block is left by break, id holds the first view
    // that was not found.
    missingId: {
      id = R.id.btnCreate;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.edRoomTitle;
      EditText edRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (edRoomTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRoomCover;
      ImageView ivRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomCover == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ChatroomDialogCreateRoomBinding((ConstraintLayout) rootView, btnCreate,
          edRoomTitle, ivBack, ivRoomCover, tvAgreement);
    }
    // getResourceName gives the id in package:id/name form, so the exception names the view that
    // is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
