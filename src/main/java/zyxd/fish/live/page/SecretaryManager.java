/*
 * Binds the secretary message page to the shared list in SecretaryPageData through one shared
 * instance. The page registers itself and then calls bindPage, which builds the adapter over that
 * same list object. After that, code that changes the list, such as SystemInfoManager, calls
 * refresh, which notifies the adapter and switches between the list and the empty view. refresh
 * does nothing before bindPage or after unregister, because the adapter is null at those times.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.tencent.imsdk.conversation.SecretaryAdapter;

/**
 * 小秘书页面：登记当前页面，把 SecretaryPageData 的消息列表绑到页面上，数据更新后刷新
 */
public class SecretaryManager {

    private static final SecretaryManager instance = new SecretaryManager();

    private Activity page;
    private SecretaryAdapter adapter;

    public static SecretaryManager getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        page = activity;
        // A new registration drops the old adapter, so refresh does nothing until bindPage runs
        // for this page.
        adapter = null;
    }

    /**
     * The page calls this when it is destroyed, so that the singleton keeps neither it nor its adapter.
     */
    public void unregister(Activity activity) {
        // Only the page that registered last can clear the state; when an older page is destroyed,
        // the newer one stays bound.
        if (activity == page) {
            page = null;
            adapter = null;
        }
    }

    public void bindPage(Activity activity) {
        if (activity == null || activity != page) {
            return;
        }
        RecyclerView list = activity.findViewById(R.id.system_list);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new SecretaryAdapter(activity, SecretaryPageData.getDataList());
        list.setAdapter(adapter);
        refresh();
    }

    /**
     * 数据变化后刷新：没有消息时显示空页面
     */
    public void refresh() {
        if (page == null || page.isFinishing() || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        boolean empty = SecretaryPageData.getDataList().isEmpty();
        page.findViewById(R.id.nullLl).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            ((ImageView) page.findViewById(R.id.nullIcon)).setImageResource(R.mipmap.common_empty_chat_ic);
            ((TextView) page.findViewById(R.id.nullTip)).setText(R.string.system_null);
            page.findViewById(R.id.nullBtn).setVisibility(View.GONE);
        } else {
            RecyclerView list = page.findViewById(R.id.system_list);
            // Scrolls to the last item, which is the newest message because the list is kept
            // oldest first.
            list.scrollToPosition(SecretaryPageData.getDataList().size() - 1);
        }
    }
}
