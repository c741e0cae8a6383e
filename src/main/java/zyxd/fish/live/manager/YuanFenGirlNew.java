/*
 * Builds and runs a dialog for picking users from a fetched list and one greeting (voice, text or
 * photo), then sends a quick greeting to the picked users. load() resets state and requests the
 * user list; on success show() builds the dialog, fills the user grid and wires the send button,
 * then fetches the greeting config asynchronously and only then wires the three choice rows. View
 * tags act as the shared selection state: 1 or 0 on each user item, on each choice row and on the
 * shared picker panel. The chosen greeting ids live in voiceId, textId and photoId until
 * sendHelloMsg posts them and the dialog is dismissed.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callenia.baselibrary.bean.ChatUpUser;
import com.callenia.baselibrary.bean.ChatUpUserList;
import com.callenia.baselibrary.bean.HelloCheckInfo;
import com.callenia.baselibrary.bean.MyHelloContentCfg;
import com.callenia.baselibrary.bean.UserHelloContentVoV3;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.manager.DialogManger;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideEnum;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.QuickHelloHelper;
import com.callenia.baselibrary.utils.RequestDataBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.adapter.HelloHiDialogAdapter;
import zyxd.fish.live.adapter.HelloPhotoDialogAdapter;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.ui.activity.HomePagePresenter;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * 每日缘分一键招呼弹窗管理类
 */
@SuppressWarnings("ALL")
public class YuanFenGirlNew {
    private AlertDialog dialog;
    /**
     * Set in load before the request and cleared when either request callback runs or when dismiss
     * runs.
     */
    private boolean isShowing;

    /**
     * Users from the last ChatUpUserList; index i lines up with index i of itemViewList.
     */
    private List userList;
    /**
     * User item views gathered in loadItemView, in row-then-column order; each filled item's tag
     * holds 1 when selected and 0 when not.
     */
    private List itemViewList;

    /**
     * Empty means nothing chosen for that kind; set on an item click in showVoiceContent and
     * cleared by updateChoseUi on deselect, by resetData and by reset.
     */
    private String voiceId = "";
    private String textId = "";
    private String photoId = "";

    /**
     * Created lazily in show and released and nulled in reset, so each load starts with a fresh
     * helper.
     */
    private QuickHelloHelper quickHelloHelper;

    /**
     * Greeting config: A1 is the voice list, B1 the photo list and C1 the text list, as
     * getHelloList reads them; D carries the rule text, highlighted phrases and refusal message.
     */
    private MyHelloContentCfg helloContentCfg;

    public void reset() {
        // The dialog is dismissed and its reference cleared only when it is showing; a built but
        // hidden dialog keeps its reference here, and onDestroy clears it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        voiceId = "";
        textId = "";
        photoId = "";

        isShowing = false;
        helloContentCfg = null;
        if (quickHelloHelper != null) {
            quickHelloHelper.release();
            quickHelloHelper = null;
        }
    }

    /**
     * Returns at once when getMyGender() is 1; otherwise the dialog opens only after the user-list
     * request succeeds.
     */
    public void load() {
        if (AppUtils.getMyGender() == 1) {
            // 不是女则不请求
            return;
        }
        // Clears any earlier dialog, helper, config and ids so nothing from a previous round leaks
        // into this one.
        reset();

        isShowing = true;
        HomePagePresenter presenter = HomePageData.getPresenter();
        if (presenter == null) {
            LogUtil.d(TAG, "当前的一键招呼 presenter null");
            return;
        }

        presenter.girlQuickHelloRequest(new RequestDataBack() {
            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                isShowing = false;
                LogUtil.d(TAG, "当前的一键招呼 request fail:" + code + "_" + msg);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                isShowing = false;
                LogUtil.d(TAG, "request success:" + code + "_" + msg);
                // Only a ChatUpUserList counts as data. Anything else is shown as the message held
                // in msg.
                if (data == null || !(data instanceof ChatUpUserList)) {
                    ToastUtil.showToast(msg);
                    LogUtil.d(TAG, "当前的一键招呼哈哈哈啊哈 6");
                    return;
                }

                ChatUpUserList chatUpUserList = (ChatUpUserList) data;
                // The dialog is built on the page held by HomePageData, and only when
                // AppUtils.isPageFinish reports false for it.
                Activity page = HomePageData.getPage();
                if (!AppUtils.isPageFinish(page)) {
                    LogUtil.d(TAG, "当前的一键招呼哈哈哈啊哈 7");
                    show(page, chatUpUserList);
                } else {
                    LogUtil.d(TAG, "request page null");
                }
            }
        });
    }

    /**
     * Order matters: the dialog must exist before loadItemView and sendHello look up views in it,
     * and userList and itemViewList must be set before the greeting config arrives, because
     * updateSendHell reads them then.
     */
    private void show(Activity activity, ChatUpUserList chatUpUserList) {
        dialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.yuan_fen_girl_new)
                .setCancelable(false)
                .create();
        // The close view is the dialog's own exit; the other one is the send result, which also
        // dismisses.
        dialog.setOnClickListener(R.id.yuanFenClose, view -> {
            dismiss(dialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        loadItemView(chatUpUserList);

        if(quickHelloHelper == null) {
            quickHelloHelper = new QuickHelloHelper();
        }
        // 获取招呼语数据
        quickHelloHelper.getHelloData(1, new RequestDataBack() {
            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                if (data instanceof MyHelloContentCfg) {
                    LogUtil.d(TAG, "当前的一键招呼哈哈哈啊哈 10");
                    helloContentCfg = (MyHelloContentCfg) data;
                    // The rows are wired only here, once helloContentCfg is set, because
                    // showVoiceContent needs the config lists.
                    checkVoice(activity, dialog);
                    checkText(activity, dialog);
                    checkPhoto(activity, dialog);

                    LogUtil.d(TAG, "当前的一键招呼哈哈哈啊哈 11");
                    TextView tipTv = dialog.findViewById(R.id.quickHelloRuleTv);
                    if(tipTv != null) {
                        HelloCheckInfo checkInfo = helloContentCfg.getD();
                        // The rule text is set only when the text is not empty; the phrases in C
                        // are then colored inside it.
                        if(checkInfo != null && !TextUtils.isEmpty(checkInfo.getB())) {
                            tipTv.setText(checkInfo.getB());
                            if(checkInfo.getC() != null && checkInfo.getC().size() > 0) {
                                // One color entry per phrase keeps the two lists aligned by index;
                                // for example C = ["a","b"] gives ["#FF3B30","#FF3B30"].
                                List colorList = new ArrayList();
                                for (String item : checkInfo.getC()) {
                                    colorList.add("#FF3B30");
                                }
                                AppUtils.specialTextColor(tipTv, checkInfo.getC(), colorList);
                            }
                        }
                    }

                    // Earlier calls to updateSendHell returned early while helloContentCfg was
                    // null; this one sets the send button's real state.
                    updateSendHell(dialog);
                    return;
                }

                ToastUtil.showToast(msg);
            }
        });

        // Any exception from showing the window is printed and swallowed so the request callback
        // does not crash.
        try {
            LogUtil.d(TAG, "当前的一键招呼哈哈哈啊哈 8");
            dialog.show();
            LogUtil.d(TAG, "当前的一键招呼哈哈哈啊哈 9");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载item
     */
    private void loadItemView(ChatUpUserList chatUpUserList) {
        // In the empty case the send listener from sendHello stays until the config arrives; then
        // the empty userList makes updateSendHell remove it and set the grey background.
        userList = chatUpUserList.getA();
        if(userList == null || userList.size() == 0) {
            LogUtil.d(TAG, "每日缘分入口：缘分人数为 0");
            dialog.findViewById(R.id.fate_girl_null_tip).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.yuanFenContent).setVisibility(View.GONE);
            // 更新
            updateSendHell(dialog);

            sendHello(dialog, userList, null);
            return;
        }

        dialog.findViewById(R.id.fate_girl_null_tip).setVisibility(View.GONE);
        dialog.findViewById(R.id.yuanFenContent).setVisibility(View.VISIBLE);

        itemViewList = new ArrayList();

        LinearLayout parent = dialog.findViewById(R.id.yuanFenContent);
        // yuanFenContent holds rows that are ViewGroups holding the items; with 2 rows of 3,
        // indices 0 to 2 are the first row and 3 to 5 the second. Every item starts INVISIBLE
        // until loadContent fills it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup vg = (ViewGroup) parent.getChildAt(i);
            for (int k = 0; k < vg.getChildCount(); k++) {
                View item = vg.getChildAt(k);
                item.setVisibility(View.INVISIBLE);
                itemViewList.add(item);
            }
        }

        loadContent(userList, itemViewList);

        sendHello(dialog, userList, itemViewList);
    }

    /**
     * 加载数据
     */
    private void loadContent(List<ChatUpUser> userList, List<View> itemViewList) {
        // Fills only the first min(users, views) slots: with 8 users and 6 views, users 6 and 7
        // are ignored, and with 4 users views 4 and 5 stay invisible and untagged.
        int viewCount = itemViewList.size();

        for (int i = 0; i < userList.size(); i++) {
            if(i >= viewCount)
                break;

            ChatUpUser user = userList.get(i);

            View item = itemViewList.get(i);
            item.setVisibility(View.VISIBLE);
            TextView name = item.findViewById(R.id.yuanFenItemName);
            name.setText(user.getB());

            ImageView icon = item.findViewById(R.id.yuanFenItemIcon);
            GlideUtilNew.loadRoundIcon(icon, user.getC(), GlideEnum.ALL, 3);
            View view = item.findViewById(R.id.homeFraUserNewComerParent);
            if (user.getE()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

            // Each filled item starts selected, so all shown users get the greeting unless the
            // user unticks them; sendHelloMsg reads this tag.
            item.setTag(1);
            item.setOnClickListener(v -> {
                // The tag was set to 1 just above and is only ever toggled between 1 and 0, so the
                // int cast holds for filled items.
                int isSelect = (int) v.getTag();
                ImageView state = v.findViewById(R.id.yuanFenItemCheck);
                if (isSelect == 1) {
                    // 已选中，则点击之后是取消
                    v.setTag(0);
                    state.setImageResource(R.mipmap.fate_item_chose_normal_icon);
                } else {
                    // 未选中，则点击之后是选中
                    v.setTag(1);
                    state.setImageResource(R.mipmap.fate_item_chose_icon);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * 招呼选择---语音
     */
    private void checkVoice(Activity activity, AlertDialog dialog) {
        // The row opens the picker when the shared panel's tag is "0" or this row's tag is "0",
        // and closes it when the panel is open and this row is already active. String.valueOf
        // turns a missing tag into "null", which does not count as "0".
        if (activity == null || dialog == null)
            return;

        // 语音
        TextView voiceTv = dialog.findViewById(R.id.yuanFenGirlVoice);
        ImageView voiceIv = dialog.findViewById(R.id.yuanFenGirlVoiceImg);

        LinearLayout linearLayout = dialog.findViewById(R.id.yuanFenVoiceLl);
        linearLayout.setOnClickListener(view -> {
            String itemBgState = String.valueOf(dialog.findViewById(R.id.yuanFenChoseItemBg).getTag());
            String currTag = String.valueOf(voiceTv.getTag());
            LogUtil.d(TAG, "缘分_语音招呼点击_tag= " + itemBgState + "_tag1= " + currTag);
            if (itemBgState.equals("0")) {
                showVoiceContent(activity, dialog, voiceTv, voiceIv, 1);
            } else {
                if (currTag.equals("0")) {
                    showVoiceContent(activity, dialog, voiceTv, voiceIv, 1);
                } else {
                    updateChoseUi(dialog, voiceTv, voiceIv, false, 1, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 招呼选择---文字
     */
    private void checkText(Activity activity, AlertDialog dialog) {
        if (activity == null || dialog == null)
            return;

        // 文字
        TextView textTv = dialog.findViewById(R.id.yuanFenGirlText);
        ImageView textIv = dialog.findViewById(R.id.yuanFenGirlTextImg);

        LinearLayout textTvLl = dialog.findViewById(R.id.yuanFenTextLl);
        // Same open or close rule as the voice row, with type 0 for text.
        textTvLl.setOnClickListener(view -> {
            String itemBgState = String.valueOf(dialog.findViewById(R.id.yuanFenChoseItemBg).getTag());
            String currTag = String.valueOf(textTv.getTag());
            LogUtil.d(TAG, "缘分_文字招呼点击_tag= " + itemBgState + "_tag1= " + currTag);
            if (itemBgState.equals("0")) {
                showVoiceContent(activity, dialog, textTv, textIv, 0);
            } else {
                if (currTag.equals("0")) {
                    showVoiceContent(activity, dialog, textTv, textIv, 0);
                } else {
                    updateChoseUi(dialog, textTv, textIv, false, 0, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 招呼选择---相册
     */
    private void checkPhoto(Activity activity, AlertDialog dialog) {
        if (activity == null || dialog == null)
            return;

        // 相册
        TextView photoTv = dialog.findViewById(R.id.yuanFenGirlPhoto);
        ImageView photoIv = dialog.findViewById(R.id.yuanFenGirlPhotoImg);

        LinearLayout photoTvLl = dialog.findViewById(R.id.yuanFenPhotoLl);
        // Same open or close rule as the voice row, with type 2 for photos.
        photoTvLl.setOnClickListener(view -> {
            String itemBgState = String.valueOf(dialog.findViewById(R.id.yuanFenChoseItemBg).getTag());
            String currTag = String.valueOf(photoTv.getTag());
            LogUtil.d(TAG, "缘分_相册招呼点击_tag= " + itemBgState + "_tag1= " + currTag);
            if (itemBgState.equals("0")) {
                showVoiceContent(activity, dialog, photoTv, photoIv, 2);
            } else {
                if (currTag.equals("0")) {
                    showVoiceContent(activity, dialog, photoTv, photoIv, 2);
                } else {
                    updateChoseUi(dialog, photoTv, photoIv, false, 2, null);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Handles all three kinds by type: 0 is text, 1 is voice and 2 is photo. It marks the row
     * active and opens the panel, then shows either a prompt to create content or the list of
     * existing greetings.
     */
    private void showVoiceContent(Activity activity, AlertDialog dialog, TextView voiceTv, ImageView voiceIv, int type) {
        if (activity == null || dialog == null)
            return;

        if(helloContentCfg == null)
            return;

        List helloList = getHelloList(type);
        updateChoseUi(dialog, voiceTv, voiceIv, true, type, null);
        RecyclerView content = dialog.findViewById(R.id.yuanFenChoseItemRl);
        TextView nullTv = dialog.findViewById(R.id.yuanFenChoseNull);
        if (helloList == null || helloList.size() <= 0) {
            // 空数据
            content.setVisibility(View.GONE);
            nullTv.setVisibility(View.VISIBLE);
            nullTv.setText(getHelloNull(type));
            // The prompt leads to the edit page of the matching kind, with voice as the
            // fallthrough for type 1.
            nullTv.setOnClickListener(v -> {
                if (type == 0) {
                    MFGT.INSTANCE.gotoEditHelloHiAt(activity, false, false);
                } else if (type == 2) {
                    MFGT.INSTANCE.gotoEditHelloPhotoAt(activity);
                } else {
                    LogUtil.d(TAG, "今日缘分 无语音招呼--点击跳转编辑页");
                    MFGT.INSTANCE.gotoEditHelloVoiceAt(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return;
        }

        content.setVisibility(View.VISIBLE);
        nullTv.setVisibility(View.GONE);

        BaseQuickAdapter adapter = null;
        // Text and voice share HelloHiDialogAdapter, told apart by its second argument; photos use
        // a 3-column grid.
        if (type == 0) {
            adapter = new HelloHiDialogAdapter(helloList, 0);
            content.setAdapter(adapter);
            content.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        } else if (type == 2) {
            adapter = new HelloPhotoDialogAdapter(helloList);
            content.setAdapter(adapter);
            content.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
        } else {
            adapter = new HelloHiDialogAdapter(helloList, 1);
            content.setAdapter(adapter);
            content.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }


        BaseQuickAdapter finalAdapter = adapter;
        // 条件类型：文字为3，相册为2，语音为1
        int conditionType = type == 0 ? 3 : (type == 2 ? 2 : 1);
        adapter.setOnItemClickListener((adapter1, v, position) -> {
            if(quickHelloHelper != null && helloContentCfg != null) {
                // 判断当前的条件是否满足
                if(!quickHelloHelper.isCondition(helloContentCfg, conditionType)) {
                    if (helloContentCfg.getD() != null) {
                        ToastUtil.showToast(helloContentCfg.getD().getD());
                    }
                    return;
                }

                boolean isSelectRadio = quickHelloHelper.isSelect(helloContentCfg, conditionType);
                boolean hasCondition = quickHelloHelper.hasCondition(helloContentCfg, conditionType);
                boolean unSelectAny = quickHelloHelper.isUnSelectAny(helloContentCfg);
                boolean allSelect = quickHelloHelper.isAllSelect(helloContentCfg);

                if(userList != null && userList.size() > 0) {
                    quickHelloHelper.checkHuChiToast(helloContentCfg, conditionType);
                }

                // A pick is accepted when any one of the four helper checks is true; otherwise the
                // same refusal message is shown.
                if(isSelectRadio || hasCondition || unSelectAny || allSelect) {
                    UserHelloContentVoV3 dataBean = (UserHelloContentVoV3) helloList.get(position);
                    if (type == 0) {
                        LogUtil.d(TAG, "今日缘分 文字招呼选中= " + position);
                    } else if (type == 2) {
                        LogUtil.d(TAG, "今日缘分 图片招呼选中= " + position + "_选中：" + dataBean.getD());
                    } else {
                        LogUtil.d(TAG, "今日缘分 语音招呼选中= " + position);
                    }
                    // The item's flag is flipped first and the id is stored below either way; if
                    // the flip was a deselect, updateChoseUi then clears that id and restores the
                    // row label.
                    updateList(helloList, position);
                    if (type == 0) {
                        textId = ((UserHelloContentVoV3) helloList.get(position)).getA();
                        // The text row shows the chosen text (getC) and the voice row shows getF;
                        // the photo label is set to "已选" inside updateChoseUi.
                        voiceTv.setText(((UserHelloContentVoV3) helloList.get(position)).getC());
                    } else if (type == 2) {
                        photoId = ((UserHelloContentVoV3) helloList.get(position)).getA();
                    } else {
                        voiceId = ((UserHelloContentVoV3) helloList.get(position)).getA();
                        voiceTv.setText(((UserHelloContentVoV3) helloList.get(position)).getF());
                    }
                    updateChoseUi(dialog, voiceTv, voiceIv, false, type, dataBean);
                    updateSendHell(dialog);

                    // Redraws the list so the flags changed by updateList are shown.
                    finalAdapter.notifyDataSetChanged();
                    return;
                }

                ToastUtil.showToast(helloContentCfg.getD().getD());
            }
        });
    }

    /**
     * Single-choice toggle: with flags [true,false,false], clicking 0 gives all false, and
     * clicking 1 gives [false,true,false]. Null entries are skipped.
     */
    private void updateList(List helloList, int position) {
        if (helloList != null) {
            for (int i = 0; i < helloList.size(); i++) {
                UserHelloContentVoV3 hiV3 = (UserHelloContentVoV3) helloList.get(i);
                if (hiV3 != null) {
                    if (i == position) {
                        boolean selected = hiV3.getD();
                        hiV3.setD(!selected);
                    } else {
                        hiV3.setD(false);
                    }
                }
            }
        }
    }

    /**
     * Resets the two rows other than type to inactive (tag 0, up icon, size 16) and styles the
     * given row. With a dataBean it applies the pick result; isShown true makes the row active at
     * size 18.
     */
    private void updateChoseUi(AlertDialog dialog, TextView textTv, ImageView textIv, Boolean isShown, int type, UserHelloContentVoV3 dataBean) {
        if (dialog == null)
            return;

        ImageView textIvC;
        TextView textTvC;

        ImageView textIvT;
        TextView textTvT;
        // Type 0 resets voice and photo, type 2 resets voice and text, and any other type resets
        // text and photo.
        if (type == 0) {
            textIvC = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
            textTvC = dialog.findViewById(R.id.yuanFenGirlVoice);

            textIvT = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
            textTvT = dialog.findViewById(R.id.yuanFenGirlPhoto);
        } else if (type == 2) {
            textIvC = dialog.findViewById(R.id.yuanFenGirlVoiceImg);
            textTvC = dialog.findViewById(R.id.yuanFenGirlVoice);

            textIvT = dialog.findViewById(R.id.yuanFenGirlTextImg);
            textTvT = dialog.findViewById(R.id.yuanFenGirlText);
        } else {
            textIvC = dialog.findViewById(R.id.yuanFenGirlTextImg);
            textTvC = dialog.findViewById(R.id.yuanFenGirlText);

            textIvT = dialog.findViewById(R.id.yuanFenGirlPhotoImg);
            textTvT = dialog.findViewById(R.id.yuanFenGirlPhoto);
        }

        FrameLayout itemBg = dialog.findViewById(R.id.yuanFenChoseItemBg);
        if (dataBean != null) {
            // A selected item closes the panel; a deselected one restores the default label,
            // clears the matching id and keeps the panel visible.
            if (dataBean.getD()) {
                if (type == 2) {
                    textTv.setText("已选");
                }
                itemBg.setVisibility(View.GONE);
                textIv.setImageResource(R.mipmap.icon_hello_up);
            } else {
                if (type == 1) {
                    textTv.setText("语音");
                    voiceId = "";
                } else if (type == 2) {
                    textTv.setText("相册");
                    photoId = "";
                } else {
                    textTv.setText("文字");
                    textId = "";
                }
                itemBg.setVisibility(View.VISIBLE);
                textIv.setImageResource(R.mipmap.icon_hello_next);
            }
        }

        if (isShown) {
            // The panel's tag changes only here, without a dataBean, so after a pick it keeps its
            // previous tag while hidden.
            if (dataBean == null) {
                itemBg.setVisibility(View.VISIBLE);
                itemBg.setTag(1);
                textIv.setImageResource(R.mipmap.icon_hello_next);
            }
            textTv.setTextSize(AppUtil.getFontSize(KBaseAgent.Companion.getApplication(), 18));
            textTv.setTag(1);
        } else {
            if (dataBean == null) {
                itemBg.setVisibility(View.GONE);
                itemBg.setTag(0);
                textIv.setImageResource(R.mipmap.icon_hello_up);
            }
            textTv.setTextSize(AppUtil.getFontSize(KBaseAgent.Companion.getApplication(), 16));
            textTv.setTag(0);
        }
        textTvC.setTag(0);
        textIvC.setImageResource(R.mipmap.icon_hello_up);
        textTvC.setTextSize(AppUtil.getFontSize(KBaseAgent.Companion.getApplication(), 16));

        textTvT.setTag(0);
        textIvT.setImageResource(R.mipmap.icon_hello_up);
        textTvT.setTextSize(AppUtil.getFontSize(KBaseAgent.Companion.getApplication(), 16));
    }


    private String getHelloNull(int type) {
        String result;
        if (type == 0) {
            result = "点击添加文字招呼";
        } else if (type == 2) {
            result = "点击去上传相册招呼";
        } else {
            result = "点击去录制语音招呼";
        }
        return result;
    }

    /**
     * Needs helloContentCfg to be non-null; the only caller checks that first.
     */
    private List getHelloList(int type) {
        List helloList;
        if (type == 0) {
            helloList = helloContentCfg.getC1();
        } else if (type == 2) {
            helloList = helloContentCfg.getB1();
        } else {
            helloList = helloContentCfg.getA1();
        }
        return helloList;
    }

    /**
     * 更新打招呼按钮状态
     */
    private void updateSendHell(AlertDialog dialog) {
        // Returns early without a config or helper, leaving any listener already on the button,
        // such as the one set by sendHello.
        if(helloContentCfg == null || quickHelloHelper == null)
            return;
        // Collects the condition types the helper reports as selected; for example isSelect true
        // for 1 and 3 gives [1,3].
        List<Integer> typeList = new ArrayList();
        if(quickHelloHelper.isSelect(helloContentCfg, 1)) {
            typeList.add(1);
        }
        if(quickHelloHelper.isSelect(helloContentCfg, 2)) {
            typeList.add(2);
        }
        if(quickHelloHelper.isSelect(helloContentCfg, 3)) {
            typeList.add(3);
        }

        boolean isCondition = quickHelloHelper.isCondition(helloContentCfg, typeList);

        View hell = dialog.findViewById(R.id.yuanFenGirlHello);
        // The button is enabled only when the selection meets the condition and there are users
        // and item views; its click then calls sendHelloMsg directly.
        if (!isCondition || userList == null || userList.size() <= 0 || itemViewList == null || itemViewList.size() <= 0) {
            hell.setOnClickListener(null);
            hell.setBackgroundResource(R.drawable.btn_yuanfen_unchose);
        }else {
            hell.setBackgroundResource(R.drawable.ui1_radius40_b857f4_bg);

            hell.setOnClickListener(v -> {
                LogUtil.d(TAG, "send click view");
                sendHelloMsg(dialog, userList, itemViewList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * 发送打招呼
     */
    private void sendHello(AlertDialog dialog, List<ChatUpUser> userList, List itemViewList) {

        View hell = dialog.findViewById(R.id.yuanFenGirlHello);
        // This listener sends only when a voice or text id is set, so a photo id alone shows the
        // toast; updateSendHell may replace it right after.
        hell.setOnClickListener(v -> {
            LogUtil.d(TAG, "send click view");

            if (TextUtils.isEmpty(voiceId) && TextUtils.isEmpty(textId)) {
                ToastUtil.showToast("语音和文字至少选择一项哦~");
            } else {
                sendHelloMsg(dialog, userList, itemViewList);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        updateSendHell(dialog);
    }


    /**
     * Display names and user ids of the picked users, rebuilt on each send with
     * AppUtils.combineData and passed to reportHello.
     */
    private String nameInfo = "", userIdInfo = "";

    private void sendHelloMsg(AlertDialog dialog, List<ChatUpUser> userList, List itemViewList) {
        ShenCeTrackHelper.INSTANCE.mainFunction("每日缘分弹窗，男号");

        List<Long> userIdList = new ArrayList<>();
        if (itemViewList == null) {
            ToastUtil.showToast("girlQuickHello_send 没有可打招呼的用户哦~");
            LogUtil.d(TAG, "send no user");
            ShenCeTrackHelper.INSTANCE.reportHello("", "", "首页弹窗", false, "没有可选择的用户");
            return;
        }

        nameInfo = "";
        userIdInfo = "";
        // Bounded by userList size, so item views beyond the user count, which never got a tag,
        // are not read.
        for (int i = 0; i < userList.size(); i++) {
            if (i >= itemViewList.size()) {
                LogUtil.d(TAG, "send view is empty");
                break;
            }
            View item = (View) itemViewList.get(i);
            int isSelect = (int) item.getTag();
            if (isSelect == 1) {
                // 选中的
                ChatUpUser user = (ChatUpUser) userList.get(i);
                userIdList.add(user.getA());

                nameInfo = AppUtils.combineData(nameInfo, user.getB());
                userIdInfo = AppUtils.combineData(userIdInfo, user.getA() + "");

                LogUtil.d(TAG, "选中的用户：" + user.getB());
            }
        }

        if (userIdList.size() <= 0) {
            ToastUtil.showToast("至少选择一个用户进行打招呼哦~");
            LogUtil.d(TAG, "send no check user");
            ShenCeTrackHelper.INSTANCE.reportHello("", "", "首页弹窗", false, "没有可选择的用户");
            return;
        }

        HomePagePresenter presenter = HomePageData.getPresenter();
        if (presenter == null) {
            LogUtil.d(TAG, "send presenter null");
            ShenCeTrackHelper.INSTANCE.reportHello("", "", "首页弹窗", false, "HomePagePresenter=null");
            return;
        }

        LogUtil.d(TAG, "send presenter " + voiceId + "_" + photoId + "_" + textId);
        // With no id set in this session, the ids fall back to the items flagged as selected in
        // the config lists.
        if (TextUtils.isEmpty(voiceId) && TextUtils.isEmpty(photoId) && TextUtils.isEmpty(textId)) {
            // id全部为空，则通过请求的内容，取选中项的id
            voiceId = getCheckHelloId(helloContentCfg.getA1());
            photoId = getCheckHelloId(helloContentCfg.getB1());
            textId = getCheckHelloId(helloContentCfg.getC1());
        }

        // The ids are passed in the order voice, text, photo.
        presenter.girlQuickHelloSend(userIdList, voiceId, textId, photoId, new RequestDataBack() {
            @Override
            public void onFail(String msg, int code, Object customData, int customFlag) {
                LogUtil.d(TAG, "send fail:" + msg);
                ToastUtil.showToast(msg);
                // A failed request still closes the dialog, after the error is shown.
                dismiss(dialog);
                ShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, "首页弹窗", false, msg + "_" + code);
            }

            @Override
            public void onSuccess(Object data, String msg, String tipsMsg, int code, Integer resultCode, Object customData, int customFlag) {
                LogUtil.d(TAG, "send success:" + data);
                LogUtil.d(TAG, "send success:" + code + "_" + msg);
                // A non-zero code counts as a failed send, and msg is shown as the message.
                // The dialog closes either way.
                if (code != 0) {
                    ToastUtil.showToast(msg);
                    ShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, "首页弹窗", false, msg + "_" + code);
                } else {
                    parseResult(msg);
                    ShenCeTrackHelper.INSTANCE.reportHello(nameInfo, userIdInfo, "首页弹窗", true, "");
                }
                dismiss(dialog);
            }
        });
    }

    /**
     * Returns the id of the first non-null item whose flag is set; for example flags
     * [false,true,true] give item 1's id, and no set flag gives "".
     */
    private String getCheckHelloId(List<UserHelloContentVoV3> list) {
        if (list == null || list.size() == 0)
            return "";

        for (UserHelloContentVoV3 item : list) {
            if (item == null)
                continue;

            if (item.getD()) {
                return item.getA();
            }
        }

        return "";
    }

    private void parseResult(String msg) {
        // msg is shown first; an empty msg stops there, and a msg containing "消息已过期" is shown a
        // second time.
        ToastUtil.showToast(msg);

        if (TextUtils.isEmpty(msg))
            return;

        if (msg.contains("消息已过期")) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Clears the greeting ids but keeps the dialog reference and helper; the next load or
     * onDestroy runs reset to release those. Exceptions are printed and swallowed.
     */
    private void dismiss(AlertDialog dialog) {
        try {
            isShowing = false;
            if (dialog != null) {
                DialogManger.dismiss(dialog);
                resetData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetData() {
        textId = "";
        voiceId = "";
        photoId = "";
    }

    /**
     * Also nulls the dialog when it was not showing, which reset alone leaves in place.
     */
    public void onDestroy() {
        reset();
        dialog = null;
        resetData();
    }

    /**
     * Log tag for this class's log lines; as an instance field it is set at construction, before
     * any method can run.
     */
    private final String TAG = "girlQuickHello_";
}
