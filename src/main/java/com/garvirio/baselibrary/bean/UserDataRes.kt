/*
 * Carries five user profile strings that Moshi reads from the JSON keys a to e, and that can cross
 * Android component boundaries as a Parcelable. writeToParcel stores the fields in declaration
 * order, and CREATOR reads them back in that same order. Adding, removing or reordering a field
 * means changing both sides together.
 */
package com.garvirio.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UserDataRes(@Json(name = "a") var name: String,
                       @Json(name = "b") var mobile: String,
                       @Json(name = "c") var email: String,
                       @Json(name = "d") var city: String,
                       @Json(name = "e") var nickname: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDataRes> = object : Parcelable.Creator<UserDataRes> {
            override fun createFromParcel(parcel: Parcel): UserDataRes {
                // Each readString() must match a writeString() in writeToParcel, in the same
                // order; a null read throws at the !!.
                return UserDataRes(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UserDataRes?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(mobile)
        out.writeString(email)
        out.writeString(city)
        out.writeString(nickname)
    }
}
