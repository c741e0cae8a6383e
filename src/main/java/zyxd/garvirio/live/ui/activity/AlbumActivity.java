/*
 * Shows another user's photo album, two pictures per row. The user id comes from the "userId"
 * intent extra. requestData asks AccostApi for the album, builds one full URL per file name, and
 * passes the list to initContentView. initContentView inflates one album_view_item per row and
 * loads the images with Glide helpers. Tapping a picture opens a PictureSelector preview over the
 * whole list, starting at the tapped index.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.garvirio.baselibrary.bean.PicOrVideoList;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.GlideEngine;
import com.garvirio.baselibrary.utils.GlideEnum;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.constant.TopViewType;
import zyxd.garvirio.live.request.AccostApi;
import zyxd.garvirio.live.request.RequestCallback2;
import zyxd.garvirio.live.utils.ToastUtil2;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class AlbumActivity extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_layout);
        // The activity is registered with ZyBaseAgent both here and again on every resume.
        ZyBaseAgent.cacheActivity(this);
        initBackView();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);
    }

    private void initBackView() {
        TitleBarUtil.initTopView(this, "相册",
                0, false, type -> {
                    if (type == TopViewType.TOP_VIEW_BACK) {
                        // 返回点击
                        finish();
                    }
                });
    }

    private void requestData() {
        // If the extra is missing, the id defaults to 0 and is still sent in the request.
        final long userId = getIntent().getLongExtra("userId", 0);
        AccostApi.requestAlbum(AppUtils.getUserId(), userId, null, new RequestCallback2() {
            @Override
            public void onFail(String msg, int code, int sn) {
                super.onFail(msg, code, sn);
                ToastUtil2.show(msg);
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int sn) {
                super.onSuccess(result, msg, code, sn);
                PicOrVideoList data = (PicOrVideoList) result;
                String pre = data.getA();
                List<String> o = new ArrayList<>();
                List<String> serverList = data.getB();
                // A null or empty list returns early, leaving the page blank while it stays open.
                if (serverList == null || serverList.size() == 0) {
                    return;
                }
                LogUtil.logLogic("获取相册成功：" + serverList.size());
                if (serverList.size() > 0) {
                    for (String server : serverList) {
                        // Each URL is the prefix, then the user id, "_" and the file name.
                        // Example: prefix "p/", userId 7 and "a.jpg" give "p/7_a.jpg".
                        String nStr = pre + userId + "_" + server;
                        LogUtil.d("相册图片连接：" + nStr);
                        o.add(nStr);
                    }
                }
                initContentView(o);
            }
        });
    }

    /**
     * 初始化相册
     */
    private void initContentView(List<String> o) {
        LinearLayout albumContainer = findViewById(R.id.albumContainer);
        if (o != null && o.size() > 0) {
            final int size = o.size();
            // The row count is the size divided by 2, rounded up. Example: 5 pictures give 2, then
            // 3 rows.
            int count = size / 2;
            if (size % 2 != 0) count++;
            // Old rows are removed first, so drawing the album again does not duplicate it.
            albumContainer.removeAllViews();
            for (int i = 0; i < count; i++) {
                LogUtil.d("相册图片加载中");
                View albumItem = getLayoutInflater().inflate(R.layout.album_view_item, null, false);
                ImageView albumOneImg = albumItem.findViewById(R.id.albumOne);
                final ImageView albumTwoImg = albumItem.findViewById(R.id.albumTwo);
                // The right-hand image starts hidden. It is shown only when the list has an item
                // at index i*2+1, so an odd count leaves the last row with one picture.
                albumTwoImg.setVisibility(View.INVISIBLE);
                albumContainer.addView(albumItem);
                // The positions are copied into final locals so the click lambdas can capture the
                // index of each picture.
                final int finalOnePos = i * 2;
                GlideUtilNew.loadRound(albumOneImg, o.get(finalOnePos), GlideEnum.ALL, 5);
                albumOneImg.setOnClickListener(v -> openAlbum(o, finalOnePos));
                final int finalTwoPos = finalOnePos + 1;
                if (finalTwoPos < size) {
                    albumTwoImg.setVisibility(View.VISIBLE);
                    String pic = o.get(finalTwoPos);
                    // Right-hand pictures use loadRoundIcon when AppUtils.getMyGender() is 1, and
                    // loadRound for any other value. Left-hand pictures always use loadRound.
                    if (AppUtils.getMyGender() == 1) {
                        GlideUtilNew.loadRoundIcon(albumTwoImg, pic, GlideEnum.ALL, 5);
                    } else {
                        GlideUtilNew.loadRound(albumTwoImg, pic, GlideEnum.ALL, 5);
                    }
                    albumTwoImg.setOnClickListener(v -> openAlbum(o, finalTwoPos));
                }
            }
        } else {
            // An empty list closes the screen through recycleRes.
            recycleRes();
        }
    }

    private void openAlbum(List<String> o, int pos) {
        List<LocalMedia> selectList = new ArrayList<>();
        // One LocalMedia is built per URL, in list order, so pos points to the same picture in the
        // preview as in the grid.
        for (String url : o) {
            LocalMedia media = new LocalMedia();
            media.a(url);
            selectList.add(media);
        }
        PictureSelector.create(AlbumActivity.this)
                .c(R.style.picture_default_style)
                .j(true)
                .b(1)
                .b(new GlideEngine())
                .a(pos, selectList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycleRes();
    }

    private void recycleRes() {
        finish();
    }
}
