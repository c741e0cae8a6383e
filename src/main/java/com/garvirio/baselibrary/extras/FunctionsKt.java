/*
 * Small static helpers over strings, booleans and views, plus wrappers that hand a Function0 block
 * to TaskRunner's UI, IO, new-thread or delayed runners. Every pattern check returns false for
 * empty input before any pattern is built, and the Pattern-based ones compile their regex on each
 * call.
 */
package com.garvirio.baselibrary.extras;

import android.text.TextUtils;
import android.view.View;

import c.l.f_2;

import com.common.thread.util.TaskRunner;

import io.reactivex.disposables.Disposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FunctionsKt {
    /**
     * True for null as well as a zero-length string, as TextUtils.isEmpty defines it.
     */
    public static final boolean isEmpty(String $this$isEmpty) {
        return TextUtils.isEmpty((CharSequence)$this$isEmpty);
    }

    public static final boolean isNotEmpty(String $this$isNotEmpty) {
        return !isEmpty($this$isNotEmpty);
    }

    public static final void doOnUiThread(Function0<Unit> func) {
        // The block is wrapped in a lambda that runs it and then returns Unit.INSTANCE.
        TaskRunner.INSTANCE.runOnUiThread(() -> {
            func.invoke();
            return Unit.INSTANCE;
        });
    }

    public static final void doOnIOThread(Function0<Unit> func) {
        TaskRunner.INSTANCE.runOnIoThread(() -> {
            func.invoke();
            return Unit.INSTANCE;
        });
    }

    public static final void doOnNewThread(final Function0<Unit> func) {
        TaskRunner.INSTANCE.runOnNewThread(() -> {
            func.invoke();
            return Unit.INSTANCE;
        });
    }

    public static final void post(final Function0<Unit> task) {
        // Same as doOnUiThread with one more wrapping lambda; nothing is delayed.
        doOnUiThread(() -> {
            task.invoke();
            return Unit.INSTANCE;
        });
    }

    public static final Disposable postDelay(long mills, final Function0<Unit> task) {
        // Returns runDelayed's Disposable unchanged, so the caller keeps the handle for the
        // scheduled task.
        return TaskRunner.INSTANCE.runDelayed(mills, () -> {
            task.invoke();
            return Unit.INSTANCE;
        });
    }

    public static final int toInt(boolean $this$toInt) {
        // true maps to 1 and false to 0.
        Number value = (Number)judgeReturn($this$toInt, 1, 0);
        return value.intValue();
    }

    public static final <R> R judgeReturn(boolean $this$judgeReturn, R isTrue, R isFalse) {
        // Both values are evaluated by the caller before the call, so neither branch is lazy.
        return !$this$judgeReturn ? isFalse : isTrue;
    }

    public static final boolean isMatchReg(String $this$isMatchReg, String reg) {
        boolean isInvalid;
        // Empty text, or a null or empty pattern, gives false instead of a match attempt.
        if (!(((CharSequence)$this$isMatchReg).length() == 0) && reg != null && ((CharSequence)reg).length() != 0) {
            isInvalid = false;
        } else {
            isInvalid = true;
        }

        if (isInvalid) {
            return false;
        } else {
            // matches() needs the whole string to fit: "abc" with "a" gives false here, while
            // hasMatchPart gives true.
            return Pattern.compile(reg).matcher((CharSequence)$this$isMatchReg).matches();
        }
    }

    public static final boolean hasMatchPart(String $this$hasMatchPart, String reg) {
        boolean isInvalid;
        if (!(((CharSequence)$this$hasMatchPart).length() == 0) && ((CharSequence)reg).length() != 0) {
            isInvalid = false;
        } else {
            isInvalid = true;
        }

        if (isInvalid) {
            return false;
        } else {
            Matcher matcher = Pattern.compile(reg).matcher((CharSequence)$this$hasMatchPart);
            int count = 0;

            // The result is true when at least one substring matches the pattern.
            while(matcher.find()) {
                ++count;
            }

            return count > 0;
        }
    }

    public static final String getEllipsizeText(String $this$getEllipsizeText, int maxNum) {
        // Text longer than maxNum keeps its first maxNum chars plus "...": "abcdef" with 3 gives
        // "abc..."; text of length maxNum or less comes back unchanged.
        if (!(((CharSequence)$this$getEllipsizeText).length() == 0) && $this$getEllipsizeText.length() > maxNum) {
           String prefix = $this$getEllipsizeText.substring(0, maxNum);
            $this$getEllipsizeText = prefix + "...";
        }

        return $this$getEllipsizeText;
    }

    public static final int getLocationXInWindow(View $this$getLocationXInWindow) {
        // Fills a fresh two-element array with the view's window x and y and returns x; the Y
        // variant repeats the lookup.
        int[] array = new int[2];
        $this$getLocationXInWindow.getLocationInWindow(array);
        return array[0];
    }

    public static final int getLocationYInWindow(View $this$getLocationYInWindow) {
        int[] array = new int[2];
        $this$getLocationYInWindow.getLocationInWindow(array);
        return array[1];
    }

    public static final boolean isMatchPhoneFormat(String $this$isMatchPhoneFormat) {
        boolean matched = false;
        // Empty input returns false without constructing the f_2 object.
        if (!(((CharSequence)$this$isMatchPhoneFormat).length() == 0)) {
            matched = (new f_2("^1[3-9]\\d{9}$")).a((CharSequence)$this$isMatchPhoneFormat);
        }

        return matched;
    }

    public static final boolean isMatchRealNameFormat(String $this$isMatchRealNameFormat) {
        boolean matched = false;
        if (!(((CharSequence)$this$isMatchRealNameFormat).length() == 0)) {
            matched = Pattern.compile("^[\\u4e00-\\u9fa5]{2,10}$").matcher((CharSequence)$this$isMatchRealNameFormat).matches();
        }

        return matched;
    }

    public static final boolean isMatchIDFormat(String $this$isMatchIDFormat) {
        boolean matched = false;
        if (!(((CharSequence)$this$isMatchIDFormat).length() == 0)) {
            // Accepts exactly 15 digits, 18 digits, or 17 digits followed by a digit, X or x;
            // "12345678901234567X" passes and 16 digits fail.
            matched = Pattern.compile("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)").matcher((CharSequence)$this$isMatchIDFormat).matches();
        }

        return matched;
    }

    public static final boolean checkNotNull(Object $this$checkNotNull) {
        // Reports nullness as a boolean and never throws.
        return $this$checkNotNull != null;
    }
}
