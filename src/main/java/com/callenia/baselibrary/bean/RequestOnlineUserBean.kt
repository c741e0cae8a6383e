/*
 * Holds a request that Moshi serializes with one-letter keys and that is also written to and read
 * from Android Parcels by hand. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in exactly the same order, or every later value is read from the wrong position.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class RequestOnlineUserBean(
        @Json(name = "a")
        val a: Long,
        @Json(name = "b")
        val b: Int,
        @Json(name = "c")
        val c: Int,
        @Json(name = "d")
        var d: List<Int>?,
        @Json(name = "e")
        val e: Boolean
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: a, b, c, list flag, then size and items if present, then e.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(a)
        out.writeInt(b)
        out.writeInt(c)
        // d is a var, so it is copied into a local to let the null check smart-cast the list.
        val list = d
        // A leading 0/1 marks whether the list is present
        if (list == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(list.size)
            for (it in list) {
                out.writeInt(it)
            }
        }
        // e is stored as an Int, 1 for true and 0 for false, and any nonzero value reads back as
        // true.
        out.writeInt(if (e) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RequestOnlineUserBean> {
        override fun createFromParcel(parcel: Parcel): RequestOnlineUserBean {
            return RequestOnlineUserBean(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) {
                        // Runs only when the presence flag is nonzero, so for the list [5, 7] the
                        // parcel holds 1, 2, 5, 7.
                        val size = parcel.readInt()
                        ArrayList<Int>(size).apply {
                            for (i in 0 until size) add(parcel.readInt())
                        }
                    } else {
                        null
                    },
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RequestOnlineUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
