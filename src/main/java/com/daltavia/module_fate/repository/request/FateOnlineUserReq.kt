package com.daltavia.module_fate.repository.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable written out by hand: the build has no Parcelize compiler plugin.
 *
 * Gson writes each field under its single-letter SerializedName key, so properties can be renamed
 * without changing the request, but changing a key does.
 */
data class FateOnlineUserReq(
    /**
     * 用户ID
     */
    @field:SerializedName("a")
    private val userId: Long,

    /**
     * tabId
     */
    @field:SerializedName("b")
    private val tableId: Int,

    /**
     * 当前请求的页码
     */
    @field:SerializedName("c")
    private val page: Int,

    /**
     * 过滤标签列表
     */
    @field:SerializedName("d")
    private var filterList: List<Int>?,

    /**
     * 是否为刷新动作
     */
    @field:SerializedName("e")
    private val isRefresh: Boolean,
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeInt(tableId)
        parcel.writeInt(page)
        parcel.writeValue(filterList)
        parcel.writeInt(if (isRefresh) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FateOnlineUserReq> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = FateOnlineUserReq(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readValue(FateOnlineUserReq::class.java.classLoader) as List<Int>?,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<FateOnlineUserReq>(size)
    }
}
