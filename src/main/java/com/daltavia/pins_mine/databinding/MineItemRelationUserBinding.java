/*
 * Binds the relation list row layout to nine typed child views, from the avatar to an operation
 * spacer, under a ConstraintLayout root. inflate reads R.layout.mine_item_relation_user and passes
 * its root to bind. bind looks up the children in a fixed order and builds the binding only after
 * every lookup succeeds. The first child not found stops the lookups and becomes a
 * NullPointerException naming its resource. A row layout that drops or renames any of these IDs
 * therefore fails at bind time, not when the view is later used.
 */
package com.daltavia.pins_mine.databinding;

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

import com.callenia.baselibrary.widget.round.RoundLinearLayout;
import com.daltavia.pins_common.widget.CommonAvatarDressView;
import com.daltavia.pins_mine.R;

public final class MineItemRelationUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonAvatarDressView ivAvatar;

  @NonNull
  public final ImageView ivOperationIcon;

  @NonNull
  public final RoundLinearLayout llOperationParent;

  @NonNull
  public final TextView tvHideTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperationTitle;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUnReadMsg;

  /**
   * Typed as a plain View, so any view type may carry this ID in the layout.
   */
  @NonNull
  public final View viewOperationSpace;

  private MineItemRelationUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonAvatarDressView ivAvatar, @NonNull ImageView ivOperationIcon,
      @NonNull RoundLinearLayout llOperationParent, @NonNull TextView tvHideTag,
      @NonNull TextView tvName, @NonNull TextView tvOperationTitle, @NonNull TextView tvSign,
      @NonNull TextView tvUnReadMsg, @NonNull View viewOperationSpace) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivOperationIcon = ivOperationIcon;
    this.llOperationParent = llOperationParent;
    this.tvHideTag = tvHideTag;
    this.tvName = tvName;
    this.tvOperationTitle = tvOperationTitle;
    this.tvSign = tvSign;
    this.tvUnReadMsg = tvUnReadMsg;
    this.viewOperationSpace = viewOperationSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemRelationUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater can't build LayoutParams for the row's root, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemRelationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build the root's LayoutParams
    // from that parent while leaving the row detached.
    View root = inflater.inflate(R.layout.mine_item_relation_user, parent, false);
    // A true flag with a null parent throws here, so callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemRelationUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, and a break leaves it naming the view that was missing.
    // For example, a layout without tvSign stops after six views are found, with id set to
    // R.id.tvSign.
    missingId: {
      id = R.id.ivAvatar;
      CommonAvatarDressView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivOperationIcon;
      ImageView ivOperationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationIcon == null) {
        break missingId;
      }

      id = R.id.llOperationParent;
      RoundLinearLayout llOperationParent = ViewBindings.findChildViewById(rootView, id);
      if (llOperationParent == null) {
        break missingId;
      }

      id = R.id.tvHideTag;
      TextView tvHideTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHideTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOperationTitle;
      TextView tvOperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTitle == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvUnReadMsg;
      TextView tvUnReadMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUnReadMsg == null) {
        break missingId;
      }

      id = R.id.viewOperationSpace;
      View viewOperationSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewOperationSpace == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The root cast fails if the layout's
      // root isn't a ConstraintLayout.
      return new MineItemRelationUserBinding((ConstraintLayout) rootView, ivAvatar, ivOperationIcon,
          llOperationParent, tvHideTag, tvName, tvOperationTitle, tvSign, tvUnReadMsg,
          viewOperationSpace);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
