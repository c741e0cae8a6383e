/*
 * Turns a RecyclerView view type into a chat message ViewHolder through two independent lookups.
 * initLayout picks a layout resource from the centre, right and left maps of IMNChatLayoutType.
 * createHolder picks the holder class for the same view type, using the static lists below and a
 * chain of explicit type checks. get is the public entry point: when either lookup fails or
 * inflation throws, it falls back to the raise-version tips layout, so the adapter still receives
 * a holder for types this code does not recognise. The static lists are filled once when the class
 * loads and are only read afterwards.
 */
package zyxd.garvirio.imnewlib.chatpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatHalfScreenHolder;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderCall;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderCallBtn;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderCallTime;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderCardInfoUiFour;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderConnect;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderCustomTip;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderFateAngel;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderFreeTips;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderFriendDynamic;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderGIFImage;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderGift;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderGoldBtn;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderGuard;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderImage;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderIntimacyRaiseLv;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderLoveLetter;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderQuestionMsg;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderQuestionMsg2;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderRevoke;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderText;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderTipsBgBlack;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderTipsBgRed;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderTipsCallIntimacy;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderTipsRaiseVersion;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgHolderVoice;
import zyxd.garvirio.imnewlib.chatpage.holder.IMNChatMsgSilkBagMsg;
import zyxd.garvirio.imnewlib.chatpage.parser.IMNChatLayoutType;
import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMNChatAdapterLayoutHelper {
    /**
     * View types bound by the plain text holder; createHolder checks this list before any other
     * rule.
     */
    private static List<Integer> holderTextViewTypeList = new ArrayList<>();
    /**
     * Tip types shown with the black-background tips holder; this list is checked right after the
     * text list.
     */
    private static List<Integer> holderTipsBgBlackViewTypeList = new ArrayList<>();
    /**
     * Types for the red-background tips holder, checked after the black list.
     */
    private static List<Integer> holderTipsBgRedViewTypeList = new ArrayList<>();
    /**
     * Types for the connect holder, checked after the red list.
     */
    private static List<Integer> holderTipsConnectViewTypeList = new ArrayList<>();

    static {
        // 以下类型对应holder：text
        holderTextViewTypeList.add(1);
        holderTextViewTypeList.add(2);
        holderTextViewTypeList.add(44);

        // 以下类型对应holder：connect
        holderTipsConnectViewTypeList.add(30);
        holderTipsConnectViewTypeList.add(31);
        holderTipsConnectViewTypeList.add(32);

        // 以下类型对应holder：rechargeBtnRed
        holderTipsBgRedViewTypeList.add(39);
        holderTipsBgRedViewTypeList.add(37);
        holderTipsBgRedViewTypeList.add(38);

        // 以下类型对应holder：tipsBgBlack
        holderTipsBgBlackViewTypeList.add(21);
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
        holderTipsBgBlackViewTypeList.add(56);
    }

    /**
     * Returns a holder in every case unless inflating the fallback throws; that inflation sits
     * outside any try, so such an error reaches the adapter. Example: viewType 49 has no case in
     * createHolder, so initHolder returns null and the raise-version layout is inflated here.
     */
    public RecyclerView.ViewHolder get(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = initHolder(inflater, viewGroup, viewType);
        // 无法识别的类型使用升级版本提示布局
        if (holder == null) {
            final View build = inflater.inflate(R.layout.chat_page_tips_raise_version, viewGroup, false);
            holder = new IMNChatMsgHolderTipsRaiseVersion(build);
        }
        return holder;
    }

    /**
     * Returns null in four cases: view type 0, a type with no layout in any map, a type
     * createHolder does not know, and any exception from inflation or the map lookups. get handles
     * all four the same way.
     */
    private RecyclerView.ViewHolder initHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            IMNLog.e("消息加载，layoutType=0[return]");
            return null;
        }
        try {
            int layoutId = initLayout(viewType);
            if (layoutId == 0) {
                IMNLog.e("消息加载，layoutId=0[return]");
                return null;
            }
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed only so that layout params are resolved.
            final View view = inflater.inflate(layoutId, viewGroup, false);
            RecyclerView.ViewHolder holder = createHolder(view, viewType);
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks the view type up in the centre map, then the right map, then the left map, and stops
     * at the first non-null entry. Because 0 means "not found", an entry whose value is 0 is
     * treated as missing and the next map is tried. Example: a type present only in the left map
     * passes the first two checks with layoutId still 0, then takes the left value.
     */
    private int initLayout(int viewType) {
        int layoutId = 0;

        // 加载居中布局
        if (IMNChatLayoutType.centreLayoutList.containsKey(viewType)) {
            Object o = IMNChatLayoutType.centreLayoutList.get(viewType);
            if (o != null) {
                IMNLog.e("消息加载，layoutId=centre");
                // The stored Object is cast and unboxed, so it must be an Integer layout resource
                // id.
                layoutId = (int) o;
            }
        }

        // 加载右侧布局
        if (layoutId == 0 && IMNChatLayoutType.rightLayoutList.containsKey(viewType)) {
            Object o = IMNChatLayoutType.rightLayoutList.get(viewType);
            if (o != null) {
                IMNLog.e("消息加载，layoutId=right");
                layoutId = (int) o;
            }
        }

        // 加载左侧布局
        if (layoutId == 0 && IMNChatLayoutType.leftLayoutList.containsKey(viewType)) {
            Object o = IMNChatLayoutType.leftLayoutList.get(viewType);
            if (o != null) {
                IMNLog.e("消息加载，layoutId=left");
                layoutId = (int) o;
            }
        }
        return layoutId;
    }

    private RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // Chooses the holder only from the view type, whichever map supplied the layout. A new
        // view type therefore needs both a layout entry in IMNChatLayoutType and a case here; if
        // either is missing, get uses the fallback layout. Among the lists, the first one that
        // contains the type wins, in the order text, black, red, connect.
        if (holderTextViewTypeList.contains(viewType)) {
            return new IMNChatMsgHolderText(view);
        }

        // 对于部分tips只需要居中展示，使用bg为黑色的holder
        if (holderTipsBgBlackViewTypeList.contains(viewType)) {
            return new IMNChatMsgHolderTipsBgBlack(view);

        } else if (holderTipsBgRedViewTypeList.contains(viewType)) {
            return new IMNChatMsgHolderTipsBgRed(view);

        } else if (holderTipsConnectViewTypeList.contains(viewType)) {
            return new IMNChatMsgHolderConnect(view);
        }

        if (viewType == 1 ||
                viewType == 2) {
            IMNLog.e("消息加载，holder=text");
            return new IMNChatMsgHolderText(view);
        }

        // 语音消息
        if (viewType == 5 ||
                viewType == 6) {
            // Paired values such as 5 and 6 share one holder class, as do the other two-value
            // checks below.
            IMNLog.e("消息加载，holder=voice");
            return new IMNChatMsgHolderVoice(view);
        }

        // 图片消息
        if (viewType == 3 ||
                viewType == 4) {
            IMNLog.e("消息加载，holder=image");
            return new IMNChatMsgHolderImage(view);
        }

        // 通话
        if (viewType == 9 ||
                viewType == 10) {
            IMNLog.e("消息加载，holder=call");
            return new IMNChatMsgHolderCall(view);
        }

        // 通话时长
        if (viewType == 11 ||
                viewType == 12) {
            IMNLog.e("消息加载，holder=callTime");
            return new IMNChatMsgHolderCallTime(view);
        }

        // 礼物
        if (viewType == 13 ||
                viewType == 14) {
            IMNLog.e("消息加载，holder=gift");
            return new IMNChatMsgHolderGift(view);
        }

        if (viewType == 17) {
            IMNLog.e("消息加载，holder=freeMsgTips");
            return new IMNChatMsgHolderFreeTips(view);
        }

        if (viewType == 18) {
            IMNLog.e("消息加载，holder=cardBaseInfo");
            return new IMNChatMsgHolderCardInfoUiFour(view);
        }

        // 撤回消息布局
        if (viewType == 19) {
            IMNLog.e("消息加载，holder=revokeMsg");
            return new IMNChatMsgHolderRevoke(view);
        }

        // 动态消息
        if (viewType == 20) {
            IMNLog.e("消息加载，holder=friendDynamic");
            return new IMNChatMsgHolderFriendDynamic(view);
        }

        // 亲密通话
        if (viewType == 22) {
            IMNLog.e("消息加载，holder=tipsIntimacyCall");
            return new IMNChatMsgHolderTipsCallIntimacy(view);
        }

        //情书
        if (viewType == 34) {
            IMNLog.e("消息加载，holder=TIPS_LOVE_LETTER");
            return new IMNChatMsgHolderLoveLetter(view);
        }

        //守护
        if (viewType == 35) {
            IMNLog.e("消息加载，holder=TIPS_GUARD_BECOME");
            return new IMNChatMsgHolderGuard(view);
        }

        // 35 and 36 both produce the guard holder; only the log text differs.
        if (viewType == 36) {
            IMNLog.e("消息加载，holder=TIPS_GUARD_CONTINUE");
            return new IMNChatMsgHolderGuard(view);
        }

        if (viewType == 48) {
            IMNLog.e("消息加载，holder=TIPS_GUARD_CONTINUE");
            return new IMNChatMsgHolderIntimacyRaiseLv(view);
        }

        if (viewType == 50
                || viewType == 51) {
            IMNLog.e("消息加载，holder=QuestionMsg");
            return new IMNChatMsgHolderQuestionMsg(view);
        }

        if (viewType == 53
                || viewType == 54) {
            IMNLog.e("消息加载，holder=QuestionMsg2");
            return new IMNChatMsgHolderQuestionMsg2(view);
        }

        if (viewType == 52) {
            IMNLog.e("消息加载，holder=QuestionMsg");
            return new IMNChatMsgHolderFateAngel(view);
        }

        if (viewType == 55) {
            IMNLog.e("消息加载，holder=Silk_Bag");
            return new IMNChatMsgSilkBagMsg(view);
        }

        if (viewType == 57) {
            IMNLog.e("消息加载，holder=Silk_Bag");
            return new IMNChatMsgHolderCustomTip(view);
        }

        // 58 and 63 both produce the half-screen holder.
        if (viewType == 58) {
            IMNLog.e("消息加载，holder=Silk_Bag");
            return new IMNChatHalfScreenHolder(view);
        }

        //通话互动按钮
        if (viewType == 59) {
            IMNLog.e("消息加载，holder=TipsInteractToUserButton");
            return new IMNChatMsgHolderCallBtn(view);
        }

        if (viewType == 60) {
            IMNLog.e("消息加载，holder=TipsNotGoldButton");
            return new IMNChatMsgHolderGoldBtn(view);
        }

        if (viewType == 61
                || viewType == 62) {
            IMNLog.e("消息加载，holder=ChatGIF_RIGHT");
            return new IMNChatMsgHolderGIFImage(view);
        }

        if (viewType == 63) {
            IMNLog.e("消息加载，holder=Silk_Bag");
            return new IMNChatHalfScreenHolder(view);
        }

        // Reaching here returns null, which initHolder passes up so that get inflates the
        // raise-version layout.
        IMNLog.e("消息加载，holder=null");
        return null;
    }

}
