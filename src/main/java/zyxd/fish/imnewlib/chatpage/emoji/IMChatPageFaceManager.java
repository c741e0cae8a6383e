/*
 * Keeps the emoji name table and two GIF lists as static state for the chat page, and turns
 * bracketed tokens such as [name] into inline images. init loads the names once from the
 * emoji_filter string array and caches a page count; the paging methods call it themselves, while
 * deleteEmotion reads the list without loading it. The text methods find tokens with a regex and
 * load each one as a webp asset under emoji/, scaled to the screen density. They then resize it to
 * 70 by 70 and attach an ImageSpan over the token. recycle clears all static state, so the next
 * init reloads it.
 */
package zyxd.fish.imnewlib.chatpage.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.callenia.baselibrary.bean.emoteHotImgData;
import com.callenia.baselibrary.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.util.IMNAppUtil;

/**
 * Description: 消息页面表情处理类
 */
public class IMChatPageFaceManager {

    private static final String TAG = "IMChatPageFaceManager";


    /**
     * Filled lazily by init, and null until then and again after recycle. deleteEmotion compares
     * its entries against full bracketed tokens.
     */
    private static String[] emotionNameList = null;
    private static List<emoteHotImgData> gifList = null;
    private static List<emoteHotImgData> search_gifList = null;
    /**
     * Zero means not computed, so initPageCount recounts on every call while it stays zero, as it
     * does for an empty name list.
     */
    private static int pageCount = 0;

    /**
     * Putting the name list and page count back to null and zero makes the next init reload the
     * array and recount the pages.
     */
    public static void recycle() {
        pageCount = 0;
        if (emotionNameList != null) {
            emotionNameList = null;
        }
        if (gifList != null){
            gifList.clear();
            gifList = null;
        }
        if (search_gifList != null){
            search_gifList.clear();
            search_gifList = null;
        }
    }

    public static List<emoteHotImgData> getSearch_gifList(){
        return search_gifList;
    }

    /**
     * Stores the caller's list reference as it is, so a later recycle clears that same list in
     * place.
     */
    public static void setSearch_gifList(List<emoteHotImgData> list){
        search_gifList = list;
    }

    public static List<emoteHotImgData> getGifList(){
        return gifList;
    }

    public static void setGifList(List<emoteHotImgData> list){
        gifList = list;
    }

    public static int getPageCount(Context context) {
        init(context);
        return pageCount;
    }

    /**
     * 获取当前页显示的数据集合
     */
    public static List<String> getCurrentPageEmotionList(Context context, int currentPageIndex) {
        init(context);
        // Unlike getCurrentPageEmotionList2 there is no limit of 20 here. With 45 names, page 1
        // returns indices 20 to 44 (25 names), and page 0 returns all of them.
        int currentNum = 20 * currentPageIndex;
        int tempListNum = emotionNameList.length;
        int totalNum = emotionNameList.length;
        List<String> pageEmotionList = new ArrayList<>();
        for (int i = currentNum; i < tempListNum && i < totalNum; i++) {
            pageEmotionList.add(IMChatPageFaceManager.emotionNameList[i]);
        }
        return pageEmotionList;
    }

    public static List<String> getCurrentPageEmotionList2(Context context, int currentPageIndex) {
        init(context);
        // Takes at most 20 names per page. With 45 names, page 2 covers indices 40 to 44, and a
        // page index past the last page gives an empty list.
        int numStar = 20 * currentPageIndex;
        int numEnd = numStar + 20;
        int tempListNum = emotionNameList.length;
        // 当前页的数据
        List<String> pageEmotionList = new ArrayList<>();
        for (int i = numStar; i < numEnd && i < tempListNum; i++) {
            pageEmotionList.add(IMChatPageFaceManager.emotionNameList[i]);
        }
        return pageEmotionList;
    }

    public static Bitmap getEmotionBitmap(Context context, final String emotionName) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(emotionName)) {
            return null;
        }
        // The name is used unchanged, so a token such as [smile] is opened as emoji/[smile].webp.
        String key = IMChatPageFaceManager.getEmotionPath(emotionName);
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            Resources res = context.getResources();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Assets are treated as 480 dpi and scaled to the device density, so a 96 px image
            // becomes 64 px on a 320 dpi screen.
            opt.inDensity = 480;
            opt.inTargetDensity = res.getDisplayMetrics().densityDpi;
            opt.inScreenDensity = res.getDisplayMetrics().densityDpi;
            opt.inTargetDensity = res.getDisplayMetrics().densityDpi;
            context.getAssets().list("");
            // A missing asset throws IOException, which is printed and leaves bitmap null, so
            // callers get null for unknown tokens.
            inputStream = context.getAssets().open(key);
            int size = IMNAppUtil.getPxByDp(context, 32.0F);
            Rect rect = new Rect(0, 0, size, size);
            bitmap = BitmapFactory.decodeStream(inputStream, rect, opt);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * 插入表情
     *
     * @param mActivity 要操作的Activity页面
     * @param emotion   要插入的表情字符
     */
    public static void addEmotion(Activity mActivity, String emotion) {
        // Needs an Activity whose layout contains the chatPageInput view.
        EditText et = mActivity.findViewById(R.id.chatPageInput);
        int index = et.getSelectionEnd();
        Editable editable = et.getText();
        // Inserts at the selection end, then re-parses the whole text, so every token gets an
        // image span and not only the new one.
        editable.insert(index, emotion);
        // This is read after the insert and reapplied at the end, because setText replaces the
        // content of the field.
        int oldStartIndex = et.getSelectionStart(); //保存表情修改之前光标的位置
        String string = editable.toString();
        SpannableStringBuilder span = new SpannableStringBuilder(string);
        // Matches a '[' followed by one or more non-space characters, taken lazily, up to the
        // first ']'. So "[a][b]" gives two matches and "[a b]" gives none.
        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = pattern.matcher(string);
        while (matcher.find()) {
            String key = matcher.group();
            Bitmap bitmap = getEmotionBitmap(mActivity, key);
            if (bitmap != null) {
                int newHeight = 70;
                int newWidth = 70;
                Bitmap newBitmap = IMNAppUtil.zoomImg(bitmap, newWidth, newHeight);
                if (newBitmap != null) {
                    ImageSpan imageSpan = new ImageSpan(mActivity, newBitmap);
                    span.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }
                // Runs for each token that has a bitmap and rewrites the field with the span built
                // so far. If no token yields a bitmap, the field keeps the plain Editable.
                et.setText(span);
            }
        }
        LogUtil.d(TAG, "光标初始位置：" + oldStartIndex);
        LogUtil.d(TAG, "光标初始位置2：" + et.getSelectionStart());
        et.setSelection(oldStartIndex);
    }

    //删除表情
    public static void deleteEmotion(Activity mActivity) {
        EditText et = mActivity.findViewById(R.id.chatPageInput);
        int selectionStart = et.getSelectionStart();
        LogUtil.d(TAG, "选中的表情名字：删除1");
        // At position 0 nothing comes before the cursor, so nothing is deleted.
        if (selectionStart > 0) {
            LogUtil.d(TAG, "选中的表情名字：删除4");
            Editable editable = et.getText();
            boolean flag = false;
            if (']' == editable.charAt(selectionStart - 1)) {
                //Search for the nearest "[", if the text between "[" and selectionStart is a known emoji, delete it.
                for (int index = selectionStart - 2; index >= 0; index--) {
                    if (editable.charAt(index) == '[') {
                        CharSequence emotionName = editable.subSequence(index, selectionStart);
                        // Only the nearest '[' is checked. For "hi[smile]" with the cursor at 9,
                        // it tests "[smile]" against the list and, if it is listed, deletes
                        // positions 2 to 9, leaving "hi". Because this reads emotionNameList
                        // directly, init must have run first.
                        if (Arrays.asList(emotionNameList).contains(emotionName.toString())) {
                            flag = true;
                            editable.delete(index, selectionStart);
                            LogUtil.d(TAG, "选中的表情名字：删除2");
                            break;
                        }
                        // A '[' whose token is not in the list ends the scan, and the code falls
                        // through to deleting one character.
                        break;
                    }
                }
            }
            if (!flag) {
                // Delete the  single character. like  "["
                editable.delete(selectionStart - 1, selectionStart);
                LogUtil.d(TAG, "选中的表情名字：删除3");
            }
        }
    }

    /**
     * Builds a path relative to the assets root. getEmotionBitmap passes the whole bracketed token
     * in as assetName.
     */
    public static String getEmotionPath(final String assetName) {
        String path = "emoji/" + assetName + ".webp";
        return path;
    }

    /**
     * Reads the array through the application context's resources, and only while the list is
     * null, so it is read once until recycle.
     */
    public static void init(Context c) {
        if (emotionNameList == null) {
            emotionNameList = c.getApplicationContext().getResources().getStringArray(R.array.emoji_filter);
        }
        initPageCount();
    }

    private static void initPageCount() {
        if (pageCount != 0) {
            return;
        }
        int num = emotionNameList.length;

        // Computes the ceiling of num / 20. With 45 names the remainder is 5, then 40 / 20 = 2,
        // plus 1 for the partial page, giving 3. With 40 names the result is exactly 2.
        int size = 20;
        int pageNum = num % size;
        int pageNumTemp = num - pageNum;
        if (pageNumTemp > 0) {
            pageNumTemp = pageNumTemp / size;
        }
        if (pageNum > 0) {
            pageNumTemp = pageNumTemp + 1;
            pageCount = pageNumTemp;

        } else {
            pageCount = pageNumTemp;
        }
    }

    /**
     * 解析文本中的表情字符串,返回个SpannableString对象,此对象在设置为TextView内容时会自动转换为表情
     *
     * @param mActivity     要操作的Activity页面
     * @param tv            要绑定修改的TextView控件
     * @param emotionString 待转换的文本
     * @param tempSign      true 时若文本中没有可转换的表情则不更新控件
     */
    public static void updateEmotionText(Activity mActivity, TextView tv, String emotionString, boolean tempSign) {
        // Uses the same token pattern as addEmotion, but builds one span over the given string and
        // sets it once. isSPAN records whether any token loaded an image.
        SpannableStringBuilder span = new SpannableStringBuilder(emotionString);
        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = pattern.matcher(emotionString);
        boolean isSPAN = false;
        while (matcher.find()) {
            String key = matcher.group();
            Bitmap bitmap = getEmotionBitmap(mActivity, key);
            if (bitmap != null) {
                int newHeight = 70;
                int newWidth = 70;
                Bitmap newBitmap = IMNAppUtil.zoomImg(bitmap, newWidth, newHeight);
                ImageSpan imageSpan = new ImageSpan(mActivity, newBitmap);
                span.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                isSPAN = true;
            }
        }
        // When tempSign is true and no image was found, the view keeps its current text and
        // cursor.
        if (tempSign && (!isSPAN)) {
            return;
        }
        // The selection is saved before setText and restored only for an EditText, so typing
        // continues from the same position.
        int tempInt = tv.getSelectionStart();
        tv.setText(span);
        if (tv instanceof EditText) {
            ((EditText) tv).setSelection(tempInt);
        }
    }

    /**
     * Always replaces the view's text, even when no token matches. Tokens whose resized bitmap is
     * null stay as plain text.
     */
    public static void updateEmotionText(Activity mActivity, TextView textView, String emotionString) {
        SpannableStringBuilder span = new SpannableStringBuilder(emotionString);
        Pattern pattern = Pattern.compile("\\[(\\S+?)\\]");
        Matcher matcher = pattern.matcher(emotionString);
        while (matcher.find()) {
            String key = matcher.group();
            Bitmap bitmap = getEmotionBitmap(mActivity, key);
            if (bitmap != null) {
                int newHeight = 70;
                int newWidth = 70;

                Bitmap newBitmap = IMNAppUtil.zoomImg(bitmap, newWidth, newHeight);
                if (newBitmap != null) {
                    ImageSpan imageSpan = new ImageSpan(mActivity, newBitmap);
                    span.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(span);
    }

}
