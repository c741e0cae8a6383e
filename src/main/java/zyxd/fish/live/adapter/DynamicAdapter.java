package zyxd.fish.live.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import zyxd.fish.live.callback.ApiCallbacks;
import zyxd.fish.live.callback.ItemRemoveListener;
import zyxd.fish.live.callback.VideoCallback;
import zyxd.fish.live.ui.view.FixedTextureVideoView;

/**
 * The own dynamic list of DynamicMinePage: the app's dynamic list items (DynamicTabAdapter, own
 * page flag 3: delete, like and comment as there), a tapped video handed to the page's
 * VideoCallback with its full address, and the video state that the page's scroll handling reads.
 */
public class DynamicAdapter extends DynamicTabAdapter {
    public WeakReference<FixedTextureVideoView> videoRef;
    public WeakReference<FrameLayout> videoBgContainerRef;
    public int playPosition = -1;

    private final List<PersonaDynamicRespond> dataList;
    private final String picHost;
    private final VideoCallback videoCallback;
    private final Activity activity;

    public DynamicAdapter(List<PersonaDynamicRespond> dataList, String picHost, long userId, ItemRemoveListener removeListener,
                          VideoCallback videoCallback, ApiCallbacks apiCallbacks, Activity activity) {
        this(dataList, picHost, videoCallback, activity, 3);
    }

    protected DynamicAdapter(List<PersonaDynamicRespond> dataList, String picHost, VideoCallback videoCallback, Activity activity, int flag) {
        super(activity, null, null, dataList, flag, 0);
        this.dataList = dataList;
        this.picHost = picHost;
        this.videoCallback = videoCallback;
        this.activity = activity;
    }

    @Override
    public void clickVideo(PersonaDynamicRespond data, View view, String videoPath, String videoCover) {
        if (view == null || videoCallback == null) {
            super.clickVideo(data, view, videoPath, videoCover);
            return;
        }
        view.setOnClickListener(v -> videoCallback.onClick((FixedTextureVideoView) view, picHost + videoPath, dataList.indexOf(data)));
    }

    /**
     * Width and height of a list video: the list's full width, square.
     */
    public int[] getVideoSize() {
        int width = AppUtils.getWidthPx(activity);
        return new int[]{width, width};
    }
}
