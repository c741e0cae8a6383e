/*
 * Typed access to the icon, retry text and tips text of the common_page_error_view layout, held
 * under a ConstraintLayout root. Inflation always passes through bind, which looks up all three
 * views by id in order, fails on the first one missing, and otherwise builds a binding whose final
 * fields never change.
 */
package com.daltavia.pins_common.databinding;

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

import com.daltavia.pins_common.R;

public final class CommonPageErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final TextView tvErrorRetry;

  @NonNull
  public final TextView tvErrorTips;

  private CommonPageErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivErrorIcon, @NonNull TextView tvErrorRetry,
      @NonNull TextView tvErrorTips) {
    this.rootView = rootView;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorRetry = tvErrorRetry;
    this.tvErrorTips = tvErrorTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPageErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPageErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false lets the parent shape the layout params without adding the view; adding
    // happens below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_page_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPageErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before every lookup, so the value left after a break names the missing view;
    // a layout lacking tvErrorRetry ends here with id equal to R.id.tvErrorRetry.
    missingId: {
      id = R.id.ivErrorIcon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvErrorRetry;
      TextView tvErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRetry == null) {
        break missingId;
      }

      id = R.id.tvErrorTips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      // This assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CommonPageErrorViewBinding((ConstraintLayout) rootView, ivErrorIcon, tvErrorRetry,
          tvErrorTips);
    }
    // getResourceName turns the numeric id into package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
