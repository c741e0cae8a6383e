/*
 * Turns a layout type into a ready view holder: get asks initHolder, which resolves a layout
 * resource through initLayout, inflates it and hands the view to IMNChatHolderParser. initLayout
 * searches the centre, right and left maps of IMNChatLayoutType in that order. Any failure yields
 * null, and get then falls back to the raise-version tip holder, so get returns a holder unless
 * inflating that fallback throws.
 */
package zyxd.garvirio.imnewlib.chatpage.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderTipsRaiseVersion;
import zyxd.garvirio.imnewlib.chatpage.parser.IMNChatHolderParser;
import zyxd.garvirio.imnewlib.chatpage.parser.IMNChatLayoutType;
import zyxd.garvirio.imnewlib.util.IMNLog;

/**
 * 消息类型管理
 */
public class IMNChatLayoutManager {

    /**
     * 获取持有者
     *
     * @param mInflater  view
     * @param parent     容器
     * @param layoutType 布局类型
     */
    public static RecyclerView.ViewHolder get(LayoutInflater mInflater, ViewGroup parent, int layoutType) {
        RecyclerView.ViewHolder holder = initHolder(mInflater, parent, layoutType);
        // Reached for layout type 0, an unmapped type, a null holder from the parser, or any
        // exception while inflating or parsing.
        if (holder == null) {
            View view = mInflater.inflate(R.layout.chat_page_tips_raise_version, parent, false);
            holder = new IMNChatMsgHolderTipsRaiseVersion(view);
        }
        return holder;
    }

    /**
     * 初始化持有者
     *
     * @param mInflater  view
     * @param parent     容器
     * @param layoutType 布局类型
     */
    private static RecyclerView.ViewHolder initHolder(LayoutInflater mInflater, ViewGroup parent, int layoutType) {
        // 0 is treated as no type and is rejected before any map lookup.
        if (layoutType == 0) {
            IMNLog.e("消息加载，layoutType=0[return]");
            return null;
        }

        try {
            int layoutId = initLayout(layoutType);
            // 0 from initLayout means no map gave a usable resource id.
            if (layoutId == 0) {
                IMNLog.e("消息加载，layoutId=0[return]");
                return null;
            }
            View itemView = mInflater.inflate(layoutId, parent, false);
            return IMNChatHolderParser.createHolder(itemView, layoutType);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化布局
     */
    private static int initLayout(int layoutType) {
        int layoutId = 0;

        //中心类型
        if (IMNChatLayoutType.centreLayoutList.containsKey(layoutType)) {
            Object value = IMNChatLayoutType.centreLayoutList.get(layoutType);
            if (value != null) {
                IMNLog.e("消息加载，layoutId=centre");
                layoutId = (int) value;
            }
        }
        //右
        if (layoutId == 0 && IMNChatLayoutType.rightLayoutList.containsKey(layoutType)) {
            Object value = IMNChatLayoutType.rightLayoutList.get(layoutType);
            if (value != null) {
                IMNLog.e("消息加载，layoutId=right");
                layoutId = (int) value;
            }
        }
        //左
        if (layoutId == 0 && IMNChatLayoutType.leftLayoutList.containsKey(layoutType)) {
            Object value = IMNChatLayoutType.leftLayoutList.get(layoutType);
            if (value != null) {
                IMNLog.e("消息加载，layoutId=left");
                layoutId = (int) value;
            }
        }
        return layoutId;
    }

}
