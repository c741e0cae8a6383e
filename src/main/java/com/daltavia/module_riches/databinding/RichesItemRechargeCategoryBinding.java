/*
 * Binds one recharge goods item layout, riches_item_recharge_category, to a holder with seven
 * required children: a goods container, a tag image, a gift row, a plain View named
 * rechargeClickView and three text views. inflate inflates without attaching, adds the root to the
 * parent itself when asked, and delegates to bind. bind resolves the children in declaration order
 * and throws on the first one that is missing. The holder keeps direct references, so per-item
 * code can set text and visibility without repeated lookups.
 */
package com.daltavia.module_riches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.module_riches.R;

public final class RichesItemRechargeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout separate from the root; getRoot returns the root, not this
   * container.
   */
  @NonNull
  public final ConstraintLayout cosGoodsContainer;

  @NonNull
  public final ImageView ivRechargeTags;

  @NonNull
  public final LinearLayout llManyGift;

  /**
   * The field is typed as a plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View rechargeClickView;

  @NonNull
  public final TextView tvAmountRmb;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoupon;

  private RichesItemRechargeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cosGoodsContainer, @NonNull ImageView ivRechargeTags,
      @NonNull LinearLayout llManyGift, @NonNull View rechargeClickView,
      @NonNull TextView tvAmountRmb, @NonNull TextView tvCoins, @NonNull TextView tvCoupon) {
    this.rootView = rootView;
    this.cosGoodsContainer = cosGoodsContainer;
    this.ivRechargeTags = ivRechargeTags;
    this.llManyGift = llManyGift;
    this.rechargeClickView = rechargeClickView;
    this.tvAmountRmb = tvAmountRmb;
    this.tvCoins = tvCoins;
    this.tvCoupon = tvCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichesItemRechargeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichesItemRechargeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When this layout is used as a RecyclerView item, attachToParent must stay false, because
    // RecyclerView adds item views itself and a view that already has a parent cannot be added
    // again.
    View root = inflater.inflate(R.layout.riches_item_recharge_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichesItemRechargeCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if tvCoins is absent, the checks from cosGoodsContainer through tvAmountRmb pass,
    // id becomes R.id.tvCoins, the break skips the constructor, and the message names tvCoins'
    // resource entry.
    missingId: {
      id = R.id.cosGoodsContainer;
      ConstraintLayout cosGoodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cosGoodsContainer == null) {
        break missingId;
      }

      id = R.id.ivRechargeTags;
      ImageView ivRechargeTags = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargeTags == null) {
        break missingId;
      }

      id = R.id.llManyGift;
      LinearLayout llManyGift = ViewBindings.findChildViewById(rootView, id);
      if (llManyGift == null) {
        break missingId;
      }

      id = R.id.rechargeClickView;
      View rechargeClickView = ViewBindings.findChildViewById(rootView, id);
      if (rechargeClickView == null) {
        break missingId;
      }

      id = R.id.tvAmountRmb;
      TextView tvAmountRmb = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountRmb == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvCoupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a ConstraintLayout; any other root fails
      // here even after all seven children were found.
      return new RichesItemRechargeCategoryBinding((ConstraintLayout) rootView, cosGoodsContainer,
          ivRechargeTags, llManyGift, rechargeClickView, tvAmountRmb, tvCoins, tvCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
