package com.daltavia.widget.statusview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Listener of a status view's fade-in: the view is fully shown when it ends.
 */
internal class ShowAnimListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.alpha = 1f
        view.visibility = View.VISIBLE
    }
}
