/*
 * Lets the user edit a short declaration text passed in through the "editSign" intent extra, then
 * save it. onCreate keeps the original in sign, sizes the status-bar spacer, then wires up the
 * back, save and clear controls and a TextWatcher. The watcher copies each edit into newSign and
 * restyles the save button. The save handler compares newSign with sign to decide whether to write
 * it to Constants.trueLoveSign and send it through EditInfoManager. back() nulls both fields and
 * finishes.
 */
package zyxd.fish.live.ui.activity;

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

import com.callenia.baselibrary.event.UpdatePersonalEve;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;

import zyxd.fish.live.R;
import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.manager.EditInfoManager;
import zyxd.fish.live.utils.AppUtil;

/**
 * 真爱宣言编辑页面
 */
public class SignTrueLoveActivity extends MyBaseActivity {

    private String TAG = "真爱宣言编辑";
    /**
     * Original text from the intent; null or empty selects the first branch of the save handler.
     */
    private String sign;
    /**
     * Latest edited text; stays null until afterTextChanged first runs, which happens only after
     * the watcher is attached.
     */
    private String newSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_true_love_view);
        sign = getIntent().getStringExtra("editSign");
        initTopView();
        initContentView();
    }

    private void initTopView() {
        AppUtils.setTransBg(this);

        LinearLayout topStatuesBar = findViewById(R.id.topStatuesBar);
        // The spacer's height is set to the status-bar height, so the content below it starts
        // under the status bar.
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) topStatuesBar.getLayoutParams();
        params2.height = AppUtils.getStatusBarHeight(this);
        topStatuesBar.setLayoutParams(params2);
    }

    private void initContentView() {
        // 返回键
        RelativeLayout editBack = findViewById(R.id.editBack);
        editBack.setOnClickListener(v -> back());

        // 保存按钮
        RelativeLayout editSave = findViewById(R.id.editSave);
        editSave.setOnClickListener(v -> {
            // Set on every save tap, even when nothing is stored or sent.
            Constants.loveSignUpdate = true;
            // With no original text, a non-empty edit is stored and sent and an empty one is
            // dropped; this branch returns before the UpdatePersonalEve post at the end.
            if (TextUtils.isEmpty(sign)) {
                LogUtil.d(TAG, "旧等于空，旧内容= " + sign);
                if (!TextUtils.isEmpty(newSign)) { // 新输入不为空
                    LogUtil.d(TAG, "新不为空，存新内容到接口= " + newSign);
                    Constants.trueLoveSign = newSign; // 存新数据
                    // 接口
                    EditInfoManager.INSTANCE.updateInfo(SignTrueLoveActivity.this, "f", newSign, -1, () -> Unit.INSTANCE);
                }
                back();
                return;
            }

            // newSign stays null until the user edits, so tapping save without typing stores
            // nothing. Any edited text that differs from the original is stored, including an
            // emptied input.
            if (newSign != null && !sign.equals(newSign)) { // 旧内容跟新值对比，如果不一样则证明有修改
                LogUtil.d(TAG, "旧等于新，--旧内容= " + sign + "--新内容= " + newSign);
                Constants.trueLoveSign = newSign; // 存新数据
                // 接口
                EditInfoManager.INSTANCE.updateInfo(SignTrueLoveActivity.this, "f", newSign, -1, () -> Unit.INSTANCE);
            }
            back();

            EventBus.getDefault().post(new UpdatePersonalEve(1));
        });

        TextView editSignCount = findViewById(R.id.editSignCount);
        TextView editSaveTv = findViewById(R.id.editSaveTv);
        EditText editSignEdit = findViewById(R.id.editSignEdit);
        // The text is filled before the watcher is attached on the next step, so this does not set
        // newSign or restyle the save button; the counter is set here directly instead.
        if (!TextUtils.isEmpty(sign)) {
            editSignEdit.setText(sign);
            editSignCount.setText(sign.length() + "/40");
        }
        editSignEdit.addTextChangedListener(getTextChangeListener(editSignEdit, editSignCount, editSave, editSaveTv));

        // 清空数据
        ImageView editSignClear = findViewById(R.id.editSignClear);
        editSignClear.setOnClickListener(v -> {
            // Clearing goes through the watcher, so newSign becomes the empty string; with a
            // non-empty original, a save then stores that empty text.
            editSignEdit.setText("");
            editSignEdit.setHint("在此写下您的真爱宣言～");
        });
    }

    private TextWatcher getTextChangeListener(EditText editSignEdit, TextView editSignCount, RelativeLayout editSave, TextView editSaveTv) {
        return new TextWatcher() {
            // afterTextChanged runs after these two callbacks and rewrites the counter, so the
            // value left on screen is the full text length.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editSignCount.setText(count + "/40");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editSignCount.setText(count + "/40");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Save-button rule: highlighted (white text) when the text differs from the
                // original, grey when equal. An empty input is highlighted only if there was an
                // original, since clearing it is a change. E.g. sign = "hi": "hi" gives grey,
                // "hip" highlighted, "" highlighted.
                String data = AppUtil.getEditText(editSignEdit);
                newSign = data;
                LogUtil.d(TAG, "afterTextChanged--data= " + data + "--newSign= " + newSign);
                if (TextUtils.isEmpty(data)) {
                    editSignCount.setText("0/40");
                    if (!TextUtils.isEmpty(sign)){
                        editSaveTv.setTextColor(Color.WHITE);
                        editSave.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
                    } else {
                        editSaveTv.setTextColor(Color.parseColor("#999999"));
                        editSave.setBackgroundResource(R.drawable.ui1_radius40_d6d6d6_bg);
                    }
                } else {
                    editSignCount.setText(data.length() + "/40");
                    if (data.equals(sign)) {
                        editSaveTv.setTextColor(Color.parseColor("#999999"));
                        editSave.setBackgroundResource(R.drawable.ui1_radius40_d6d6d6_bg);
                    } else {
                        editSaveTv.setTextColor(Color.WHITE);
                        editSave.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, back() also clears sign and newSign and calls finish.
        back();
    }

    private void back() {
        sign = null;
        newSign = null;
        finish();
    }
}
