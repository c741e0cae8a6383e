/*
 * Shows a list of SystemSecretaryRes items, inflating one secretary_info_item row per entry. All
 * row filling is delegated to a SecretaryPageManager, which the adapter creates and initializes
 * with the activity when it is constructed.
 */
package com.tencent.imsdk.conversation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.SystemSecretaryRes;

import java.util.List;

import zyxd.fish.live.page.SecretaryPageManager;

public class SecretaryAdapter extends RecyclerView.Adapter {

    public static class VH extends RecyclerView.ViewHolder{

        public VH(View itemView) {
            super(itemView);
        }
    }

    private final LayoutInflater inflater;
    private Activity mActivity;
    private List<SystemSecretaryRes> mDataList;
    /**
     * One manager serves every row; initBack runs in the constructor, so it always happens before
     * any binding.
     */
    private final SecretaryPageManager manager = new SecretaryPageManager();

    public SecretaryAdapter(Activity activity, List<SystemSecretaryRes> dataList){
        mActivity = activity;
        manager.initBack(mActivity);
        mDataList = dataList;
        // The inflater is built from the application context rather than from the activity.
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.secretary_info_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row is filled by the manager from the item at the same position, using the stored
        // activity.
        manager.loadSecretary(mActivity, holder.itemView, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count reads the caller's list as it was passed in, so changes to that list show up
        // only after the adapter is notified.
        return mDataList.size();
    }
}
