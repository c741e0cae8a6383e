/*
 * Binds a list of answer strings to rows of a BaseQuickAdapter, styling every row the same way
 * according to the type fixed at construction.
 */
package zyxd.fish.imnewlib.chatpage.holder;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import zyxd.fish.imnewlib.R;

public class QuesitonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * 1 selects the muted light-grey style with bg_answer3; any other value selects the darker
     * default style.
     */
    int type;

    public QuesitonAdapter(int layoutResId, @Nullable List<String> data,int type) {
        super(layoutResId,data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The row layout passed as layoutResId must contain item_answer_text.
        TextView btn = helper.getView(R.id.item_answer_text);
        btn.setText(item);
        if (type == 1) {
            btn.setTextColor(Color.parseColor("#D1D1D1"));
            btn.setBackgroundResource(R.drawable.bg_answer3);
        } else {
            btn.setTextColor(Color.parseColor("#666666"));
            btn.setBackgroundResource(R.drawable.bg_answer);
        }

        // Logs the type at error level on every bind.
        Log.e("question_log", type+"");

    }


}
