/*
 * Holds typed references to the views of the fate_fragment_fate_home layout so callers avoid
 * repeated lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up twelve required child views by id in a fixed order and stops at the first one absent.
 * If all are found it returns a new holder whose getRoot gives the outer LinearLayoutCompat;
 * otherwise it throws a NullPointerException naming the missing id. The private constructor sets
 * the public final fields once.
 */
package com.daltavia.module_fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.daltavia.module_fate.R;
import com.daltavia.widget.statusview.MultipleStatusView;

public final class FateFragmentFateHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bannerGuideline;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout indicatorsContainer;

  @NonNull
  public final AppCompatImageView ivTopBanner;

  @NonNull
  public final LinearLayout llMenuContainer;

  @NonNull
  public final MultipleStatusView pageStatusView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final View viewSafeBarSpace;

  /**
   * Private, so instances come only from bind, which reaches this call only after every view was
   * found.
   */
  private FateFragmentFateHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appbar, @NonNull View bannerGuideline,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout indicatorsContainer,
      @NonNull AppCompatImageView ivTopBanner, @NonNull LinearLayout llMenuContainer,
      @NonNull MultipleStatusView pageStatusView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMenu, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2,
      @NonNull View viewSafeBarSpace) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bannerGuideline = bannerGuideline;
    this.coordinator = coordinator;
    this.indicatorsContainer = indicatorsContainer;
    this.ivTopBanner = ivTopBanner;
    this.llMenuContainer = llMenuContainer;
    this.pageStatusView = pageStatusView;
    this.refreshLayout = refreshLayout;
    this.rvMenu = rvMenu;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
    this.viewSafeBarSpace = viewSafeBarSpace;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FateFragmentFateHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FateFragmentFateHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, so inflate returns this layout's
    // own root rather than the parent; attaching happens on the next line instead.
    View root = inflater.inflate(R.layout.fate_fragment_fate_home, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout missing a required view may already sit in parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static FateFragmentFateHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the error path below; reaching the return
    // inside means all twelve views were found.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no match exists.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bannerGuideline;
      View bannerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bannerGuideline == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.indicatorsContainer;
      LinearLayout indicatorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorsContainer == null) {
        break missingId;
      }

      id = R.id.ivTopBanner;
      AppCompatImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.llMenuContainer;
      LinearLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.pageStatusView;
      MultipleStatusView pageStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The resource id is view_pager2 while the field is viewPager2, so renaming one does not
      // rename the other.
      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.viewSafeBarSpace;
      View viewSafeBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSafeBarSpace == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayoutCompat; a root of another type
      // throws ClassCastException here.
      return new FateFragmentFateHomeBinding((LinearLayoutCompat) rootView, appbar, bannerGuideline,
          coordinator, indicatorsContainer, ivTopBanner, llMenuContainer, pageStatusView,
          refreshLayout, rvMenu, tabLayout, viewPager2, viewSafeBarSpace);
    }
    // Turns the numeric id into its full resource name in package:type/entry form; if rvMenu were
    // absent, the message would end in id/rvMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
