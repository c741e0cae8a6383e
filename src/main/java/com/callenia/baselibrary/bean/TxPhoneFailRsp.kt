/*
 * Carries a failure code and description, mapped from JSON keys by Moshi's @Json names, and passes
 * them through an Android Parcel by writing and reading both fields in one fixed order.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * 获取手机号失败返回体
 * */

data class TxPhoneFailRsp(
    @Json(name = "innerCode")
    var innerCode: Int,
    @Json(name = "innerDesc")
    var innerDesc: String
) : Parcelable {

    /**
     * The write order (Int, then String) must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(innerCode)
            writeString(innerDesc)
        }
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<TxPhoneFailRsp> {
        /**
         * If the parcel holds a null string, the !! on readString() throws NullPointerException.
         */
        override fun createFromParcel(source: Parcel): TxPhoneFailRsp = TxPhoneFailRsp(
            source.readInt(),
            source.readString()!!
        )

        override fun newArray(size: Int): Array<TxPhoneFailRsp?> = arrayOfNulls(size)
    }


}
