/*
 * Sets up the secretary page's back bar, which finishes the page, and fills one message row with
 * its time, title and content.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.SystemSecretaryRes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zyxd.fish.live.utils.AppUtil;

/**
 * 小秘书页面：返回栏和每条消息的显示
 */
public class SecretaryPageManager {

    public void initBack(Activity activity) {
        AppUtil.initBackView(activity, "小秘书", 0, false, type -> activity.finish());
    }

    public void loadSecretary(Activity activity, View itemView, SystemSecretaryRes res) {
        if (res == null) {
            return;
        }
        TextView time = itemView.findViewById(R.id.secretaryInfoTime);
        TextView title = itemView.findViewById(R.id.secretaryInfoTitle);
        TextView content = itemView.findViewById(R.id.secretaryInfoContent);
        // The stored timestamp is in seconds while Date takes milliseconds, hence the factor of
        // 1000 (60 becomes 60000). The pattern gives year-month-day hour:minute.
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(res.getTimeStamp() * 1000)));
        title.setText(res.getTitle());
        content.setText(res.getContent());
    }
}
