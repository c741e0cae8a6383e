/*
 * Lets the user pick a profession. Categories from ProfessionManager fill one column, and the
 * selected category's names fill a second column that is rebuilt on each category tap. Tapping a
 * name saves it through EditInfoManager when it differs from Constants.profession, stores it there
 * and closes the page. The two fields track the checked and unchecked labels of the highlighted
 * category, so that selection can be reverted when another category is tapped.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;

import zyxd.fish.live.R;
import zyxd.fish.live.base.MyBaseActivity;
import zyxd.fish.live.manager.EditInfoManager;
import zyxd.fish.live.manager.ProfessionManager;
import zyxd.fish.live.utils.AppUtil;

public class ProfessionActivity extends MyBaseActivity {

    /**
     * Checked and unchecked labels of the category currently shown as selected. Both stay null
     * until a category matching the default name, or a tap, sets them.
     */
    private TextView clickCheckTv = null;
    private TextView clickUnCheckTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.profession_layout);

        ZyBaseAgent.cacheActivity(this);
        initTopView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZyBaseAgent.cacheActivity(this);
    }

    private void initTopView() {
        AppUtils.setTransBg(ProfessionActivity.this);
        LinearLayout statuesBar = findViewById(R.id.topStatuesBar);
        LinearLayout.LayoutParams statuesBarParams = (LinearLayout.LayoutParams) statuesBar.getLayoutParams();
        // The placeholder bar is given the status bar height so the content below starts beneath
        // the status bar.
        statuesBarParams.height = AppUtils.getStatusBarHeight(this);
        statuesBar.setLayoutParams(statuesBarParams);

        // The back view's callback ignores its argument and closes the page through back().
        AppUtil.initBackView(ProfessionActivity.this, "请选择职业", 0, false,
                type -> back());
    }

    private void loadData() {
        // The category named 不限 is selected at start, and its professions are loaded into the
        // second column.
        loadProfessionType(
                ProfessionManager.getInstance().getProfessionTypes(),
                "不限"
        );
    }

    // 加载职业分类
    private void loadProfessionType(LinkedHashMap<String, List<String>> typeMap, final String defaultName) {
        LinearLayout professionTypeParent = findViewById(R.id.professionTypeParent);
        // Categories are added in the map's iteration order; a LinkedHashMap keeps the order in
        // which entries were put.
        for (String typeStr : typeMap.keySet()) {
            View view = getLayoutInflater().inflate(
                    R.layout.profession_type_item_view,
                    null,
                    false
            );
            TextView checkTv = view.findViewById(R.id.professionTypeCheck);
            TextView unCheckTv = view.findViewById(R.id.professionTypeUnCheck);
            checkTv.setText(typeStr);
            unCheckTv.setText(typeStr);

            // Each item holds two labels with the same text, and exactly one is visible: the
            // checked label for the selected category, the unchecked label otherwise.
            if (typeStr.equals(defaultName)) {
                this.clickCheckTv = checkTv;
                this.clickUnCheckTv = unCheckTv;
                loadProfession(
                        typeMap.get(typeStr),
                        typeStr
                );
                unCheckTv.setVisibility(View.GONE);
                checkTv.setVisibility(View.VISIBLE);
            } else {
                unCheckTv.setVisibility(View.VISIBLE);
                checkTv.setVisibility(View.GONE);
            }

            // Only the unchecked label has a listener, so tapping the already selected category
            // does nothing. A tap reverts the previous selection's labels, reloads the names and
            // then records this item as the selection.
            unCheckTv.setOnClickListener(v -> {
                if (this.clickCheckTv != null) {
                    this.clickCheckTv.setVisibility(View.GONE);
                }
                if (this.clickUnCheckTv != null) {
                    this.clickUnCheckTv.setVisibility(View.VISIBLE);
                }

                loadProfession(
                        typeMap.get(typeStr),
                        typeStr
                );

                this.clickCheckTv = checkTv;
                this.clickUnCheckTv = unCheckTv;
                checkTv.setVisibility(View.VISIBLE);
                unCheckTv.setVisibility(View.GONE);
            });

            professionTypeParent.addView(view);
        }
    }

    // 加载职业
    private void loadProfession(List<String> professionList, final String professionType) {
        // typeMap.get returns null for a category with no entry; in that case the current name
        // list is left as it is.
        if (professionList == null) {
            return;
        }
        LinearLayout professionNameParent = findViewById(R.id.professionNameParent);
        // Old names are cleared first, so switching categories replaces the list rather than
        // appending to it.
        professionNameParent.removeAllViews();

        int size = professionList.size();
        for (int i = 0; i < size; i++) {
            View nameView = getLayoutInflater().inflate(
                    R.layout.profession_name_item_view,
                    null,
                    false
            );
            TextView professionName = nameView.findViewById(R.id.professionName);
            final String name = professionList.get(i);
            professionName.setText(name);
            professionNameParent.addView(nameView);
            professionName.setOnClickListener(v -> {
                // Picking 不限 inside a category saves the category name itself. In category A, 不限
                // stores A, while any other entry stores its own name.
                if ("不限".equals(name)) {
                    // The update is sent only when the new value differs from the cached
                    // Constants.profession. The cache is set either way, and the page then closes.
                    if (! professionType.equals(Constants.profession)) {
                        EditInfoManager.INSTANCE.updateInfo(
                                ProfessionActivity.this,
                                "o",
                                professionType,
                                -1,
                                () -> Unit.INSTANCE
                        );
                    }
                    Constants.profession = professionType;
                } else {
                    if (! name.equals(Constants.profession)) {
                        EditInfoManager.INSTANCE.updateInfo(
                                ProfessionActivity.this,
                                "o",
                                name,
                                -1,
                                () -> Unit.INSTANCE
                        );
                    }
                    Constants.profession = name;
                }
                back();
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Drops the references to the selected category's labels, then finishes the activity.
     */
    private void back() {
        if (this.clickCheckTv != null) {
            this.clickCheckTv = null;
        }
        if (this.clickUnCheckTv != null) {
            this.clickUnCheckTv = null;
        }
        finish();
    }

}
