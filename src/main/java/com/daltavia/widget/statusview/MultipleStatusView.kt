/*
 * RelativeLayout that shows one of four page states (loading, error, empty or content) by fading
 * the matching view in and the others out. Each state view is inflated lazily from a layout id
 * read from XML attributes. It is added at index 0 the first time its state is shown.
 * showViewByStatus drives the four handle*Status methods and remembers the last status, so a
 * repeated call is ignored. When no content layout id is given, the last child declared in XML is
 * treated as the content.
 */
package com.daltavia.widget.statusview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.daltavia.widget.R

/**
 * 支持多种状态切换（loading、error、empty、content...）
 */
class MultipleStatusView : RelativeLayout {

    /**
     * One params object is shared by every state view added through addStatesView.
     */
    companion object {
        // 默认显示内容充满父容器的布局参数
        private val DEFAULT_LAYOUT_PARAMS = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }


    /**
     * -1 marks an unset layout id. getView returns null for it and that state is then skipped,
     * except content, which falls back to the last child.
     */
    internal var mLoadingViewResId = -1
    internal var mErrorViewResId = -1
    internal var mEmptyViewResId = -1
    internal var mContentViewResId = -1

    /**
     * statusShown stays false until the first showViewByStatus, so the first call runs even for
     * LOADING, which is the initial value of currPageStatus.
     */
    private var currPageStatus = PageStatusEnum.LOADING
    private var statusShown = false

    /**
     * Each view is inflated at most once, on first access; a null result is kept too, so a failed
     * inflate is not retried.
     */
    val loadingView: View? by lazy { getView(mLoadingViewResId) }
    val errorView: View? by lazy { getView(mErrorViewResId) }
    val emptyView: View? by lazy { getView(mEmptyViewResId) }
    val contentView: View? by lazy { getView(mContentViewResId) }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The ids are read here, before any lazy view can be touched, so the inflations see the XML
     * values.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle){
        initAttrs(attrs, defStyle)
    }

    /**
     * 初始化属性，读取设置的各状态布局资源ID
     */
    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int) {

        // defStyleAttr is passed through as the default style attribute and no default style
        // resource is used; attributes missing from XML yield -1.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MultipleStatusView,
            defStyleAttr,
            0
        )

        mEmptyViewResId =
            typedArray.getResourceId(R.styleable.MultipleStatusView_emptyView, -1)
        mErrorViewResId =
            typedArray.getResourceId(R.styleable.MultipleStatusView_errorView, -1)
        mLoadingViewResId =
            typedArray.getResourceId(R.styleable.MultipleStatusView_loadingView, -1)
        mContentViewResId =
            typedArray.getResourceId(R.styleable.MultipleStatusView_contentView, -1)

        typedArray.recycle()

    }

    /**
     * 根据状态切换显示的视图
     */
    fun showViewByStatus(status: PageStatusEnum) {

        // Repeating the current status does nothing once a status has been shown.
        if (statusShown && status == currPageStatus) return

        // Every branch sets all four views, one shown and three hidden; any status other than
        // LOADING, ERROR or EMPTY shows the content.
        when (status) {
            PageStatusEnum.LOADING -> {
                handleLoadingStatus(true)
                handleErrorStatus(false)
                handleContentStatus(false)
                handleEmptyStatus(false)
            }
            PageStatusEnum.ERROR -> {
                handleLoadingStatus(false)
                handleErrorStatus(true)
                handleContentStatus(false)
                handleEmptyStatus(false)
            }
            PageStatusEnum.EMPTY -> {
                handleLoadingStatus(false)
                handleErrorStatus(false)
                handleContentStatus(false)
                handleEmptyStatus(true)
            }
            else -> {
                handleLoadingStatus(false)
                handleErrorStatus(false)
                handleContentStatus(true)
                handleEmptyStatus(false)
            }
        }

        currPageStatus = status
        statusShown = true

    }

    /**
     * 处理加载中的状态显示
     *
     * @param loading true，展示；false，隐藏
     */
    fun handleLoadingStatus(loading: Boolean) {
        // Only showing attaches the view; hiding just fades it wherever it already is, or does
        // nothing if its id is unset.
        if (loading) {
            addStatesView(loadingView)
        }
        loadingView?.let {
            handleStatusByAnim(it, loading)
        }
    }

    /**
     * 处理错误状态显示
     *
     * @param error true，展示；false，隐藏
     */
    fun handleErrorStatus(error: Boolean) {
        if (error) {
            addStatesView(errorView)
        }
        errorView?.let {
            handleStatusByAnim(it, error)
        }
    }

    /**
     * 处理空状态显示
     *
     * @param empty true，展示；false，隐藏
     */
    fun handleEmptyStatus(empty: Boolean) {
        if (empty) {
            addStatesView(emptyView)
        }
        emptyView?.let {
            handleStatusByAnim(it, empty)
        }
    }

    /**
     * 根据资源id获取view对象
     */
    internal fun getView(resId: Int): View? {
        // Inflated with no parent, so the layout's root params are dropped and addStatesView
        // supplies match-parent params instead. A missing resource yields null rather than a
        // crash.
        return if (resId != -1) {
            try {
                LayoutInflater.from(context).inflate(resId, null)
            } catch (e: Resources.NotFoundException) {
                null
            }
        } else {
            null
        }
    }

    /**
     * 将需要加到状态视图的view加入到布局中
     * @param statusView 状态视图view
     */
    private fun addStatesView(statusView: View?) {
        // A null view is ignored and an attached view is not added again. Index 0 places it before
        // the existing children, so the XML children stay last and getChildAt(childCount - 1) in
        // handleContentStatus still finds the content.
        statusView ?: return
        if (statusView.parent == null) {
            addView(statusView, 0, DEFAULT_LAYOUT_PARAMS)
        }
    }

    /**
     * 渲染内容
     *
     * @param useContent true，展示；false，隐藏
     */
    fun handleContentStatus(useContent: Boolean) {
        // With a content layout id, content behaves like the other states. Without one, the last
        // child is faded, and a layout with no children at all throws.
        contentView?.let {
            if (useContent) {
                addStatesView(contentView)
            }
            handleStatusByAnim(it, useContent)
        } ?: kotlin.run {
            // 必须有一个子view，否则抛出异常
            if (childCount > 0) {
                // 获取最上面的视图，也就是真正的内容
                val contentView: View = getChildAt(childCount - 1)
                handleStatusByAnim(contentView, useContent)
            } else {
                throw RuntimeException("MultipleStatusView no contentView")
            }
        }
    }

    /**
     * 通过默认动画处理状态
     *
     * @param tagView 目标 view
     * @param show    状态
     */
    fun handleStatusByAnim(tagView: View, show: Boolean) {
        // Showing starts from alpha 0 and fades to 1 over 400 ms; hiding fades to 0 over 300 ms.
        // Each call sets a new listener on the view's animator, replacing one set by an earlier
        // call.
        if (show) {
            tagView.let {
                // 预先隐藏
                tagView.alpha = 0f
                tagView.visibility = View.VISIBLE
                tagView.animate()
                    .alpha(1f)
                    .setDuration(400L)
                    .setListener(ShowAnimListener(tagView))
                    .start()
            }
        } else {
            tagView.animate()
                .alpha(0f)
                .setDuration(300L)
                .setListener(HideAnimListener(tagView))
                .start()
        }
    }
}
