/*
 * Runs the confirmation step of a four-box key entry. Each box has a watcher that calls
 * refreshState after every edit, which toggles the confirm button's clickable flag and background
 * and moves focus to the first empty box. Tapping confirm joins the four texts in box order and
 * compares the result with the temporary key in CacheData3, so that key must be cached before this
 * page opens. On a match the temporary key is cleared, the joined key is saved as the stored key,
 * YoungModeClosePage is started and IMNAgent.loginOut() is called. On a mismatch nothing changes.
 */
package zyxd.fish.live.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.utils.AppUtil;

public class YoungModelConfirmKeyPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_model_confirm_key_page_layout);
        AppUtil.initBackView(this, "确认密码",0,false,null);

        EditText youngModelKey1 = findViewById(R.id.youngModelKey1);
        EditText youngModelKey2 = findViewById(R.id.youngModelKey2);
        EditText youngModelKey3 = findViewById(R.id.youngModelKey3);
        EditText youngModelKey4 = findViewById(R.id.youngModelKey4);

        // Each box gets its own watcher built over the same four boxes, so typing in any one
        // re-evaluates all four rather than just the edited box.
        youngModelKey1.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));
        youngModelKey2.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));
        youngModelKey3.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));
        youngModelKey4.addTextChangedListener(createWatcher(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4));

        TextView youngModelUserId = findViewById(R.id.youngModelUserId);
        String id = "UID："+ AppUtils.getUserId();
        youngModelUserId.setText(id);

        // The button receives the same four views, so its click handler reads their text at click
        // time rather than any value captured here.
        setupConfirmButton(youngModelKey1, youngModelKey2, youngModelKey3, youngModelKey4);
    }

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
     * Looks up the confirm view and binds its click to onConfirmClicked with the four boxes;
     * refreshState later sets its clickable flag and background.
     */
    private void setupConfirmButton(EditText youngModelKey1, EditText youngModelKey2, EditText youngModelKey3, EditText youngModelKey4) {
        TextView confirm = findViewById(R.id.youngModelConfirm);
        confirm.setClickable(false);
        confirm.setOnClickListener(v -> onConfirmClicked(youngModelKey1,youngModelKey2,youngModelKey3,youngModelKey4,v));
    }

    private void onConfirmClicked(EditText youngModelKey1, EditText youngModelKey2, EditText youngModelKey3, EditText youngModelKey4, View v) {
        String key1 = AppUtil.getEditText(youngModelKey1);
        String key2 = AppUtil.getEditText(youngModelKey2);
        String key3 = AppUtil.getEditText(youngModelKey3);
        String key4 = AppUtil.getEditText(youngModelKey4);
        // The click re-checks emptiness itself, so a tap while any box is empty returns before
        // logging or touching the cache.
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2) || TextUtils.isEmpty(key3) || TextUtils.isEmpty(key4)) return;
        LogUtil.logLogic("点击确认密码");
        // Concatenation follows box order, e.g. boxes 1, 2, 3, 4 give "1234"; TextUtils.equals
        // also yields false if the cached temporary key is null.
        String key = key1+key2+key3+key4;
        if (TextUtils.equals(CacheData3.INSTANCE.getYoungModelTempKey(), key)){
            // The temporary key is emptied once it has matched, so a later non-empty entry cannot
            // match the leftover value.
            CacheData3.INSTANCE.setYoungModelTempKey("");
            CacheData3.INSTANCE.setYoungModelKey(key1+key2+key3+key4);
            Intent intent = new Intent(this,YoungModeClosePage.class);
            startActivity(intent);
            IMNAgent.loginOut();
        }
    }

    /**
     * Recomputes button state and focus from the current text of all four boxes; every watcher
     * calls it, so the result never depends on which box changed.
     */
    private void refreshState(EditText youngModelKey1, EditText youngModelKey2, EditText youngModelKey3, EditText youngModelKey4) {

        String key1 = AppUtil.getEditText(youngModelKey1);
        String key2 = AppUtil.getEditText(youngModelKey2);
        String key3 = AppUtil.getEditText(youngModelKey3);
        String key4 = AppUtil.getEditText(youngModelKey4);

        TextView confirm = findViewById(R.id.youngModelConfirm);

        if (!TextUtils.isEmpty(key1)
                &&!TextUtils.isEmpty(key2)
                &&!TextUtils.isEmpty(key3)
                &&!TextUtils.isEmpty(key4)
        ){
            confirm.setClickable(true);
            confirm.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
        }else {
            confirm.setClickable(false);
            confirm.setBackgroundResource(R.drawable.radius40_aeaeb2_bg);
        }

        // Values and views are paired by index so the first empty value maps back to its box, e.g.
        // texts "1", "", "3", "" focus box 2; with all four filled, focus stays where it is.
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
