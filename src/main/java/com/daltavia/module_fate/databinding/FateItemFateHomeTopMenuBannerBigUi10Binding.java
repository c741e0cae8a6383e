/*
 * Binds fate_item_fate_home_top_menu_banner_big_ui10, a ConstraintLayout holding four menu cells.
 * Each cell N has a RoundConstraintLayout colMenuN, a background image ivMenuNBg, an icon image
 * ivMenuNIcon, an SVGA icon svgaMenuNIcon, and title and description texts tvMenuNTitle and
 * tvMenuNDesc, twenty-four children in all. inflate builds the tree detached, adds it to a parent
 * on request, and passes it to bind, which finds every child by id and fails with a
 * NullPointerException naming the first one missing.
 */
package com.daltavia.module_fate.databinding;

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

import com.callenia.baselibrary.widget.round.RoundConstraintLayout;
import com.daltavia.module_fate.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FateItemFateHomeTopMenuBannerBigUi10Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four cell containers; bind looks every view up under the root rather than inside these
   * containers.
   */
  @NonNull
  public final RoundConstraintLayout colMenu1;

  @NonNull
  public final RoundConstraintLayout colMenu2;

  @NonNull
  public final RoundConstraintLayout colMenu3;

  @NonNull
  public final RoundConstraintLayout colMenu4;

  /**
   * Each cell has two ImageViews, a background and an icon, besides the SVGA icon declared further
   * down.
   */
  @NonNull
  public final ImageView ivMenu1Bg;

  @NonNull
  public final ImageView ivMenu1Icon;

  @NonNull
  public final ImageView ivMenu2Bg;

  @NonNull
  public final ImageView ivMenu2Icon;

  @NonNull
  public final ImageView ivMenu3Bg;

  @NonNull
  public final ImageView ivMenu3Icon;

  @NonNull
  public final ImageView ivMenu4Bg;

  @NonNull
  public final ImageView ivMenu4Icon;

  /**
   * SVGAImageView icons, one per cell, kept apart from the plain icon images.
   */
  @NonNull
  public final SVGAImageView svgaMenu1Icon;

  @NonNull
  public final SVGAImageView svgaMenu2Icon;

  @NonNull
  public final SVGAImageView svgaMenu3Icon;

  @NonNull
  public final SVGAImageView svgaMenu4Icon;

  /**
   * Description and title texts per cell; each Desc field comes before its Title because members
   * are sorted by name.
   */
  @NonNull
  public final TextView tvMenu1Desc;

  @NonNull
  public final TextView tvMenu1Title;

  @NonNull
  public final TextView tvMenu2Desc;

  @NonNull
  public final TextView tvMenu2Title;

  @NonNull
  public final TextView tvMenu3Desc;

  @NonNull
  public final TextView tvMenu3Title;

  @NonNull
  public final TextView tvMenu4Desc;

  @NonNull
  public final TextView tvMenu4Title;

  /**
   * Only bind calls this private constructor. Parameters are grouped by kind and then by cell, in
   * the same order as the fields, and many share a type, so swapping two arguments of one type
   * would silently swap views.
   */
  private FateItemFateHomeTopMenuBannerBigUi10Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout colMenu1, @NonNull RoundConstraintLayout colMenu2,
      @NonNull RoundConstraintLayout colMenu3, @NonNull RoundConstraintLayout colMenu4,
      @NonNull ImageView ivMenu1Bg, @NonNull ImageView ivMenu1Icon, @NonNull ImageView ivMenu2Bg,
      @NonNull ImageView ivMenu2Icon, @NonNull ImageView ivMenu3Bg, @NonNull ImageView ivMenu3Icon,
      @NonNull ImageView ivMenu4Bg, @NonNull ImageView ivMenu4Icon,
      @NonNull SVGAImageView svgaMenu1Icon, @NonNull SVGAImageView svgaMenu2Icon,
      @NonNull SVGAImageView svgaMenu3Icon, @NonNull SVGAImageView svgaMenu4Icon,
      @NonNull TextView tvMenu1Desc, @NonNull TextView tvMenu1Title, @NonNull TextView tvMenu2Desc,
      @NonNull TextView tvMenu2Title, @NonNull TextView tvMenu3Desc, @NonNull TextView tvMenu3Title,
      @NonNull TextView tvMenu4Desc, @NonNull TextView tvMenu4Title) {
    // Plain assignment; the binding holds the views it was given and does no further lookup.
    this.rootView = rootView;
    this.colMenu1 = colMenu1;
    this.colMenu2 = colMenu2;
    this.colMenu3 = colMenu3;
    this.colMenu4 = colMenu4;
    this.ivMenu1Bg = ivMenu1Bg;
    this.ivMenu1Icon = ivMenu1Icon;
    this.ivMenu2Bg = ivMenu2Bg;
    this.ivMenu2Icon = ivMenu2Icon;
    this.ivMenu3Bg = ivMenu3Bg;
    this.ivMenu3Icon = ivMenu3Icon;
    this.ivMenu4Bg = ivMenu4Bg;
    this.ivMenu4Icon = ivMenu4Icon;
    this.svgaMenu1Icon = svgaMenu1Icon;
    this.svgaMenu2Icon = svgaMenu2Icon;
    this.svgaMenu3Icon = svgaMenu3Icon;
    this.svgaMenu4Icon = svgaMenu4Icon;
    this.tvMenu1Desc = tvMenu1Desc;
    this.tvMenu1Title = tvMenu1Title;
    this.tvMenu2Desc = tvMenu2Desc;
    this.tvMenu2Title = tvMenu2Title;
    this.tvMenu3Desc = tvMenu3Desc;
    this.tvMenu3Title = tvMenu3Title;
    this.tvMenu4Desc = tvMenu4Desc;
    this.tvMenu4Title = tvMenu4Title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FateItemFateHomeTopMenuBannerBigUi10Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FateItemFateHomeTopMenuBannerBigUi10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params; attaching follows below and
    // needs a non-null parent when asked.
    View root = inflater.inflate(R.layout.fate_item_fate_home_top_menu_banner_big_ui10, parent, false);
    if (attachToParent) {
      // Runs only on request; a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FateItemFateHomeTopMenuBannerBigUi10Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: the four containers, the eight images, the four SVGA icons, then
    // the eight texts. On a failed lookup id still holds that view's id and the break skips to the
    // throw, so with ivMenu2Bg and tvMenu1Title both absent the message names ivMenu2Bg.
    missingId: {
      id = R.id.colMenu1;
      RoundConstraintLayout colMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (colMenu1 == null) {
        break missingId;
      }

      id = R.id.colMenu2;
      RoundConstraintLayout colMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (colMenu2 == null) {
        break missingId;
      }

      id = R.id.colMenu3;
      RoundConstraintLayout colMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (colMenu3 == null) {
        break missingId;
      }

      id = R.id.colMenu4;
      RoundConstraintLayout colMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (colMenu4 == null) {
        break missingId;
      }

      // Images are checked cell by cell, background before icon, from cell 1 through cell 4.
      id = R.id.ivMenu1Bg;
      ImageView ivMenu1Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu1Bg == null) {
        break missingId;
      }

      id = R.id.ivMenu1Icon;
      ImageView ivMenu1Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu1Icon == null) {
        break missingId;
      }

      id = R.id.ivMenu2Bg;
      ImageView ivMenu2Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu2Bg == null) {
        break missingId;
      }

      id = R.id.ivMenu2Icon;
      ImageView ivMenu2Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu2Icon == null) {
        break missingId;
      }

      id = R.id.ivMenu3Bg;
      ImageView ivMenu3Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu3Bg == null) {
        break missingId;
      }

      id = R.id.ivMenu3Icon;
      ImageView ivMenu3Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu3Icon == null) {
        break missingId;
      }

      id = R.id.ivMenu4Bg;
      ImageView ivMenu4Bg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu4Bg == null) {
        break missingId;
      }

      id = R.id.ivMenu4Icon;
      ImageView ivMenu4Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu4Icon == null) {
        break missingId;
      }

      // The SVGA icons are checked only after all eight plain images were found.
      id = R.id.svgaMenu1Icon;
      SVGAImageView svgaMenu1Icon = ViewBindings.findChildViewById(rootView, id);
      if (svgaMenu1Icon == null) {
        break missingId;
      }

      id = R.id.svgaMenu2Icon;
      SVGAImageView svgaMenu2Icon = ViewBindings.findChildViewById(rootView, id);
      if (svgaMenu2Icon == null) {
        break missingId;
      }

      id = R.id.svgaMenu3Icon;
      SVGAImageView svgaMenu3Icon = ViewBindings.findChildViewById(rootView, id);
      if (svgaMenu3Icon == null) {
        break missingId;
      }

      id = R.id.svgaMenu4Icon;
      SVGAImageView svgaMenu4Icon = ViewBindings.findChildViewById(rootView, id);
      if (svgaMenu4Icon == null) {
        break missingId;
      }

      // Text lookups check each cell's description before its title.
      id = R.id.tvMenu1Desc;
      TextView tvMenu1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu1Desc == null) {
        break missingId;
      }

      id = R.id.tvMenu1Title;
      TextView tvMenu1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu1Title == null) {
        break missingId;
      }

      id = R.id.tvMenu2Desc;
      TextView tvMenu2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu2Desc == null) {
        break missingId;
      }

      id = R.id.tvMenu2Title;
      TextView tvMenu2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu2Title == null) {
        break missingId;
      }

      id = R.id.tvMenu3Desc;
      TextView tvMenu3Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu3Desc == null) {
        break missingId;
      }

      id = R.id.tvMenu3Title;
      TextView tvMenu3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu3Title == null) {
        break missingId;
      }

      id = R.id.tvMenu4Desc;
      TextView tvMenu4Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu4Desc == null) {
        break missingId;
      }

      id = R.id.tvMenu4Title;
      TextView tvMenu4Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu4Title == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root cast throws
      // ClassCastException when the layout's root is not a ConstraintLayout.
      return new FateItemFateHomeTopMenuBannerBigUi10Binding((ConstraintLayout) rootView, colMenu1,
          colMenu2, colMenu3, colMenu4, ivMenu1Bg, ivMenu1Icon, ivMenu2Bg, ivMenu2Icon, ivMenu3Bg,
          ivMenu3Icon, ivMenu4Bg, ivMenu4Icon, svgaMenu1Icon, svgaMenu2Icon, svgaMenu3Icon,
          svgaMenu4Icon, tvMenu1Desc, tvMenu1Title, tvMenu2Desc, tvMenu2Title, tvMenu3Desc,
          tvMenu3Title, tvMenu4Desc, tvMenu4Title);
    }
    // Reached only through a break, so id holds the first missing view's id, and getResourceName
    // turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
