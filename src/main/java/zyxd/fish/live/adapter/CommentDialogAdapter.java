/*
 * Shows the replies of one comment as rows, each filled by the static bindComment, which
 * CommentAdapter also uses for its own comment rows. The list is untyped, and each element is cast
 * to DynamicDetailCommentInfo when bound. A tap on a row passes the row's current adapter position
 * to back. A tap on the avatar opens the commenter's home page, unless the commenter has the
 * current user's gender or the activity is finishing.
 */
package zyxd.fish.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.DynamicDetailCommentInfo;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtilNew;

import java.util.List;

import zyxd.fish.live.utils.MFGT;

/**
 * The replies of one comment in the comment dialog. A tap on a reply hands its position to back;
 * a tap on an avatar of the other gender opens that user's home page.
 */
public class CommentDialogAdapter extends RecyclerView.Adapter<CommentDialogAdapter.VH> {
    private final Activity context;
    private final List list;
    private final String dynamicId;
    private final Long userId;
    private final CallbackInt back;

    public CommentDialogAdapter(Activity context, RecyclerView recyclerView, View dialogView, List list,
                                String dynamicId, Long userId, CallbackInt back) {
        this.context = context;
        this.list = list;
        this.dynamicId = dynamicId;
        this.userId = userId;
        this.back = back;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The cast happens at bind time, so an element of any other type throws ClassCastException
        // here.
        bindComment(context, holder.itemView, (DynamicDetailCommentInfo) list.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (back != null) {
                // The position is read when the tap happens, not when the row is bound, so it
                // stays correct after rows are inserted or removed; a row already removed reports
                // NO_POSITION (-1).
                back.onBack(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /** Fills one comment row: avatar, name, text and time. */
    static void bindComment(Activity context, View itemView, DynamicDetailCommentInfo data) {
        ImageView icon = itemView.findViewById(R.id.dynamicDetailCommentUserIcon);
        GlideUtilNew.load(icon, data.getAvatar());
        ((TextView) itemView.findViewById(R.id.dynamicDetailCommentUserName)).setText(data.getNickname());
        ((TextView) itemView.findViewById(R.id.dynamicDetailCommentContent)).setText(data.getContent());
        ((TextView) itemView.findViewById(R.id.dynamicDetailCommentTime)).setText(data.getTime());
        icon.setOnClickListener(v -> {
            // Same-gender avatars do nothing, and the check on the finishing page keeps a closing
            // activity from starting a new one.
            if (data.getGender() == AppUtils.getMyGender() || AppUtils.isPageFinish(context)) {
                return;
            }
            // The last argument is the page-source label passed on to the user page.
            MFGT.INSTANCE.gotoUserInfoActivity(context, data.getUserId(), "动态详情页评论");
        });
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
