/*
 * Holds a title and content pair and passes it through an Android Parcel, where writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.garvirio.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.a.Json

data class EditInfoOne(
    @Json(name = "a") val title: String,
    @Json(name = "b") val content: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Title goes first, since createFromParcel reads the first string as the title.
        out.writeString(title)
        out.writeString(content)
    }

    // 输出使用序列化字段名
    override fun toString(): String = "EditInfoOne(a=$title, b=$content)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditInfoOne> = object : Parcelable.Creator<EditInfoOne> {
            // A null string from the parcel becomes empty, so both fields stay non-null.
            override fun createFromParcel(parcel: Parcel): EditInfoOne = EditInfoOne(parcel.readString() ?: "", parcel.readString() ?: "")

            override fun newArray(size: Int): Array<EditInfoOne?> = arrayOfNulls(size)
        }
    }
}
