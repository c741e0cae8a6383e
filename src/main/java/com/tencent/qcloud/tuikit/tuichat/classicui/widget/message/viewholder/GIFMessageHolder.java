/*
 * Shows a sticker or animated image message in a bare image view. For emote type 1 the URL is
 * loaded through GlideUtilNew. Any other type goes through GifUtil with the current activity.
 * After loading, the bubble background is removed and its padding zeroed so the image stands
 * alone.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.callenia.baselibrary.bean.emoteHotImgData2;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GifUtil;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.GifMessageBean;

public class GIFMessageHolder extends MessageContentHolder {
    public GIFMessageHolder(View itemView) {
        super(itemView);
        family_gif_img=itemView.findViewById(R.id.family_gif_img);
    }

    private ImageView family_gif_img;
    public static final String TAG = "GIFMessageHolder";

    @Override
    public int getVariableLayout() {
        return R.layout.message_gif_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        if (msg instanceof GifMessageBean) {
            GifMessageBean data = ((GifMessageBean) msg);
            if (data.getData() == null) return;

            emoteHotImgData2 gifData = data.getData().getBody();

            // Type 1 needs no activity. Other types need the current activity, and loading is
            // skipped when AppUtils.isPageFinish returns true for it, which leaves the previous
            // image in the view.
            if(gifData.getEmoteType()==1){
                GlideUtilNew.load(family_gif_img,gifData.getUrl());
            }else {
                FragmentActivity act = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(act)){
                    GifUtil.show2(act,family_gif_img,gifData.getUrl());
                }
            }

            // These calls run only after a non-null payload. The early return above leaves the
            // bubble styling untouched.
            setMessageBubbleBackground(null);
            setMessageBubbleZeroPadding();
        }
    }
}
