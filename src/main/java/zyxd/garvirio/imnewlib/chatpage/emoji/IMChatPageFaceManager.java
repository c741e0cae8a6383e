/*
 * Holds the static emoji state shared by the chat page and turns bracketed emotion names into
 * images. init loads the name array R.array.emoji_filter once and derives the page count; the page
 * queries call init themselves, while deleteEmotion relies on an earlier init. Names map to asset
 * files under emoji/ with a .webp suffix, and getEmotionBitmap decodes them. addEmotion and
 * updateEmotionText scan text for bracket tokens and cover each token that decodes with a scaled
 * ImageSpan. The GIF lists are plain holders set from outside, and recycle clears everything so
 * the next init reloads.
 */
package zyxd.garvirio.imnewlib.chatpage.emoji;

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
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

import com.garvirio.baselibrary.bean.emoteHotImgData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.util.IMNAppUtil;
import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMChatPageFaceManager {
    /**
     * A value of 0 means not yet computed, so initPageCount recomputes it on each init until it is
     * non-zero.
     */
    private static int pageCount;
    private static String[] emotionNameList;
    private static List<emoteHotImgData> gifList;
    private static List<emoteHotImgData> search_gifList;

    /**
     * Clearing the GIF lists before dropping them also empties them for any caller still holding
     * the same list object.
     */
    public static void recycle() {
        pageCount = 0;
        if (emotionNameList != null) {
            emotionNameList = null;
        }
        if (gifList != null) {
            gifList.clear();
            gifList = null;
        }
        if (search_gifList != null) {
            search_gifList.clear();
            search_gifList = null;
        }
    }

    public static List<emoteHotImgData> getSearch_gifList() {
        return search_gifList;
    }

    public static void setSearch_gifList(List<emoteHotImgData> search_gifList) {
        IMChatPageFaceManager.search_gifList = search_gifList;
    }

    public static List<emoteHotImgData> getGifList() {
        return gifList;
    }

    public static void setGifList(List<emoteHotImgData> gifList) {
        IMChatPageFaceManager.gifList = gifList;
    }

    public static int getPageCount(Context context) {
        init(context);
        return pageCount;
    }

    /**
     * 获取当前页的表情列表
     *
     * @return 当前页的表情列表
     */
    public static List<String> getCurrentPageEmotionList(Context context, int currentPage) {
        init(context);
        String[] temp = emotionNameList;
        int rang = temp.length;
        int currentCount = 20;
        int size = emotionNameList.length;
        List<String> list = new ArrayList<String>();
        // Returns names from currentPage * 20 to the end of the array, since rang and size are
        // both the array length. With 45 names, page 1 gives indices 20 to 44, which is 25 names.
        for (int i = currentPage * currentCount; i < rang && i < size; i++) {
            String temp2 = emotionNameList[i];
            list.add(temp2);
        }
        return list;
    }

    /**
     * 获取当前页的表情列表
     *
     * @return 当前页的表情列表
     */
    public static List<String> getCurrentPageEmotionList2(Context context, int currentPage) {
        init(context);
        int currentCount = 20;
        // Takes at most 20 names per page. With 45 names, page 1 covers indices 20 to 39 and page
        // 2 covers 40 to 44; a page past the end yields an empty list.
        int start = currentPage * currentCount;
        int end = start + currentCount;

        int size = emotionNameList.length;
        List<String> list = new ArrayList<String>();
        for (int i = start; i < end && i < size; i++) {
            String temp2 = emotionNameList[i];
            list.add(temp2);
        }
        return list;
    }

    /**
     * 获取异常处理后的表情图片
     *
     * @param context       上下文环境
     * @param emotionString 需要获取的图片字符串
     * @return 获取失败或者数据错误则返回null，成功则返回表情图片bitmap
     */
    public static Bitmap getEmotionBitmap(Context context, final String emotionString) {
        // Returns null for a null context, an empty name, or an asset that fails to open or
        // decode; the stream is closed in finally whenever it was opened.
        if (context == null) return null;
        if (TextUtils.isEmpty(emotionString)) return null;
        Bitmap bitmap = null;
        String emotionPath = getEmotionPath(emotionString);
        InputStream imageStream = null;
        Resources res = context.getResources();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The assets are treated as drawn for xxhdpi (480 dpi) and rescaled to the device density,
        // so on a 320 dpi screen a 96-pixel image decodes at 64 pixels.
        opts.inDensity = DisplayMetrics.DENSITY_XXHIGH;
        opts.inScreenDensity = res.getDisplayMetrics().densityDpi;
        opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
        try {
            context.getAssets().list("");
            imageStream = context.getAssets().open(emotionPath);
            int size = IMNAppUtil.getPxByDp(context, 32f);
            Rect outRect = new Rect(0, 0, size, size);
            bitmap = BitmapFactory.decodeStream(imageStream, outRect, opts);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 添加表情，用于表情的点击事件处理
     *
     * @param emotionName 表情字符串名字，形如[f_000]
     */
    public static void addEmotion(Activity activity, String emotionName) {
        // The activity must contain an EditText with id chatPageInput. The name is inserted at the
        // selection end, then the whole text is rebuilt with image spans.
        EditText editText = (EditText) activity.findViewById(R.id.chatPageInput);
        int pos = editText.getSelectionEnd();
        Editable editAble = editText.getText();
        editAble.insert(pos, emotionName);
        String content = editAble.toString();
        // 做到EditText不去重新绘制，保持光标在原地
        int selectionValue = editText.getSelectionStart();
        {
            SpannableStringBuilder sb = new SpannableStringBuilder(content);
            String regex = "\\[(\\S+?)\\]";
            Pattern patten = Pattern.compile(regex);
            Matcher matcher = patten.matcher(content);
            while (matcher.find()) {
                // The regex matches the shortest bracketed run without whitespace, so "[a][b]"
                // yields two tokens; tokens with no asset stay plain text.
                Bitmap bitmap = getEmotionBitmap(activity, matcher.group());
                if (bitmap != null) {
                    bitmap = IMNAppUtil.zoomImg(bitmap, 70, 70);
                    if (bitmap != null) {
                        ImageSpan span = new ImageSpan(activity, bitmap);
                        sb.setSpan(span, matcher.start(), matcher.end(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // setText replaces the text with the spanned copy and resets the cursor, which
                    // is why the saved position is restored after the loop.
                    editText.setText(sb);
                }
            }
            IMNLog.e("光标初始位置：" + selectionValue);
            IMNLog.e("光标初始位置2：" + editText.getSelectionStart());
            editText.setSelection(selectionValue);
        }
    }

    public static void deleteEmotion(Activity activity) {
        EditText editText = activity.findViewById(R.id.chatPageInput);
        // Works like a backspace at the cursor start; at position 0 or before there is nothing to
        // delete.
        int iCursorEnd = editText.getSelectionStart();
        IMNLog.e("选中的表情名字：删除1");
        if (iCursorEnd <= 0) {
            return;
        }
        IMNLog.e("选中的表情名字：删除4");
        Editable editable = editText.getText();
        // When the cursor follows ']', the nearest '[' before it decides what goes. If that
        // bracketed text is a known name, the whole token is removed, as in "ab[f_000]" with
        // cursor 9 deleting indices 2 to 9. Otherwise only the last character is removed.
        if (editable.charAt(iCursorEnd - 1) == ']') {
            for (int i = iCursorEnd - 2; i >= 0; i--) {
                if (editable.charAt(i) == '[') {
                    String selectStr = editable.subSequence(i, iCursorEnd).toString();
                    // Relies on init having loaded emotionNameList; while it is still null,
                    // Arrays.asList throws NullPointerException.
                    if (Arrays.asList(emotionNameList).contains(selectStr)) {
                        editable.delete(i, iCursorEnd);
                        IMNLog.e("选中的表情名字：删除2");
                        return;
                    } else {
                        break;
                    }
                }
            }
        }
        editable.delete(iCursorEnd - 1, iCursorEnd);
        IMNLog.e("选中的表情名字：删除3");

    }

    public static String getEmotionPath(String emotionName) {
        return "emoji/" + emotionName + ".webp";
    }

    public static void init(Context context) {
        if (emotionNameList == null) {
            emotionNameList = context.getApplicationContext().getResources().getStringArray(R.array.emoji_filter);
        }
        initPageCount();
    }


    private static void initPageCount() {
        // The page count is the ceiling of names over 20. For 45 names, p = 5, s = 40 and c = 2,
        // which gives 3 pages, while 40 names give exactly 2.
        if (pageCount != 0) return;
        int rang = emotionNameList.length;

        int currentCount = 20;
        int p = rang % currentCount;
        int s = rang - p;
        int c = 0;
        if (s > 0) {
            c = s / currentCount;
        }

        if (p > 0) pageCount = c + 1;
        else pageCount = c;
    }

    /**
     * Always sets the text, even when no token decodes; emotion tokens become 70 by 70 image spans
     * and the rest stays plain.
     */
    public static void updateEmotionText(Activity activity, TextView textView, String content) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String regex = "\\[(\\S+?)\\]";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group();
            Bitmap bitmap = getEmotionBitmap(activity, tag);
            if (bitmap != null) {
                bitmap = IMNAppUtil.zoomImg(bitmap, 70, 70);
                if (bitmap != null) {
                    ImageSpan span = new ImageSpan(activity, bitmap);
                    sb.setSpan(span, matcher.start(), matcher.end(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        textView.setText(sb);
    }

    public static void updateEmotionText(Activity activity, TextView textView, String content, boolean checkContain) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String regex = "\\[(\\S+?)\\]";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(content);
        // r records whether any span was added; with checkContain set and no spans, the view is
        // left as it was.
        boolean r = false;
        while (matcher.find()) {
            String tag = matcher.group();
            Bitmap bitmap = getEmotionBitmap(activity, tag);
            if (bitmap != null) {
                bitmap = IMNAppUtil.zoomImg(bitmap, 70, 70);
                ImageSpan span = new ImageSpan(activity, bitmap);
                sb.setSpan(span, matcher.start(), matcher.end(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                r = true;
            }
        }
        if (checkContain && !r) return;
        // The cursor is read before setText, which resets it, and is put back only when the view
        // is an EditText.
        int selectionValue = textView.getSelectionStart();
        textView.setText(sb);
        if (textView instanceof EditText)
            ((EditText) textView).setSelection(selectionValue); // 恢复光标
    }

}
