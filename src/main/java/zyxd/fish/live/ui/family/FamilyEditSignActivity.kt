/*
 * Lets the user edit a family's sign text and send it to the server. The family id and the current
 * sign come in as intent extras, and the original sign is kept in signTxt. A TextWatcher copies
 * each edit into signTxtNew, updates the length counter and turns the save button on only when the
 * text differs from the original. Saving goes through FamilyHomePresenter. On a zero result code
 * an EditFamilySettingEvent is posted on EventBus and the page closes.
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
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.extras.otherWise
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.extras.yes
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.widget.round.RoundTextView

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.EditFamilySettingEvent
import zyxd.fish.live.utils.AppUtil

class FamilyEditSignActivity : BasePage() {

    private val tag = "FamilyEditSignActivity_"
    private var signTxtNew = ""
    private var familyId = ""//家族id
    private var signTxt = ""//签名
    /**
     * Caps input through an InputFilter and feeds the counter text. For example, 37 characters
     * shows 37/200.
     */
    private var maxSign = 200
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_edit_sign)
        initData()
        initBackView()
        initView()
    }

    private fun initData() {
        // Missing extras fall back to empty strings, so an absent familySign is handled the same
        // as a family with no sign yet.
        familyId = intent.getStringExtra("familyId") ?: ""
        signTxt = intent.getStringExtra("familySign") ?: ""
    }

    private fun initBackView() {
        findViewById<RelativeLayout>(id.topViewContainer)?.setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(id.topViewTitle)?.text = AppUtils.getString(R.string.family_default_sign)
        findViewById<ImageView>(id.topViewBackImg)?.run { gone() }
        findViewById<TextView>(id.topViewBackTv)?.run { visible() }
        // The title-bar back area uses the same check as the system back key.
        findViewById<RelativeLayout>(id.topViewBack)?.setOnClickListener {
            backEvent()
        }
        findViewById<RelativeLayout>(id.topViewRight)?.run { visible() }
        findViewById<RoundTextView>(id.topViewBackRightNullBtn)?.run { visible() }

        findViewById<RelativeLayout>(id.topViewRight)?.setOnClickListener {
            saveSign()
        }

        findViewById<RelativeLayout>(id.topViewBackBottomLine)?.visible()
        findViewById<RelativeLayout>(id.topViewBackBottomLine)!!.setBackgroundColor(getColor(R.color.color_F7F7FA))
        // This must run after the right slot's click listener is set, because setOnClickListener
        // makes a view clickable again. The save button then starts disabled until an edit is
        // made.
        updateSaveBtn(false)
    }

    private fun initView() {
        signTxt.isNoEmpty().yes {
            findViewById<EditText>(id.editSignEt)?.setText(signTxt)
            findViewById<TextView>(id.editSignCount)?.text = "${signTxt.length}/$maxSign"
        }
        findViewById<EditText>(id.editSignEt)?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxSign))
        // The watcher is attached after the initial setText, so filling in the existing sign
        // leaves signTxtNew empty until the user types. This lets back close the page without the
        // stay dialog.
        findViewById<EditText>(id.editSignEt)?.let { addTextChangedListener(it) }
        findViewById<ImageView>(id.editSignClear)?.setOnClickListener {
            // Clearing goes through the watcher, which sets signTxtNew to an empty string.
            findViewById<EditText>(id.editSignEt)?.setText("")
        }
    }

    /**
     * 保存签名
     */
    private fun saveSign() {
        // With no original sign, non-empty new text is sent and empty text gets the empty toast.
        // With an original sign, the text is sent only if it is non-empty and changed. For
        // example, original abc and new abc gives the unchanged toast.
        signTxt.isEmpty().yes {
            LogUtil.print("${tag}saveSign_家族签名为空= $signTxt")
            signTxtNew.isNoEmpty().yes {
                saveEditSign()
            }.otherWise {
                ToastUtil.showToast("家族宣言不能为空")
            }
        }.otherWise {
            LogUtil.print("${tag}saveSign_家族签名不为空= $signTxt")
            (signTxtNew.isNoEmpty() && signTxt != signTxtNew).yes {
                saveEditSign()
            }.otherWise {
                if (signTxtNew.isEmpty()) ToastUtil.showToast("家族宣言不能为空")
                else ToastUtil.showToast("家族宣言未做修改")
            }
        }
    }

    /**
     * Switches both the right slot's clickability and its look. Enabled means a two-colour main
     * gradient with white text; disabled means flat grey with grey text.
     */
    private fun updateSaveBtn(isClick: Boolean) {
        isClick.yes {
            findViewById<RelativeLayout>(id.topViewRight)?.isClickable = true
            findViewById<RoundTextView>(id.topViewBackRightNullBtn)?.getDelegate()
                ?.setBackgroundColors(intArrayOf(getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2)))
            findViewById<RoundTextView>(id.topViewBackRightNullBtn)!!.setTextColor(getColor(R.color.white))
        }.otherWise {
            findViewById<RelativeLayout>(id.topViewRight)?.isClickable = false
            findViewById<RoundTextView>(id.topViewBackRightNullBtn)?.getDelegate()
                ?.setBackgroundColors(intArrayOf(getColor(R.color.color_d6d6d6), getColor(R.color.color_d6d6d6)))
            findViewById<RoundTextView>(id.topViewBackRightNullBtn)!!.setTextColor(getColor(R.color.color_999999))
        }
    }

    private fun addTextChangedListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Here and in onTextChanged, count is the length of the changed span, not of the
                // whole text. afterTextChanged then overwrites the counter with the full length.
                findViewById<TextView>(id.editSignCount)?.text = "$count/$maxSign"
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(id.editSignCount)?.text = "$count/$maxSign"
            }

            override fun afterTextChanged(s: Editable?) {
                val data = AppUtil.getEditText(findViewById<EditText>(id.editSignEt))
                signTxtNew = data
                LogUtil.print("afterTextChanged--signTxtNew_${signTxtNew}_data_${data}")
                // After the field is cleared, the button is enabled only if there was an original
                // sign. Pressing it then reaches saveSign, which shows the empty toast instead of
                // sending.
                data.isEmpty().yes {
                    findViewById<TextView>(id.editSignCount)?.text = "0/$maxSign"
                    updateSaveBtn(signTxt.isNoEmpty().yes { true }.otherWise { false })
                }.otherWise {
                    findViewById<TextView>(id.editSignCount)?.text = "${data.length}/$maxSign"
                    // Text equal to the original, such as retyping the same sign, disables save
                    // again.
                    var checkTxt = data == signTxt
                    updateSaveBtn(checkTxt.yes { false }.otherWise { true })
                }
                // The length filter keeps the text at 200 or fewer characters, so this toast fires
                // whenever the text is exactly 200 long.
                if (data.length >= maxSign) ToastUtil.showToast("最多只能输入${maxSign}个字哟~")
            }
        })
    }

    /**
     * 编辑家族设置
     */
    private fun saveEditSign() {
        // Only the user id, family id and new sign are filled in; the other setting slots are
        // passed as null.
        val mRequestBany = FamilyEditSettingReq(CacheData.mUserId, familyId, null, signTxtNew, null, null, null, null)
        // A non-zero code leaves the page open, and nothing is shown here.
        homePresenter.editFamilySettings(mRequestBany) { code, info ->
            if (code == 0) {
                EventBus.getDefault()
                    .post(EditFamilySettingEvent(0))
                finish()
            }
        }
    }

    private fun backEvent() {
        // Any non-empty typed text, even text equal to the original, opens the dialog. The
        // dialog's callback is what finishes the page.
        signTxtNew.isNoEmpty().yes {
            showStayDialog()
        }.otherWise { finish() }
    }

    /**
     * 返回事件
     */
    override fun onBackPressed() {
        backEvent()
    }

    /**
     * 是否留在本页弹窗
     */
    private fun showStayDialog() {
        val familyDialog = FamilyDialog()
        familyDialog.familySignExitDialog(this) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter together with the page.
        homePresenter?.onDestroy()
    }
}
