/*
 * Binds the authed_activity_live_detect layout: inflate builds the view tree, and bind finds its
 * four required children by id, throwing when any is absent. The root must be a ConstraintLayout,
 * since bind casts it.
 */
package com.daltavia.module_authed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.module_authed.R;
import com.daltavia.pins_common.widget.titlebar.CommonTitleBarView;
import com.daltavia.widget.statusview.MultipleStatusView;
import com.netease.nis.alivedetected.NISCameraPreview;

public final class AuthedActivityLiveDetectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authedActionTitle;

  @NonNull
  public final NISCameraPreview authedLiveDetectView;

  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final CommonTitleBarView titleBar;

  private AuthedActivityLiveDetectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authedActionTitle, @NonNull NISCameraPreview authedLiveDetectView,
      @NonNull MultipleStatusView pageStatusView, @NonNull CommonTitleBarView titleBar) {
    this.rootView = rootView;
    this.authedActionTitle = authedActionTitle;
    this.authedLiveDetectView = authedLiveDetectView;
    this.pageStatusView = pageStatusView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthedActivityLiveDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthedActivityLiveDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the parent only supplies layout params, and attaching, if
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.authed_activity_live_detect, parent, false);
    // Asking to attach with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthedActivityLiveDetectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves that view's id in id and breaks out of the labeled block, so the
    // error names the first missing view in the order authedActionTitle, authedLiveDetectView,
    // pageStatusView, titleBar.
    missingId: {
      id = R.id.authedActionTitle;
      TextView authedActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (authedActionTitle == null) {
        break missingId;
      }

      id = R.id.authedLiveDetectView;
      NISCameraPreview authedLiveDetectView = ViewBindings.findChildViewById(rootView, id);
      if (authedLiveDetectView == null) {
        break missingId;
      }

      id = R.id.pageStatusView;
      MultipleStatusView pageStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root of another type throws
      // ClassCastException here.
      return new AuthedActivityLiveDetectBinding((ConstraintLayout) rootView, authedActionTitle,
          authedLiveDetectView, pageStatusView, titleBar);
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
