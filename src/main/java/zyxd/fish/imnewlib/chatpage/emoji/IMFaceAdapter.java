/*
 * Backs a two-page emoji panel whose outer RecyclerView always has two items, each holding an
 * inner grid list. Position 0 shows emotion names from IMChatPageFaceManager in a six-column
 * NewIMFaceAdapter grid. Position 1 shows the manager's GIF list in a four-column
 * NewIMFaceAdapter2 grid. Each bind builds a fresh inner adapter and stores it in madapter or
 * madapter2.
 */
package zyxd.fish.imnewlib.chatpage.emoji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.emoteHotImgData;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.imnewlib.R;

public class IMFaceAdapter extends RecyclerView.Adapter<IMFaceAdapter.VH> {
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Each field holds the inner adapter from the latest bind of its page; it stays null until
     * that page is bound and is replaced on every rebind.
     */
    public NewIMFaceAdapter madapter;
    public NewIMFaceAdapter2 madapter2;

    public IMFaceAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.chat_page_bottom_view_emo_face, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (position == 0) {
            ArrayList<Bitmap> bitmaplist = new ArrayList<>();
            List<String> mlist = new ArrayList<>();
            List<String> rlist = IMChatPageFaceManager.getCurrentPageEmotionList(mContext, 0);
            if (rlist.size() > 0) {
                mlist.addAll(rlist);
            }
            // The bitmap list is passed empty, and mlist is a copy of the page list, so later
            // changes to the manager's list do not reach this adapter.
            madapter = new NewIMFaceAdapter(mContext, bitmaplist, mlist);
            holder.face_list.setLayoutManager(new GridLayoutManager(mContext, 6));
            holder.face_list.setAdapter(madapter);
        } else if (position == 1) {
            if (IMChatPageFaceManager.getGifList() != null) {
                List<emoteHotImgData> mList = IMChatPageFaceManager.getGifList();
                // With a null or empty GIF list no adapter is set here, so the inner list gets
                // nothing new until the list is filled and the item binds again.
                if (mList != null && mList.size() > 0) {
                    ArrayList<emoteHotImgData> bitmaplist2 = new ArrayList<>(mList);
                    madapter2 = new NewIMFaceAdapter2(mContext, bitmaplist2);
                    holder.face_list.setLayoutManager(new GridLayoutManager(mContext, 4));
                    holder.face_list.setAdapter(madapter2);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public static class VH extends RecyclerView.ViewHolder {
        private RecyclerView face_list;

        public VH(@NonNull View itemView) {
            super(itemView);
            face_list = itemView.findViewById(R.id.face_list);
        }
    }
}
