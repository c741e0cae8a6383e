/*
 * Shows the user's own photo album as a three-column grid that ends in an "add" tile, and lets the
 * user upload, view and delete photos. onCreate puts the add placeholder in the list and asks
 * AlbumPresenter for the album. The presenter answers through albumListSuccess, which rebuilds
 * both lists and refreshes the adapter. The top-right button toggles delete mode, and a tile's
 * delete icon opens a confirm dialog that sends the delete request. A successful upload or delete
 * reloads the whole list. albumList is the adapter's own backing list, so it is changed in place
 * and each change is followed by notifyDataSetChanged.
 */
package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AlbumInfo
import com.callenia.baselibrary.bean.AlbumItemInfo
import com.callenia.baselibrary.bean.DelMyPhotoAlbumReq
import com.callenia.baselibrary.dialog.CommonTipsDialog
import com.callenia.baselibrary.dialog.CommonTipsDialogConfig
import com.callenia.baselibrary.extras.dp2px
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.decorate.GridItemSpaceDecoration
import com.callenia.baselibrary.widget.round.RoundTextView
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.adapter.AlbumAdapter
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.mvp.contract.AlbumView
import zyxd.fish.live.mvp.presenter.AlbumPresenter
import zyxd.fish.live.utils.AppUtil

class AlbumMyActivity : BasePage(), AlbumView {

    private val tag = "AlbumMyActivity_"
    /**
     * Backing list handed to AlbumAdapter. After initData and after each load it ends with the
     * placeholder AlbumItemInfo(-100L, "add", -100).
     */
    private val albumList = mutableListOf<AlbumItemInfo>()
    /**
     * Same items without the placeholder; only its size is read, to decide whether the edit button
     * is shown.
     */
    private val albumListNoAdd = mutableListOf<AlbumItemInfo>()
    private val albumAdapter: AlbumAdapter by lazy {
        AlbumAdapter(albumList)
    }

    /**
     * Set once in onCreate and sent to the tracking call after each successful upload or delete.
     */
    private var visitTime: Long = 0

    private val albumPresenter: AlbumPresenter by lazy {
        AlbumPresenter(this)
    }

    override fun albumListSuccess(info: AlbumInfo?) {
        // A null response leaves the grid untouched. A null vm.a keeps the previous lists, but the
        // button and adapter still refresh.
        val vm = info ?: return
        vm.a?.run {
            albumList.clear()
            albumList.addAll(this)
            // The placeholder is appended last, so photo positions in albumList match their
            // indexes in the list passed to openPhoto.
            albumList.add(AlbumItemInfo(-100L, "add", -100))

            albumListNoAdd.clear()
            albumListNoAdd.addAll(this)
        }

        val right = findViewById<RoundTextView>(LiveR.id.topViewBackRightNullBtn)
        // With no photos the grid holds only the add tile, so the edit button is hidden.
        if (albumListNoAdd.size > 0) {
            right?.visible()
        } else {
            right?.gone()
        }

        albumAdapter.notifyDataSetChanged()
    }

    override fun delMyPhotoAlbumSuccess() {

        ShenCeTrackHelper.mainFunction("完善资料", visitTime)

        // Reloads from the server instead of removing the item locally, then puts the button label
        // back to edit.
        albumPresenter.getMyPhotoAlbumList()

        val right = findViewById<RoundTextView>(LiveR.id.topViewBackRightNullBtn)
        right?.text = AppUtils.getString(R.string.album_my_right_edit)
    }

    override fun uploadPicSuccess() {

        ShenCeTrackHelper.mainFunction("完善资料", visitTime)

        albumPresenter.getMyPhotoAlbumList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_album_my)
        visitTime = System.currentTimeMillis()

        initData()
        initBackView()
        initView()
    }

    override fun onResume() {
        super.onResume()

    }

    private fun initBackView() {

        findViewById<RelativeLayout>(LiveR.id.topViewContainer)?.run {
            setBackgroundColor(Color.TRANSPARENT)
        }

        //设置标题
        findViewById<TextView>(LiveR.id.topViewTitle)?.text =
            AppUtils.getString(R.string.album_my_title)

        //返回键
        val back = findViewById<RelativeLayout>(LiveR.id.topViewBack)
        back?.setOnClickListener {
            finish()
        }

        //右边按钮
        findViewById<RelativeLayout>(LiveR.id.topViewRight)?.run {
            visible()
        }

        findViewById<RoundTextView>(LiveR.id.topViewBackRightNullBtn).run {
            text = AppUtils.getString(R.string.album_my_right_edit)
        }

        //切换删除模式
        findViewById<RelativeLayout>(LiveR.id.topViewRight)?.run {
            setOnClickListener {
                // Flips each photo tile and skips the placeholder, which is recognised by c ==
                // -100. For example, three photos all off become all on, so any() below is true
                // and the label switches to the confirm text.
                albumList.forEach {
                    if (it.c != -100) {
                        it.isDelete = !it.isDelete
                    }
                }
                albumAdapter.notifyDataSetChanged()

                // Qualified with the activity because inside run the receiver is the
                // RelativeLayout.
                val right = this@AlbumMyActivity.findViewById<RoundTextView>(LiveR.id.topViewBackRightNullBtn)
                right?.run {
                    val isBeenSelected = albumList.any { item -> item.isDelete }
                    text = if (isBeenSelected) {
                        AppUtils.getString(R.string.album_my_right_sure)
                    } else {
                        AppUtils.getString(R.string.album_my_right_edit)
                    }
                }
            }
        }

        //底部分割线
        findViewById<RelativeLayout>(LiveR.id.topViewBackBottomLine)?.run {
            visible()
        }
        findViewById<RelativeLayout>(LiveR.id.topViewBackBottomLine).run {
            setBackgroundColor(getColor(R.color.color_F7F7FA))
        }
    }

    private fun initView() {
        val rv = findViewById<RecyclerView>(LiveR.id.albumMyRv)
        rv.adapter = albumAdapter

        // Three columns, with 8dp of horizontal and vertical spacing between them added by the
        // decoration below.
        rv?.layoutManager = LayoutManagerUtil.getGridLayoutManager(rv.context, 3)
        rv.isNestedScrollingEnabled = true
        rv?.setHasFixedSize(true)
        val space = 8.dp2px()
        rv.addItemDecoration(GridItemSpaceDecoration(3, space, 0, space))

        //添加子控件点击事件
        albumAdapter.addChildClickViewIds(R.id.albumMyDelImg)
        albumAdapter.setOnItemChildClickListener { adapter, v, position ->
            when (v.id) {
                R.id.albumMyDelImg -> {
                    // The item's a value is passed on as the photo id for the delete request.
                    val data = adapter.getItem(position) as AlbumItemInfo
                    LogUtil.print("${tag}删除照片操作: $data")
                    showDeleteDialog(data.a)
                    return@setOnItemChildClickListener
                }

            }
        }

        //点击事件
        albumAdapter.setOnItemClickListener { _, _, position ->
            if (albumList[position].b == "add") {
                //添加照片
                albumPresenter.addImageAndUpload(this)
            } else {
                //查看照片(剔除掉添加按钮)
                val photoList = mutableListOf<String>()
                // Drops the placeholder. Because it sits last, a tap at index 2 among four photos
                // still opens photoList[2].
                albumList.forEach {
                    if (it.b != "add") {
                        photoList.add(it.b)
                    }
                }

                AppUtil.openPhoto(photoList, position)
            }
        }
    }

    private fun initData() {
        albumList.add(AlbumItemInfo(-100L, "add", -100))

        albumPresenter.getMyPhotoAlbumList()
    }

    //删除照片
    private fun showDeleteDialog(photoId: Long) {
        val content = AppUtils.getString(R.string.album_my_delete_dialog_content)
        val dialog = CommonTipsDialog.newInstance(
            CommonTipsDialogConfig("", content),
            "AlbumMyActivity"
        ) { isConfirm ->
            if (isConfirm) {
                //删除照片
                LogUtil.print("${tag}确认删除照片")

                // Only sent after the user confirms; cancelling does nothing.
                val req = DelMyPhotoAlbumReq(CacheData.mUserId, photoId)
                albumPresenter.delMyPhotoAlbum(req)
            }
        }
        dialog.show(
            supportFragmentManager, "delete_dialog"
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Lets the presenter release its resources when the screen closes.
        albumPresenter.onDestroy()
    }
}
