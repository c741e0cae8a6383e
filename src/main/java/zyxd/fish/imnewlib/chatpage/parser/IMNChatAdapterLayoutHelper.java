/*
 * Maps a chat list view type to an inflated layout and a matching ViewHolder for a RecyclerView
 * adapter. get calls initHolder, which rejects type 0, looks up a layout id in the centre, right
 * and left maps of IMNChatLayoutType, inflates it and picks a holder class in createHolder. Any
 * miss, a zero layout id, a null holder or an exception along the way ends in null, and get then
 * inflates the raise-version tip layout instead. A type must therefore appear both in a layout map
 * and in createHolder's lists or branches to get its own view. The static type lists are filled
 * once at class load and shared by every instance.
 */
package zyxd.fish.imnewlib.chatpage.parser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.chatpage.holder.IMConfessionHolder;
import zyxd.fish.imnewlib.chatpage.holder.IMLoadHolder;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatHalfScreenHolder;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderActiviy;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCall;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCallBtn;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCallTime;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCardInfoUiFour;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderConnect;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCustomTip;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderFateAngel;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderFreeTips;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderFriendDynamic;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGIFImage;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGift;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGoldBtn;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGuard;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderImage;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderIntimacyRaiseLv;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderLoveLetter;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderQuestionMsg;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderQuestionMsg2;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderRevoke;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderText;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderTipsBgBlack;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderTipsBgRed;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderTipsCallIntimacy;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderTipsRaiseVersion;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderVoice;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgIMCardMsg;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgSilkBagMsg;
import zyxd.fish.imnewlib.chatpage.holder.IMQuestAnswerHolder;
import zyxd.fish.imnewlib.chatpage.holder.IMTopicThemeResultHolder;

/**
 * 加载聊天Layout布局、ViewHolder封装类
 */
public class IMNChatAdapterLayoutHelper {

    //文本生成的holder
    private static List<Integer> holderTextViewTypeList = new ArrayList<>();
    //黑色背景的holder
    private static List<Integer> holderTipsBgBlackViewTypeList = new ArrayList<>();
    //红色背景的holder
    private static List<Integer> holderTipsBgRedViewTypeList = new ArrayList<>();
    //连接的holder
    private static List<Integer> holderTipsConnectViewTypeList = new ArrayList<>();

    static {
        //文本类型
        holderTextViewTypeList.add(1);
        // These text types are matched before all other checks in createHolder.
        holderTextViewTypeList.add(2);
        holderTextViewTypeList.add(44);

        //连接提示类型
        holderTipsConnectViewTypeList.add(30);
        // Types 30 to 32 get the connect holder.
        holderTipsConnectViewTypeList.add(31);
        holderTipsConnectViewTypeList.add(32);

        //红色背景的提示类型
        holderTipsBgRedViewTypeList.add(39);
        // Types 37, 38 and 39 also appear in the black list below, which createHolder checks
        // first, so they get the black holder rather than the red one.
        holderTipsBgRedViewTypeList.add(37);
        holderTipsBgRedViewTypeList.add(38);

        //黑色背景的提示类型
        holderTipsBgBlackViewTypeList.add(21);
        // The black-background list is checked second in createHolder, just after the text list.
        holderTipsBgBlackViewTypeList.add(23);
        holderTipsBgBlackViewTypeList.add(24);
        holderTipsBgBlackViewTypeList.add(25);
        holderTipsBgBlackViewTypeList.add(27);
        holderTipsBgBlackViewTypeList.add(28);
        holderTipsBgBlackViewTypeList.add(29);
        holderTipsBgBlackViewTypeList.add(33);
        holderTipsBgBlackViewTypeList.add(40);
        holderTipsBgBlackViewTypeList.add(42);
        holderTipsBgBlackViewTypeList.add(41);
        holderTipsBgBlackViewTypeList.add(39);
        holderTipsBgBlackViewTypeList.add(37);
        holderTipsBgBlackViewTypeList.add(38);
        holderTipsBgBlackViewTypeList.add(43);
        holderTipsBgBlackViewTypeList.add(46);
        holderTipsBgBlackViewTypeList.add(45);
        holderTipsBgBlackViewTypeList.add(47);
        // Type 56 is the last entry; a type added here still needs a layout entry to be inflated.
        holderTipsBgBlackViewTypeList.add(56);
    }

    /**
     * Never returns null: a failed lookup gives the raise-version tip holder. For example, type 0
     * makes initHolder return null, so the fallback layout is used.
     */
    public RecyclerView.ViewHolder get(LayoutInflater inflater, ViewGroup parent, int layoutType) {
        RecyclerView.ViewHolder holder = initHolder(inflater, parent, layoutType);
        if (holder != null) {
            return holder;
        }
        //未匹配到布局时使用默认的提示布局
        View view = inflater.inflate(R.layout.chat_page_tips_raise_version, parent, false);
        return new IMNChatMsgHolderTipsRaiseVersion(view);
    }

    private RecyclerView.ViewHolder initHolder(LayoutInflater inflater, ViewGroup parent, int layoutType) {
        LogUtil.d("加载的消息类型信息：" + layoutType);
        // Type 0 is rejected before any map lookup, so it always gets the fallback holder.
        if (layoutType == 0) {
            LogUtil.d("消息加载，layoutType=0[return]");
            return null;
        }

        // Exceptions from inflation or from a holder constructor are caught and turned into null,
        // which again leads get to the fallback.
        try {
            int layoutId = initLayout(layoutType);
            // A type missing from all three layout maps yields 0 here.
            if (layoutId == 0) {
                LogUtil.d("消息加载，layoutId=0[return]");
                return null;
            }
            View view = inflater.inflate(layoutId, parent, false);
            // createHolder may still return null for an unknown type, which get also handles.
            return createHolder(view, layoutType);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //依次从居中、右侧、左侧布局表中查找布局id
    private int initLayout(int layoutType) {
        // The maps are checked centre, then right, then left; the first map holding a non-null id
        // wins. A type found in two maps therefore uses the earlier map's layout.
        LogUtil.d("消息加载，layoutId=viewType:"+layoutType);
        int layoutId = 0;
        if (IMNChatLayoutType.centreLayoutList.containsKey(layoutType)) {
            Integer mappedId = IMNChatLayoutType.centreLayoutList.get(layoutType);
            // A key mapped to null is skipped, so the search moves on to the next map.
            if (mappedId != null) {
                LogUtil.d("消息加载，layoutId=centre");
                layoutId = mappedId;
            }
        }
        // Checking layoutId == 0 stops a right or left entry from overriding a centre match.
        if (layoutId == 0 && IMNChatLayoutType.rightLayoutList.containsKey(layoutType)) {
            Integer mappedId = IMNChatLayoutType.rightLayoutList.get(layoutType);
            if (mappedId != null) {
                LogUtil.d("消息加载，layoutId=right");
                layoutId = mappedId;
            }
        }
        if (layoutId == 0 && IMNChatLayoutType.leftLayoutList.containsKey(layoutType)) {
            Integer mappedId = IMNChatLayoutType.leftLayoutList.get(layoutType);
            if (mappedId != null) {
                LogUtil.d("消息加载，layoutId=left");
                layoutId = mappedId;
            }
        }
        // Returns 0 when no map holds the type, which initHolder treats as no layout.
        return layoutId;
    }

    // 对应的holder，需要在initLayout使用相同的key
    private RecyclerView.ViewHolder createHolder(View view, int layoutType) {
        // Matching order: the text, black, red and connect lists first, then the explicit
        // branches, then the dynamic lookup. The first match decides the holder, so a type in an
        // earlier list never reaches the branches below.
        LogUtil.d("消息加载，createHolder:"+layoutType);
        RecyclerView.ViewHolder holder;

        // For example, type 44 returns a text holder here, even though no branch below names it.
        if (holderTextViewTypeList.contains(layoutType)) {
            return new IMNChatMsgHolderText(view);
        }

        // For example, type 21 returns the black-tip holder here.
        if (holderTipsBgBlackViewTypeList.contains(layoutType)) {
            return new IMNChatMsgHolderTipsBgBlack(view);
        }

        if (holderTipsBgRedViewTypeList.contains(layoutType)) {
            return new IMNChatMsgHolderTipsBgRed(view);
        }

        if (holderTipsConnectViewTypeList.contains(layoutType)) {
            return new IMNChatMsgHolderConnect(view);
        }

        // Paired numbers, such as 5 and 6 for voice, share one holder class for two layouts from
        // the maps.
        if (layoutType == 1 || layoutType == 2) {//文字类型
            LogUtil.d("消息加载，holder=text");
            holder = new IMNChatMsgHolderText(view);
        } else if (layoutType == 5 || layoutType == 6) {//语音类型
            LogUtil.d("消息加载，holder=voice");
            holder = new IMNChatMsgHolderVoice(view);
        } else if (layoutType == 3 || layoutType == 4) {//图片类型
            LogUtil.d("消息加载，holder=image");
            holder = new IMNChatMsgHolderImage(view);
        } else if (layoutType == 13 || layoutType == 14) {//礼物类型
            LogUtil.d("消息加载，holder=gift");
            holder = new IMNChatMsgHolderGift(view);
        } else if (layoutType == 9 || layoutType == 10) {//通话记录
            LogUtil.d("消息加载，holder=call");
            holder = new IMNChatMsgHolderCall(view);
        } else if (layoutType == 11 || layoutType == 12) {//通话时长
            LogUtil.d("消息加载，holder=callTime");
            holder = new IMNChatMsgHolderCallTime(view);
        } else if (layoutType == 17) {
            LogUtil.d("消息加载，holder=freeMsgTips");
            holder = new IMNChatMsgHolderFreeTips(view);
        } else if (layoutType == 18) {
            LogUtil.d("消息加载，holder=cardBaseInfo");
            holder = new IMNChatMsgHolderCardInfoUiFour(view);
        } else if (layoutType == 19) {
            LogUtil.d("消息加载，holder=revokeMsg");
            holder = new IMNChatMsgHolderRevoke(view);
        } else if (layoutType == 20) {
            LogUtil.d("消息加载，holder=friendDynamic");
            holder = new IMNChatMsgHolderFriendDynamic(view);
        } else if (layoutType == 22) {
            LogUtil.d("消息加载，holder=tipsIntimacyCall");
            holder = new IMNChatMsgHolderTipsCallIntimacy(view);
        } else if (layoutType == 34) {
            LogUtil.d("消息加载，holder=TIPS_LOVE_LETTER");
            holder = new IMNChatMsgHolderLoveLetter(view);
        } else if (layoutType == 35) {
            LogUtil.d("消息加载，holder=TIPS_GUARD_BECOME");
            holder = new IMNChatMsgHolderGuard(view);
        } else if (layoutType == 36) {
            LogUtil.d("消息加载，holder=TIPS_GUARD_CONTINUE");
            holder = new IMNChatMsgHolderGuard(view);
        } else if (layoutType == 48) {
            LogUtil.d("消息加载，holder=TIPS_GUARD_CONTINUE");
            holder = new IMNChatMsgHolderIntimacyRaiseLv(view);
        } else if (layoutType == 50 || layoutType == 51) {
            LogUtil.d("消息加载，holder=QuestionMsg");
            holder = new IMNChatMsgHolderQuestionMsg(view);
        } else if (layoutType == 53 || layoutType == 54) {
            LogUtil.d("消息加载，holder=QuestionMsg2");
            holder = new IMNChatMsgHolderQuestionMsg2(view);
        } else if (layoutType == 52) {
            LogUtil.d("消息加载，holder=QuestionMsg");
            holder = new IMNChatMsgHolderFateAngel(view);
        } else if (layoutType == 55) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMNChatMsgSilkBagMsg(view);
        } else if (layoutType == 77) {//名片
            LogUtil.d("消息加载，holder=IM_CARD");
            holder = new IMNChatMsgIMCardMsg(view);
        } else if (layoutType == 57) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMNChatMsgHolderCustomTip(view);
        } else if (layoutType == 58) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMNChatHalfScreenHolder(view);
        } else if (layoutType == 59) {
            LogUtil.d("消息加载，holder=TipsInteractToUserButton");
            holder = new IMNChatMsgHolderCallBtn(view);
        } else if (layoutType == 60) {
            LogUtil.d("消息加载，holder=TipsNotGoldButton");
            holder = new IMNChatMsgHolderGoldBtn(view);
        } else if (layoutType == 61 || layoutType == 62) {
            LogUtil.d("消息加载，holder=ChatGIF_RIGHT");
            holder = new IMNChatMsgHolderGIFImage(view);
        } else if (layoutType == 63) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMNChatHalfScreenHolder(view);
        } else if (layoutType == 63) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMNChatHalfScreenHolder(view);
        } else if (layoutType == 68 || layoutType == 69) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMQuestAnswerHolder(view);
        } else if (layoutType == 70 || layoutType == 71) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMTopicThemeResultHolder(view);
        } else if (layoutType == 72) {
            LogUtil.d("消息加载，holder=Silk_Bag");
            holder = new IMConfessionHolder(view);
        } else if (layoutType == 78 || layoutType == 79) {
            LogUtil.d("消息加载，holder=ACTIVITY_IM_LEFT");
            holder = new IMNChatMsgHolderActiviy(view);
        } else {

            //动态配置的消息类型
            int mIMChatMsgType = IMNChatMsgType.getMsgType(layoutType);
            // getMsgType returns -1 when the view type has no dynamic configuration. Any other
            // value is handed to a generic IMLoadHolder so it can render that message type.
            if (mIMChatMsgType != -1) {
                holder = new IMLoadHolder(view);
                IMLoadHolder iMLoadHolder = (IMLoadHolder) holder;
                // The message type must be set on the holder before returning, since the generic
                // holder uses it to know what it shows.
                iMLoadHolder.setMsgType(mIMChatMsgType);
                LogUtil.d("正在加载的消息类型：" + mIMChatMsgType);
                return iMLoadHolder;
            }

            // No list, branch or dynamic type matched, so the null result makes get use the
            // fallback tip.
            LogUtil.d("消息加载，holder=null");
            holder = null;
        }
        // Only the explicit branches reach this return; the list matches and the dynamic case
        // return earlier.
        return holder;
    }
}
