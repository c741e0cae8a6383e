/*
 * RecyclerView adapter for chat messages that hands the three adapter jobs to helpers.
 * IMNChatAdapterTypeHelper maps a message to a view type, IMNChatAdapterLayoutHelper creates a
 * holder for that type, and IMNChatAdapterLoadHelper binds a message together with the one before
 * it. The adapter reads the list it was given directly, so changes the owner makes to that list
 * show up after a notify call.
 */
package zyxd.garvirio.imnewlib.chatpage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.baselibrary.event.ChatPageEventRsp;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import zyxd.garvirio.imnewlib.data.IMMsgDataHelper;

public class IMNChatAdapter extends RecyclerView.Adapter {

    private IMMsgDataHelper dataHelper;
    /**
     * The same object the activity mutates; it is stored, not copied.
     */
    private List<V2TIMMessage> dataList;
    private LayoutInflater inflater;

    // 布局类型
    private IMNChatAdapterTypeHelper typeHelper;
    private IMNChatAdapterLoadHelper loadHelper;
    private IMNChatAdapterLayoutHelper layoutHelper;

    public IMNChatAdapter(List<V2TIMMessage> dataList, IMMsgDataHelper dataHelper) {
        this.dataList = dataList;
        this.dataHelper = dataHelper;
        // Using the application context keeps the inflater from holding on to an activity.
        inflater = LayoutInflater.from(KBaseAgent.Companion.getContext().getApplicationContext());
        typeHelper = new IMNChatAdapterTypeHelper();
        loadHelper = new IMNChatAdapterLoadHelper();
        layoutHelper = new IMNChatAdapterLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return layoutHelper.get(inflater, parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions or a missing typeHelper fall back to the default view type 0.
        if (typeHelper != null && dataList != null && position < dataList.size()) {
            V2TIMMessage message = dataList.get(position);
            return typeHelper.getViewType(message);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Binding is skipped entirely when loadHelper or the message is null.
        if (loadHelper == null) {
            return;
        }
        if (dataList != null && position < dataList.size()) {
            V2TIMMessage message = dataList.get(position);
            if (message == null) {
                return;
            }
            // The previous message is passed so loadHelper sees it alongside the current one; for
            // example, position 0 has no predecessor and gets null, while position 5 gets the
            // message at index 4.
            int lastPosition = position - 1;
            if (lastPosition >= 0 && lastPosition < dataList.size()) {
                V2TIMMessage message2 = dataList.get(lastPosition);
                if (message2 != null) {
                    loadHelper.load(holder, dataHelper, message, message2, position, false);
                    return;
                }
            }
            // Reached for the first row or when the previous entry is null.
            loadHelper.load(holder, dataHelper, message, null, position, false);
        }
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Forwards page events to loadHelper; the activity calls this for every flag except 50.
     */
    public void receiveChatPageEvent(ChatPageEventRsp event) {
        if (loadHelper != null) {
            loadHelper.receiveChatPageEvent(event);
        }
    }


}
