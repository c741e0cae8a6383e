/*
 * Runs the first step of a four-box key entry. Each box has a watcher that calls refreshState
 * after every edit, which toggles the next button's clickable flag and background and moves focus
 * to the first empty box. Tapping next joins the four texts in box order, caches the result as the
 * temporary key in CacheData3 and starts YoungModelConfirmKeyPage, which reads that cached value
 * for the second entry.
 */
package zyxd.garvirio.live.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.base.BasePage;
import zyxd.garvirio.live.utils.TitleBarUtil;

public class YoungModelSetKeyPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_model_setkey_page_layout);
        TitleBarUtil.initTitle(this,"设置密码",0,false,null);

        EditText youngModelKey1 = findViewById(R.id.youngModelKey1);
        EditText youngModelKey2 = findViewById(R.id.youngModelKey2);
        EditText youngModelKey3 = findViewById(R.id.youngModelKey3);
        EditText youngModelKey4 = findViewById(R.id.youngModelKey4);

        // Each box gets its own watcher over the same four boxes, so an edit in any box
        // re-evaluates all of them.
        youngModelKey1.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));
        youngModelKey2.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));
        youngModelKey3.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));
        youngModelKey4.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));

        TextView youngModelUserId = findViewById(R.id.youngModelUserId);
        String id = "UID："+ AppUtils.getUserId();
        youngModelUserId.setText(id);

        setupNextButton(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4);
    }

    /**
     * Binds the next view's click to onNextClicked with the four boxes, which are read at click
     * time; refreshState later sets its clickable flag and background.
     */
    private void setupNextButton(EditText youngModelKey1, EditText youngModelKey2, EditText youngModelKey3, EditText youngModelKey4) {
        TextView next = findViewById(R.id.youngModelNext);
        next.setClickable(false);
        next.setOnClickListener(v -> onNextClicked(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4,v));
    }

    private void onNextClicked(EditText youngModelKey1, EditText youngModelKey2, EditText youngModelKey3, EditText youngModelKey4, View v) {
        String key1 = TitleBarUtil.getInputText(youngModelKey1);
        String key2 = TitleBarUtil.getInputText(youngModelKey2);
        String key3 = TitleBarUtil.getInputText(youngModelKey3);
        String key4 = TitleBarUtil.getInputText(youngModelKey4);
        // The click repeats the emptiness check, so a tap with any empty box returns without
        // caching anything.
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2) || TextUtils.isEmpty(key3) || TextUtils.isEmpty(key4)) return;
        LogUtil.logLogic("点击确认密码");
        // Only the temporary key is written here, e.g. boxes 5, 0, 1, 2 give "5012"; this page
        // never touches the stored key itself.
        CacheData3.INSTANCE.setYoungModelTempKey(key1+key2+key3+key4);
        Intent intent = new Intent(this,YoungModelConfirmKeyPage.class);
        startActivity(intent);
    }

    /**
     * Only afterTextChanged acts, once the edit has been applied, so refreshState reads the
     * updated text.
     */
    private TextWatcher createWatcher(EditText youngModelKey1, EditText youngModelKey2, EditText youngModelKey3, EditText youngModelKey4) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshState(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4);
            }
        };
    }

    /**
     * Derives button state and focus purely from the current box text, so the outcome is the same
     * whichever watcher fired.
     */
    private void refreshState(EditText youngModelKey1, EditText youngModelKey2, EditText youngModelKey3, EditText youngModelKey4) {

        String key1 = TitleBarUtil.getInputText(youngModelKey1);
        String key2 = TitleBarUtil.getInputText(youngModelKey2);
        String key3 = TitleBarUtil.getInputText(youngModelKey3);
        String key4 = TitleBarUtil.getInputText(youngModelKey4);

        TextView next = findViewById(R.id.youngModelNext);

        if (!TextUtils.isEmpty(key1)
                &&!TextUtils.isEmpty(key2)
                &&!TextUtils.isEmpty(key3)
                &&!TextUtils.isEmpty(key4)
        ){
            next.setClickable(true);
            next.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
        }else {
            next.setClickable(false);
            next.setBackgroundResource(R.drawable.radius40_aeaeb2_bg);
        }

        // Values and views share an index so the first empty value maps back to its box, e.g.
        // texts "5", "0", "", "" focus box 3; with all four filled the loop ends without moving
        // focus.
        List<String> values = Arrays.asList(key1,key2,key3,key4);
        List<EditText> editTexts = Arrays.asList(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4);

        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);
            EditText editText = editTexts.get(i);

            // 让第一个内容为空的输入框获取焦点
            if (TextUtils.isEmpty(value)) {
                editText.requestFocus();
                break;
            }

        }
    }

}
