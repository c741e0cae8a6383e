/*
 * Binds the fate_item_home_top_menu_list_ui6 layout, rooted at a FrameLayout, to six typed child
 * views: a rounded container, two image views, an SVGA animation view and two text views. inflate
 * never lets the inflater attach the root; it adds the root to the parent itself and then hands it
 * to bind. bind resolves the children in a fixed order and stops at the first one that is absent,
 * so the exception names only that first missing ID even when later ones are missing too.
 */
package com.daltavia.module_fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundConstraintLayout;
import com.daltavia.module_fate.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FateItemHomeTopMenuListUi6Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundConstraintLayout colMenu;

  @NonNull
  public final ImageView ivMenuBg;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final SVGAImageView svgaMenu1Icon;

  @NonNull
  public final TextView tvMenuDesc;

  @NonNull
  public final TextView tvMenuTitle;

  private FateItemHomeTopMenuListUi6Binding(@NonNull FrameLayout rootView,
      @NonNull RoundConstraintLayout colMenu, @NonNull ImageView ivMenuBg,
      @NonNull ImageView ivMenuIcon, @NonNull SVGAImageView svgaMenu1Icon,
      @NonNull TextView tvMenuDesc, @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.colMenu = colMenu;
    this.ivMenuBg = ivMenuBg;
    this.ivMenuIcon = ivMenuIcon;
    this.svgaMenu1Icon = svgaMenu1Icon;
    this.tvMenuDesc = tvMenuDesc;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemHomeTopMenuListUi6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FateItemHomeTopMenuListUi6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false gives the root layout params from that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.fate_item_home_top_menu_list_ui6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateItemHomeTopMenuListUi6Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order only affects the error: with both ivMenuBg and tvMenuTitle absent, id is left
    // at ivMenuBg's value and that name is the one reported.
    missingId: {
      id = R.id.colMenu;
      // The declared type here is not checked by the lookup, so a view of another class under this
      // ID fails with ClassCastException at this assignment rather than reaching the null check.
      RoundConstraintLayout colMenu = ViewBindings.findChildViewById(rootView, id);
      if (colMenu == null) {
        break missingId;
      }

      id = R.id.ivMenuBg;
      ImageView ivMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBg == null) {
        break missingId;
      }

      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.svgaMenu1Icon;
      SVGAImageView svgaMenu1Icon = ViewBindings.findChildViewById(rootView, id);
      if (svgaMenu1Icon == null) {
        break missingId;
      }

      id = R.id.tvMenuDesc;
      TextView tvMenuDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDesc == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      return new FateItemHomeTopMenuListUi6Binding((FrameLayout) rootView, colMenu, ivMenuBg,
          ivMenuIcon, svgaMenu1Icon, tvMenuDesc, tvMenuTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; if
    // the ID is unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
