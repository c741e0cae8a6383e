/*
 * Collects a key typed into four separate input boxes. A key is then handed to the confirmation
 * screen. Every edit in any box triggers one shared re-check of all four boxes. That check enables
 * and recolours the next button only when all four are non-empty, and moves focus to the first
 * empty box. A click on the button re-checks the boxes, stores the joined text as a temporary key
 * in the CacheData3 singleton, and opens YoungModelConfirmKeyPage, which can then read that key.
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

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.utils.AppUtil;

// 青少年模式设置密码
public class YoungModelSetKeyPage extends BasePage {
    /**
     * Builds the screen, attaches the watchers to the four boxes and shows the current user id.
     * The click handler is set up last, so the button exists and starts in its non-clickable state
     * before the user types anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            setContentView(R.layout.young_model_setkey_page_layout);
            AppUtil.initBackView(this, "设置密码", 0, false, null);
            EditText edit1 = findViewById(R.id.youngModelKey1);
            EditText edit2 = findViewById(R.id.youngModelKey2);
            EditText edit3 = findViewById(R.id.youngModelKey3);
            EditText edit4 = findViewById(R.id.youngModelKey4);

            // Each box gets its own watcher instance, but every watcher re-checks the same four
            // boxes in the same order. A change in any one box therefore re-evaluates the whole
            // entry.
            edit1.addTextChangedListener(listener(edit1, edit2, edit3, edit4));
            edit2.addTextChangedListener(listener(edit1, edit2, edit3, edit4));
            edit3.addTextChangedListener(listener(edit1, edit2, edit3, edit4));
            edit4.addTextChangedListener(listener(edit1, edit2, edit3, edit4));

            TextView userId = findViewById(R.id.youngModelUserId);
            userId.setText("UID：" + AppUtils.getUserId());
            clickNextListener(edit1, edit2, edit3, edit4);
        }
    }


    private void clickNextListener(EditText edit1, EditText edit2, EditText edit3, EditText edit4) {
        TextView next = findViewById(R.id.youngModelNext);
        next.setClickable(false);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler checks again that all four boxes are non-empty, so a click on
                // a partial entry stores nothing and opens nothing.
                String editText1 = AppUtil.getEditText(edit1);
                String editText2 = AppUtil.getEditText(edit2);
                String editText3 = AppUtil.getEditText(edit3);
                String editText4 = AppUtil.getEditText(edit4);
                if (!TextUtils.isEmpty(editText1)
                        && !TextUtils.isEmpty(editText2)
                        && !TextUtils.isEmpty(editText3)
                        && !TextUtils.isEmpty(editText4)) {
                    LogUtil.logLogic("点击确认密码");
                    // The key is the plain concatenation of the boxes in order; for example "1",
                    // "2", "3", "4" becomes "1234".
                    CacheData3.INSTANCE.setYoungModelTempKey(editText1 + editText2 + editText3 + editText4);
                    startActivity(new Intent(YoungModelSetKeyPage.this, YoungModelConfirmKeyPage.class));
                }
                // The click is reported to the Sensors Data auto-track helper on every click,
                // whether or not a key was accepted.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    private TextWatcher listener(EditText edit1, EditText edit2, EditText edit3, EditText edit4) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including deletions, so clearing a box disables the
                // button again.
                updateEdit(edit1, edit2, edit3, edit4);
            }
        };
    }

    private void updateEdit(EditText edit1, EditText edit2, EditText edit3, EditText edit4) {
        String editText1 = AppUtil.getEditText(edit1);
        String editText2 = AppUtil.getEditText(edit2);
        String editText3 = AppUtil.getEditText(edit3);
        String editText4 = AppUtil.getEditText(edit4);
        TextView next = findViewById(R.id.youngModelNext);
        // The button becomes clickable and gets the highlighted background only when none of the
        // four boxes is empty; otherwise it gets the grey background.
        if (TextUtils.isEmpty(editText1) || TextUtils.isEmpty(editText2) || TextUtils.isEmpty(editText3) || TextUtils.isEmpty(editText4)) {
            next.setClickable(false);
            next.setBackgroundResource(R.drawable.radius40_aeaeb2_bg);
        } else {
            next.setClickable(true);
            next.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
        }

        List<String> editTextList = Arrays.asList(editText1, editText2, editText3, editText4);
        List<EditText> editList = Arrays.asList(edit1, edit2, edit3, edit4);
        // Focus moves to the first empty box in order 1 to 4. For example, with boxes 1 and 3
        // filled and box 2 empty, box 2 gets focus. When every box is filled, focus is left where
        // it is.
        for (int i = 0; i < editList.size(); i++) {
            String s = editTextList.get(i);
            EditText edit = editList.get(i);
            if (TextUtils.isEmpty(s)) {
                edit.requestFocus();
                break;
            }
        }
    }
}
