/*
 * Loads a list of domain nodes on a background thread, either from a remote JSON config or, if the
 * download returns null, from the copy cached in CacheData3. It builds each item's formal domain,
 * resolves every domain through DNS and marks an item usable when its legal IP list contains the
 * resolved address. Finally it posts an EventDomainState saying whether the domain currently
 * stored as CacheData3.requestDomain is usable. isRequest keeps init() from starting a second run.
 * Failure paths reset it, but a run that reaches the event leaves it set until finish().
 */
package zyxd.fish.live.manager

import android.text.TextUtils

import com.callenia.baselibrary.bean.ChangeNetInfo
import com.callenia.baselibrary.bean.ChangeNetItem
import com.callenia.baselibrary.event.EventDomainState
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.HttpDownloader
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.Gson

import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.EventBus

object ChangeNetHelper {

    private var task: Thread? = null
    private var isRequest = AtomicBoolean(false)
    /**
     * Wrapper that is serialised to JSON and stored as the cached copy of the item list.
     */
    private var changeNetInfo = ChangeNetInfo(null)

    /**
     * Cleared at the start of each run and filled on the worker thread; getDataList() returns this
     * same list.
     */
    private val itemList: ArrayList<ChangeNetItem> = ArrayList()

    fun init() {
        if (isRequest.get())
            return
        kotlin.runCatching {
            // Stops any earlier thread before a new one is created.
            task?.interrupt()
            task = null
        }.onFailure {
            it.printStackTrace()
        }
        isRequest.set(true)
        task = Thread {
            itemList.clear()
            val data = HttpDownloader().downloadFiles("https://oss.app.example/res/system/domain-node/prod/cfg.json")
            // A null download falls back to the cached JSON; an empty cache ends the run.
            if (data == null) {
                val cacheData = CacheData3.changeNetInfo
                if (TextUtils.isEmpty(cacheData)) {
                    isRequest.set(false)
                    return@Thread
                }
                kotlin.runCatching {
                    val objTemp: ChangeNetInfo =
                        Gson().fromJson(cacheData, ChangeNetInfo::class.java)
                    if (objTemp.getA() != null && objTemp.getA().size > 0) {
                        itemList.addAll(objTemp.getA())
                    }
                }.onFailure {
                    it.printStackTrace()
                    isRequest.set(false)
                    return@Thread
                }
            } else {
                kotlin.runCatching {
                    // The payload is parsed as a generic list. Each non-null element is turned
                    // back into JSON and parsed as a ChangeNetItem.
                    val tempListT: List<*>? =
                        Gson().fromJson(data, MutableList::class.java)
                    if (tempListT == null || tempListT.size <= 0) {
                        isRequest.set(false)
                        return@Thread
                    }
                    for (it in tempListT) run {
                        if (it != null) {
                            LogUtil.print(
                                "changeNetHelper",
                                "当前正在返回的数据信息啊网络切换：" + Gson().toJson(it)
                            )
                            val changeNetItemTemp = Gson().fromJson(
                                Gson().toJson(
                                    it
                                ), ChangeNetItem::class.java
                            )
                            // Formal domain = protocol header + domain + File.separator, which is
                            // "/" on Android; requestDomain is compared with this string later.
                            changeNetItemTemp.setFormalDomain("${changeNetItemTemp.getHttps_protocol_header()}${changeNetItemTemp.getDomain()}${File.separator}")
                            itemList.add(changeNetItemTemp)
                        }
                    }
                }.onFailure {
                    it.printStackTrace()
                    isRequest.set(false)
                    return@Thread
                }
                // Only freshly downloaded items are written back to the cache.
                if (itemList.size > 0) {
                    changeNetInfo.setA(itemList)
                    val saveTemp = Gson().toJson(changeNetInfo)
                    CacheData3.changeNetInfo = saveTemp
                }
            }
            if (itemList.size <= 0) {
                isRequest.set(false)
                return@Thread
            }
            var currentNetTemp = CacheData3.requestDomain
            var changeNetItemCurrentNet: ChangeNetItem? = null
            kotlin.runCatching {
                // The copy holds the same item objects, so setUseful() also changes the items in
                // itemList.
                val tempListT = ArrayList<ChangeNetItem>()
                tempListT.addAll(itemList)
                // 这里写检测逻辑
                var indexTemp = -1
                tempListT.forEach {
                    indexTemp++
                    LogUtil.print(
                        "changeNetHelper",
                        "当前正在返回的数据信息啊网络切换：${it}.domain"
                    )
                    val ip =
                        analyseDomain(it.getDomain())
                    // An empty result means DNS resolution failed, so the item is marked unusable.
                    if (!TextUtils.isEmpty(ip) && it.getLegal_ip().contains(ip)) {
                        it.setUseful(true)
                        tempListT[indexTemp] = it
                        if (currentNetTemp == it.getFormalDomain())
                            changeNetItemCurrentNet = it
                    } else {
                        it.setUseful(false)
                        tempListT[indexTemp] = it
                        if (currentNetTemp == it.getFormalDomain())
                            changeNetItemCurrentNet = it
                    }
                }
            }.onFailure {
                it.printStackTrace()
                isRequest.set(false)
                return@Thread
            }
            // False is posted only when the current domain was found and is unusable; if no item
            // matches requestDomain, true is posted.
            if (changeNetItemCurrentNet?.isUseful == false) {
                EventBus.getDefault().post(EventDomainState(false))
            } else {
                EventBus.getDefault().post(EventDomainState(true))
            }
        }
        kotlin.runCatching {
            task?.start()
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun getDataList(): List<ChangeNetItem> {
        return itemList
    }

    /**
     * Blocking DNS lookup that returns the address string, or "" on UnknownHostException; other
     * exceptions reach the caller's runCatching.
     */
    private fun analyseDomain(domainTemp: String): String {
        try {
            val inetAddress = InetAddress.getByName(domainTemp)
            LogUtil.print("当前的信息ip地址信息协议：${inetAddress.hostAddress}")
            return inetAddress.hostAddress
        } catch (e: UnknownHostException) {
            e.printStackTrace()
            LogUtil.print("当前的信息ip地址信息协议,失败：")
        }
        return ""
    }

    /**
     * Clears the guard so the next init() can run, and interrupts the worker thread.
     */
    fun finish() {
        kotlin.runCatching {
            isRequest.set(false)
            task?.interrupt()
            task = null
        }.onFailure {
            it.printStackTrace()
        }
    }

}
