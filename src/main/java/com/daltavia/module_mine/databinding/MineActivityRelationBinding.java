/*
 * Binds the mine_activity_relation layout, a LinearLayout root holding a fragment container and a
 * CommonTitleBarView, to a typed holder. inflate creates the views without attaching them, adds
 * the root to the parent only when asked, and passes the root to bind. bind requires both
 * children: it checks relationFragmentContainer first and titleBar second, and the exception names
 * the first one that is missing.
 */
package com.daltavia.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.module_mine.R;
import com.daltavia.pins_common.widget.titlebar.CommonTitleBarView;

public final class MineActivityRelationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView relationFragmentContainer;

  @NonNull
  public final CommonTitleBarView titleBar;

  private MineActivityRelationBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView relationFragmentContainer,
      @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.relationFragmentContainer = relationFragmentContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens below, so the
    // returned binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.mine_activity_relation, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, because parent
      // is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityRelationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The fragment container is checked before titleBar, so when both are missing only
      // relationFragmentContainer is reported.
      id = R.id.relationFragmentContainer;
      FragmentContainerView relationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationFragmentContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new MineActivityRelationBinding((LinearLayout) rootView, relationFragmentContainer,
          titleBar);
    }
    // This line is reached only through a break, at which point id holds the ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
