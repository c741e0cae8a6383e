/*
 * Lets the user rename a family and save it. onCreate reads the family id and current name from
 * the intent, builds the top bar and then fills the text box, so initData has to run before
 * initView. A TextWatcher keeps nameTxtNew, the "n/10" counter and the save button colour in step
 * with what is typed. Tapping the top-right area runs saveName, which checks the typed name
 * against the original. Only a new, non-empty name goes to FamilyHomePresenter, and a success
 * result posts three EventBus events and closes the screen.
 */
package zyxd.fish.live.ui.family

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyEditSettingReq
import com.callenia.baselibrary.event.FamilyDissEvent
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.widget.round.RoundTextView

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R.id as ViewId
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.EditFamilySettingEvent
import zyxd.fish.live.event.FamilySettingDisturbEvent
import zyxd.fish.live.utils.AppUtil

class FamilyEditNameActivity : BasePage() {

    private val tag = "FamilyEditNameActivity_"
    /**
     * Holds the edited text. It is set only in afterTextChanged, so it stays empty until the user
     * first changes the field.
     */
    private var nameTxtNew = ""
    private var familyId = ""
    private var nameTxt = ""
    /**
     * One limit drives the input filter, the counter and the length toast.
     */
    private var maxName= 10
    /**
     * Lazy, so the presenter is built on first use.
     */
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_edit_name)
        initData()
        initBackView()
        initView()
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(ViewId.topViewContainer)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(ViewId.topViewTitle)?.text = AppUtils.getString(R.string.family_name_title)
        findViewById<ImageView>(ViewId.topViewBackImg)?.gone()
        findViewById<TextView>(ViewId.topViewBackTv)?.visible()
        // Both back paths go through backEvent, so the names are cleared before finish.
        findViewById<RelativeLayout>(ViewId.topViewBack)?.setOnClickListener {
            backEvent()
        }

        findViewById<RelativeLayout>(ViewId.topViewRight)?.visible()
        findViewById<RoundTextView>(ViewId.topViewBackRightNullBtn)?.visible()
        // The whole right container takes the click, and it stays clickable whatever colour
        // updateSaveBtn shows. saveName does the real validation.
        findViewById<RelativeLayout>(ViewId.topViewRight)?.setOnClickListener {
            saveName()
        }

        findViewById<RelativeLayout>(ViewId.topViewBackBottomLine)?.visible()
        findViewById<RelativeLayout>(ViewId.topViewBackBottomLine).setBackgroundColor(getColor(R.color.color_F7F7FA))
        // The screen starts with the button greyed, before any name is typed.
        updateSaveBtn(false)
    }

    private fun initView() {
        if (nameTxt.isNoEmpty()){
            // This prefill runs before the watcher is attached below, so it does not update
            // nameTxtNew or the button.
            findViewById<EditText>(ViewId.editNameEt)?.setText(nameTxt)
            findViewById<TextView>(ViewId.editNameCount)?.text =
                nameTxt.length.toString() + "/" + maxName
        }

        // LengthFilter stops input at 10 characters, so the counter can never pass "10/10".
        findViewById<EditText>(ViewId.editNameEt)?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxName))
        findViewById<EditText>(ViewId.editNameEt)?.let { addTextChangedListener(it) }
        findViewById<ImageView>(ViewId.editNameClear)?.setOnClickListener {
            findViewById<EditText>(ViewId.editNameEt)?.setText("")
        }

    }

    private fun initData() {
        familyId = intent.getStringExtra("familyId") ?: ""
        nameTxt = intent.getStringExtra("familyName") ?: ""
    }

    private fun addTextChangedListener(input: EditText) {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // This shows the number of characters about to be replaced. afterTextChanged
                // overwrites it with the full length.
                val cun = count
                findViewById<TextView>(ViewId.editNameCount)?.text =
                    cun.toString() + "/" + maxName
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This shows only the number of characters just inserted. Typing one letter after
                // "abc" shows "1/10" here, and afterTextChanged then corrects it to "4/10".
                findViewById<TextView>(ViewId.editNameCount)?.text =
                    count.toString() + "/" + maxName
            }

            override fun afterTextChanged(s: Editable?) {
                val data: String = AppUtil.getEditText(findViewById<EditText>(ViewId.editNameEt))
                nameTxtNew = data
                LogUtil.print("afterTextChanged--nameTxtNew_${nameTxtNew}_data_$data")
                // With an empty field, the button is highlighted only if an original name existed.
                // saveName still rejects the empty input with a toast.
                if (data.isEmpty()){
                    findViewById<TextView>(ViewId.editNameCount)?.text = 0.toString() + "/" + maxName
                    val hadName = nameTxt.isNoEmpty()
                    updateSaveBtn(hadName)
                }else{
                    findViewById<TextView>(ViewId.editNameCount)?.text =
                        data.length.toString() + "/" + maxName
                    // For example, original "Fish" and typed "Fish" leave the button grey, while
                    // "Fishy" highlights it.
                    val changed = data != nameTxt
                    updateSaveBtn(changed)
                }

                // Uses >=, so the toast fires as soon as the tenth character is reached, not only
                // when extra input is blocked.
                if (data.length >= maxName) {
                    ToastUtil.showToast("最多只能输入${maxName}个字哟~")
                }
            }
        })
    }

    /**
     * Decides whether to save by comparing nameTxt with nameTxtNew. With no original name, any
     * non-empty entry is saved. With an original name, only a different non-empty entry is saved.
     * The same name or an empty entry gets a toast instead.
     */
    private fun saveName() {
        if (nameTxt.isEmpty()){
            //未设置过家族名称
            LogUtil.print(tag + "saveSign_" + "家族昵称为空= $nameTxt")
            if (nameTxtNew.isNoEmpty()){
                saveEditName()
            }else{
                ToastUtil.showToast("请输入昵称")
            }

        }else{
            LogUtil.print(tag + "saveSign_" + "家族昵称不为空= $nameTxt")
            //家族已经设置过名称，新名称不为空且与原名称不同时才保存
            if (nameTxtNew.isNoEmpty() && nameTxt != nameTxtNew){
                saveEditName()
            }else{
                if (nameTxtNew.isNoEmpty() && nameTxt == nameTxtNew){
                    ToastUtil.showToast("家族昵称未做修改")
                }

                if (nameTxtNew.isEmpty()){
                    ToastUtil.showToast("请输入昵称")
                }
            }

        }



    }

    private fun saveEditName() {
        // Only the user id, the family id and the new name are set. The five nulls leave the other
        // family settings out of this request.
        val req =  FamilyEditSettingReq(
            CacheData.mUserId,
            familyId,
            null,
            null,
            null,
            null,
            null,
            nameTxtNew
        )
        homePresenter.editFamilySettings(req) { code, msg ->
            if (code == 0) {
                EventBus.getDefault().post(EditFamilySettingEvent(0))
                // All three events are posted before finish, so listening screens can refresh when
                // this one closes.
                EventBus.getDefault().post(FamilyDissEvent(familyId,1))
                EventBus.getDefault().post(FamilySettingDisturbEvent(2))
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backEvent()
    }

    private fun backEvent() {
        // Clearing both names means nothing from this edit is kept once the screen closes.
        nameTxt = ""
        nameTxtNew = ""
        finish()
    }

    private fun updateSaveBtn(isClick : Boolean){
        if (isClick){
            // The enabled look is a two-colour background with white text. The disabled look below
            // is a solid grey with grey text.
            findViewById<RoundTextView>(ViewId.topViewBackRightNullBtn)?.delegate?.setBackgroundColors(intArrayOf(getColor(R.color.main_color_btn),getColor(R.color.main_color_btn2)))
            findViewById<RoundTextView>(ViewId.topViewBackRightNullBtn).setTextColor(getColor(R.color.white))
        }else{
            findViewById<RoundTextView>(ViewId.topViewBackRightNullBtn)?.delegate?.setBackgroundColors(intArrayOf(getColor(R.color.color_d6d6d6),getColor(R.color.color_d6d6d6)))
            findViewById<RoundTextView>(ViewId.topViewBackRightNullBtn).setTextColor(getColor(R.color.color_999999))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Because the presenter is lazy, reading it here creates it if no save was ever attempted.
        homePresenter?.onDestroy()
    }
}
