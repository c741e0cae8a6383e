/*
 * Checks a four-field youth mode key. Each field's watcher re-evaluates the confirm button and
 * moves focus to the first empty field. A confirm click joins the four texts in order and compares
 * the result with the key held in CacheData3. A forget click clears the stored key and logs the
 * account out instead. The button's look and clickability follow the fields through
 * updateConfirmState.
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

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.g.AccountCleaner;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.utils.AppUtil;

public class YoungModeInputKeyPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.young_model_input_key_page_layout);
        AppUtil.initBackView(this, "输入密码", 0, false, null);
        EditText key1 = findViewById(R.id.youngModelKey1);
        EditText key2 = findViewById(R.id.youngModelKey2);
        EditText key3 = findViewById(R.id.youngModelKey3);
        EditText key4 = findViewById(R.id.youngModelKey4);
        // Each field gets its own watcher over all four fields, so typing or deleting in any one
        // of them rechecks the whole set.
        key1.addTextChangedListener(createKeyWatcher(key1, key2, key3, key4));
        key2.addTextChangedListener(createKeyWatcher(key1, key2, key3, key4));
        key3.addTextChangedListener(createKeyWatcher(key1, key2, key3, key4));
        key4.addTextChangedListener(createKeyWatcher(key1, key2, key3, key4));
        TextView userIdView = findViewById(R.id.youngModelUserId);
        userIdView.setText("UID：" + AppUtils.getUserId());
        bindForgetButton();
        bindConfirmButton(key1, key2, key3, key4);
    }

    private TextWatcher createKeyWatcher(final EditText key1, final EditText key2, final EditText key3, final EditText key4) {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState(key1, key2, key3, key4);
            }
        };
    }

    private void bindConfirmButton(final EditText key1, final EditText key2, final EditText key3, final EditText key4) {
        TextView nextButton = findViewById(R.id.youngModelConfirm);
        // On Android setOnClickListener makes a view clickable again, so after this method the
        // button takes clicks until a watcher first runs; onConfirmClicked checks for empty fields
        // itself for that reason.
        nextButton.setClickable(false);
        final YoungModeInputKeyPage page = this;
        nextButton.setOnClickListener(view -> page.onConfirmClicked(key1, key2, key3, key4, view));
    }

    private void onConfirmClicked(EditText key1, EditText key2, EditText key3, EditText key4, View view) {
        String text1 = AppUtil.getEditText(key1);
        String text2 = AppUtil.getEditText(key2);
        String text3 = AppUtil.getEditText(key3);
        String text4 = AppUtil.getEditText(key4);
        // Returns silently if any field is empty, so a click that gets through while fields are
        // blank does nothing.
        if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2) || TextUtils.isEmpty(text3) || TextUtils.isEmpty(text4)) {
            return;
        }
        LogUtil.logLogic("点击确认密码");
        // Joins the fields in screen order: fields holding 1, 2, 3 and 4 give the key "1234".
        String youngModelKey = text1 + text2 + text3 + text4;
        // On a mismatch nothing happens and no message is shown. On a match the stored key is
        // cleared and the home page is opened in a fresh task, which closes the youth mode pages.
        if (TextUtils.equals(CacheData3.INSTANCE.getYoungModelKey(), youngModelKey)) {
            CacheData3.INSTANCE.setYoungModelKey("");
            // 退出青少年模式：重新进入首页，清掉青少年模式页
            Intent intent = new Intent(this, HomePage.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the current task before HomePage
            // starts, so the youth mode close page underneath cannot be returned to; finish() then
            // ends this page as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    private void bindForgetButton() {
        final YoungModeInputKeyPage page = this;
        findViewById(R.id.youngModelForgetKey).setOnClickListener(view -> page.onForgetClicked(view));
    }

    private void onForgetClicked(View view) {
        // Clears the stored key, then logs out through AccountCleaner with this page and type 2.
        CacheData3.INSTANCE.setYoungModelKey("");
        AccountCleaner.logout(this, 2);
    }

    /**
     * Runs after every edit in any field, so the button state and the focus always follow the
     * latest texts.
     */
    private void updateConfirmState(EditText key1, EditText key2, EditText key3, EditText key4) {
        String text1 = AppUtil.getEditText(key1);
        String text2 = AppUtil.getEditText(key2);
        String text3 = AppUtil.getEditText(key3);
        String text4 = AppUtil.getEditText(key4);
        TextView nextButton = findViewById(R.id.youngModelConfirm);
        // All four fields need text for the button to be clickable and to show the active
        // background; if any is empty it gets the inactive background.
        if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2) || TextUtils.isEmpty(text3) || TextUtils.isEmpty(text4)) {
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.radius40_aeaeb2_bg);
        } else {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.ui1_radius40_82ff678a_bg);
        }
        List<String> tvs = Arrays.asList(text1, text2, text3, text4);
        List<EditText> fields = Arrays.asList(key1, key2, key3, key4);
        // Focus moves to the first empty field in order and the loop stops there. After typing in
        // field 1, field 2 is the first empty one and gets focus, so entry steps forward one field
        // at a time. Clearing field 3 while field 4 holds text sends focus back to field 3. When
        // all four are filled, focus stays where it is.
        for (int i = 0; i < tvs.size(); i++) {
            String text = tvs.get(i);
            EditText field = fields.get(i);
            if (TextUtils.isEmpty(text)) {
                field.requestFocus();
                break;
            }
        }
    }
}
