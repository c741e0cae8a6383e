/*
 * Moshi model that also implements Parcelable, so it can be put into an Intent or a Bundle.
 * writeToParcel and CREATOR.createFromParcel must handle the ten fields in exactly the same order
 * and with the same types. If one step is out of line, every read after it shifts and gets the
 * wrong value.
 */
package com.callenia.baselibrary.bean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * 推荐加入家族弹框信息：a 家族id，b 名称，c 头像，e 等级，h 热聊信息，i 广场等级，l 已发红包数，
 * m 已领红包数，n 活跃度，o 红包提醒类型
 */
data class RecommendJoinFamilyInfo(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "h") val h: List<String>?,
    @Json(name = "i") val i: String?,
    @Json(name = "l") val l: String,
    @Json(name = "m") val m: String,
    @Json(name = "n") val n: String,
    @Json(name = "o") val o: Int
) : Parcelable {

    /**
     * Writes the fields in constructor order. The nullable b, c and i are written as null strings
     * and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a)
        dest.writeString(b)
        dest.writeString(c)
        dest.writeInt(e)
        // writeStringList writes a null list as length -1, and createStringArrayList turns that
        // back into null. An empty list comes back empty.
        dest.writeStringList(h)
        dest.writeString(i)
        dest.writeString(l)
        dest.writeString(m)
        dest.writeString(n)
        dest.writeInt(o)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Android
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<RecommendJoinFamilyInfo> {
        /**
         * Reads the fields in writeToParcel's order. A null read for the non-null a, l, m or n
         * becomes an empty string instead of failing the non-null parameter.
         */
        override fun createFromParcel(source: Parcel): RecommendJoinFamilyInfo = RecommendJoinFamilyInfo(
            source.readString() ?: "",
            source.readString(),
            source.readString(),
            source.readInt(),
            source.createStringArrayList(),
            source.readString(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt()
        )

        /**
         * The framework calls this to get a typed array; every element starts out as null.
         */
        override fun newArray(size: Int): Array<RecommendJoinFamilyInfo?> = arrayOfNulls(size)
    }
}
