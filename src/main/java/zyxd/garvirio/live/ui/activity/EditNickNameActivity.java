/*
 * Edits the nickname passed in the "editNickName" extra. A TextWatcher keeps newNickName in step
 * with the field, updates the count label and colours the save button. The save handler writes a
 * changed name to CacheData and sends it through EditInfoManager.updateInfo with key "b", then
 * closes. Every way of closing ends in back(), which nulls both fields and finishes.
 */
package zyxd.garvirio.live.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;

import kotlin.Unit;

import zyxd.fish.live.R;
import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.EditInfoManager;
import zyxd.fish.live.utils.AppUtil;

public class EditNickNameActivity extends MyBaseActivity {
    /**
     * nickName is the nickname from extra "editNickName"; newNickName is the current text, updated
     * in afterTextChanged.
     */
    private String nickName;
    private String newNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_nick_name_view);
        // May be null or empty; the save handler treats either case as having no original
        // nickname.
        nickName = getIntent().getStringExtra("editNickName");
        initTopView();
        initContentView();
    }

    /**
     * 初始化顶部标题
     */
    private void initTopView() {
        AppUtils.setTransBg(this);
        LinearLayout view = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = AppUtils.getStatusBarHeight(this);
        view.setLayoutParams(params);
    }

    /**
     * 创建内容界面
     */
    private void initContentView() {
        RelativeLayout backBtn = findViewById(R.id.editBack);
        backBtn.setOnClickListener(v -> back());
        RelativeLayout saveBtn = findViewById(R.id.editSave);
        saveBtn.setOnClickListener(v -> {
            // With no original name, non-empty text is saved and empty text just closes the page,
            // without the empty-name toast.
            if (TextUtils.isEmpty(nickName)) {
                // 仅保存昵称
                if (!TextUtils.isEmpty(newNickName)) {
                    CacheData.INSTANCE.setMNick(newNickName);
                    // The completion lambda only returns Unit, so the page closes without waiting
                    // for the update.
                    EditInfoManager.INSTANCE.updateInfo(this, "b", newNickName, -1, () -> Unit.INSTANCE);
                }
                back();
                return;
            }
            // With an original name, unchanged text closes without a request, and changed but
            // empty text is refused with a toast while the page stays open; for example, "Tom"
            // cleared to "" toasts, while "Tom" kept as "Tom" closes.
            if (!nickName.equals(newNickName)) {
                if (TextUtils.isEmpty(newNickName)) {
                    AppUtil.showToast(this, "请填写昵称");
                    return;
                }
                // 保存昵称
                CacheData.INSTANCE.setMNick(newNickName);
                EditInfoManager.INSTANCE.updateInfo(this, "b", newNickName, -1, () -> Unit.INSTANCE);
            }
            back();
        });

        TextView textCount = findViewById(R.id.editSignCount);
        TextView saveView = findViewById(R.id.editSaveTv);
        EditText editText = findViewById(R.id.editSignEdit);
        // This prefill runs before the watcher is attached, so setText does not fire it;
        // newNickName is set by hand so that untouched text counts as unchanged, and "Tom" shows
        // "3/10".
        if (!TextUtils.isEmpty(nickName)) {
            editText.setText(nickName);
            newNickName = nickName;
            textCount.setText(nickName.length() + "/10");
        }
        editText.addTextChangedListener(getTextChangeListener(editText, textCount, saveBtn, saveView));
        ImageView clearBtn = findViewById(R.id.editSignClear);
        clearBtn.setOnClickListener(v -> {
            // Clearing the field fires afterTextChanged, which empties newNickName and greys the
            // save button.
            editText.setText("");
            editText.setHint("在此写下您的昵称～");
        });
    }

    /**
     * 监听输入框内容变化
     */
    private TextWatcher getTextChangeListener(EditText editText, TextView textCount, RelativeLayout saveBtn, TextView saveView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textCount.setText(count + "/10");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textCount.setText(count + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after the two earlier callbacks and overwrites their count
                // text with the real length of the trimmed-or-read field content.
                String content = AppUtil.getEditText(editText);
                newNickName = content;
                if (TextUtils.isEmpty(content)) {
                    textCount.setText("0/10");
                    saveView.setTextColor(Color.parseColor("#999999"));
                    saveBtn.setBackgroundResource(R.drawable.ui1_radius40_d6d6d6_bg);
                } else {
                    textCount.setText(content.length() + "/10");
                    // Save is highlighted only when the text is non-empty and differs from nickName.
                    if (!content.equals(nickName)) {
                        saveView.setTextColor(Color.WHITE);
                        saveBtn.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
                    } else {
                        saveView.setTextColor(Color.parseColor("#999999"));
                        saveBtn.setBackgroundResource(R.drawable.ui1_radius40_d6d6d6_bg);
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    private void back() {
        nickName = null;
        newNickName = null;
        finish();
    }
}
