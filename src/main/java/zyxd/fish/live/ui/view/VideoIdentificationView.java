/*
 * Builds an identity-verification screen entirely in code: a title bar with a back button, a photo
 * card, a video card, their instruction texts, and a submit button. Each child is placed by a
 * fixed top margin, in design units passed through the inherited scaleWidth and scaleHeight. Every
 * tap is turned into an integer code and sent to the inherited dispatchClick: 1 for back, 2 for
 * the photo card, 3 for the video card, 4 for submit. Callers reach the two card images through
 * getPic and getVideo, for example to swap in a chosen picture or a video thumbnail.
 */
package zyxd.fish.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import zyxd.fish.live.R;
import zyxd.fish.live.utils.TitleBarUtil;

/**
 * Implements OnClickListener so that the back area and the submit button can share one handler,
 * which reads their integer tags.
 */
public class VideoIdentificationView extends DialogListeners implements View.OnClickListener {

    /**
     * Weak handles to the card images. While the images stay attached, this view's child list
     * keeps them alive.
     */
    private WeakReference<ImageView> videoView;

    private WeakReference<ImageView> picView;


    /**
     * Both constructors build the same child tree, so the view looks the same whether it is
     * created in code or inflated from XML.
     */
    public VideoIdentificationView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoIdentificationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    private void initViews(Context context) {

        // The title bar row spans design heights 10 to 70. The back button and the title image are
        // vertically centered inside it.
        RelativeLayout container_title_bar = new RelativeLayout(context);
        RelativeLayout.LayoutParams container_title_bar_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scaleHeight(context, 60));
        container_title_bar_params.topMargin = scaleHeight(context,10);
        container_title_bar.setGravity(Gravity.CENTER_VERTICAL);
        container_title_bar.setLayoutParams(container_title_bar_params);
        addView(container_title_bar);

        // The clickable area (50 by 30) is larger than the icon (10 by 19), which makes the back
        // button easier to hit. Tag 1 is the code that onClick passes on.
        RelativeLayout container_close = new RelativeLayout(context);
        RelativeLayout.LayoutParams container_close_params = new RelativeLayout.LayoutParams(scaleHeight(context, 50), scaleHeight(context, 30));
        container_close_params.addRule(RelativeLayout.CENTER_VERTICAL);
        container_close.setGravity(Gravity.CENTER);
        container_close.setLayoutParams(container_close_params);
        container_close.setTag(1);
        container_close.setOnClickListener(this);
        container_title_bar.addView(container_close);

        ImageView icon_close = new ImageView(context);
        RelativeLayout.LayoutParams icon_close_params = new RelativeLayout.LayoutParams(scaleHeight(context, 10), scaleHeight(context, 19));
        icon_close.setLayoutParams(icon_close_params);
        icon_close.setScaleType(ImageView.ScaleType.FIT_XY);
        icon_close.setImageResource(R.mipmap.e_black_back_icon);
        container_close.addView(icon_close);


        ImageView title_real_name = new ImageView(context);
        RelativeLayout.LayoutParams title_real_name_params = new RelativeLayout.LayoutParams(scaleWidth(context, 72), scaleHeight(context, 25));
        // CENTER_IN_PARENT centers the title image horizontally, independent of the back button's
        // width.
        title_real_name_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        title_real_name.setLayoutParams(title_real_name_params);
        title_real_name.setImageResource(R.mipmap.e_real_name_icon);
        container_title_bar.addView(title_real_name);

        RelativeLayout line_card = new RelativeLayout(context);
        line_card.setBackgroundColor(Color.parseColor("#dedede"));
        RelativeLayout.LayoutParams line_card_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scaleHeight(context, 1));
        // The divider is a plain colored layout, 1 unit high, at top 63, just under the title bar.
        line_card_params.topMargin = scaleHeight(context, 63);
        line_card.setLayoutParams(line_card_params);
        addView(line_card);

        TextView tv_identity = new TextView(context);
        RelativeLayout.LayoutParams tv_identity_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_identity_params.leftMargin = scaleWidth(context, 12);
        tv_identity_params.topMargin = scaleHeight(context, 76);
        tv_identity.setText("上传形象照");
        // An alpha of 0.33 dims this heading, unlike the fully opaque video heading further down.
        tv_identity.setAlpha((float) 0.33);
        tv_identity.setTextSize(TitleBarUtil.scaleTextSize(context, 16));
        tv_identity.setGravity(Gravity.CENTER);
        tv_identity.setTextColor(Color.parseColor("#333333"));
        tv_identity.setLayoutParams(tv_identity_params);
        addView(tv_identity);

        ImageView iv_icon_horn = new ImageView(context);
        // Stores the image in picView and reads back the same instance. The local variable still
        // holds it strongly, so get cannot return null at this point.
        iv_icon_horn = (ImageView) (picView = new WeakReference<ImageView>(iv_icon_horn)).get();
        RelativeLayout.LayoutParams iv_icon_horn_params = new RelativeLayout.LayoutParams(scaleWidth(context, 107), scaleHeight(context, 125));
        iv_icon_horn_params.topMargin = scaleHeight(context, 118);
        iv_icon_horn_params.leftMargin = scaleHeight(context, 12);
        iv_icon_horn.setLayoutParams(iv_icon_horn_params);
        iv_icon_horn.setImageResource(R.drawable.video_card_icon1);
        addView(iv_icon_horn);
        // The photo card has its own listener and sends code 2 directly, so it needs no tag for
        // onClick.
        iv_icon_horn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(2);
            }
        });


        TextView instructions_one = new TextView(context);
        RelativeLayout.LayoutParams instructions_one_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of 148 puts the text to the right of the 107-wide card at left 12. The
        // right margin keeps it from running to the edge.
        instructions_one_params.leftMargin = scaleWidth(context, 148);
        instructions_one_params.topMargin = scaleHeight(context, 145);
        instructions_one_params.rightMargin = scaleWidth(context, 15);
        instructions_one.setText("请保证与本人一致，否则无法通过 哦，清晰、无遮拦的“大头照”通过 率最高～");
        instructions_one.setTextSize(TitleBarUtil.scaleTextSize(context, 14));
        instructions_one.setTextColor(Color.parseColor("#999999"));
        instructions_one.setLayoutParams(instructions_one_params);
        addView(instructions_one);



        RelativeLayout line_one = new RelativeLayout(context);
        line_one.setBackgroundColor(Color.parseColor("#F5F5F5"));
        RelativeLayout.LayoutParams line_one_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scaleHeight(context, 10));
        // A 10-unit gray band at top 267 separates the photo section from the video section.
        line_one_params.topMargin = scaleHeight(context, 267);
        line_one.setLayoutParams(line_one_params);
        addView(line_one);


        TextView tv_video = new TextView(context);
        RelativeLayout.LayoutParams tv_video_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_video_params.leftMargin = scaleWidth(context, 12);
        tv_video_params.topMargin = scaleHeight(context, 301);
        tv_video.setText("拍摄视频");
        tv_video.setTextSize(TitleBarUtil.scaleTextSize(context, 16));
        tv_video.setGravity(Gravity.CENTER);
        tv_video.setTextColor(Color.parseColor("#333333"));
        tv_video.setLayoutParams(tv_video_params);
        addView(tv_video);

        ImageView iv_video = new ImageView(context);
        // Same pattern as the photo card: the weak handle is stored in videoView for getVideo.
        iv_video = (ImageView) (videoView = new WeakReference<ImageView>(iv_video)).get();

        RelativeLayout.LayoutParams iv_video_params = new RelativeLayout.LayoutParams(scaleWidth(context, 107), scaleHeight(context, 125));
        iv_video_params.topMargin = scaleHeight(context, 343);
        iv_video_params.leftMargin = scaleHeight(context, 12);
        iv_video.setLayoutParams(iv_video_params);
        iv_video.setImageResource(R.drawable.video_card_icon2);

        addView(iv_video);
        // Code 3 is sent straight from this listener rather than through the tag-based onClick.
        iv_video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(3);
            }
        });




        TextView instructions_two = new TextView(context);
        RelativeLayout.LayoutParams instructions_two_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        instructions_two_params.leftMargin = scaleWidth(context, 148);
        instructions_two_params.topMargin = scaleHeight(context, 383);
        instructions_two_params.rightMargin = scaleWidth(context, 15);
        instructions_two.setText("请拍摄真人视频，不低于5s，以确保与本人相 符合，保证视频清晰可见～");
        instructions_two.setTextSize(TitleBarUtil.scaleTextSize(context, 14));
        instructions_two.setTextColor(Color.parseColor("#999999"));
        instructions_two.setLayoutParams(instructions_two_params);
        addView(instructions_two);

        TextView tv_submit = new TextView(context);
        RelativeLayout.LayoutParams tv_submit_params = new RelativeLayout.LayoutParams(scaleWidth(context, 300), scaleHeight(context, 54));
        // The button is centered horizontally at a fixed 300 width, placed at top 527, below both
        // cards.
        tv_submit_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tv_submit_params.rightMargin = scaleWidth(context, 38);
        tv_submit_params.leftMargin = scaleWidth(context, 38);
        tv_submit.setText("提交");
        tv_submit.setTextSize(TitleBarUtil.scaleTextSize(context, 18));
        tv_submit.setGravity(Gravity.CENTER);
        tv_submit.setTextColor(Color.parseColor("#ffffff"));
        tv_submit_params.topMargin = scaleHeight(context, 527);
        tv_submit.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
        tv_submit.setLayoutParams(tv_submit_params);
        // Tag 4 is the submit code that onClick reads and forwards.
        tv_submit.setTag(4);
        tv_submit.setOnClickListener(this);
        addView(tv_submit);
    }

    /**
     * Only the back area and the submit button have this listener, and both carry Integer tags, so
     * the cast to int gets either 1 or 4.
     */
    @Override
    public void onClick(View v) {
        // tag: 1 返回, 4 提交
        dispatchClick((int) v.getTag());
    }

    /**
     * Returns null if the weak reference has been cleared. Callers must check before using the
     * result.
     */
    public ImageView getVideo() {
        ImageView videoImageView = null;
        if (videoView != null) {
            videoImageView = videoView.get();
        }
        return videoImageView;
    }

    /**
     * Same contract as getVideo, but for the photo card image.
     */
    public ImageView getPic() {
        ImageView picImageView = null;
        if (picView != null) {
            picImageView = picView.get();
        }
        return picImageView;
    }

}
