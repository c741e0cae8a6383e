/*
 * Shows the user's photo greetings in a three-column grid and lets them add or delete photos, with
 * every server call routed through the HelloApi instance held by HelloApi.holder. onCreate fetches
 * the list, or shows the error view with a retry when offline, then binds the adapter and the add
 * button. Uploads that report code 1, and every delete callback, lead back to getHelloList. That
 * method refills the one shared mHelloContentList in place, updates the count and limit, and
 * notifies the adapter. The upload and delete handlers read count and position fields last set by
 * the list response and the tapped item.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.Lazy;
import c.LazyKt;
import c.Metadata;
import c.f.a.Function0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvirio.baselibrary.bean.HelloContentListV3;
import com.garvirio.baselibrary.bean.UserHelloContentVoV3;
import com.garvirio.baselibrary.bean.delHelloContentRequest;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.NetWorkUtil;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.UploadIconManager;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.a.HelloPhotoAdapter;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.g.HelloApi;
import zyxd.garvirio.live.j.RequestCallback2;
import zyxd.garvirio.live.utils.TitleBarUtil;

/*
* 相册招呼
* */
@Metadata
public final class EditHelloPhotoActivity extends BasePage {
    private final String TAG = "自定义招呼--文字招呼页面";
    /**
     * Built on first use around the same mHelloContentList object, so the list must be changed in
     * place with clear and addAll rather than reassigned, or the adapter would keep showing the
     * old list.
     */
    private final Lazy mAdapter = LazyKt.lazy((Function0<HelloPhotoAdapter>) new Function0<HelloPhotoAdapter>() {

        public final HelloPhotoAdapter invoke() {
            return new HelloPhotoAdapter((List) EditHelloPhotoActivity.this.mHelloContentList);
        }
    });
    /**
     * Index of the item whose child view was last tapped; delPhoto reads it, so it must be set
     * before delPhoto runs.
     */
    private int position;
    /**
     * Photo count from the last list response; it is reset to 0 at the start of every response and
     * compared with maxNumPhoto before an upload.
     */
    private int numPhoto;
    /**
     * Upload limit taken from the list response; it stays 0 until a response carrying it arrives.
     */
    private int maxNumPhoto;
    private  List<UserHelloContentVoV3> mHelloContentList = (List) new ArrayList();
    /**
     * Message from the list response for the limit toast; when it is empty, a default message
     * built from maxNumPhoto is shown instead.
     */
    private String maxNumTip = "";

    public void _$_clearFindViewByIdCache() {
    }

    private final HelloPhotoAdapter getMAdapter() {
        return (HelloPhotoAdapter) this.mAdapter.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_photo);
        // initData may start the list request before initView binds the adapter; this does no harm
        // because getMAdapter creates the adapter on whichever call comes first.
        initData();
        initView();
        clickView();
    }

    @Override
    public void onNetChange(Boolean bool) {
        super.onNetChange(bool);

        // Reacts only to an explicit false, so null and true leave the screen as it is; on false
        // it shows the type 0 error view with a retry that refetches the list.
        if (bool != null && !bool) {

            HelloApi.HelloApiHolder helloApiHolder = HelloApi.holder;
            if (helloApiHolder != null) {
                HelloApi instance = helloApiHolder.getInstance();
                if (instance != null) {
                    instance.showErrorViewPhoto(this, 0, mHelloContentList, code -> {
                        getHelloList();
                    });
                }
            }
        }
    }

    private final void initData() {
        if (NetWorkUtil.Companion.isNetworkConnected(this)) {
            getHelloList();
            return;
        }
        HelloApi.HelloApiHolder helloApiHolder = HelloApi.holder;
        if (helloApiHolder != null) {
            HelloApi instance = helloApiHolder.getInstance();
            if (instance != null) {
                instance.showErrorViewPhoto(this, 0, mHelloContentList, code -> {
                    LogUtil.logWendy(TAG + "自定义图片招呼--无网络重试");
                    getHelloList();
                });
            }
        }
    }

    private final void initView() {
        TitleBarUtil.setTitle(this, "相册招呼", 0, false, null);
        initRl();
    }

    private final void clickView() {
        ((TextView) findViewById(R.id.addHelloPhotoBtn)).setOnClickListener((View.OnClickListener) view -> {
            LogUtil.logWendy(TAG + "相册招呼最大值= "+ maxNumPhoto + "_招呼数量= " + numPhoto);
            // Example: with a limit of 9 and 9 photos, 9 >= 9, so the toast shows and no picker
            // opens. Before any list response both values are 0, and 0 >= 0 also blocks the
            // upload.
            if (numPhoto >= maxNumPhoto) {
                String st = "";
                if(!TextUtils.isEmpty(maxNumTip)){
                    st= maxNumTip ;
                }else {
                    st = "最多只能上传" + maxNumPhoto + "张哦~";
                }
                ToastUtil.showToast(st);
                return;
            }
            // The picker hands back a local path; an empty path shows a prompt instead of
            // uploading.
            new UploadIconManager().getIconLocalPath(this, filePath -> {
                if (!TextUtils.isEmpty(filePath)) {
                    HelloApi.HelloApiHolder helloApiHolder = HelloApi.holder;
                    if (helloApiHolder != null) {
                        HelloApi instance = helloApiHolder.getInstance();
                        if (instance != null) {
                            Activity activity = EditHelloPhotoActivity.this;
                            // Only code 1 triggers a refresh; any other code leaves the grid and
                            // count unchanged.
                            instance.uploadPhoto(activity, filePath, code -> {
                                //上传成功--刷接口获取列表
                                if (code == 1) {
                                    LogUtil.logWendy(TAG + "上传图片到后端成功--刷新列表");
                                    getHelloList();
                                }
                            });
                        }
                    }
                } else {
                    ToastUtil.showToast("请选择心仪的图片上传");
                }
            });
        });
    }

    private final void getHelloList() {
        HelloApi.HelloApiHolder helloApiHolder = HelloApi.holder;
        if (helloApiHolder != null) {
            HelloApi instance = helloApiHolder.getInstance();
            if (instance != null) {
                instance.myHelloContentListV3(this, new RequestCallback2() {
                    @Override
                    public void onSuccess(Object obj, String str, int i2, int i3) {
                        super.onSuccess(obj, str, i2, i3);
                        LogUtil.logWendy(TAG + "招呼列表请求成功= " + obj);
                        // Reset first: when obj is null, the old items, limit and tip stay in
                        // place but the count reads 0.
                        EditHelloPhotoActivity.this.numPhoto = 0;
                        if (obj != null) {
                            HelloContentListV3 helloContentListV3 = (HelloContentListV3) obj;
                            EditHelloPhotoActivity.this.maxNumPhoto = helloContentListV3.getB2();
                            EditHelloPhotoActivity.this.maxNumTip = helloContentListV3.getB3();
                            if (helloContentListV3.getB1().size() > 0) {
                                // Clears and refills the same list object the adapter holds.
                                // Example: 4 items from the server leave the list with those 4 and
                                // set numPhoto to 4.
                                EditHelloPhotoActivity.this.mHelloContentList.clear();
                                EditHelloPhotoActivity.this.mHelloContentList.addAll(helloContentListV3.getB1());
                                EditHelloPhotoActivity.this.numPhoto = helloContentListV3.getB1().size();
                            }else {
                                EditHelloPhotoActivity.this.mHelloContentList.clear();
                            }
                        }

                        HelloApi.HelloApiHolder helloApiHolder = HelloApi.holder;
                        if (helloApiHolder != null) {
                            HelloApi instance = helloApiHolder.getInstance();
                            if (instance != null) {
                                EditHelloPhotoActivity editHelloPhotoActivity = EditHelloPhotoActivity.this;
                                // After every refresh, passes the updated list to the type 1 error
                                // view with no callback, before the adapter is notified.
                                instance.showErrorViewPhoto(editHelloPhotoActivity, 1, editHelloPhotoActivity.mHelloContentList, null);
                            }
                        }
                        EditHelloPhotoActivity.this.getMAdapter().notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private final void initRl() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.helloPhotoRl);
        recyclerView.setAdapter(getMAdapter());
        // Three columns, orientation 1 (vertical), not reversed.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) new GridLayoutManager((Context) EditHelloPhotoActivity.this, 3, 1, false));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);

        getMAdapter().setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (baseQuickAdapter, view, itemPosition) -> {
            LogUtil.logWendy(TAG + "删除图片招呼= " + itemPosition);
            // The position is stored on any child click, including clicks that do not delete.
            position = itemPosition;
            // Deletes only when the delete icon was tapped and AppUtils.updateViewTime(1000)
            // returns true.
            if(view.getId() == R.id.helloPhotoDel && AppUtils.updateViewTime(1000)){
                delPhoto();
            }

        });
    }

    private final void delPhoto() {
        // Reads the item at the stored position.
        UserHelloContentVoV3 userHelloContentVoV3 = (UserHelloContentVoV3) this.mHelloContentList.get(position);
        Integer num = null;
        if (userHelloContentVoV3 != null) {
            num = userHelloContentVoV3.getB();
        }

        // An item whose getB() is 0 is skipped, and no request is sent.
        if (num != null && num.intValue() == 0) {
            return;
        }
        List<UserHelloContentVoV3> mHelloContentList = this.mHelloContentList;
        if (mHelloContentList != null && mHelloContentList.size() > 0) {
            // The request is built from the current user id, the item's getA() and 0.
            delHelloContentRequest delHelloContentRequest = new delHelloContentRequest(UserConfig.userManager.getUserId(), ((UserHelloContentVoV3) this.mHelloContentList.get(this.position)).getA(), 0);
            HelloApi.HelloApiHolder helloApiHolder = HelloApi.holder;
            if (helloApiHolder != null) {
                HelloApi instance = helloApiHolder.getInstance();
                if (instance != null) {
                    // Refetches the list whatever code the callback receives, so the grid and
                    // count are rebuilt from the server response.
                    instance.delHelloContent(this, delHelloContentRequest, code -> {
                        LogUtil.logWendy(TAG + "删除图片招呼成功");
                        getHelloList();
                    });
                }
            }
        }
    }
}
