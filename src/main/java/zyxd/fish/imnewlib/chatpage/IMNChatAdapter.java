/*
 * Feeds a list of IM messages into a RecyclerView. IMNChatAdapterTypeHelper picks a view type per
 * message, IMNChatAdapterLayoutHelper builds a holder for that type, and IMNChatAdapterLoadHelper
 * binds each message together with the one before it. The caller's list is kept by reference, so
 * callers change it and notify the adapter themselves.
 */
package zyxd.fish.imnewlib.chatpage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.event.ChatPageEventRsp;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import zyxd.fish.imnewlib.chatpage.parser.IMNChatAdapterLayoutHelper;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;

public class IMNChatAdapter extends RecyclerView.Adapter {
    private List<V2TIMMessage> dataList;
    private IMNChatAdapterTypeHelper typeHelper;
    private IMNChatAdapterLayoutHelper layoutHelper;
    private IMNChatAdapterLoadHelper loadHelper;
    private LayoutInflater inflater;
    private IMMsgDataHelper dataHelper;
    public IMNChatAdapter(List<V2TIMMessage> dataList, IMMsgDataHelper dataHelper) {
        this.dataList = dataList;
        this.dataHelper = dataHelper;
        // Inflates with the application context from KBaseAgent, not with the parent view's
        // context.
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
        // A null list or an out-of-range position falls back to RecyclerView's default type, 0.
        if (typeHelper != null && dataList != null && position < dataList.size()) {
            V2TIMMessage message = dataList.get(position);
            return typeHelper.getViewType(message);
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (loadHelper == null) {
            return;
        }
        if (dataList != null && position < dataList.size()) {
            V2TIMMessage msg = dataList.get(position);
            if (msg == null) {
                return;
            }

            // The previous message is passed along as context for the bind; at position 0, or when
            // the predecessor is null, the bind gets null instead.
            int lastIndex = position - 1;
            if (lastIndex >= 0 && lastIndex < dataList.size()) {
                V2TIMMessage isLast = dataList.get(lastIndex);
                if (isLast != null) {
                    LogUtil.print("加载的消息内容信息啊啊啊啊啊a：" + getItemViewType(position));
                    loadHelper.load(holder, dataHelper, msg, isLast, position, false);
                    return;
                }
            }
            LogUtil.print("加载的消息内容信息啊啊啊啊啊b：" + getItemViewType(position));
            loadHelper.load(holder, dataHelper, msg, null, position, false);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }


    /**
     * Chat page events go only to the load helper; the adapter keeps no state of its own for them.
     */
    public void receiveChatPageEvent(ChatPageEventRsp event){
        if (loadHelper != null) {
            loadHelper.receiveChatPageEvent(event);
        }
    }

}
