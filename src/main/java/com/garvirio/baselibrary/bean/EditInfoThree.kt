/*
 * Holds a title and content pair as a Parcelable, written and read back in matching order so each
 * string lands in its own field.
 */
package com.garvirio.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.a.Json

data class EditInfoThree(
    @Json(name = "a") val title: String,
    @Json(name = "b") val content: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match createFromParcel, or title and content swap on read.
        out.writeString(title)
        out.writeString(content)
    }

    // 输出使用序列化字段名
    override fun toString(): String = "EditInfoThree(a=$title, b=$content)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditInfoThree> = object : Parcelable.Creator<EditInfoThree> {
            // orEmpty turns a null read into an empty string for the non-null fields.
            override fun createFromParcel(parcel: Parcel): EditInfoThree = EditInfoThree(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<EditInfoThree?> = arrayOfNulls(size)
        }
    }
}
