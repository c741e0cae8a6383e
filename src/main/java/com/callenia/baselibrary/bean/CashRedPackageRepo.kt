package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 新人现金红包
 */
data class CashRedPackageRepo(
    @Json(name = "b") val b: Int,
    @Json(name = "e") val e: Boolean,
    @Json(name = "f") val f: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(b)
        dest.writeByte(if (e) 1 else 0)
        dest.writeByte(if (f) 1 else 0)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<CashRedPackageRepo> {
        override fun createFromParcel(source: Parcel): CashRedPackageRepo = CashRedPackageRepo(
            source.readInt(),
            source.readByte().toInt() != 0,
            source.readByte().toInt() != 0
        )
        override fun newArray(size: Int): Array<CashRedPackageRepo?> = arrayOfNulls(size)
    }
}
