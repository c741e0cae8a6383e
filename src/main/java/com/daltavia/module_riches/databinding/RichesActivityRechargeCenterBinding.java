/*
 * Gives typed access to the widgets of the recharge center screen layout, whose root is a
 * MultipleStatusView. The inflate overloads build the view tree from the layout resource and pass
 * its root to bind, which resolves every child by id, one after another, and only then calls the
 * private constructor to store them. If any id is absent, bind throws instead of returning a
 * partly filled object, so a caller gets either all references or none. Callers set getRoot as the
 * screen's content and reach widgets through the public final fields.
 */
package com.daltavia.module_riches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callenia.baselibrary.widget.round.RoundFrameLayout;
import com.daltavia.module_riches.R;
import com.daltavia.pins_common.widget.titlebar.CommonTitleBarView;
import com.daltavia.widget.statusview.MultipleStatusView;
import com.youth.banner.Banner;

public final class RichesActivityRechargeCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to MultipleStatusView, so the
   * same instance is also stored in pageStatusView.
   */
  @NonNull
  private final MultipleStatusView rootView;

  @NonNull
  public final View bottomGuideline;

  @NonNull
  public final Button btnGotoPay;

  @NonNull
  public final RoundFrameLayout flTopBg;

  @NonNull
  public final ImageView ivNonPaymentOrder;

  /**
   * Not found by id like the other fields: bind assigns the root view itself here, so this field
   * and getRoot refer to one object.
   */
  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbWeChat;

  @NonNull
  public final LinearLayout rechargeAgreementParent;

  @NonNull
  public final ConstraintLayout rechargeBottomPlate;

  @NonNull
  public final TextView rechargeCustomer;

  @NonNull
  public final LinearLayout rechargeQuestions;

  @NonNull
  public final ConstraintLayout rechargeTopParent;

  @NonNull
  public final RadioGroup rgPayType;

  @NonNull
  public final RecyclerView rvRechargeCategory;

  @NonNull
  public final CommonTitleBarView titleBar;

  @NonNull
  public final Banner topBanner;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView tvMyCoinsTitle;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPresentCoins;

  @NonNull
  public final TextView tvPresentCoinsTitle;

  @NonNull
  public final TextView tvVideoExperience;

  @NonNull
  public final TextView tvVideoExperienceTitle;

  @NonNull
  public final TextView userRechargeAgreement;

  @NonNull
  public final View viewSafeArea;

  private RichesActivityRechargeCenterBinding(@NonNull MultipleStatusView rootView,
      @NonNull View bottomGuideline, @NonNull Button btnGotoPay,
      @NonNull RoundFrameLayout flTopBg, @NonNull ImageView ivNonPaymentOrder,
      @NonNull MultipleStatusView pageStatusView, @NonNull RadioButton rbAlipay,
      @NonNull RadioButton rbWeChat, @NonNull LinearLayout rechargeAgreementParent,
      @NonNull ConstraintLayout rechargeBottomPlate, @NonNull TextView rechargeCustomer,
      @NonNull LinearLayout rechargeQuestions, @NonNull ConstraintLayout rechargeTopParent,
      @NonNull RadioGroup rgPayType, @NonNull RecyclerView rvRechargeCategory,
      @NonNull CommonTitleBarView titleBar, @NonNull Banner topBanner,
      @NonNull TextView tvMyCoins, @NonNull TextView tvMyCoinsTitle, @NonNull TextView tvPayType,
      @NonNull TextView tvPresentCoins, @NonNull TextView tvPresentCoinsTitle,
      @NonNull TextView tvVideoExperience, @NonNull TextView tvVideoExperienceTitle,
      @NonNull TextView userRechargeAgreement, @NonNull View viewSafeArea) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnGotoPay = btnGotoPay;
    this.flTopBg = flTopBg;
    this.ivNonPaymentOrder = ivNonPaymentOrder;
    this.pageStatusView = pageStatusView;
    this.rbAlipay = rbAlipay;
    this.rbWeChat = rbWeChat;
    this.rechargeAgreementParent = rechargeAgreementParent;
    this.rechargeBottomPlate = rechargeBottomPlate;
    this.rechargeCustomer = rechargeCustomer;
    this.rechargeQuestions = rechargeQuestions;
    this.rechargeTopParent = rechargeTopParent;
    this.rgPayType = rgPayType;
    this.rvRechargeCategory = rvRechargeCategory;
    this.titleBar = titleBar;
    this.topBanner = topBanner;
    this.tvMyCoins = tvMyCoins;
    this.tvMyCoinsTitle = tvMyCoinsTitle;
    this.tvPayType = tvPayType;
    this.tvPresentCoins = tvPresentCoins;
    this.tvPresentCoinsTitle = tvPresentCoinsTitle;
    this.tvVideoExperience = tvVideoExperience;
    this.tvVideoExperienceTitle = tvVideoExperienceTitle;
    this.userRechargeAgreement = userRechargeAgreement;
    this.viewSafeArea = viewSafeArea;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the root's layout_ attributes
   * are not turned into layout params, so the root gets params only when it is later added to a
   * container.
   */
  @NonNull
  public static RichesActivityRechargeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichesActivityRechargeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching: a given parent is still used
    // to build the root's layout params, and the attach is done by hand below so that the binding
    // wraps the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.riches_activity_recharge_center, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in a fixed order and stops at the first id that cannot be found, so the
   * error names only that first gap even if several views are absent. rootView must be the
   * inflated root of this layout: it is cast to MultipleStatusView, which fails with
   * ClassCastException for any other view type.
   */
  @NonNull
  public static RichesActivityRechargeCenterBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still holds the id that failed,
    // which the code after the block reports.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out to the error path, while
    // the success path returns from inside the block and never reaches the code below it.
    missingId: {
      id = R.id.bottomGuideline;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; its generic result is assigned to the declared widget type without an explicit
      // cast.
      View bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btnGotoPay;
      Button btnGotoPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoPay == null) {
        break missingId;
      }

      id = R.id.flTopBg;
      RoundFrameLayout flTopBg = ViewBindings.findChildViewById(rootView, id);
      if (flTopBg == null) {
        break missingId;
      }

      id = R.id.ivNonPaymentOrder;
      ImageView ivNonPaymentOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivNonPaymentOrder == null) {
        break missingId;
      }

      // No lookup here: the root itself is this view, so it is taken by cast and id keeps the
      // previous value.
      MultipleStatusView pageStatusView = (MultipleStatusView) rootView;

      id = R.id.rbAlipay;
      RadioButton rbAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.rbWeChat;
      RadioButton rbWeChat = ViewBindings.findChildViewById(rootView, id);
      if (rbWeChat == null) {
        break missingId;
      }

      id = R.id.rechargeAgreementParent;
      LinearLayout rechargeAgreementParent = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAgreementParent == null) {
        break missingId;
      }

      id = R.id.rechargeBottomPlate;
      ConstraintLayout rechargeBottomPlate = ViewBindings.findChildViewById(rootView, id);
      if (rechargeBottomPlate == null) {
        break missingId;
      }

      id = R.id.rechargeCustomer;
      TextView rechargeCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rechargeCustomer == null) {
        break missingId;
      }

      id = R.id.rechargeQuestions;
      LinearLayout rechargeQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rechargeQuestions == null) {
        break missingId;
      }

      id = R.id.rechargeTopParent;
      ConstraintLayout rechargeTopParent = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTopParent == null) {
        break missingId;
      }

      id = R.id.rgPayType;
      RadioGroup rgPayType = ViewBindings.findChildViewById(rootView, id);
      if (rgPayType == null) {
        break missingId;
      }

      id = R.id.rvRechargeCategory;
      RecyclerView rvRechargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeCategory == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topBanner;
      Banner topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.tvMyCoins;
      TextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.tvMyCoinsTitle;
      TextView tvMyCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoinsTitle == null) {
        break missingId;
      }

      id = R.id.tvPayType;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tvPresentCoins;
      TextView tvPresentCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentCoins == null) {
        break missingId;
      }

      id = R.id.tvPresentCoinsTitle;
      TextView tvPresentCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentCoinsTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoExperience;
      TextView tvVideoExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoExperience == null) {
        break missingId;
      }

      id = R.id.tvVideoExperienceTitle;
      TextView tvVideoExperienceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoExperienceTitle == null) {
        break missingId;
      }

      id = R.id.userRechargeAgreement;
      TextView userRechargeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userRechargeAgreement == null) {
        break missingId;
      }

      id = R.id.viewSafeArea;
      View viewSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (viewSafeArea == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView goes in both as the root and, through
      // pageStatusView, as a public field.
      return new RichesActivityRechargeCenterBinding((MultipleStatusView) rootView, bottomGuideline,
          btnGotoPay, flTopBg, ivNonPaymentOrder, pageStatusView, rbAlipay, rbWeChat,
          rechargeAgreementParent, rechargeBottomPlate, rechargeCustomer, rechargeQuestions,
          rechargeTopParent, rgPayType, rvRechargeCategory, titleBar, topBanner, tvMyCoins,
          tvMyCoinsTitle, tvPayType, tvPresentCoins, tvPresentCoinsTitle, tvVideoExperience,
          tvVideoExperienceTitle, userRechargeAgreement, viewSafeArea);
    }
    // Turns the failed numeric id back into its full resource name, a package:type/entry string,
    // so the exception tells which view the layout lacks; getResourceName itself throws if the id
    // is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
