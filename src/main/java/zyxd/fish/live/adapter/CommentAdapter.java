package zyxd.fish.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.DynamicDetailCommentInfo;
import com.callenia.baselibrary.bean.PersonaDynamicRespond;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;

import java.util.List;

import zyxd.fish.live.ui.activity.DynamicDetailPageData;
import zyxd.fish.live.ui.view.DeleteDialog;

/**
 * The dynamic detail list: row 0 is the dynamic itself, drawn by a DynamicTabAdapter on the
 * detail flag (5); the comments follow. A tap on a comment hands its index in the comment list to
 * callback, which opens the reply input; a long press on one the user may delete asks to delete it.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int DYNAMIC = 0;
    private static final int COMMENT = 1;

    private final Activity activity;
    private final List<DynamicDetailCommentInfo> commentList;
    private final List<PersonaDynamicRespond> dynamicList;
    private final DynamicTabAdapter dynamicAdapter;
    private final CallbackInt callback;
    private final int sum;

    public CommentAdapter(Activity activity, RecyclerView recyclerView, List<DynamicDetailCommentInfo> commentList,
                          List<PersonaDynamicRespond> dynamicList, int sum, int familyType, CallbackInt callback) {
        this.activity = activity;
        this.commentList = commentList;
        this.dynamicList = dynamicList;
        this.sum = sum;
        this.callback = callback;
        // On the detail flag the row's like bar is looked up in the page (parentView).
        this.dynamicAdapter = new DynamicTabAdapter(activity, activity.findViewById(android.R.id.content), recyclerView, dynamicList, 5, familyType);
    }

    /** Redraws the dynamic row after its like and comment counts changed. */
    public void updateDynamic() {
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? DYNAMIC : COMMENT;
    }

    @Override
    public int getItemCount() {
        return 1 + (commentList == null ? 0 : commentList.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == DYNAMIC) {
            // The inner adapter's own type for its first row (no header on the detail flag).
            dynamicAdapter.getItemCount();
            return dynamicAdapter.onCreateViewHolder(parent, dynamicAdapter.getItemViewType(0));
        }
        return new DynamicTabAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            dynamicAdapter.getItemCount();
            dynamicAdapter.onBindViewHolder((DynamicTabAdapter.VH) holder, 0);
            return;
        }
        DynamicDetailCommentInfo data = commentList.get(position - 1);
        CommentDialogAdapter.bindComment(activity, holder.itemView, data);
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack(holder.getBindingAdapterPosition() - 1);
            }
        });
        // A long press deletes the comment, offered to its writer and to the post's author (as in CommentDialog).
        holder.itemView.setOnLongClickListener(v -> {
            long me = AppUtils.getUserId();
            if (data.getUserId() != me && (dynamicList.isEmpty() || dynamicList.get(0).getP() != me)) {
                return false;
            }
            String dynamicId = DynamicDetailPageData.getInstance().getDynamicId();
            new DeleteDialog().show(activity, dynamicId, data.getCommentId(), true,
                    i -> DynamicDetailPageData.getInstance().load(me, dynamicId));
            return true;
        });
    }
}
