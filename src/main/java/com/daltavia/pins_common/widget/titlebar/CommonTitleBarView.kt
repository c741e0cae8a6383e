/*
 * A reusable title bar. The view inflates its binding layout into itself and reads optional XML
 * attributes into the private fields. It then pushes each field through the public setters, so XML
 * and code configure the bar the same way. The fields hold only the XML values: later setter calls
 * change the child views directly and never update the fields. In each color setter a color of 0
 * means the theme default, and in each icon setter a resource id of 0 leaves the layout's own icon
 * in place.
 */
package com.daltavia.pins_common.widget.titlebar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.daltavia.pins_common.R
import com.daltavia.pins_common.databinding.CommonPageCommonTitlebarBinding

class CommonTitleBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the first access adds the layout as this view's child.
     * That first access is the setTitle call in initView.
     */
    private val mViewBinding by lazy {
        CommonPageCommonTitlebarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var mBackName = ""
    private var mTitleName = ""
    /**
     * 0 means no color was given, and the setters then use the theme default. Opaque white is -1,
     * so it cannot stand for no color.
     */
    private var mTitleTextColor = 0
    /**
     * 0 keeps the layout's own back icon. When XML attributes are present, this falls back to the
     * theme black back icon instead.
     */
    private var mBackIconRes = 0
    private var mMenuIconRes = 0
    /**
     * False by default, so the menu icon starts GONE unless menuIconVisible is set to true.
     */
    private var mMenuIconVisible = false
    /**
     * Empty by default, which also makes setMenuText hide the menu text at start.
     */
    private var mMenuName = ""
    /**
     * Same 0 rule as the title color, but it falls back to the hint text color. The bottom line
     * color below does the same with the divider color.
     */
    private var mMenuTextColor = 0
    private var mBottomLineVisible = false
    private var mBottomLineColor = 0

    /**
     * initAttrs must run before initView, because initView only copies the fields into the child
     * views.
     */
    init {
        initAttrs(attrs, defStyleAttr)
        initView(context)
    }

    private fun initAttrs(attrs: AttributeSet?, defStyle: Int) {
        // With no attribute set, as for a view built in code, every field keeps its initial value.
        // Both icon ids then stay 0, so the layout's icons are kept.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBarView)
            mTitleName = typeArray.getString(R.styleable.CommonTitleBarView_titleName) ?: mTitleName
            mTitleTextColor =
                typeArray.getColor(R.styleable.CommonTitleBarView_titleColor, mTitleTextColor)
            mBackIconRes = typeArray.getResourceId(
                R.styleable.CommonTitleBarView_backIcon, R.mipmap.theme_back_black_ic
            )
            mBackName = typeArray.getString(R.styleable.CommonTitleBarView_backText) ?: mBackName
            mMenuIconVisible = typeArray.getBoolean(
                R.styleable.CommonTitleBarView_menuIconVisible, mMenuIconVisible
            )
            mMenuIconRes = typeArray.getResourceId(
                R.styleable.CommonTitleBarView_menuIcon, R.mipmap.theme_more_black_ic
            )
            mMenuName = typeArray.getString(R.styleable.CommonTitleBarView_menuTitle) ?: mMenuName
            mMenuTextColor =
                typeArray.getColor(R.styleable.CommonTitleBarView_menuTitleColor, mMenuTextColor)
            mBottomLineVisible =
                typeArray.getBoolean(R.styleable.CommonTitleBarView_lineVisible, mBottomLineVisible)
            mBottomLineColor =
                typeArray.getColor(R.styleable.CommonTitleBarView_lineColor, mBottomLineColor)
            // The TypedArray must be recycled once read; every value was already copied into a
            // field above.
            typeArray.recycle()
        }
    }

    private fun initView(context: Context) {
        setTitle(mTitleName)
        setTitleColor(mTitleTextColor)
        setBackText(mBackName)
        setBackIcon(mBackIconRes)
        setMenuIcon(mMenuIconRes)
        setHelpIconVisible(mMenuIconVisible)
        setMenuText(mMenuName)
        setMenuTextColor(mMenuTextColor)
        setBottomLineVisible(mBottomLineVisible)
        setBottomLineColor(mBottomLineColor)
    }

    fun setTitle(title: String?) {
        mViewBinding.tvTitle.text = title
    }

    fun setTitleColor(titleColor: Int) {
        // 0 falls back to the theme title color.
        if (titleColor != 0) {
            mViewBinding.tvTitle.setTextColor(titleColor)
        } else {
            mViewBinding.tvTitle.setTextColor(context.resources.getColor(R.color.theme_text_main_title_color))
        }
    }

    fun setBackIcon(resId: Int) {
        if (resId != 0) {
            mViewBinding.ivBack.setImageResource(resId)
        }
    }

    fun setBackIconVisibility(visibility: Int) {
        // Any value other than the three View visibility constants is ignored, and the current
        // state stays.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            mViewBinding.ivBack.visibility = visibility
        }
    }

    fun setBackText(backText: String?) {
        mViewBinding.tvBackText.text = backText
    }

    fun setMenuIcon(menuIconRes: Int) {
        if (menuIconRes != 0) {
            mViewBinding.ivMenu.setImageResource(menuIconRes)
        }
    }

    fun setHelpIconVisible(show: Boolean) {
        // Controls the menu icon ivMenu; GONE also frees its space in the bar.
        mViewBinding.ivMenu.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setMenuText(menuTitle: String?) {
        mViewBinding.tvMenu.text = menuTitle
        // Visibility follows the text: null or empty text hides the menu text. For example,
        // calling setMenuTextVisible(true) and then setMenuText(null) leaves it GONE.
        setMenuTextVisible(!TextUtils.isEmpty(menuTitle))
    }

    fun setMenuTextColor(menuTextColor: Int) {
        if (menuTextColor != 0) {
            mViewBinding.tvMenu.setTextColor(menuTextColor)
        } else {
            mViewBinding.tvMenu.setTextColor(context.resources.getColor(R.color.theme_text_hint_text_color))
        }
    }

    fun setMenuTextVisible(show: Boolean) {
        mViewBinding.tvMenu.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setBottomLineVisible(show: Boolean) {
        mViewBinding.viewLine.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setBottomLineColor(bottomLineColor: Int) {
        if (bottomLineColor != 0) {
            mViewBinding.viewLine.setBackgroundColor(bottomLineColor)
        } else {
            mViewBinding.viewLine.setBackgroundColor(context.resources.getColor(R.color.theme_divider_color))
        }
    }

    fun setOnBackClickListener(listener: OnClickListener?) {
        // The listener sits on the container around the back icon and back text, so a tap on
        // either reaches it. Passing null removes it.
        mViewBinding.llBackContainer.setOnClickListener(listener)
    }

    fun setOnMenuIconClickListener(listener: OnClickListener) {
        // The menu icon and the menu text take separate listeners, so set both if both can be
        // visible.
        mViewBinding.ivMenu.setOnClickListener(listener)
    }

    fun setOnMenuTitleClickListener(listener: OnClickListener) {
        mViewBinding.tvMenu.setOnClickListener(listener)
    }
}
