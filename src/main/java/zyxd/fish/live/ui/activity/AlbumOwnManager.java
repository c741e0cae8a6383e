/*
 * Runs the user's own album page: it lays out thumbnails two per row, binds tap and long-press
 * actions, and uploads newly picked photos. An upload flows from addPhoto to uploadToAliYun, then
 * through uploadToAliYunStart one file at a time, then to uploadToAppServer, and ends in
 * updatePhoto. updatePhoto refetches through AlbumOwnData and rebuilds the albumContainer views,
 * and a delete also ends in updatePhoto through PhotoDeleteHelper's callback.
 * uploadOkPhotoNameInfo is shared state: it is reset when a batch starts and read when the batch
 * is reported, so one batch should finish before the next begins.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callenia.baselibrary.bean.UploadPersonImage;
import com.callenia.baselibrary.callback.CallbackListString;
import com.callenia.baselibrary.loading.MyLoadViewManager;
import com.callenia.baselibrary.utils.GlideEnum;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.UploadPhotoManager;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.helper.PhotoDeleteHelper;
import zyxd.fish.live.mvp.contract.PhotoContract;
import zyxd.fish.live.request.PriceCallback;
import zyxd.fish.live.request.PriceSetter;
import zyxd.fish.live.utils.CommonUtils;
import zyxd.fish.live.utils.DialogHelper;
import zyxd.fish.live.utils.FileUploader;
import zyxd.fish.live.utils.UploadCallback;

/**
 * 相册数据操作类
 */
public class AlbumOwnManager implements AlbumOwnImpl {

    /**
     * 上传照片成功并OK的名字信息
     */
    private String uploadOkPhotoNameInfo;

    private AlbumOwnManager() {
    }

    /**
     * Lazily created singleton; getInstance builds it on the first call and returns the same
     * object afterwards.
     */
    private static AlbumOwnManager ourInstance = null;

    public static AlbumOwnManager getInstance() {
        if (ourInstance == null) {
            synchronized (AlbumOwnManager.class) {
                ourInstance = new AlbumOwnManager();
            }
        }
        return ourInstance;
    }

    @Override
    public void addPhoto(Activity activity) {
        // Only a non-empty selection starts an upload; picking nothing does nothing.
        UploadPhotoManager.getInstance().getIconLocalPath(activity, null, (path, fileType) -> {
            if (path != null && path.size() > 0) {
                uploadToAliYun(activity, path);
            }
        });
    }

    @Override
    public void clickPhoto(Activity activity, ImageView view, final int index, List<String> photoList) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 0 is the add button, and every other cell maps to photoList at index-1. For
                // example, cell 3 opens the large view at photo 2, and the size check ignores
                // cells past the end of the list.
                if (index == 0) {
                    addPhoto(activity);
                } else {
                    //大图显示
                    int realLoc = index - 1;
                    if (realLoc < photoList.size()) {
                        CommonUtils.showBigImage(photoList, realLoc);
                    }
                }
            }
        });
    }

    private final String TAG = "AlbumOwnManager_";

    @Override
    public void deletePhoto(Activity activity, ImageView view, int index, List<String> photoList) {
        // The add button gets no long-press handler, so it can never be deleted.
        if (index == 0) {
            //第一个添加按钮无法删除
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            //长按删除图片
            @Override
            public boolean onLongClick(View v) {
                int realIndex = index - 1;
                if (realIndex < photoList.size() && realIndex >= 0) {
                    // The callback is set before the dialog opens, so a finished delete refreshes
                    // the grid unless the activity is gone or finishing.
                    PhotoDeleteHelper.setCallback((code, type, urls) -> {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        updatePhoto(activity);
                    });
                    // The helper reads the list from its static urlList field, so that field is
                    // pointed at this grid's list before the dialog receives realIndex.
                    PhotoDeleteHelper deleteHelper = PhotoDeleteHelper.INSTANCE;
                    //记录当前的照片列表
                    PhotoDeleteHelper.urlList = photoList;
                    LogUtil.d("图片上传后台成功,添加:" + photoList.size());
                    //弹出确认提示框
                    new DialogHelper().showDeleteDialog(activity, (PhotoContract.IView) deleteHelper, realIndex);
                }
                // Returning true consumes the long press, so no tap action fires after it.
                return true;
            }
        });
    }

    @Override
    public void updatePhoto(final Activity activity) {
        AlbumOwnData.requestPhotoList(new CallbackListString() {
            @Override
            public void onCallback(List<String> photoList) {
                // The list arrives later through the handler, so the activity may have closed
                // while the request was running.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                final LinearLayout container = activity.findViewById(R.id.albumContainer);
                container.removeAllViews();

                //要获取到最新的url列表
                final List<String> realList = new ArrayList<>();
                // realList is copied before the "addIcon" placeholder is inserted at 0, so it
                // holds photo URLs only; the handlers get it, and their index-1 mapping lines up.
                if (photoList.size() > 0) {
                    realList.addAll(photoList);
                }

                //添加照片按钮白色框
                photoList.add(0, "addIcon");
                //照片的总数量 包含一个添加按钮
                int photoList_size = photoList.size();
                //总行数
                int rowCount = photoList_size / 2;
                // Rows are the item count rounded up to pairs, with the add button counted. For
                // example, 4 photos plus the button make 5 items, giving 2 + 1 = 3 rows and 6
                // views, and the last view gets no image or handlers.
                if (photoList_size % 2 != 0) {
                    rowCount = rowCount + 1;
                }
                //这里放着所有加载的样式 控件 根据控制控制展示和隐藏
                List<ImageView> imageViewList = new ArrayList();
                //需要加载的行数
                LogUtil.logLogic(TAG + "加载行数：" + rowCount);
                // Each inflated row adds two ImageViews, so imageViewList holds 2×rowCount views,
                // never fewer than the items.
                for (int x = 0; x < rowCount; x++) {
                    View containerView = View.inflate(activity, R.layout.album_view, null);
                    ImageView iv1 = containerView.findViewById(R.id.albumOne);
                    ImageView iv2 = containerView.findViewById(R.id.albumTwo);
                    //允许每一行展示两张照片
                    //添加到集合中
                    imageViewList.add(iv1);
                    imageViewList.add(iv2);
                    //添加到容器中
                    container.addView(containerView);
                }

                int sS = imageViewList.size();
                LogUtil.logLogic(TAG + "照片数：" + photoList_size + "_视图数：" + sS);
                for (int i = 0; i < photoList_size; i++) {
                    if (i < sS) {
                        String url = photoList.get(i);
                        ImageView iv_item = imageViewList.get(i);
                        // Cell 0 loads an empty URL with a local drawable as fallback, which draws
                        // the add icon; the other cells load their photo URL with corner radius 5.
                        if (i == 0) {
                            GlideUtilNew.loadRound(iv_item, "", GlideEnum.ALL, 5, R.mipmap.video_verify_icon);
                        } else {
                            GlideUtilNew.loadRound(iv_item, url, GlideEnum.ALL, 5);
                        }
                        clickPhoto(activity, iv_item, i, realList);
                        deletePhoto(activity, iv_item, i, realList);
                    }
                }
            }
        });
    }

    @Override
    public void uploadToAliYun(final Activity activity, final List<String> path) {
        // A null or empty selection returns before the loading view is shown or the name string is
        // reset.
        if (path == null || path.size() == 0) return;

        // The batch runs off the calling thread, and each later upload is started from the
        // previous file's callback rather than from a loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //显示加载框
                MyLoadViewManager.getInstance().show(activity);
                //初始化上传成功的图片id
                uploadOkPhotoNameInfo = "";
                LogUtil.logLogic(TAG + "上传照片 开始");
                uploadToAliYunStart(activity, path, 0);
            }
        }).start();
    }

    /**
     * 开始上传
     */
    private void uploadToAliYunStart(final Activity activity, List<String> path, final int position) {
        // The recursion stops once position passes the last path, and the collected names are then
        // sent to the app server once.
        if (position >= path.size()) {
            //图片全传完了 第一次上传 需要更新用户资料中的照片 传上服务器
            uploadToAppServer(activity, path);
            return;
        }
        String item = path.get(position);
        AppConfig appConfig = AppConfig.INSTANCE;
        long userId = AppConfig.getUserId();
        // The name adds position to the current time in milliseconds. For example, time 1000 at
        // position 2 gives 1002, uploaded as "1002.png".
        String fileName = String.valueOf(System.currentTimeMillis() + position);
        UploadCallback callback = new UploadCallback() {
            @Override
            public void uploadSuccess(String key, int type) {
                // Keys are joined with "#", so keys a, b and c give "a#b#c".
                if (TextUtils.isEmpty(uploadOkPhotoNameInfo)) {
                    uploadOkPhotoNameInfo = key;
                } else {
                    uploadOkPhotoNameInfo = uploadOkPhotoNameInfo + "#" + key;
                }
                //递归上传图片 从0下标开始递增
                uploadToAliYunStart(activity, path, (position + 1));
            }

            @Override
            public void uploadProgress(long progress, long max) {
            }

            @Override
            public void uploadFail(String msg) {
                //递归上传图片 从0下标开始递增
                uploadToAliYunStart(activity, path, (position + 1));
            }
        };
        FileUploader fileUploader = FileUploader.INSTANCE;
        //开始上传
        FileUploader.upload(
                "personal_img/",
                fileName + ".png",
                item,
                1,
                callback,
                activity,
                userId
        );
    }

    @Override
    public void uploadToAppServer(Activity activity, List<String> path) {
        AppConfig appConfig = AppConfig.INSTANCE;
        long userId = AppConfig.getUserId();
        // The whole joined string goes in one request; if every file failed, it is still sent, as
        // an empty string.
        PriceSetter.uploadPersonImage(new UploadPersonImage(userId, 0, uploadOkPhotoNameInfo),
                new PriceCallback() {
                    @Override
                    public void onFail(String msg, int code, int extra) {
                        // The failure path also closes the loading view and refetches, so the grid
                        // shows the server's list whatever the result.
                        super.onFail(msg, code, extra);
                        //隐藏加载框
                        MyLoadViewManager.getInstance().close();
                        updatePhoto(activity);
                    }

                    @Override
                    public void onSuccess(Object object, String msg, int code, int extra) {
                        super.onSuccess(object, msg, code, extra);
                        //隐藏加载框
                        MyLoadViewManager.getInstance().close();
                        //成功后修改当前当前页面中的数据
                        updatePhoto(activity);
                    }
                });
    }
}
