/*
 * Binds the avatar dress layout. inflate builds the view tree and passes its root to bind. bind
 * looks up the three image views by id and returns them, with the root, in a holder of final
 * fields. Callers then reach the views through those public fields instead of looking them up
 * again.
 */
package com.daltavia.pins_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltavia.pins_common.R;

public final class CommonAvatarDressViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivAvatar;

    public final ImageView ivAvatarFrame;

    public final ImageView ivOnline;

    private CommonAvatarDressViewBinding(ConstraintLayout rootView, ImageView ivAvatar,
            ImageView ivAvatarFrame, ImageView ivOnline) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivAvatarFrame = ivAvatarFrame;
        this.ivOnline = ivOnline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CommonAvatarDressViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed so it can supply layout params, but attachment is done by hand
        // below. If attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.common_avatar_dress_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonAvatarDressViewBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id in id before searching, so a failed lookup breaks out with id
        // naming the missing view. The root is cast to ConstraintLayout only after all three views
        // are found, and that cast throws if the root is another type.
        missingId: {
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivAvatarFrame;
            ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarFrame == null) {
                break missingId;
            }

            id = R.id.ivOnline;
            ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
            if (ivOnline == null) {
                break missingId;
            }

            return new CommonAvatarDressViewBinding((ConstraintLayout) rootView, ivAvatar,
                ivAvatarFrame, ivOnline);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
