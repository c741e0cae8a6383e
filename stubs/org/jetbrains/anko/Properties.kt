// Stand-in for the Anko commons library (org.jetbrains.anko): the three write-only view
// properties that the app sets. Reading them is not supported, as they have no getter in Android.
@file:JvmName("PropertiesKt")

package org.jetbrains.anko

import android.view.View
import android.widget.ImageView
import android.widget.TextView

var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("backgroundResource is write-only")
    set(v) = setBackgroundResource(v)

var ImageView.imageResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("imageResource is write-only")
    set(v) = setImageResource(v)

var TextView.textColor: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("textColor is write-only")
    set(v) = setTextColor(v)
