/*
 * Shows hot GIF or image stickers in a grid and sends the tapped one as a chat message. Each
 * emoteHotImgData item is drawn from its getB value. A tap sends its getA value through
 * IMSendMsgHelper to Constants.chatPageUserId, using the user info of the hosting IMNChatActivity.
 */
package zyxd.fish.imnewlib.chatpage.emoji;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callenia.baselibrary.bean.emoteHotImgData;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GifUtil;
import com.callenia.baselibrary.utils.GlideUtilNew;

import java.util.List;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgHelper;

public final class NewIMFaceAdapter2 extends BaseQuickAdapter<emoteHotImgData, BaseViewHolder> {
    private Activity mactivity;


    public NewIMFaceAdapter2(Activity activity, List<emoteHotImgData> bitmaplist) {
        super(R.layout.chat_page_bottom_view_emo_face3, bitmaplist);
        this.mactivity = activity;
    }


    public final Activity getMactivity() {
        return this.mactivity;
    }

    public final void setMactivity(Activity mactivity) {
        this.mactivity = mactivity;
    }


    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */

    @Override
    protected void convert(@NonNull BaseViewHolder helper, emoteHotImgData item) {
        // A getE value of 1 takes the GlideUtilNew.load path; any other value takes the
        // GifUtil.show2 path.
        if (item.getE() == 1) {
            GlideUtilNew.load((ImageView) helper.getView(R.id.face_img), item.getB());
        } else {
            GifUtil.show2(this.mactivity, (ImageView) helper.getView(R.id.face_img), item.getB());
        }

        ((ImageView) helper.getView(R.id.face_img)).setOnClickListener(view -> {
            // The tap is dropped when AppUtils.updateViewTime(1000) returns false. It is also
            // dropped when the item has no getB value or the page is finishing.
            if (!AppUtils.updateViewTime(1000)) return;

            if (item.getB() == null) return;
            if (AppUtils.isPageFinish(this.mactivity)) return;
            // The stored activity must be an IMNChatActivity or this cast throws
            // ClassCastException; a null user info cancels the send.
            impageinfo info = ((IMNChatActivity) this.mactivity).getUserBaseInfo();

            if (info == null) {
                return;
            }

            new IMSendMsgHelper().startSendMessage1(info, Constants.chatPageUserId, item.getA(), 4, null);
        });


    }
}
