/*
 * Compares dotted version strings in two separate ways. compareVersion parses each dot-separated
 * segment as an integer and returns the first nonzero difference, or else the difference in
 * segment count. isEqualOrHigh pads both versions with zeros to the same segment count and segment
 * width, then compares them one digit at a time through toInt. main only prints sample results.
 */
package com.callenia.baselibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VersionUtil {

    /**
     * 两个版本比对
     * 正数:代表version高
     * 负数: 代表limitVersion高（任一为空时返回-1）
     * 0:代表两个版本一样
     *
     * @param version      用户版本
     * @param limitVersion 对比版本
     */
    public static int compareVersion(String version, String limitVersion) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(limitVersion)) {
            return -1;
        }
        //填写的版本号如果和用户版本号一样 直接放行
        if (version.equals(limitVersion)) {
            return 0;
        }


        // split takes a regex, so the dot is escaped. A segment that is not a decimal integer
        // makes Integer.parseInt throw NumberFormatException, and this method does not catch it.
        String[] versionArray1 = version.split("\\.");
        String[] versionArray2 = limitVersion.split("\\.");

        int idx = 0;
        int minLength = Math.min(versionArray1.length, versionArray2.length);
        int diff = 0;

        while (idx < minLength
                && (diff = Integer.parseInt(versionArray1[idx]) - Integer.parseInt(versionArray2[idx])) == 0) {
            ++idx;
        }
        // 如果已经分出大小则直接返回，如果未分出大小则比较位数
        diff = (diff != 0) ? diff : versionArray1.length - versionArray2.length;
        // Only the sign matters to callers; "1.0" against "1" returns 2 - 1 = 1, because a
        // trailing zero segment still counts as extra length.
        return diff;
    }


    public static void main(String[] args) {
        //比对示例
        int res1 = compareVersion("1.001.2", "1.8.8");
        System.out.println(res1);

        int res2 = compareVersion("1.8.8", "1.8.1");
        System.out.println(res2);
        int res3 = compareVersion("1.8.1", "1.8.8.1");
        System.out.println(res3);

        int res4 = compareVersion("1.8.8", "1.8.8.1");
        System.out.println(res4);
    }

    /**
     * @param userVersion  用户版本
     * @param limitVersion 对比版本
     * @return true代表用户版本高或相等 false代表低
     */
    public static boolean isEqualOrHigh(String userVersion, String limitVersion) {
        if (TextUtils.isEmpty(userVersion)) {
            return false;
        }
        // Arrays.asList returns a fixed-size list, so each side is copied into an ArrayList before
        // zeros are appended; appending to it directly would throw UnsupportedOperationException.
        List<String> list = Arrays.asList(userVersion.split("\\."));
        List<String> listCom = Arrays.asList(limitVersion.split("\\."));
        if (list.size() > listCom.size()) {
            //下方对比列表为小列表
            int minSize = listCom.size();
            //如果用户版本列表大说明用户版本长 需要对比的版本短 为了统一对比位数将对比版本用0补齐直到和用户版本一样长
            listCom = new ArrayList<>(listCom);
            for (int i = 0; i < list.size(); i++) {
                if (i >= minSize) {
                    listCom.add("0");
                }
            }
        }
        if (listCom.size() > list.size()) {
            //下方对比列表为小列表
            int minSize = list.size();
            //如果用户版本列表小说明用户版本短 需要对比的版本长 为了统一对比位数将用户版本用0补齐直到和对比版本一样长
            list = new ArrayList<>(list);
            for (int i = 0; i < listCom.size(); i++) {
                if (i >= minSize) {
                    list.add("0");
                }
            }
        }
        //下方对比补位后会等长

        //根据版本号拆分出来的字段逐个进行比较
        for (int i = 0; i < list.size(); i++) {
            // Segments are compared digit by digit from the left. A shorter segment is padded
            // on the left with "0", so equal-length digit segments compare as numbers. For "12"
            // against "1", "01" is compared: 1 is greater than 0, giving true.
            String friendsCode = list.get(i);
            String compareCode = listCom.get(i);
            Log.e("解析字段", "解析字段friendsCode：" + friendsCode);
            Log.e("解析字段", "解析字段compareCode：" + compareCode);
            //排除只有第一位字段相等 而第一个字段转换成数字之后大小是相等的 因为位数不同 比较位数
            //要确保统一的位数长度
            if (friendsCode.length() > compareCode.length()) {
                //如果用户版本字段比限制版本长
                int minSize = compareCode.length();
                for (int i1 = 0; i1 < friendsCode.length(); i1++) {
                    if (i1 >= minSize) {
                        compareCode = "0" + compareCode;
                    }
                }
            }
            if (compareCode.length() > friendsCode.length()) {
                //如果限制版本字段比用户版本长
                int minSize = friendsCode.length();
                for (int i1 = 0; i1 < compareCode.length(); i1++) {
                    if (i1 >= minSize) {
                        friendsCode = "0" + friendsCode;
                    }
                }
            }
            Log.e("解析字段", "解析字段friendsCode After：" + friendsCode);
            Log.e("解析字段", "解析字段compareCode After：" + compareCode);
            // The first lower digit gives false and the first higher digit gives true; for "1.10"
            // against "1.9" the first segments tie, then "10" meets "09" and 1 > 0 returns true.
            for (int i1 = 0; i1 < friendsCode.length(); i1++) {
                //取小段位数中的每一位
                int friendsDigit = toInt(String.valueOf(friendsCode.charAt(i1)));
                int compareDigit = toInt(String.valueOf(compareCode.charAt(i1)));
                if (friendsDigit < compareDigit) {
                    //当其中一个字段对比版本小 那么用户版本就低
                    return false;
                } else {
                    // Equal digits through the last digit of the last segment mean equal versions,
                    // so "1.8" against "1.8.0" returns true after padding.
                    if (i == list.size() - 1 && i1 == friendsCode.length() - 1 && friendsDigit == compareDigit) {
                        //如果在最后一个版本片段
                        // 当用户版本相应位置等于比较版本 那么说明两个版本一样 意味着放行
                        return true;
                    }
                    if (friendsDigit > compareDigit) {
                        //如果在比较中码位发现用户版本高就立即结束
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Returns -1 for empty or non-numeric input, and never throws.
     */
    private static int toInt(String value) {
        // Each call gets one character, so a non-digit such as 'a' becomes -1 and loses to every
        // digit in isEqualOrHigh.
        int result = -1;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Integer.parseInt(value);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
