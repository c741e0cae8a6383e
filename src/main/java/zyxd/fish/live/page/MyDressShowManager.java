/*
 * Binds the dress page's back button and three tab views, loads the dress data, and fills a text
 * view with the chosen tab's items. tab and dressInfo are shared between the click handlers and
 * the load callback. A tab tapped before the data arrives is remembered and shows empty text; the
 * callback then redraws that tab. Tab indexes 0 to 2 map to item types 1 to 3.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.widget.TextView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.AppUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 穿戴展示页：返回、三个分类标签（头像框、聊天气泡、座驾）和当前穿戴内容
 */
public class MyDressShowManager {
    /**
     * Holds the raw answer so that tab switches redraw without a new request.
     */
    private Object dressInfo;
    private int tab;

    public void clickBack(Activity activity) {
        activity.findViewById(R.id.dressShowBack).setOnClickListener(v -> activity.finish());
    }

    public void clickIconTab(Activity activity) {
        activity.findViewById(R.id.dressIconTab).setOnClickListener(v -> selectTab(activity, 0));
    }

    public void clickMessageTab(Activity activity) {
        activity.findViewById(R.id.dressMessageTab).setOnClickListener(v -> selectTab(activity, 1));
    }

    public void clickZuoJiaTab(Activity activity) {
        activity.findViewById(R.id.dressZuoJiaTab).setOnClickListener(v -> selectTab(activity, 2));
    }

    public void loadContent(Activity activity) {
        new MyDressShowData().getDressShowInfo(o -> {
            // Skips the update if the page finished while the request was out, so no views are
            // touched after it closes.
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            dressInfo = o;
            selectTab(activity, tab);
        });
    }

    private void selectTab(Activity activity, int index) {
        tab = index;
        activity.findViewById(R.id.dressIconTab).setSelected(index == 0);
        activity.findViewById(R.id.dressMessageTab).setSelected(index == 1);
        activity.findViewById(R.id.dressZuoJiaTab).setSelected(index == 2);
        TextView content = activity.findViewById(R.id.dressShowContent);
        // The text stays empty until data arrives; after that, the message tab (index 1), for
        // example, lists the items whose a is 2.
        content.setText(dressInfo == null ? "" : describe(index + 1));
    }

    /** The dresses of a type (the answer's a: each with a its type, c its name, e whether it is worn), one a line. */
    private String describe(int type) {
        Object items = dressInfo instanceof Map ? ((Map<?, ?>) dressInfo).get("a") : null;
        StringBuilder out = new StringBuilder();
        // A missing or non-list a gives an empty loop, so the placeholder text is returned.
        for (Object o : items instanceof List ? (List<?>) items : Collections.emptyList()) {
            Map<?, ?> item = o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
            // Entries that are not maps, or that lack a numeric a, are skipped; an a of 2.0 still
            // matches type 2 through intValue.
            if (!(item.get("a") instanceof Number) || ((Number) item.get("a")).intValue() != type) continue;
            if (out.length() > 0) out.append('\n');
            // A null c is appended as the text null, and only a Boolean TRUE in e adds the worn
            // marker.
            out.append(item.get("c")).append(Boolean.TRUE.equals(item.get("e")) ? "（佩戴中）" : "");
        }
        return out.length() == 0 ? "暂无装扮" : out.toString();
    }
}
