package com.daltavia.module_mine.bean

import com.callenia.baselibrary.bean.FamilyActiveChestInfo
import com.callenia.baselibrary.bean.FamilyActiveInfo
import com.callenia.baselibrary.bean.FamilyHomeInfo
import com.callenia.baselibrary.bean.FamilyHomeLevInfo
import com.callenia.baselibrary.bean.FamilyHomeMemberInfo
import com.callenia.baselibrary.bean.FamilyHomePatriarchInfo
import com.google.gson.annotations.SerializedName

/**
 * Gson matches the single-letter keys, so renaming properties is harmless but changing a letter
 * breaks parsing. Gson skips the constructor: a missing "a" leaves 0, a missing "h" leaves false.
 * title, subtitle, isOpen, notice and remark are public.
 */
data class FamilyHomeBean (
    // 家族ID
    @SerializedName("a") private var familyId: Int,
    // 家族页面信息
    @SerializedName("b") private var homeInfo:  FamilyHomeInfo?,
    // 等级信息
    @SerializedName("c") private var levelInfo: FamilyHomeLevInfo?,
    // 族长信息
    @SerializedName("d") private var patriarchInfo: FamilyHomePatriarchInfo?,
    // 成员列表
    @SerializedName("e") private var memberList: List<FamilyHomeMemberInfo>?,
    @SerializedName("f") var title: String?,
    @SerializedName("g") var subtitle: String?,
    @SerializedName("h") var isOpen: Boolean,
    @SerializedName("i") var notice: String?,
    @SerializedName("j") private var isRecommended: Boolean?,
    @SerializedName("k") private var background: String?,
    // 家族活动
    @SerializedName("l") private var activeInfo: FamilyActiveInfo?,
    // 宝箱
    @SerializedName("m") private var activeChestInfo: FamilyActiveChestInfo?,
    @SerializedName("n") var remark: String?,
)
