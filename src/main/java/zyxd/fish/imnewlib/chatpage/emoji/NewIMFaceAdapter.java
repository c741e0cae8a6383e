/*
 * Fills one grid cell per emotion name. convert decodes the name's image through
 * IMChatPageFaceManager.getEmotionBitmap and sets it on the cell's ImageView. A tap passes the
 * same name to IMChatPageFaceManager.addEmotion, which inserts it into the chat input of the
 * stored activity. The strings are the adapter's data; the bitmap list is only kept and exposed
 * through its getter and setter.
 */
package zyxd.fish.imnewlib.chatpage.emoji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import zyxd.fish.imnewlib.R;

public final class NewIMFaceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity mactivity;

    private List<Bitmap> bitmaplist;


    public NewIMFaceAdapter(Activity activity, List<Bitmap> bitmaplist, List<String> data) {
        super(R.layout.chat_page_bottom_view_emo_face2,data);
        this.mactivity = activity;
        this.bitmaplist = bitmaplist;
    }


    public final Activity getMactivity() {
        return this.mactivity;
    }

    public final void setMactivity( Activity mactivity) {
        this.mactivity = mactivity;
    }


    public final List<Bitmap> getBitmaplist() {
        return this.bitmaplist;
    }

    public final void setBitmaplist( List<Bitmap> mbitmaplist) {
        this.bitmaplist = mbitmaplist;
    }


    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView img =   helper.getView(R.id.face_img);
        if(getData().size()>0){
            Bitmap mbitmap =IMChatPageFaceManager.getEmotionBitmap(this.mactivity,item);
            img.setImageBitmap(mbitmap);
            // A null bitmap from a failed decode leaves the cell blank, but the click still
            // inserts the name.
            img.setOnClickListener(view -> IMChatPageFaceManager.addEmotion(this.mactivity,item));

        }




    }
}
