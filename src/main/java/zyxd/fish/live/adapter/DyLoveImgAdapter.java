/*
 * Binds each carousel page to a single picture, turning the stored path into a loadable address
 * with AppUtils.getCompletePath before Glide loads it.
 */
package zyxd.fish.live.adapter;

import android.widget.ImageView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Pages of the love story carousel on the dynamic tab: one picture each.
 */
public class DyLoveImgAdapter extends BaseBannerAdapter<String> {

    @Override
    protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.dyLoveImg);
        GlideUtilNew.load(imageView, AppUtils.getCompletePath(data));
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same layout, so each page has an identical shape.
        return R.layout.item_dy_love_img;
    }
}
