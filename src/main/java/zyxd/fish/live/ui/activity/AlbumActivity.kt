/*
 * Shows another user's photo album as a two-column grid and opens a full-screen preview when a
 * photo is tapped. The owner id is read from the intent and sent through AlbumPresenter. The
 * answer arrives in albumListOldSuccess, which rebuilds albumList, the same list instance that
 * backs the adapter. Tapping a cell wraps every path in a LocalMedia and opens PictureSelector's
 * external preview at that position.
 */
package zyxd.fish.live.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.extras.dp2px
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.decorate.GridItemSpaceDecoration
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.EventType
import zyxd.fish.live.mvp.contract.AlbumView
import zyxd.fish.live.mvp.presenter.AlbumPresenter
import zyxd.fish.live.utils.AppUtil

/**
 * 别人的大相册
 */
class AlbumActivity : BasePage(), AlbumView {
    private val tag = "AlbumActivity_"

    /**
     * 相册所属用户ID
     */
    private var albumUid: Long = 0

    /**
     * The adapter holds this same list, so it is changed in place and then followed by a notify
     * call.
     */
    private var albumList: MutableList<String> = ArrayList()
    /**
     * Created on first use over albumList, so it shows whatever the list holds at bind time.
     */
    private val albumAdapter: AlbumOtherAdapter by lazy {
        AlbumOtherAdapter(albumList)
    }

    private val albumPresenter: AlbumPresenter by lazy { AlbumPresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_layout)
        // The request is sent before the RecyclerView is set up; a late answer only fills
        // albumList and refreshes the adapter.
        initData()
        initBackView()
        initView()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "相册", 0, false) {
            if (it == EventType.TOP_VIEW_BACK) {
                finish()
            }
        }
    }

    class AlbumOtherAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.album_view_item, data) {
        override fun convert(helper: BaseViewHolder, item: String) {
            val albumOne = helper.getView<ImageView>(R.id.albumOne)
            // Users whose own gender is 1 get loadRoundIcon, everyone else gets loadRound, both
            // with 5 as the last argument.
            if (AppUtils.getMyGender() == 1) {
                // 判断性别
                GlideUtilNew.loadRoundIcon(albumOne, item, GlideEnum.ALL, 5)
            } else {
                GlideUtilNew.loadRound(albumOne, item, GlideEnum.ALL, 5)
            }
        }
    }

    private fun initData() {
        requestData()
    }

    private fun initView() {
        val albumRlv = findViewById<RecyclerView>(id.albumRlv)
        if (albumRlv != null) {
            albumRlv.adapter = albumAdapter
            // Two grid columns, matching the span count of 2 given to the spacing decoration
            // below.
            albumRlv.layoutManager = LayoutManagerUtil.getGridLayoutManager(albumRlv.context, 2)
            albumRlv.isNestedScrollingEnabled = true
            albumRlv.setHasFixedSize(true)
            val dp2px = dp2px(16)
            albumRlv.addItemDecoration(
                GridItemSpaceDecoration(
                    2,
                    dp2px(8),
                    dp2px,
                    dp2px
                )
            )
        }
        // The position is passed to openAlbum as the start index of the preview.
        albumAdapter.setOnItemClickListener { adapter, view, position ->
            openAlbum(position)
        }
    }

    private fun requestData() {
        albumUid = intent.getLongExtra("userId", 0L)
        // 请求旧相册接口
        val findPicOrVideo = FindPicOrVideo(AppUtils.getUserId(), albumUid, 1)
        albumPresenter.getImageListBack(findPicOrVideo)
    }

    override fun albumListOldSuccess(list: PicOrVideoList?) {
        showAlbumList(list)
    }

    fun showAlbumList(data: PicOrVideoList?) {
        if (data != null) {
            val b: List<String?>? = data.b
            val a: String? = data.a
            // A null or empty b leaves albumList untouched, so photos from an earlier answer stay
            // on screen.
            if (b != null && b.size > 0) {
                // Clearing first means repeated callbacks replace the grid instead of adding to
                // it.
                albumList.clear()//清除之前的数据，确保接口重复回调不会导致重复显示相册
                for (item in b) {
                    var path = item
                    // Entries that do not start with "http" are joined as a + owner id + "_" +
                    // entry; for example, a "p/", id 42 and entry "x.jpg" give "p/42_x.jpg", and a
                    // null a or entry becomes the text "null".
                    if (item == null || !item.startsWith("http")) {
                        path = a + albumUid + "_" + item // 请求旧接口需要拼接图片地址
                    }
                    LogUtil.print("${tag}相册图片连接：$path")
                    // Either branch leaves path non-null here, so the !! cannot throw.
                    albumList.add(path!!)
                }
                LogUtil.print("${tag}获取相册成功：" + b.size + "_新" + albumList.size)
                // Redraws the whole grid, since the list was rebuilt.
                albumAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun openAlbum(position: Int) {
        // Keeps albumList order so the tapped position points to the same photo in the preview.
        val selectList: MutableList<LocalMedia> = ArrayList()
        for (item in albumList) {
            val media = LocalMedia()
            media.path = item
            selectList.add(media)
        }
        //预览多张图片
        PictureSelector.create(this@AlbumActivity)
            .themeStyle(R.style.picture_default_style) // 预览主题样式
            .isNotPreviewDownload(true)// 是否可预览下载功能
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //横竖屏切换
            .imageEngine(GlideEngine())
            .openExternalPreview(position, selectList)
    }
}
