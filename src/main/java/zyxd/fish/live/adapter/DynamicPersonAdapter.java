package zyxd.fish.live.adapter;

import android.app.Activity;

import com.callenia.baselibrary.bean.PersonaDynamicRespond;

import java.util.List;

import zyxd.fish.live.callback.ApiCallbacks;
import zyxd.fish.live.callback.VideoCallback;

/**
 * Another user's dynamic list (DynamicPersonPage): the dynamic list as DynamicAdapter shows it,
 * with the other-user page's items (flag 4: no delete).
 */
public class DynamicPersonAdapter extends DynamicAdapter {
    public DynamicPersonAdapter(List<PersonaDynamicRespond> dataList, long userId, String imageHost,
                                VideoCallback videoCallback, ApiCallbacks apiCallbacks, Activity activity) {
        super(dataList, imageHost, videoCallback, activity, 4);
    }
}
