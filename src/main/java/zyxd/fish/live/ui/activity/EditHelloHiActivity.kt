/*
 * Lets the user manage a list of text greetings: it loads them through HelloApi into a
 * RecyclerView and opens an editor panel on the same page to add, edit or delete one. onCreate
 * calls setContentView first, then initData (fetch the list, or show the offline error view), then
 * initView (title bar and list), then clickView (button handlers and editor setup); each step
 * looks views up by id. The list, its count, the limit and the selected position are shared state.
 * getHelloList refills the list, count and limit, and an item click sets position. The save, edit
 * and delete handlers read this state and all finish through addHiSuccess, which closes the panel
 * and reloads the list.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.bean.HelloContentListV3
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.editHelloContentRequest
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil

import zyxd.fish.live.R
import zyxd.fish.live.adapter.HelloTextAdapter
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.RequestCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.HelloApi
import zyxd.fish.live.utils.SoftKeyboardManager
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.TitleBarUtil
import zyxd.fish.live.utils.ConfirmDialog

class EditHelloHiActivity : BasePage() {
    private val TAG = "自定义招呼--文字招呼页面"
    /**
     * The adapter holds this same instance, so getHelloList changes it in place with clear and
     * addAll rather than assigning a new list.
     */
    private var mHelloContentList: MutableList<UserHelloContentVoV3> = ArrayList()//招呼列表
    /**
     * Set from the last successful load and compared with maxNumTxt before the add panel opens.
     */
    private var numTxt = 0//当前数量
    private var maxNumTxt = 0//文字招呼最大值
    /**
     * Copy of the editor text taken when the panel opens; the close button compares the current
     * text with it to decide whether to ask before discarding.
     */
    private var editTxt = ""//编辑内容
    /**
     * Message from the response shown at the limit; when it is empty, a built-in text with the
     * number is used instead.
     */
    private var maxNumTip = ""
    private val mSoftManager by lazy {
        SoftKeyboardManager(this@EditHelloHiActivity).init()
    }
    private val mAdapter by lazy {
        HelloTextAdapter(mHelloContentList)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_hi)
        this.initData()
        this.initView()
        this.clickView()
    }

    override fun onNetChange(netState: Boolean?) {
        super.onNetChange(netState)
        // Only an explicit false shows the error view; null or true leaves the page unchanged. The
        // retry action reloads the list.
        if (netState == false) {
            HelloApi.holder?.get()?.showErrorView(this@EditHelloHiActivity, 0, 0, mHelloContentList) {
                getHelloList()
            }
        }
    }

    private fun initData() {
        if (!NetWorkUtil.isNetworkConnected(this)) {
            HelloApi.holder?.get()?.showErrorView(this@EditHelloHiActivity, 0, 0, mHelloContentList) {
                LogUtil.logWendy(TAG + "自定义文字招呼--无网络重试")
                getHelloList()
            }
        } else {
            getHelloList()
        }
    }

    private fun initView() {
        AppUtil.initBackView(this@EditHelloHiActivity, "文字招呼", 0, false, null)
        initRl()
    }


    private fun clickView() {
        //添加文字招呼
        findViewById<TextView>(R.id.addHelloHiBtn).setOnClickListener {
            AppUtil.trackEvent(this@EditHelloHiActivity, "click_AddText_InSalutation_InHomepage")
            LogUtil.logWendy(TAG + "文字招呼最大值= $maxNumTxt" + "_当前数量= $numTxt")
            // Example: with maxNumTxt 5 and 5 loaded items, a toast appears and no panel opens.
            // Before the first load both values are 0, so adding is blocked too.
            if (numTxt >= maxNumTxt) {
                val txt = maxNumTip
                ToastUtil.showToast(if (!TextUtils.isEmpty(txt)) txt else "文字招呼最多可添加${maxNumTxt}条")
                return@setOnClickListener
            }
            // Add mode shows the save button and hides the keep row used for editing.
            findViewById<RelativeLayout>(R.id.editHelloHiDialog).visibility = View.VISIBLE
            findViewById<TextView>(R.id.editHiSave).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.editHiKeepLin).visibility = View.GONE
            // Clearing the editor and then taking the copy makes editTxt "", so any typed text
            // counts as unsaved on close.
            findViewById<EditText>(R.id.editHiTxt).setText("")
            editTxt = findViewById<EditText>(R.id.editHiTxt).text.toString()
        }

        //关闭
        findViewById<ImageView>(R.id.editHiClose).setOnClickListener {
            AppUtil.trackEvent(this@EditHelloHiActivity, "click_Cancel_InTextSalutationBox")
            // Text differs from the copy: leave only when the dialog callback reports 1. Otherwise
            // the panel stays open with the text kept.
            if (editTxt != findViewById<EditText>(R.id.editHiTxt).text.toString()) {
                ConfirmDialog().show(this,
                    "文字内容暂未保存,离开将丢失",
                    "坚持离开",
                    "继续编辑") {
                    if (it == 1) {
                        findViewById<RelativeLayout>(R.id.editHelloHiDialog).visibility =
                            View.GONE
                        findViewById<TextView>(R.id.editHiSave).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.editHiKeepLin).visibility = View.GONE
                        doSoftKeyBoardListener()
                    }
                }
            } else {
                findViewById<RelativeLayout>(R.id.editHelloHiDialog).visibility = View.GONE
                findViewById<TextView>(R.id.editHiSave).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.editHiKeepLin).visibility = View.GONE
                doSoftKeyBoardListener()
            }
        }

        //保存文字招呼
        findViewById<TextView>(R.id.editHiSave).setOnClickListener {
            // Passes the save button and 2000 to setViewClickableTime before the request is built.
            AppUtils.setViewClickableTime(findViewById<TextView>(R.id.editHiSave), 2000)
            AppUtil.trackEvent(this@EditHelloHiActivity, "click_Save_InTextSalutationBox")
            val data = addHelloContentRequest(
                CacheData.mUserId, 2, findViewById<EditText>(R.id.editHiTxt)
                    .text.toString(),
                0, 0, 0)
            HelloApi.holder?.get()?.addHelloContent(this, data) {
                // Only a callback value of 1 closes the panel and reloads; any other value leaves
                // the panel open with its text.
                if (it == 1) {
                    LogUtil.logWendy(TAG + "保存文字招呼成功")
                    addHiSuccess()
                }
            }
        }

        //保存编辑文字招呼
        findViewById<TextView>(R.id.editHiKeep).setOnClickListener {
            // Uses the element at position, which the last item click stored, so it targets the
            // row that opened the editor.
            val data = editHelloContentRequest(
                CacheData.mUserId,
                mHelloContentList[position].a,
                findViewById<EditText>(R.id.editHiTxt).text.toString(),
                0)
            HelloApi.holder?.get()?.editHelloContent(this, data) {
                if (it == 1) {
                    LogUtil.logWendy(TAG + "编辑--保存文字招呼成功")
                    addHiSuccess()
                }
            }
        }

        //删除文字招呼
        findViewById<TextView>(R.id.editHiDelete).setOnClickListener {
            ConfirmDialog().show(this,
                "删除文字招呼，会降低回复 率，确认删除吗？",
                "坚持删除",
                "取消") {
                // The size check keeps the indexing below from running on an empty list.
                if (it == 1 && mHelloContentList.size > 0) {
                    val data = delHelloContentRequest(
                        CacheData.mUserId,
                        mHelloContentList[position].a,
                        0)
                    HelloApi.holder?.get()?.delHelloContent(this, data) {
                        LogUtil.logWendy(TAG + "删除文字招呼成功")
                        addHiSuccess()
                    }
                }
            }
        }
        initEdit()
    }

    /*
     * 招呼列表
     * */
    private fun getHelloList() {
        HelloApi.holder?.get()
            ?.myHelloContentListV3(this, object : RequestCallback() {
                override fun onSuccess(data: Any?, code: String?, msg: Int, requestCode: Int) {
                    super.onSuccess(data, code, msg, requestCode)
                    LogUtil.logWendy(TAG + "招呼列表请求成功= $data")
                    // Reset before parsing; when data is non-null, the count matches the new list,
                    // for example 3 items give numTxt 3.
                    numTxt = 0
                    if (data != null) {
                        val req = data as HelloContentListV3
                        maxNumTxt = req.c2
                        maxNumTip = req.c3 ?: ""
                        // An empty or missing item list still clears the old items, so deleted
                        // greetings disappear.
                        if ((req.c1?.size ?: 0) > 0) {
                            mHelloContentList.clear()
                            mHelloContentList.addAll(req.c1!!)
                            numTxt = req.c1!!.size
                        } else {
                            mHelloContentList.clear()
                        }
                    }
                    // Called with 1 after every success, even with a null data value, passing the
                    // list it now holds.
                    HelloApi.holder?.get()
                        ?.showErrorView(this@EditHelloHiActivity, 1, 0, mHelloContentList, null)
                    // A full refresh is used because the list may have been replaced entirely.
                    mAdapter.notifyDataSetChanged()
                }
            })
    }

    private fun initRl() {
        findViewById<RecyclerView>(R.id.editHiRl).run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@EditHelloHiActivity,
                LinearLayoutManager.VERTICAL,
                false)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }
        // Stores the clicked position first, because editHello and the keep and delete handlers
        // all read it.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            LogUtil.logWendy(TAG + "文字招呼编辑= $position")
            this.position = position
            when (view.id) {
                R.id.helloHiEdit -> editHello()
            }
        }
    }

    //隐藏软键盘
    private fun doSoftKeyBoardListener() {
        mSoftManager.hideSoftInput(findViewById(R.id.editHiTxt))
    }

    /**
     * Stays 0 until an item is clicked.
     */
    private var position = 0
    private fun editHello() {
        // Returns without opening the editor when updateViewTime(1000) reports false, or when the
        // item's b is 0.
        if (!AppUtils.updateViewTime(1000)) return
        if (mHelloContentList[position]?.b == 0) return

        LogUtil.logWendy(TAG + "编辑文字招呼")
        findViewById<RelativeLayout>(R.id.editHelloHiDialog).visibility = View.VISIBLE
        // Copies the row's shown text into the editor, then switches to edit mode: save hidden,
        // keep row shown.
        val txtView = (mAdapter.getViewByPosition(position, R.id.helloHiTxt)) as TextView
        findViewById<EditText>(R.id.editHiTxt).setText(txtView.text)
        findViewById<TextView>(R.id.editHiSave).visibility = View.GONE
        findViewById<LinearLayout>(R.id.editHiKeepLin).visibility = View.VISIBLE
        editTxt = findViewById<EditText>(R.id.editHiTxt).text.toString()
    }

    private fun initEdit() {
        // Keeps the existing first filter and adds one that removes line breaks. Pasting "ab\ncd"
        // inserts "abcd". A plain string is returned even when there is no line break, so spans on
        // the inserted text are dropped.
        findViewById<EditText>(R.id.editHiTxt).filters =
            arrayOf(findViewById<EditText>(R.id.editHiTxt).filters[0], object : InputFilter {
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int,
                ): CharSequence? {
                    return source.toString().replace("\n", "")
                }
            })
        findViewById<EditText>(R.id.editHiTxt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the current length against a fixed 30, for example "12/30".
                findViewById<TextView>(R.id.editHiLength).text =
                    "${findViewById<EditText>(R.id.editHiTxt).length()}/${30}"
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Shared ending for add, edit and delete: hides the panel and the keyboard, then reloads so
     * numTxt and the list match the server.
     */
    private fun addHiSuccess() {
        findViewById<RelativeLayout>(R.id.editHelloHiDialog).visibility =
            View.GONE
        doSoftKeyBoardListener()
        getHelloList()
    }
}
