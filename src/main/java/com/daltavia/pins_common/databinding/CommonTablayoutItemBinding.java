/*
 * Binds the tab item layout. inflate builds the views and passes the root to bind. bind uses the
 * root itself as clTabItemRoot, finds the indicator, title and dot by id, and returns a holder of
 * final fields. It throws if any of those views is missing. The one-argument inflate makes a
 * detached item that callers add to a parent themselves.
 */
package com.daltavia.pins_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.pins_common.R;

public final class CommonTablayoutItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout clTabItemRoot;

    public final ImageView ivTabIndicator;

    public final TextView tvTabTitle;

    public final View vRedDot;

    private CommonTablayoutItemBinding(ConstraintLayout rootView,
            ConstraintLayout clTabItemRoot, ImageView ivTabIndicator, TextView tvTabTitle,
            View vRedDot) {
        this.rootView = rootView;
        this.clTabItemRoot = clTabItemRoot;
        this.ivTabIndicator = ivTabIndicator;
        this.tvTabTitle = tvTabTitle;
        this.vRedDot = vRedDot;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CommonTablayoutItemBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent, and attachToParent
        // false keeps addView from being called on null.
        return inflate(inflater, null, false);
    }

    public static CommonTablayoutItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_tablayout_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonTablayoutItemBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // clTabItemRoot is the root view itself, so rootView and clTabItemRoot refer to the
            // same object. The cast throws ClassCastException at once if the layout root is not a
            // ConstraintLayout.
            ConstraintLayout clTabItemRoot = (ConstraintLayout) rootView;

            id = R.id.ivTabIndicator;
            ImageView ivTabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ivTabIndicator == null) {
                break missingId;
            }

            id = R.id.tvTabTitle;
            TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTabTitle == null) {
                break missingId;
            }

            id = R.id.vRedDot;
            View vRedDot = ViewBindings.findChildViewById(rootView, id);
            if (vRedDot == null) {
                break missingId;
            }

            return new CommonTablayoutItemBinding((ConstraintLayout) rootView, clTabItemRoot,
                    ivTabIndicator, tvTabTitle, vRedDot);
        }
        // id holds the last id tried, so the message names the first missing view. For example, a
        // missing title gives the resource name of R.id.tvTabTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
