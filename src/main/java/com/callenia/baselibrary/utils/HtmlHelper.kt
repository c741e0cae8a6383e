/*
 * Holds one shared HtmlInfo of page URLs, loaded lazily from the JSON saved under SpKey.KEY_HTML.
 * Every getter calls init first and returns null when no info is available. In that case init
 * posts EventInitTask(InitTaskType.HTML) so the configuration gets fetched. loginOut and resetInit
 * drop the in-memory copy so the next read starts over.
 */
package com.callenia.baselibrary.utils

import android.text.TextUtils
import com.callenia.baselibrary.bean.HtmlInfo
import com.callenia.baselibrary.em.InitTaskType
import com.callenia.baselibrary.event.EventInitTask
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

object HtmlHelper {
    var htmlInfo: HtmlInfo? = null

    fun loginOut(){
        htmlInfo=null
        // Clearing the stored string as well means the next init finds nothing and posts a fetch
        // request.
        SpUtils2.putString(SpKey.KEY_HTML, "")
    }
    fun resetInit(){
        LogUtil.d("当前的页面加载信息：resetInit")
        // Only memory is cleared, so init reloads whatever is stored and posts a fetch only if
        // storage is empty.
        htmlInfo=null
        init()
    }
    private fun init(){
        try {
            // Storage is read only while htmlInfo is null. A parse error is printed and leaves it
            // null.
            if(htmlInfo==null){
                val htmlInfoStr = SpUtils2.getString(SpKey.KEY_HTML)
                if(!TextUtils.isEmpty(htmlInfoStr)){
                    LogUtil.d("当前的页面加载信息：init")
                    htmlInfo = Gson().fromJson(htmlInfoStr,HtmlInfo::class.java)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // This is posted on every call that finds no info, so repeated getter calls before the
        // config arrives post repeated events.
        if (htmlInfo == null) {
            //拉取对应配置 如果本地没有
            LogUtil.d("当前的页面加载信息：init update")
            EventBus.getDefault().post(EventInitTask(InitTaskType.HTML))
        }
    }

    fun getFirstRechargeUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.firstPayGoodsUrl
        }
        return null
    }

    fun getVideoCardUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.itemPackageUrl
        }
        return null
    }
    fun getHtmlDialogUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.activityPopupWindowUrl
        }
        return null
    }
    fun getIntimacyUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.intimacyH5
        }
        return null
    }

    fun getGoddessSubsidyUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.goddessSubsidyH5
        }
        return null
    }
    fun getMeiLiCaiFuLevel():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.levelIndexH5
        }
        return null
    }
    fun geticpLicensUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.icpLicensUrl
        }
        return null
    }

    fun getMyRewardUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.incomeUrl
        }
        return null
    }

    fun getInviteUrl():String?{
        init()
        if(htmlInfo!=null){
            // Appends the current user id and gender as query parameters, giving the base URL
            // followed by ?userId=<id>&sex=<gender>.
            return htmlInfo!!.inviteH5+"?userId=${AppUtils.getUserId()}&sex=${AppUtils.getMyGender()}"
        }
        return null
    }
    fun getFamilyUserUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.familyUserAgreement
        }
        return null
    }
    fun getFamilyCreateUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.familyLeaderletter
        }
        return null
    }

    fun getUserDressUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.dressOfMy
        }
        return null
    }

    /**
     * 用户信息共享
     */
    fun getInfoSharingUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.protocolInfoShare
        }
        return null
    }

    /**
     * 用户个性化推荐
     */
    fun getPersonalInfoUrl():String?{
        init()
        if(htmlInfo!=null){
            return htmlInfo!!.protocolInfoPerson
        }
        return null
    }
}
