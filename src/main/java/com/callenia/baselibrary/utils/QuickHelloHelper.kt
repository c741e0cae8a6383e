/*
 * Runs a quick-greeting dialog in which the user picks at most one voice item, one photo or video
 * and one text item, then hands the choice to QuickHelloPresenter together with userIdList and
 * uId. The presenter is created lazily with this helper as its view. init, getHelloData and
 * showDialog(list, type) ask the presenter to load a MyHelloContentCfg, and the view callback
 * showDialog(activity, cfg) builds the AlertDialog and renders three tabs from it. Selection state
 * is kept in the boolean d of each config item, so the rule checks read and reset the same objects
 * the tabs draw. Rules in cfg.d.a are lists of type numbers (1 voice, 2 photo, 3 text) that name
 * the combinations allowed to be sent together.
 */
package com.callenia.baselibrary.utils

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callenia.baselibrary.R
import com.callenia.baselibrary.bean.HelloCheckInfo
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class QuickHelloHelper : QuickHelloView {
    /**
     * Last type passed to init or either showDialog or getHelloData; it is forwarded unchanged to
     * sendQuickHelloData when Send is tapped.
     */
    private var type = 0
    /**
     * Config shown in the open dialog; the item click handlers and refreshSendButtonState read it,
     * and release sets it back to null.
     */
    private var helloData: MyHelloContentCfg?=null
    private val tag = "QuickHelloHelper_"
    /**
     * Lazy, so the presenter is built on first use and always receives this helper as its view.
     */
    private val presenter by lazy { QuickHelloPresenter(this) }

    /**
     * Stores the user id and type, then registers the callback on the presenter before loading, so
     * the load result can reach the callback.
     */
    fun init( uId:String, type: Int, callback: RequestDataBack){
        this.uId = uId
        this.type = type
        presenter.callback = callback
        presenter.loadHelloData(type)
    }

    /**
     * Passes the callback straight to the load call instead of storing it, and does not change
     * uId.
     */
    fun getHelloData(type: Int, callback: RequestDataBack){
        this.type = type
        presenter.loadHelloData(type,callback)
    }

    /**
     * Ids are appended, not replaced, so repeated calls add up until release clears the list; a
     * null or empty list leaves it unchanged.
     */
    fun showDialog(list: List<Long>?, type: Int) {
        this.type = type
        if (null != list && list.size>0){
            userIdList.addAll(list)
        }
        presenter.loadHelloData(type)
    }

    /**
     * Order matters here: helloData and dialog must be set before the load methods run, because
     * each returns early when dialog is null and each ends in refreshSendButtonState, which
     * returns early when helloData is null.
     */
    override fun showDialog(activity: Activity, helloInfo: MyHelloContentCfg) {
        LogUtil.d("当前快捷招呼的信息："+helloInfo)
        helloData = helloInfo
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.quick_hello_view)
            .setCancelable(false)
            .show()
        // a1 feeds the voice tab (type 1), c1 the text tab (type 3), b1 the photo tab (type 2);
        // rule highlighting comes from d.
        loadHelloVoice(helloInfo.a1)
        loadHelloText(helloInfo.c1)
        loadHelloPhoto(helloInfo.b1)
        loadHelloRule(helloInfo.d)
        addNewQuickHello()
        closeButton()

        // The title listeners only switch tabs, so their list arguments are not read.
        clickVoiceTitle(helloInfo.a1)
        clickTextTitle(helloInfo.c1)
        clickPhotoTitle(helloInfo.b1)
        // Opens the dialog on the voice tab, the same state a tap on the voice title gives.
        refreshCheckStateByClickTitle(0)

        //类型 1  语音 3文字  2 相册
        val tv_voice = dialog?.getView<TextView>(R.id.helloTittleVoiceTip)
        // The a6 and b6 strings fill the optional tip labels beside the voice and photo titles;
        // without a string the label is hidden with invisible().
        if (helloInfo.a6.isNoEmpty()) {
            tv_voice?.text = helloInfo.a6
            tv_voice.visible()
        } else {
            tv_voice?.invisible()
        }
        val tv_photo = dialog?.getView<TextView>(R.id.helloTittlePhotoTip)
        if (helloInfo.b6.isNoEmpty()) {
            tv_photo?.text = helloInfo.b6
            tv_photo.visible()
        } else {
            tv_photo?.invisible()
        }

    }

    /**
     * Target users for the send; it is filled by showDialog(list, type) and emptied only by
     * release.
     */
    var userIdList: MutableList<Long> = ArrayList()
    /**
     * Empty until init sets it; it is passed as the last argument of every sendQuickHelloData
     * call.
     */
    private var uId = ""

    override fun clickVoiceTitle(list: List<UserHelloContentVoV3>?) {
        val d = dialog?: return
        d.getView<View>(R.id.helloTittleContainerVoice).setOnClickListener {
            refreshCheckStateByClickTitle(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun clickTextTitle(list: List<UserHelloContentVoV3>?) {
        val d = dialog!!
        d.getView<View>(R.id.helloTittleContainerText).setOnClickListener {
            refreshCheckStateByClickTitle(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun clickPhotoTitle(list: List<UserHelloContentVoV3>?) {
        val d = dialog!!
        d.getView<View>(R.id.helloTittleContainerPhoto).setOnClickListener {
            refreshCheckStateByClickTitle(2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Collects the selected types in the order 1, 3, 2 and checks them with the list overload of
     * isCondition. That check also runs resetForbidLast, so refreshing the button can clear flags
     * on types that no rule names.
     */
    override fun refreshSendButtonState() {
        val alertDialog = this.dialog?: return
        val helloData = this.helloData?: return
        val cons = ArrayList<Int>()
        if (isSelect(helloData, 1)) {
            cons.add(1)
        }
        if (isSelect(helloData, 3)) {
            cons.add(3)
        }
        if (isSelect(helloData, 2)) {
            cons.add(2)
        }
        val sendBtn = alertDialog.findViewById<TextView>(R.id.helloDialogSend)
        val isCondition: Boolean = isCondition(helloData, cons)
        LogUtil.print("刷新发送按钮状态："+isCondition+"_"+forbidSend)
        // With forbidSend set, Send only shows a toast and the method returns before any
        // background is applied, so the button keeps its current look.
        if (forbidSend) {
            LogUtil.print("刷新发送按钮状态：0")
            sendBtn.setOnClickListener {
                ToastUtil.showToast("你已经对他打过招呼了哦，去聊天吧")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            return
        }
        // For rules [[1],[2,3]]: text plus photo selected gives cons [3,2], which matches [2,3],
        // so the button is enabled; voice plus text gives [1,3], which matches no rule, so the
        // listener is removed.
        if (isCondition) {
            LogUtil.print("刷新发送按钮状态：1")
            sendBtn?.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg)
            sendBtn.setOnClickListener {
                // Reads this.helloData when tapped, not the local captured above, so after release
                // it sends null.
                presenter.sendQuickHelloData(this.helloData, type, userIdList, false,uId)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            LogUtil.print("刷新发送按钮状态：2")
            sendBtn?.setBackgroundResource(R.drawable.radius40_aeaeb2_bg)
            sendBtn.setOnClickListener(null)
        }
    }


    /**
     * First resets all three titles to grayColor and hides every underline and content container,
     * then shows only the chosen tab. Any position other than 0, 1 or 2 leaves all three tabs
     * hidden.
     */
    override fun refreshCheckStateByClickTitle(position: Int) {
        val alertDialog = this.dialog?:return
        val voiceTv = alertDialog.findViewById<TextView>(R.id.helloTittleVoice)
        val textTv = alertDialog.findViewById<TextView>(R.id.helloTittleText)
        val photoTv = alertDialog.findViewById<TextView>(R.id.helloTittlePhoto)

        val voiceLine = alertDialog.findViewById<TextView>(R.id.helloTittleLineVoice)
        val textLine = alertDialog.findViewById<TextView>(R.id.helloTittleLineText)
        val photoLine = alertDialog.findViewById<TextView>(R.id.helloTittleLinePhoto)
        val mainColor = KBaseAgent.context.applicationContext.getColor(R.color.main_color)
        val grayColor = KBaseAgent.context.applicationContext.getColor(R.color.main_color2)

        //内容
        val voiceContainer = alertDialog.getView<View>(R.id.helloContainerVoice)
        val textContainer = alertDialog.getView<View>(R.id.helloContainerText)
        val photoContainer = alertDialog.getView<View>(R.id.helloContainerPhoto)

        voiceTv.setTextColor(grayColor)
        textTv.setTextColor(grayColor)
        photoTv.setTextColor(grayColor)
        voiceLine.visibility = View.GONE
        textLine.visibility = View.GONE
        photoLine.visibility = View.GONE
        voiceContainer.visibility = View.GONE
        textContainer.visibility = View.GONE
        photoContainer.visibility = View.GONE
        when (position) {
            0->{
                voiceLine.visibility = View.VISIBLE
                voiceTv.setTextColor(mainColor)

                voiceContainer.visibility = View.VISIBLE
            }
            1 -> {
                textLine.visibility = View.VISIBLE
                textTv.setTextColor(mainColor)

                textContainer.visibility = View.VISIBLE
            }
            2 -> {
                photoLine.visibility = View.VISIBLE
                photoTv.setTextColor(mainColor)

                photoContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Rebuilds the text tab from scratch on each call. A tap on a row toggles selection, then
     * calls this method again, so all rows and listeners are recreated from the updated d flags.
     */
    override fun loadHelloText(list: List<UserHelloContentVoV3>?) {
        val alertDialog = this.dialog?: return
        val layoutId = R.layout.hello_dialog_hi2_item
        val context = KBaseAgent.context.applicationContext
        val chatLl = alertDialog.getView<LinearLayout>(R.id.helloParentText)
        chatLl.removeAllViews()
        // With no items, the empty hint opens the text editing screen through
        // AppUtils.startActivity, and the dialog stays open.
        val emptyTv = alertDialog.getView<View>(R.id.helloEmptyTvText)
        if (null != list && list.size > 0) {
            emptyTv.visibility = View.GONE
        } else {
            emptyTv.visibility = View.VISIBLE
            emptyTv.setOnClickListener {
                val activity= ZyBaseAgent.getActivity()
                AppUtils.startActivity(activity,null,"EditHelloHiActivity")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        // Reset before the loop so that it ends as the selected item of the current list, or null
        // if none is selected.
        checkItemText = null
        if (null != list && list.size > 0) {
            for (b in list) {
                val view = LayoutInflater.from(context).inflate(layoutId, null)
                val tv = view.findViewById<TextView>(R.id.chatHiTxt)
                tv.text = b.c
                chatLl.addView(view)
                // Text rows reuse the voice row layout and hide its voice icon.
                view.findViewById<View>(R.id.chatVoiceImg).visibility = View.GONE
                val mCheckImg = view.findViewById<ImageView>(R.id.chatHiChose)
                if (b.d) {
                    checkItemText = b
                    mCheckImg.setImageResource(R.mipmap.icon_send_remind_select)
                } else {
                    mCheckImg.setImageResource(R.mipmap.icon_send_remind_normal)
                }

                view.setOnClickListener {
                    // The first gate rejects a type that appears in no rule. Then any one of four
                    // checks lets the tap through: this type plus the current selection matches a
                    // rule; this type already has a selection (so the tap can deselect); nothing
                    // is selected anywhere; or each of the three types would match a rule with the
                    // current selection. If all four fail, the rule tip cfg.d.d is shown.
                    if (isCondition(helloData, 3)) {
                        val isSelect = isSelect(helloData, 3)
                        val isHasCondition = hasCondition(helloData, 3)
                        val isUnSelectAny: Boolean = isUnSelectAny(helloData)
                        val isAllSelect = isAllSelect(helloData)
                        // May show its own toast before the checks decide, so one tap can produce
                        // two toasts.
                        checkHuChiToast(helloData, 3)
                        LogUtil.print("当前选中的状态信息点击：选项是否在条件中：" + isHasCondition +"_是否已选状态："+ isSelect+"_是否一个都未选：" + isUnSelectAny+"_是否可都全选："+isAllSelect)
                        if (isHasCondition ||isSelect || isUnSelectAny|| isAllSelect) {
                            LogUtil.print("当前选中的状态信息点击：选项是否在条件中 刷新状态")
                            updateDataState(list, b)
                            loadHelloText(list)
                            refreshSendButtonState()
                        }else{
                            ToastUtil.showToast(helloData?.d?.d)
                        }
                    }else{
                        ToastUtil.showToast(helloData?.d?.d)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
        refreshSendButtonState()
    }

    /**
     * Same flow as loadHelloText for the voice list, but the label is f and the voice icon stays
     * visible; the empty hint opens the voice editing screen.
     */
    override fun loadHelloVoice(list: List<UserHelloContentVoV3>?) {
        val d = dialog?: return
        val layoutId = R.layout.hello_dialog_hi2_item
        val context = KBaseAgent.context.applicationContext
        val chatLl = d.getView<LinearLayout>(R.id.helloParentVoice)
        chatLl.removeAllViews()
        val emptyTv = d.getView<View>(R.id.helloEmptyTvVoice)
        if (null != list && list.size > 0) {
            emptyTv.visibility = View.GONE
        } else {
            emptyTv.visibility = View.VISIBLE
            emptyTv.setOnClickListener {
                val activity= ZyBaseAgent.getActivity()
                AppUtils.startActivity(activity,null,"EditHelloVoiceActivity")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        checkItemVoice = null
        if (null != list && list.size > 0) {
            for (b in list) {
                val view = LayoutInflater.from(context).inflate(layoutId, null)
                val tv = view.findViewById<TextView>(R.id.chatHiTxt)
                tv.text = b.f
                chatLl.addView(view)
                val mCheckImg = view.findViewById<ImageView>(R.id.chatHiChose)
                if (b.d) {
                    checkItemVoice = b
                    mCheckImg.setImageResource(R.mipmap.icon_send_remind_select)
                } else {
                    mCheckImg.setImageResource(R.mipmap.icon_send_remind_normal)
                }

                view.setOnClickListener {
                    if (isCondition(helloData, 1)) {
                        val isSelect = isSelect(helloData, 1)
                        val isHasCondition = hasCondition(helloData, 1)
                        val isUnSelectAny: Boolean = isUnSelectAny(helloData)
                        val isAllSelect = isAllSelect(helloData)
                        checkHuChiToast(helloData, 1)
                        LogUtil.print("当前选中的状态信息点击：选项是否在条件中：" + isHasCondition  +"_是否已选状态："+ isSelect+"_是否一个都未选：" + isUnSelectAny+"_是否可都全选："+isAllSelect)
                        if (isHasCondition || isSelect || isUnSelectAny|| isAllSelect) {
                            LogUtil.print("当前选中的状态信息点击：选项是否在条件中 刷新状态")
                            updateDataState(list, b)
                            loadHelloVoice(list)
                            refreshSendButtonState()
                        }else{
                            ToastUtil.showToast(helloData?.d?.d)
                        }
                    }else{
                        ToastUtil.showToast(helloData?.d?.d)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
        refreshSendButtonState()
    }

    /**
     * Lays photo items out three to a row; type 2 is used for the rule checks, and the empty hint
     * opens the photo editing screen.
     */
    override fun loadHelloPhoto(list: List<UserHelloContentVoV3>?) {
        val d = dialog?: return
        val emptyTv = d.getView<View>(R.id.helloEmptyTvPhoto)
        if (null != list && list.size > 0) {
            emptyTv.visibility = View.GONE
        } else {
            emptyTv.visibility = View.VISIBLE
            emptyTv.setOnClickListener {
                val activity= ZyBaseAgent.getActivity()
                AppUtils.startActivity(activity,null,"EditHelloPhotoActivity")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        val photoViewId = R.layout.quick_hello_photo_view
        val context = KBaseAgent.context.applicationContext
        val chatLl = d.getView<LinearLayout>(R.id.helloParentPhoto)
        chatLl.removeAllViews()

        checkItemPhoto = null
        if (null != list && list.size > 0) {

            // every row holds three photos
            var mTempParentLin: LinearLayout? = null
            for (i in list.indices) {
                // A new row is inflated at indices 0, 3, 6 and so on; for five items, row one
                // takes indices 0 to 2 and row two takes 3 and 4 in its children 0 and 1. Slots
                // left over stay as the row layout defines them.
                if (i % 3 == 0) {
                    val rowView = LayoutInflater.from(context).inflate(photoViewId, null)
                    mTempParentLin = rowView.findViewById<LinearLayout>(R.id.helloPhotoParent)
                    chatLl.addView(rowView)
                }
                // If the row has no child at that slot or the child lacks helloPhotoItemParent,
                // the item is skipped without a view.
                mTempParentLin?.getChildAt(i % 3)?.findViewById<View>(R.id.helloPhotoItemParent)?.let { childAt->
                    val b = list[i]
                    childAt.visibility = View.VISIBLE

                    // When g is 4 the item shows h as its image and reveals the video marker;
                    // otherwise it shows c.
                    GlideUtilNew.loadRound(childAt.findViewById(R.id.helloPhotoItemIcon),if (b.g == 4) b.h else b.c,
                        GlideEnum.ALL,6,R.mipmap.iv_bg_round_default)

                    childAt.findViewById<ImageView>(R.id.helloPhotoItemVideo).visibility =
                        if (b.g == 4) View.VISIBLE else View.GONE
                    val mCheckImg = childAt.findViewById<ImageView>(R.id.helloPhotoItemChose)
                    if (b.d) {
                        checkItemPhoto = b
                        mCheckImg.setImageResource(R.mipmap.fate_item_chose_icon)
                    } else {
                        mCheckImg.setImageResource(R.mipmap.fate_item_chose_normal_icon)
                    }

                    childAt.setOnClickListener {
                        if (isCondition(helloData, 2)) {
                            val isSelect = isSelect(helloData, 2)
                            val isHasCondition = hasCondition(helloData, 2)
                            val isUnSelectAny: Boolean = isUnSelectAny(helloData)
                            val isAllSelect = isAllSelect(helloData)
                            checkHuChiToast(helloData, 2)
                            LogUtil.print("当前选中的状态信息点击：选项是否在条件中：" + isHasCondition  +"_是否已选状态："+ isSelect+"_是否一个都未选：" + isUnSelectAny+"_是否可都全选："+isAllSelect)
                            if (isHasCondition || isSelect || isUnSelectAny|| isAllSelect) {
                                LogUtil.print("当前选中的状态信息点击：选项是否在条件中 刷新状态")
                                updateDataState(list, b)
                                loadHelloPhoto(list)
                                refreshSendButtonState()
                            }else{
                                ToastUtil.showToast(helloData?.d?.d)
                            }
                        }else{
                            ToastUtil.showToast(helloData?.d?.d)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
        }
        refreshSendButtonState()
    }

    /**
     * Keeps at most one selected item per list: the item whose a equals the tapped one flips its
     * flag, and every other item is cleared. A second tap on a selected item therefore deselects
     * it. Only the list passed in is changed.
     */
    private fun updateDataState(list: List<UserHelloContentVoV3>, b: UserHelloContentVoV3) {
        for (temp in list) {
            if (TextUtils.equals(temp.a, b.a)) {
                temp.d = !temp.d
            } else {
                temp.d = false
            }
        }
    }

    /**
     * Shows info.b as the rule text and passes each string of info.c, each paired with the same
     * fixed color string, to AppUtils.specialTextColor.
     */
    override fun loadHelloRule(info: HelloCheckInfo?) {
        if (null ==info){
            return
        }
        val d = dialog?: return
        val ruleTv = d.getView<TextView>(R.id.quickHelloRuleTv)
        ruleTv.text = info.b
        val colorList = ArrayList<String>()
        info.c.forEach {
            colorList.add("#FF3B30")
        }
        AppUtils.specialTextColor(ruleTv,info.c,colorList)
    }

    /**
     * The selected item of each tab as of the last render; each load method resets it and then
     * sets it from the d flags, and release clears it.
     */
    private var checkItemVoice: UserHelloContentVoV3? = null
    private var checkItemPhoto: UserHelloContentVoV3? = null
    private var checkItemText: UserHelloContentVoV3? = null
    /**
     * Sends without opening the dialog, using the caller's config, type and id list instead of
     * helloData and userIdList; only uId comes from this helper.
     */
    override fun autoSendQuickHello(cfg: MyHelloContentCfg?, type: Int, list: List<Long>?,forceSend: Boolean) {
        LogUtil.print(tag,"我的天啊哈哈哈 a")
        presenter.sendQuickHelloData(cfg, type, list, forceSend,uId)
    }

    /**
     * Releases the dialog before opening the editing screen, so the presenter is destroyed and the
     * selection is dropped.
     */
    override fun addNewQuickHello() {
        val d = dialog?: return
        d.getView<View>(R.id.quickHelloAdd).setOnClickListener {
            release()
            val activity = ZyBaseAgent.getActivity()
            AppUtils.startActivity(activity,null,"EditHelloActivity")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun closeButton() {
        val d = dialog?: return
        d.getView<View>(R.id.helloDialogClose).setOnClickListener {
            release()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun closeDialog() {
        release()
    }

    private var dialog: AlertDialog? = null

    //满足条件
    fun isCondition(helloData: MyHelloContentCfg): Boolean {
        val cons = ArrayList<Int>()
        if (null != helloData.a4) {
            cons.add(1)
        }
        if (null != helloData.b4) {
            cons.add(2)
        }
        if (null != helloData.c4) {
            cons.add(3)
        }
        return isCondition(helloData, cons)
    }

    //按照前端选择的类型来判断是否满足条件
    fun isCondition(helloData: MyHelloContentCfg, selectList: List<Int>): Boolean {
        if (selectList.isEmpty()) {
            return false
        }
        val cfgC = helloData.d ?: return true
        val cons = cfgC.a
        if (null == cons || cons.size == 0) {
            return true
        }

        //不满足时重置上次选中的状态
        resetForbidLast(helloData, cons)

        for (ls in cons) {
            if (null == ls || ls.size == 0) {
                continue
            }
            if (selectList.size != ls.size) {
                continue
            }
            when (ls.size) {
                1 -> {
                    val con = ls[0]
                    //满足
                    if (selectList.contains(con)) {
                        LogUtil.print("我的哈哈哟哟："+con)
                        return true
                    }
                }
                2 -> {
                    val con = ls[0]
                    val con2 = ls[1]
                    //满足
                    if (selectList.contains(con) && selectList.contains(con2)) {
                        LogUtil.print("我的哈哈哟哟："+con+"_"+con2)
                        return true
                    }
                }
                3 -> {
                    val con = ls[0]
                    val con2 = ls[1]
                    val con3 = ls[2]
                    //满足
                    if (selectList.contains(con) && selectList.contains(con2) && selectList.contains(
                            con3
                        )) {
                        LogUtil.print("我的哈哈哟哟："+con+"_"+con2+"_"+con3)
                        return true
                    }
                }
            }
        }
        return false
    }

    //是否选中
    fun isSelect(cfg: MyHelloContentCfg?, con: Int): Boolean {
        if (null ==cfg){
            return false
        }
        when (con) {
            1->cfg.a1?.forEach {
                if (it.d) {
                    return true
                }
            }
            2->cfg.b1?.forEach {
                if (it.d) {
                    return true
                }
            }
            3->cfg.c1?.forEach {
                if (it.d) {
                    return true
                }
            }
        }
        return false
    }

    //是否都没有选中
    fun isUnSelectAny(cfg: MyHelloContentCfg?): Boolean {
        if (null ==cfg){
            return false
        }
        cfg.a1?.forEach {
            if (it.d) {
                return false
            }
        }

        cfg.b1?.forEach {
            if (it.d) {
                return false
            }
        }

        cfg.c1?.forEach {
            if (it.d) {
                return false
            }
        }
        return true
    }

    //是否都选中
    fun isAllSelect(cfg: MyHelloContentCfg?): Boolean {
        if (null ==cfg){
            return false
        }

        val hasVoice = hasCondition(cfg,1)
        val hasPhoto = hasCondition(cfg,2)
        val hasText = hasCondition(cfg,3)
        return hasVoice && hasPhoto && hasText

    }

    //如果选中了当前选项则判断是否满足条件
    fun hasCondition(cfg: MyHelloContentCfg?,  con: Int): Boolean {
        LogUtil.print("当前选中的状态信息点击：选项是否在条件中 类型："+con)
        val cfgC = cfg?.d ?: return true
        val cons = cfgC.a
        if (null == cons || cons.size == 0) {
            return true
        }
        val temp = LinkedHashMap<Int, Int>()

            temp[con] = con

        cfg?.a1?.forEach {
            if (it.d)
            temp[1] = 1
        }

        cfg?.b1?.forEach {
            if (it.d)
                temp[2] = 2
        }

        cfg?.c1?.forEach {
            if (it.d)
                temp[3] = 3
        }
        for (ls in cons) {
            if (null == ls || ls.size == 0) {
                continue
            }
            if (temp.size != ls.size) {
                continue
            }
            val isCondition = temp.keys.all{ key-> ls.contains(key) }
            if (isCondition){
                return true
            }
        }

        return false
    }

    // shows the rule tip when the current selection mixes types that no rule allows together
    fun checkHuChiToast(cfg: MyHelloContentCfg?,  con: Int) {
        if (null ==cfg){
            return
        }
        val cfgC = cfg.d ?: return
        val cons = cfgC.a
        if (null == cons || cons.size == 0) {
            return
        }

        //总的已选情况
        val allTemp = LinkedHashMap<Int, Int>()
        allTemp[con] = con

        cfg?.a1?.forEach {
            if (it.d)
                allTemp[1] = 1
        }

        cfg?.b1?.forEach {
            if (it.d)
                allTemp[2] = 2
        }

        cfg?.c1?.forEach {
            if (it.d)
                allTemp[3] = 3
        }


        val selectConsTemp = LinkedHashMap<Int, Int>()

            selectConsTemp[con] = con

        for (ls in cons) {
            if (null == ls || ls.size == 0) {
                continue
            }

            if (ls.contains(con)){
                for (item in ls) {
                    selectConsTemp[item] = item
                    if (selectConsTemp.size>3){
                        break
                    }
                }
            }
        }

        val temp2  = LinkedHashMap<Int, Int>()

        if (selectConsTemp.size <= 3){
            val keySet = allTemp.keys
            keySet.forEach {

                if (!selectConsTemp.containsKey(it)){
                    temp2[it] = it
                }
            }
        }

        // Each leftover type yields the same cfg.d.d text, so the toast text does not depend on
        // which type conflicts.
        if (temp2.isNotEmpty()){
            var toast = ""
            val keySet2 = temp2.keys
            keySet2.forEach {

                when (it) {
                    1->{
                        toast = cfg.d?.d ?:""
                    }
                    2->{
                        toast = cfg.d?.d ?:""
                    }
                    3->{
                        toast = cfg.d?.d ?:""
                    }
                }
            }
            if (!TextUtils.isEmpty(toast)){
                LogUtil.print("当前选中的状态信息点击：选项是否在条件中 选中状态："+ isSelect(cfg,con)+"_"+con)
                // The toast is skipped when con already has a selection, because that tap
                // deselects it instead of adding a conflict.
                if (!isSelect(cfg,con)){
                    ToastUtil.showToast(toast)
                }
            }
        }
    }

    /**
     * Collects every type named by at least one non-empty rule; the loop stops early once all
     * three are found. It then clears the selection flags of each list whose type is never named,
     * so with rules [[1],[3]] all photo items are deselected. If no rule names any of 1, 2 or 3,
     * nothing is changed.
     */
    fun resetForbidLast(helloData: MyHelloContentCfg,cons: List<List<Int?>>?) {
        if (null == cons) {
            return
        }
        val temp = LinkedHashMap<Int, Int>()
        for (ls in cons) {
            if (null == ls || ls.size == 0) {
                continue
            }
           if (temp.size == 3){
                break
            }
            if (ls.contains(1)){
                temp[1] = 1
            }
            if (ls.contains(2)){
                temp[2] = 2
            }
            if (ls.contains(3)){
                temp[3] = 3
            }
        }
        if (temp.isEmpty()){
            return
        }

        if (!temp.containsKey(1)){
            helloData.a1?.forEach {
                it.d = false
                LogUtil.print("重置上一次的记录：语音")
            }
        }

        if (!temp.containsKey(2)){
            helloData.b1?.forEach {
                it.d = false
                LogUtil.print("重置上一次的记录：图片")
            }
        }

        if (!temp.containsKey(3)){
            helloData.c1?.forEach {
                it.d = false
                LogUtil.print("重置上一次的记录：文字")
            }
        }

    }

    /**
     * Asks only whether type con appears in any rule, ignoring the current selection; a null
     * config is false, while a missing config or empty rule list is true.
     */
    fun isCondition(cfg: MyHelloContentCfg?, con: Int): Boolean {
        if (null ==cfg){
            return false
        }
        val cfgC = cfg.d ?: return true
        val cons = cfgC.a
        if (null == cons || cons.size == 0) {
            return true
        }
        for (ls in cons) {
            if (null == ls || ls.size == 0) {
                continue
            }
            if (ls.contains(con)){
                return true
            }
        }
        return false
    }

    /**
     * Checks the uploaded content rather than the selection: a type counts when its list is
     * non-empty. Unlike the list overload of isCondition, the sizes are not compared, so rule [1]
     * is met whenever any voice item exists, even if photos and texts exist too. With no rule
     * config it returns true before looking at the content.
     */
    fun isUploadHello(helloData: MyHelloContentCfg):Boolean{
        val cons = ArrayList<Int>()
        if (!helloData.a1.isNullOrEmpty()) {
            cons.add(1)
        }
        if (!helloData.b1.isNullOrEmpty()) {
            cons.add(2)
        }
        if (!helloData.c1.isNullOrEmpty()) {
            cons.add(3)
        }
        val cfgC = helloData.d ?: return true
        val arrays = cfgC.a
        if (null == arrays || arrays.size == 0) {
            return true
        }
        for (ls in arrays) {
            if (null == ls || ls.size == 0) {
                continue
            }
            when (ls.size) {
                1 -> {
                    val con = ls[0]
                    //满足
                    if (cons.contains(con)) {
                        LogUtil.print("我的哈哈哟哟 upload："+con)
                        return true
                    }
                }
                2 -> {
                    val con = ls[0]
                    val con2 = ls[1]
                    //满足
                    if (cons.contains(con) && cons.contains(con2)) {
                        LogUtil.print("我的哈哈哟哟 upload："+con+"_"+con2)
                        return true
                    }
                }
                3 -> {
                    val con = ls[0]
                    val con2 = ls[1]
                    val con3 = ls[2]
                    //满足
                    if (cons.contains(con) && cons.contains(con2) && cons.contains(con3)) {
                        LogUtil.print("我的哈哈哟哟 upload："+con+"_"+con2+"_"+con3)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Set from outside; while true, refreshSendButtonState makes Send show the already-greeted
     * toast instead of sending. release does not reset it.
     */
    var forbidSend = false

    /**
     * Destroys the presenter, dismisses the dialog and clears the config, the per-tab selections
     * and the target ids. After this call the dialog methods return early until
     * showDialog(activity, cfg) runs again; uId, type and forbidSend are kept.
     */
    fun release() {
        presenter.onDestroy()
        dialog?.dismiss()
        dialog = null
        this.helloData = null
        checkItemPhoto = null
        checkItemText = null
        checkItemVoice = null
        userIdList.clear()
    }
}
