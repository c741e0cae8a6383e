/*
 * Builds ordered label-to-text maps of a user's profile details for display, and toggles whether
 * the viewed user is blacklisted. getDetailListOne and getDetailListTwo read the base info from a
 * PersonaRespond. They pass each field through getDetailValue or one of the two int-code mappers,
 * so unset values share one placeholder text. addBlackList reads the global
 * Constants.addBlackState to pick the tracking event and the dialog mode. It flips that state and
 * swaps two chat views only after the request sent from the dialog succeeds.
 */
package zyxd.fish.live.manager;

import android.app.Activity;
import android.view.View;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.EditUserBaseInfo;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;

import java.util.LinkedHashMap;

import zyxd.fish.live.callback.CallBackObj;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.DialogHelper;

public class PersonaHomeManager {
    private String remarkname = "";

    /**
     * The LinkedHashMap keeps insertion order, so rows come out in the order of these puts; a null
     * base throws NullPointerException at the first field read.
     */
    public LinkedHashMap getDetailListOne(PersonaRespond data) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        EditUserBaseInfo b = data.getBase();
        linkedHashMap.put("情感状况", getDetailValue(b.getEmotionalState()));
        // String.valueOf turns the numeric height and weight into text, so a value whose text is
        // "0" is treated as unset by getDetailValue, while 170 shows as "170".
        linkedHashMap.put("身高", getDetailValue(String.valueOf(b.getHeight())));
        linkedHashMap.put("体重", getDetailValue(String.valueOf(b.getWeight())));
        linkedHashMap.put("月收入", getDetailValue(b.getMonthlyIncome()));
        linkedHashMap.put("学历", getDetailValue(b.getEducation()));
        linkedHashMap.put("家乡", getDetailValue(b.getHometown()));
        linkedHashMap.put("职业", getDetailValue(b.getOccupation()));
        linkedHashMap.put("体型", getDetailValue(b.getBodyType()));
        return linkedHashMap;
    }

    public LinkedHashMap getDetailListTwo(PersonaRespond data) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        EditUserBaseInfo b = data.getBase();
        linkedHashMap.put("魅力部位", getDetailValue(b.getCharmPart()));
        // Date acceptance and children are int codes, so they go through their own mappers instead
        // of getDetailValue, where "0" would wrongly mean unset.
        linkedHashMap.put("接受约会", hasAppointment(b));
        linkedHashMap.put("居住情况", getDetailValue(b.getLivingSituation()));
        linkedHashMap.put("有无子女", hasChild(b));
        linkedHashMap.put("是否购房", getDetailValue(b.getHouseState()));
        linkedHashMap.put("是否购车", getDetailValue(b.getCarState()));
        linkedHashMap.put("饮酒情况", getDetailValue(b.getDrinking()));
        linkedHashMap.put("抽烟情况", getDetailValue(b.getSmoking()));
        linkedHashMap.put("厨艺水平", getDetailValue(b.getCookingLevel()));
        linkedHashMap.put("对另一半的要求", getDetailValue(b.getPartnerRequirement()));
        linkedHashMap.put("交友目的", getDetailValue(b.getDatingPurpose()));
        return linkedHashMap;
    }

    /**
     * Code 0 maps to the "none" text and 1 to the "has" text; any other value, such as -1 or 2,
     * gives the placeholder.
     */
    private String hasChild(EditUserBaseInfo b) {
        String text;
        switch (b.getChildrenState()) {
            case 0:
                text = "没有";
                break;
            case 1:
                text = "有";
                break;
            default:
                text = "未填写";
                break;
        }
        return text;
    }

    /**
     * Code 0 maps to the affirmative text and 1 to the negative one; every other code gives the
     * placeholder.
     */
    private String hasAppointment(EditUserBaseInfo b) {
        String text;
        switch (b.getAcceptDate()) {
            case 0:
                text = "是";
                break;
            case 1:
                text = "否";
                break;
            default:
                text = "未填写";
                break;
        }
        return text;
    }

    /**
     * Null or empty input, as judged by AppUtils.isEmpty, and the literal "0" both become the
     * placeholder; any other string is returned unchanged.
     */
    private String getDetailValue(String detail) {
        String value;
        if (AppUtils.isEmpty(detail) || "0".equals(detail)) {
            value = "未填写";
        } else {
            value = detail;
        }
        return value;
    }

    // 加入黑名单/移出黑名单
    public void addBlackList(Activity context, long id, PersonaRespond data) {
        // userId is the logged-in user read from the cache, and id is the user being added to or
        // removed from the blacklist.
        long userId = CacheData.INSTANCE.getMUserId();
        // State 0 means not yet blacklisted, so this tap is an add; any other state is treated as
        // a removal.
        if (Constants.addBlackState == 0) {
            AppUtil.trackEvent(context, "click_AddToBlacklist_InMsgPage");
        } else {
            AppUtil.trackEvent(context, "click_RemoveBlacklist_InPersonalHomepage");
        }
        // The tracking event above is sent before this check, so a tap rejected by
        // AppUtils.updateViewTime(3000) is still counted but opens no dialog.
        if (!AppUtils.updateViewTime(3000)) return;
        // The request is only wrapped here, not sent. It runs when the dialog invokes back, and
        // the lambda ignores its result argument.
        CallBackObj back = result -> RequestManager.addBlackList(context, userId, id, null, new RequestBack() {
            @Override
            public void onFail(String error, int errorCode, int what) {
                super.onFail(error, errorCode, what);
            }

            @Override
            public void onSuccess(Object success, String msg, int code, int what) {
                super.onSuccess(success, msg, code, what);
                // On success the state flips. From 0 to 1, personChatView2 is shown and
                // personChatView is hidden; from 1 to 0 it is the reverse. Both ids must exist in
                // the activity's layout, or findViewById returns null.
                if (Constants.addBlackState == 0) {
                    ShenCeTrackHelper.INSTANCE.block("个人主页");
                    Constants.addBlackState = 1;// 从0到1表示被加入黑名单
                    context.findViewById(R.id.personChatView2).setVisibility(View.VISIBLE);
                    context.findViewById(R.id.personChatView).setVisibility(View.GONE);
                } else {
                    Constants.addBlackState = 0;// 表示从被加入黑名单到未加入黑名单
                    context.findViewById(R.id.personChatView2).setVisibility(View.GONE);
                    context.findViewById(R.id.personChatView).setVisibility(View.VISIBLE);
                }
            }
        });
        DialogHelper dialogHelper = new DialogHelper();
        // The current addBlackState is passed so the dialog can act as an add or a removal,
        // matching the branch taken on success.
        dialogHelper.showReportDialog(context, userId, back, Constants.addBlackState, id, remarkname, data);
    }
}
