package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.bean.AlbumInfo
import com.callenia.baselibrary.bean.PicOrVideoList

/**
 * 相册。Each page overrides only the results it asks AlbumPresenter for.
 */
interface AlbumView {
    fun albumListSuccess(info: AlbumInfo?) {}
    fun albumListOldSuccess(list: PicOrVideoList?) {}
    fun delMyPhotoAlbumSuccess() {}
    fun uploadPicSuccess() {}
}
