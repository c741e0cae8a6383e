/*
 * Builds and refreshes the rows of a verification page: phone, real name, and a third row that is
 * either video or real-person, depending on the verify type cached in CacheData. initView first
 * gives every shown row its icon and title and paints it as not verified, with a tap handler
 * attached. Then loadVerifyInfoOld or loadVerifyInfoNew fetches the user's state, caches it in
 * CacheData and repaints each row through updateView or updateViewRealManNew. setClickListener
 * sends a tap to a flow chosen from the tapped row's id, and backOut closes the page. Views are
 * looked up from the activity on each call instead of being held in fields.
 */
package zyxd.fish.live.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenia.baselibrary.bean.UserAuthInfoRespond;
import com.callenia.baselibrary.bean.certifiInfo;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Cache;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;

import com.bbk.garvirio.R;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.TitleBarUtil;
import zyxd.fish.live.utils.SettingUtil;

/**
 * Fills in the three rows of the verify centre page: phone, real name and video or
 * real-person. Each row is an included layout whose root id decides where a click leads.
 */
public class VerifyCentrePageManager {

    private String idCardAddH5;

    public VerifyCentrePageManager() {
    }

    // 初始化布局
    public void initView(final Activity activity) {

        // initView should run before a load method. Icons and titles are only set here, and each
        // row starts at status 0, so it already reads 去认证 and opens its flow if the request fails
        // or is slow.
        idCardAddH5 = "";
        /*
            1 电话验证初始化布局
         */

        //包含的布局
        View verifyParentPhone = activity.findViewById(R.id.verifyParentPhone);
        // The phone row is hidden only when AppUtils.getCheckIos(null) returns 1 and the cache
        // says binding is hidden. GONE keeps the view in the layout, so later findViewById calls
        // still return it and the load methods still repaint it.
        if (AppUtils.getCheckIos(null) == 1 && CacheData.INSTANCE.isBindPhoneHidden()) {
            //模块隐藏
            verifyParentPhone.setVisibility(View.GONE);
        } else {
            //模块展示
            verifyParentPhone.setVisibility(View.VISIBLE);
            ImageView iconView = verifyParentPhone.findViewById(R.id.verifyCentreIcon);
            iconView.setBackgroundResource(R.mipmap.e_verify_icon_phone);
            TextView title = verifyParentPhone.findViewById(R.id.verifyCentreTypeTitle);
            title.setText("手机认证");
            updateView(activity, verifyParentPhone, "", 0);
        }

        // The real-name row has no hide condition and is set up on every call.
        View verifyParentName = activity.findViewById(R.id.verifyParentName);
        ImageView iconView = verifyParentName.findViewById(R.id.verifyCentreIcon);
        iconView.setBackgroundResource(R.mipmap.e_verify_icon_name);
        TextView title = verifyParentName.findViewById(R.id.verifyCentreTypeTitle);
        title.setText("实名认证");
        updateView(activity, verifyParentName, "", 0);

        /*
            3 视频认证初始化布局
         */
        //包含的布局
        View verifyParentVideo = activity.findViewById(R.id.verifyParentVideo);
        ImageView iconView2 = verifyParentVideo.findViewById(R.id.verifyCentreIcon);

        TextView title2 = verifyParentVideo.findViewById(R.id.verifyCentreTypeTitle);

        // Verify type 1 selects the real-person title, icon and painter. setClickListener reads
        // the same cached value again when a tap happens.
        if (CacheData.INSTANCE.getVerifyType() == 1) {
            updateViewRealManNew(activity, verifyParentVideo, "", 0);
            title2.setText("真人认证");
            iconView2.setBackgroundResource(R.mipmap.e_verify_icon_person);

        } else {
            updateView(activity, verifyParentVideo, "", 0);
            title2.setText("视频认证");
            iconView2.setBackgroundResource(R.mipmap.e_verify_icon_video);
        }

    }

    /**
     * Paints one row from a status: 0 not verified, 1 verified, 2 under review, 3 not passed. Any
     * other value, such as the -1 that loadVerifyInfoNew can pass, matches no case and leaves the
     * row as it was. The row layout must contain the three child ids looked up below.
     */
    public void updateView(Activity activity, View view, String desc, int status) {
        if (view == null) {
            LogUtil.logLogic("当前认证的视图状态为空");
            return;
        }
        TextView tvDes = view.findViewById(R.id.verifyCentreDesc);

        //状态提档
        TextView startName = view.findViewById(R.id.verifyCentreStart);
        //箭头
        ImageView rightIcon = view.findViewById(R.id.verifyCentreRightIcon);

        switch (status) {
            case 0:
                // 未认证
                if (!TextUtils.isEmpty(desc)) {
                    tvDes.setText(desc);
                    tvDes.setVisibility(View.VISIBLE);
                } else {
                    tvDes.setVisibility(View.GONE);
                }

                // Rows that can still be verified get a tap handler. Status 1 and status 2 both
                // end with the listener removed, so verified and under-review rows take no taps.
                setClickListener(activity, view);

                startName.setText("去认证");

                startName.setVisibility(View.VISIBLE);
                startName.setTextColor(Color.parseColor("#B857F4"));

                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setBackgroundResource(R.mipmap.bs_verify_icon_right);
                break;
            case 1:
                // 已认证
                tvDes.setText("");
                tvDes.setVisibility(View.GONE);
                startName.setText("");

                startName.setVisibility(View.GONE);
                startName.setTextColor(Color.parseColor("#B857F4"));

                //全部展示
                rightIcon.setVisibility(View.VISIBLE);

                rightIcon.setBackgroundResource(R.mipmap.bs_verify_icon_over);
                // Clearing is needed because the same row view may already hold a listener from an
                // earlier status 0 call, for example from initView.
                view.setOnClickListener(null);
                break;
            case 2:
                // 审核中
                if (!TextUtils.isEmpty(desc)) {
                    tvDes.setText(desc);
                    tvDes.setVisibility(View.GONE);
                    setClickListener(activity, view);
                } else {
                    tvDes.setVisibility(View.GONE);
                    view.setOnClickListener(null);
                }
                startName.setText("审核中");
                startName.setVisibility(View.VISIBLE);
                startName.setTextColor(Color.parseColor("#FF8C45"));

                rightIcon.setVisibility(View.GONE);
                rightIcon.setBackgroundResource(R.mipmap.bs_verify_icon_right);

                view.setOnClickListener(null);
                break;
            case 3:
                // 未通过
                if (!TextUtils.isEmpty(desc)) {
                    tvDes.setText(desc);
                    tvDes.setVisibility(View.VISIBLE);
                } else {
                    tvDes.setVisibility(View.GONE);
                }

                setClickListener(activity, view);

                startName.setText("未通过");
                startName.setVisibility(View.VISIBLE);
                startName.setTextColor(Color.parseColor("#FF0000"));

                rightIcon.setVisibility(View.VISIBLE);
                // Not passed uses red text and a different arrow image, and the row stays
                // tappable.
                rightIcon.setBackgroundResource(R.mipmap.bs_verify_icon_right_2);
                break;
        }
    }

    /**
     * Paints the real-person row with only three states: 0 not verified, 1 verified, 2 not passed.
     * There is no under-review case, so a status of 3 changes nothing. Colours come from resources
     * through Activity.getColor, which needs API level 23 or later.
     */
    public void updateViewRealManNew(Activity activity, View view, String desc, int status) {
        if (view == null) {
            LogUtil.logLogic("当前认证的视图状态为空");
            return;
        }
        TextView tvDes = view.findViewById(R.id.verifyCentreDesc);

        //状态提档
        TextView startName = view.findViewById(R.id.verifyCentreStart);
        //箭头
        ImageView rightIcon = view.findViewById(R.id.verifyCentreRightIcon);
        switch (status) {
            case 0:
                // 未认证
                if (!TextUtils.isEmpty(desc)) {
                    tvDes.setText(desc);
                    tvDes.setVisibility(View.VISIBLE);
                } else {
                    tvDes.setVisibility(View.GONE);
                }

                setClickListener(activity, view);

                startName.setText("去认证");

                startName.setVisibility(View.VISIBLE);
                startName.setTextColor(activity.getColor(R.color.color_b857f4));

                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setBackgroundResource(R.mipmap.bs_verify_icon_right);
                break;
            case 1:
                // 已认证
                tvDes.setText("");
                tvDes.setVisibility(View.GONE);
                startName.setText("");

                startName.setVisibility(View.GONE);
                startName.setTextColor(activity.getColor(R.color.color_b857f4));

                //全部展示
                rightIcon.setVisibility(View.VISIBLE);

                rightIcon.setBackgroundResource(R.mipmap.bs_verify_icon_over);
                view.setOnClickListener(null);
                break;
            // Status 2 here takes the not-passed look that updateView uses for status 3.
            case 2:
                // 未通过
                if (!TextUtils.isEmpty(desc)) {
                    tvDes.setText(desc);
                    tvDes.setVisibility(View.VISIBLE);
                } else {
                    tvDes.setVisibility(View.GONE);
                }

                setClickListener(activity, view);

                startName.setText("未通过");
                startName.setVisibility(View.VISIBLE);
                startName.setTextColor(activity.getColor(R.color.color_FF0000));

                rightIcon.setVisibility(View.VISIBLE);
                rightIcon.setBackgroundResource(R.mipmap.bs_verify_icon_right_2);
                break;
        }
    }

    /**
     * Fetches the older verification payload and repaints all three rows with updateView.
     */
    public void loadVerifyInfoOld(Activity activity) {
        RequestManager.getVerifyInfoOld(new RequestBack() {
            @Override
            public void onFail(String errorMsg, int retCode, int statusCode) {
                // A failure only reaches the base class, so the rows keep whatever initView
                // painted.
                super.onFail(errorMsg, retCode, statusCode);
            }

            @Override
            public void onSuccess(Object result, String msg, int retCode, int statusCode) {
                super.onSuccess(result, msg, retCode, statusCode);
                // Guards run in this order: no result; then a closed or closing activity, whose
                // views are not touched; then a non-zero server code. That code is handed to
                // SettingUtil together with the activity from ZyBaseAgent, not the one passed in.
                if (result == null) {
                    return;
                }

                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (retCode != 0) {
                    SettingUtil.INSTANCE.dealWithError(retCode, 0, ZyBaseAgent.getActivity(), msg);
                    return;
                }
                if (result instanceof certifiInfo) {
                    certifiInfo data = (certifiInfo) result;

                    CacheData.INSTANCE.setUserPhoneNumber(data.getPhone());

                    String phone = data.getPhone();

                    //包含的布局
                    View verifyParentPhone = activity.findViewById(R.id.verifyParentPhone);
                    // An empty or null phone shows the row as not verified, and any non-empty
                    // number marks it verified.
                    if (TextUtils.isEmpty(phone)) {
                        updateView(activity, verifyParentPhone, "", 0);
                    } else {
                        updateView(activity, verifyParentPhone, "", 1);
                    }

                    //实名认证状态
                    int realNameStatus = data.getRealNameStatus();
                    String realName = data.getRealName();
                    View verifyParentName = activity.findViewById(R.id.verifyParentName);
                    CacheData.INSTANCE.setRealName(realName);
                    CacheData.INSTANCE.setRealNameVerifyState(realNameStatus);
                    // The real name is passed as the description, so it appears under the title
                    // for status 0 or 3, while status 1 and 2 hide it. Example: status 3 with name
                    // "A" shows A, red 未通过 and the second arrow image.
                    updateView(activity, verifyParentName, realName, realNameStatus);

                    //视频认证的状态
                    int videoStatus = data.getVideoStatus();
                    String videoInfo = data.getVideoInfo();
                    View verifyParentVideo = activity.findViewById(R.id.verifyParentVideo);
                    CacheData.INSTANCE.setVideoVerifyState(videoStatus);
                    CacheData.INSTANCE.setVideoVerifyRefuse(videoInfo);
                    // The video refusal text is cached and shown the same way, using the same four
                    // statuses.
                    updateView(activity, verifyParentVideo, videoInfo, videoStatus);

                    // HomePage opens only when the phone is non-empty, both statuses are exactly
                    // 1, and CacheData does not yet report real-name done. For example, a video
                    // status of 2 keeps the user on this page.
                    if (!TextUtils.isEmpty(phone)
                            && realNameStatus == 1
                            && videoStatus == 1) {
                        if (!CacheData.INSTANCE.isRealNameDone()) {
                            // 如果全部认证好，则跳转到首页
                            AppUtils.startActivity(activity, HomePage.class, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Follows the same guard and repaint flow for the newer payload, with fields mapped
     * differently. The phone row uses getName, and the third row takes getSex as its status and
     * getMobile as its text, painted with updateViewRealManNew. The home jump follows
     * getVerifyFlag.
     */
    public void loadVerifyInfoNew(Activity activity) {
        RequestManager.getVerifyInfoNew(new RequestBack() {
            @Override
            public void onFail(String errorMsg, int retCode, int statusCode) {
                super.onFail(errorMsg, retCode, statusCode);
            }

            @Override
            public void onSuccess(Object result, String msg, int retCode, int statusCode) {
                super.onSuccess(result, msg, retCode, statusCode);
                if (result == null) {
                    return;
                }
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (retCode != 0) {
                    SettingUtil.INSTANCE.dealWithError(retCode, 0, ZyBaseAgent.getActivity(), msg);
                    return;
                }
                if (result instanceof UserAuthInfoRespond) {
                    UserAuthInfoRespond data = (UserAuthInfoRespond) result;

                    CacheData.INSTANCE.setUserPhoneNumber(data.getName());

                    String phone = data.getName();

                    //包含的布局
                    View verifyParentPhone = activity.findViewById(R.id.verifyParentPhone);
                    if (TextUtils.isEmpty(phone)) {
                        updateView(activity, verifyParentPhone, "", 0);
                    } else {
                        updateView(activity, verifyParentPhone, "", 1);
                    }

                    // The jump status is cached only when it is positive, so a null or 0 score
                    // leaves the earlier cached value in place.
                    if (data.getScore() != null && data.getScore() > 0) {
                        LogUtil.d("认证中心--实名认证跳转状态= " + data.getScore());
                        CacheData.INSTANCE.setRealNameJumpStatus(data.getScore());
                    }
                    // The real-name row's link (TitleBarUtil.jumpAliRealName).
                    CacheData.INSTANCE.setAuthUrl(data.getAddress());

                    // The real-name text stays empty unless the status is 3 and the message is
                    // non-empty, so only a rejection shows a reason. If getRealNameInfo is null,
                    // the status stays -1. That value is cached as is, and updateView then leaves
                    // the row as initView painted it.
                    String realNameDesc = "";
                    //实名认证状态
                    int realNameStatus = -1;
                    String realName = data.getIdNumber();
                    CacheData.INSTANCE.setIdNumber(realName);

                    View verifyParentName = activity.findViewById(R.id.verifyParentName);
                    if (data.getRealNameInfo() != null) {
                        realNameStatus = data.getRealNameInfo().getStatus();
                        if (realNameStatus == 3 && !TextUtils.isEmpty(data.getRealNameInfo().getMessage())) {
                            realNameDesc = data.getRealNameInfo().getMessage();
                        }
                    }
                    CacheData.INSTANCE.setRealNameVerifyState(realNameStatus);
                    updateView(activity, verifyParentName, realNameDesc, realNameStatus);

                    //视频认证的状态
                    int videoStatus = data.getSex();
                    String videoInfo = data.getMobile();
                    CacheData.INSTANCE.setVideoVerifyState(videoStatus);
                    CacheData.INSTANCE.setVideoVerifyRefuse(videoInfo);
                    //真人认证
                    View verifyParentVideo = activity.findViewById(R.id.verifyParentVideo);
                    // Example: getSex 2 with getMobile "blurry" shows that text, red 未通过, and the
                    // row stays tappable. getSex 1 hides the text and switches the arrow to the
                    // done image.
                    updateViewRealManNew(activity, verifyParentVideo, data.getMobile(), videoStatus);

                    // Unlike the older path, the row states are not checked here. A verify flag of
                    // 1, together with real-name done still false in the cache, is enough to open
                    // HomePage.
                    if (data.getVerifyFlag() == 1){
                        if (!CacheData.INSTANCE.isRealNameDone()) {
                            // 如果全部认证好，则跳转到首页
                            AppUtils.startActivity(activity, HomePage.class, true);
                        }

                    }
                }
            }
        });
    }


    /**
     * Each call attaches its own listener, but the destination comes from the tapped view's id. It
     * therefore only acts on the root views of the three included rows, and any other view falls
     * to default and does nothing. The verify type is read at tap time, not when the listener is
     * attached, and every branch passes "VerifyCentrePage" as the source tag.
     */
    public void setClickListener(Activity activity1, View view) {
        view.setOnClickListener(v -> {
            switch (v.getId()) {
                case R.id.verifyParentPhone://手机认证
                    LoginManger.startActivity(activity1, 1, false, false, "VerifyCentrePage");
                    break;
                case R.id.verifyParentName: //实名认证
                    if (CacheData.INSTANCE.getVerifyType() == 1) {
                        LogUtil.d("跳转阿里实名认证页面");
                        TitleBarUtil.jumpAliRealName(activity1, "VerifyCentrePage");
                    } else {
                        LoginManger.startActivity(activity1, 2, false, false, "VerifyCentrePage");
                    }
                    break;
                case R.id.verifyParentVideo://视频认证
                    if (CacheData.INSTANCE.getVerifyType() == 1) {
                        // 跳转真人认证页面
                        LoginManger.startActivity(activity1, 15, false, false, "VerifyCentrePage");
                    } else {
                        LoginManger.startActivity(activity1, 3, false, false, "VerifyCentrePage");
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Only while CacheData does not report real-name done does leaving set Constants.fromMyVerify
     * and save outLoginPage as true in Cache, before the activity finishes. An exception from
     * finish is printed and not rethrown.
     */
    public void backOut(Activity activity) {
        if (!CacheData.INSTANCE.isRealNameDone()) {
            Constants.fromMyVerify = true;
            Cache.getInstance().save("outLoginPage", true);
        }
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
