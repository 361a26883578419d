/*
 * Static helpers used across the app: text truncation, emoji code and icon lookup, second-based
 * timestamp formatting, ratio and handicap formatting, level and rank styling, paging, result
 * badges and a few system queries. The emoji helpers depend on the icon lists and code lists
 * lining up by index. isDoubleClick keeps shared state in lastClickTime, so its answer depends on
 * calls from every caller. Dates go through a new SimpleDateFormat on each call, using the
 * device's default zone and locale.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.ui2.LogUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppUtils {
    /**
     * Time in milliseconds of the last click that isDoubleClick accepted; shared by all callers.
     */
    public static long lastClickTime;
    //设置固定的日期时间展示方式
    public static String DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm";
    public static int pendingCount = 0;
    /**
     * Inclusive upper bounds of the first three icon tiers in getLevelIconRes; they are public and
     * mutable, so changing them moves the tiers everywhere.
     */
    public static int levelOneLimit = 10;
    public static int levelTwoLimit = 20;
    public static int levelThreeLimit = 30;
    public static int ratioScale = 2;

    /**
     * 截取字符串
     *
     * @param text
     * @param limit
     * @return
     */
    public static String truncate(String text, int limit) {
        // Uses >=, so text exactly limit long still gets "...": "abcde" with limit 5 becomes
        // "abcde...". Null or empty text is returned as is.
        if (!TextUtils.isEmpty(text) && text.length() >= limit) {
            return text.substring(0, limit) + "...";
        } else {
            return text;
        }
    }

    /**
     * 表情符号图标
     *
     * @return
     */
    public static List<Integer> getEmojiResIds() {
        // Each call builds a fresh list, so callers may append to it; entry i pairs with entry i
        // of getEmojiCodes.
        List<Integer> emojiIds = new ArrayList<>();
        emojiIds.add(R.mipmap.icon_emoj_1);
        emojiIds.add(R.mipmap.icon_emoj_2);
        emojiIds.add(R.mipmap.icon_emoj_3);
        emojiIds.add(R.mipmap.icon_emoj_4);
        emojiIds.add(R.mipmap.icon_emoj_5);
        emojiIds.add(R.mipmap.icon_emoj_6);
        emojiIds.add(R.mipmap.icon_emoj_7);
        emojiIds.add(R.mipmap.icon_emoj_8);
        emojiIds.add(R.mipmap.icon_emoj_9);

        emojiIds.add(R.mipmap.icon_emoj_10);
        emojiIds.add(R.mipmap.icon_emoj_11);
        emojiIds.add(R.mipmap.icon_emoj_12);
        emojiIds.add(R.mipmap.icon_emoj_13);
        emojiIds.add(R.mipmap.icon_emoj_14);
        emojiIds.add(R.mipmap.icon_emoj_15);
        emojiIds.add(R.mipmap.icon_emoj_16);
        emojiIds.add(R.mipmap.icon_emoj_17);
        emojiIds.add(R.mipmap.icon_emoj_18);
        emojiIds.add(R.mipmap.icon_emoj_19);
        emojiIds.add(R.mipmap.icon_emoj_20);
        emojiIds.add(R.mipmap.icon_emoj_21);
        return emojiIds;
    }

    /**
     * 表情符号Code
     *
     * @return
     */
    public static List<String> getEmojiCodes() {
        List<String> emoCodes = new ArrayList<>();
        emoCodes.add("[icon_emoj_1]");
        emoCodes.add("[icon_emoj_2]");
        emoCodes.add("[icon_emoj_3]");
        emoCodes.add("[icon_emoj_4]");
        emoCodes.add("[icon_emoj_5]");
        emoCodes.add("[icon_emoj_6]");
        emoCodes.add("[icon_emoj_7]");
        emoCodes.add("[icon_emoj_8]");
        emoCodes.add("[icon_emoj_9]");
        emoCodes.add("[icon_emoj_10]");
        emoCodes.add("[icon_emoj_11]");
        emoCodes.add("[icon_emoj_12]");
        emoCodes.add("[icon_emoj_13]");
        emoCodes.add("[icon_emoj_14]");
        emoCodes.add("[icon_emoj_15]");
        emoCodes.add("[icon_emoj_16]");
        emoCodes.add("[icon_emoj_17]");
        emoCodes.add("[icon_emoj_18]");
        emoCodes.add("[icon_emoj_19]");
        emoCodes.add("[icon_emoj_20]");
        emoCodes.add("[icon_emoj_21]");
        return emoCodes;
    }

    public static String matchStringArray(String str) {
        Context context = App.getInstance().getApplicationContext();
        // Aliases are tried in resource order and the first one contained in str wins, so an
        // earlier alias that appears inside a later one hides it. str must be non-null.
        String[] aliases = context.getResources().getStringArray(R.array.odd_aliases);
        for (String alias : aliases) {
            if (str.contains(alias)) {
                return alias;
            }
        }
        return "";
    }

    public static String getCurrentTimestamp() {
        // Whole seconds since the epoch, with the fraction dropped.
        long timestamp = System.currentTimeMillis() / 1000;
        return String.valueOf(timestamp);
    }

    /**
     * Returns the current day's local midnight as epoch seconds in text form. The current time is
     * formatted as yyyy-MM-dd and parsed back, so 15:30 today gives the value for 00:00 today. A
     * parse failure yields "".
     */
    public static String getTodayDate() {
        String date = "";
        try {
            String longtime = getCurrentTimestamp();
            Log.e("longtime", "" + longtime);

            String time = formatTimestamp(Long.valueOf(NumberParser.toLongSafe(longtime)), "yyyy-MM-dd");
            Log.e("日期", "" + time);

            date = parseDateToTimestamp(time);
        } catch (ParseException e) {
            LogUtils.logException(e);
        }
        return date;
    }

    /**
     * 截取字符串
     *
     * @param text
     * @return
     */
    public static String truncateShort(String text) {
        // Keeps at most 16 characters: a 17-character text becomes its first 16 plus "...", and a
        // 16-character text is unchanged.
        if (!TextUtils.isEmpty(text) && text.length() > 16) {
            return text.substring(0, 16) + "...";
        } else {
            return text;
        }
    }

    /**
     * 截取字符串
     *
     * @param text
     * @return
     */
    public static String truncateLong(String text) {
        // Works like truncateShort with a 30-character limit.
        if (!TextUtils.isEmpty(text) && text.length() > 30) {
            return text.substring(0, 30) + "...";
        } else {
            return text;
        }
    }

    /**
     * 格式化 Unix 时间戳（秒）
     *
     * @param timestamp Unix 时间戳（秒）
     * @return 格式化后的时间字符串
     */
    public static String formatTimestamp(Long timestamp, String format) {
        // Seconds are converted to milliseconds here; a null timestamp fails on unboxing.
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 获取对应等级图标id
     *
     * @param level 等级
     * @return 图标id
     */
    public static int getLevelIconRes(String level) {
        // With the default limits, levels up to 10 get level_one, 11–20 level_two, 21–30
        // level_three and anything above 30 level_four. "15" gives level_two, and zero or negative
        // values fall in the first tier.
        int valueOfLevel = NumberParser.toIntSafe(level);
        if (valueOfLevel <= AppUtils.levelOneLimit) {
            return R.drawable.level_one;
        } else if (valueOfLevel > AppUtils.levelOneLimit && valueOfLevel <= AppUtils.levelTwoLimit) {
            return R.drawable.level_two;
        } else if (valueOfLevel > AppUtils.levelTwoLimit && valueOfLevel <= AppUtils.levelThreeLimit) {
            return R.drawable.level_three;
        } else {
            return R.drawable.level_four;
        }
    }

    /**
     * 取出前半部分数字
     *
     * @param number 要转换的字符
     * @return 整型
     */
    public static int parseLeadingInt(String number) {
        if (TextUtils.isEmpty(number)) return 0;
        int parsedValue;
        try {
            // Only the part before the first "+" is parsed: "3+1" gives 3, and "12" gives 12.
            int separatorIndex = number.indexOf("+");
            if (separatorIndex != -1) {
                number = number.substring(0, separatorIndex);
            }
            parsedValue = NumberParser.toIntSafe(number);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
            return 0;
        }
        return parsedValue;
    }

    /**
     * 判断是否在500毫秒内重复点击
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        // A click within 500 ms of the last accepted one returns true without moving
        // lastClickTime, so repeated taps do not extend the window. With a click accepted at 1000,
        // taps at 1300 and 1600 give true and then false. A negative difference, from a clock set
        // back, counts as a new click.
        if (0 <= timeDiff && timeDiff <= 500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 额外的表情符号图标
     *
     * @return
     */
    public static List<Integer> getExtraEmojiResIds() {
        // Codes 22 to 30, lined up by index with getExtraEmojiCodes.
        List<Integer> extraEmojiIds = new ArrayList<>();
        extraEmojiIds.add(R.mipmap.icon_emoj_22);
        extraEmojiIds.add(R.mipmap.icon_emoj_23);
        extraEmojiIds.add(R.mipmap.icon_emoj_24);
        extraEmojiIds.add(R.mipmap.icon_emoj_25);
        extraEmojiIds.add(R.mipmap.icon_emoj_26);
        extraEmojiIds.add(R.mipmap.icon_emoj_27);
        extraEmojiIds.add(R.mipmap.icon_emoj_28);
        extraEmojiIds.add(R.mipmap.icon_emoj_29);
        extraEmojiIds.add(R.mipmap.icon_emoj_30);
        return extraEmojiIds;
    }

    /**
     * 将yyyy-MM-dd格式的时间转换为时间戳
     */
    public static String parseDateToTimestamp(String dateStr) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Parsed in the default time zone, so the result is that zone's midnight; a malformed
        // string throws ParseException to the caller.
        Date date = inputFormat.parse(dateStr);

        // 获取时间戳
        long timestamp = date.getTime();
        return String.valueOf(timestamp / 1000); // 转换为秒
    }

    public static String formatRatio(String value) {
        // Empty input and "-" both come back as "-".
        if (TextUtils.isEmpty(value) || TextUtils.equals("-", value)) return "-";
        try {
            double parsedValue;
            // A pair such as "0.5,1" is averaged to 0.75, which returns "+0.75".
            if (value.contains(",")) {
                String[] split = value.split(",");
                double valueOf1 = NumberParser.toDoubleSafe(split[0]);
                double valueOf2 = NumberParser.toDoubleSafe(split[1]);
                parsedValue = (valueOf1 + valueOf2) / 2;
            } else {
                parsedValue = NumberParser.toDoubleSafe(value);
            }

            // 如果为零
            if (parsedValue == 0) {
                return "0";
            } else if (parsedValue > 0) {
                // Double.toString never puts "+" on a positive number, so "+" is always prefixed
                // here: "2" gives "+2.0".
                if (String.valueOf(parsedValue).contains("+")) {
                    return String.valueOf(parsedValue);
                } else {
                    return "+" + parsedValue;
                }
            } else if (parsedValue < 0) {
                // Negative values already carry "-" from Double.toString, so "-0.25" is returned
                // as "-0.25".
                if (String.valueOf(parsedValue).contains("-")) {
                    return String.valueOf(parsedValue);
                } else {
                    return "-" + parsedValue;
                }
            }
            // Reached only when the value is NaN, which compares false in all three tests above.
            return String.valueOf(parsedValue);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
            return "-";
        }
    }

    public static String formatUnixSeconds(long unixTimestamp) {
        // Uses the shared DATE_TIME_PATTERN, so any change to that field changes every output
        // here.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
        Date date = new Date(unixTimestamp * 1000);
        return sdf.format(date);
    }

    public static boolean isTopActivity(Class<?> activityClass, Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for the front task only and compares the class name of its top activity with the
        // given class.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo currentTask = runningTasks.get(0);
        return currentTask.topActivity.getClassName().equals(activityClass.getName());
    }

    /**
     * 重置textview所有属性
     *
     * @param detailHistoryTitle 文本view
     */
    public static void resetTextView(TextView detailHistoryTitle) {
        detailHistoryTitle.setText("");
        // Removes all four compound drawables, including any emoji set by setEmojiDrawable.
        detailHistoryTitle.setCompoundDrawables(null, null, null, null);
    }

    /**
     * @param content 内容
     */
    public static void setEmojiDrawable(TextView detailHistoryTitle, String content, Context context) {
        // Joins the base and extra lists into 30 icons and 30 codes in matching order, so a code's
        // index picks its icon. content must equal a code exactly, such as "[icon_emoj_3]"; when
        // nothing matches, the view is left unchanged.
        List<Integer> emojiIds = getEmojiResIds();
        emojiIds.addAll(getExtraEmojiResIds());
        List<String> emoCodes = getEmojiCodes();
        emoCodes.addAll(getExtraEmojiCodes());
        for (int i = 0; i < emoCodes.size(); i++) {
            if (emoCodes.get(i).equals(content)) {
                Drawable drawable = AppUtils2.getDrawableById(emojiIds.get(i));
                // The icon is drawn 30 dp square on the right of the text; setCompoundDrawables
                // only draws drawables whose bounds are set.
                drawable.setBounds(0, 0, AppUtils2.dpToPx(context, 30.0F), AppUtils2.dpToPx(context, 30.0F));
                detailHistoryTitle.setCompoundDrawables(null, null, drawable, null);
                break;
            }
        }
    }

    public static String nullToEmpty(String value) {
        return (TextUtils.isEmpty(value)) ? "" : value;
    }

    public static int getRankColorRes(int position) {
        // Uses the last digit: 1 to 9 map to their own colors and 0 maps to rank_color_0, so 11
        // matches 1 and 10 matches 0. Negative positions give a negative remainder and fall to the
        // default.
        switch (position % 10) {
            case 1:
                return R.color.rank_color_1;
            case 2:
                return R.color.rank_color_2;
            case 3:
                return R.color.rank_color_3;
            case 4:
                return R.color.rank_color_4;
            case 5:
                return R.color.rank_color_5;
            case 6:
                return R.color.rank_color_6;
            case 7:
                return R.color.rank_color_7;
            case 8:
                return R.color.rank_color_8;
            case 9:
                return R.color.rank_color_9;
            default:
                return R.color.rank_color_0;
        }
    }

    /**
     * 获取Drawable
     *
     * @param drawableId
     * @return
     */
    public static Drawable getAppDrawable(int drawableId) {
        return ContextCompat.getDrawable(App.getInstance().getApplicationContext(), drawableId);
    }

    /**
     * 表情符号Code
     *
     * @return
     */
    public static List<String> getExtraEmojiCodes() {
        List<String> extraEmojiCodes = new ArrayList<>();
        extraEmojiCodes.add("[icon_emoj_22]");
        extraEmojiCodes.add("[icon_emoj_23]");
        extraEmojiCodes.add("[icon_emoj_24]");
        extraEmojiCodes.add("[icon_emoj_25]");
        extraEmojiCodes.add("[icon_emoj_26]");
        extraEmojiCodes.add("[icon_emoj_27]");
        extraEmojiCodes.add("[icon_emoj_28]");
        extraEmojiCodes.add("[icon_emoj_29]");
        extraEmojiCodes.add("[icon_emoj_30]");
        return extraEmojiCodes;
    }

    /**
     * 隐藏键盘
     *
     * @param activity 当前活动页
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断程序是否已安装
     *
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // A missing package raises NameNotFoundException, which is logged and reported as
            // false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }
        return packageInfo != null;
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // Null when the package info could not be read.
        return versionName;
    }

    /**
     * 获取系统通知开关是否可用
     *
     * @return boolean
     */
    public static boolean isNotificationEnabled(Context context) {
            boolean isEnabled = false;
        try {
            isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // False when the query throws.
        return isEnabled;
    }

    /**
     * 根据Id获取颜色
     *
     * @param colorId
     * @return
     */
    public static int getAppColor(int colorId) {
        return ContextCompat.getColor(App.getInstance().getApplicationContext(), colorId);
    }

    /**
     * TextView 设置Html 文本
     */
    public static void setHtmlText(String htmlStr, TextView textView) {
        if (textView == null) return;
        // Null or empty HTML leaves the existing text in place instead of clearing it.
        if (TextUtils.isEmpty(htmlStr)) return;
        // Android N and later take an explicit mode; legacy mode matches the older single-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(htmlStr));
        }
    }

    /**
     * 设置TextView的数值，如果为0则隐藏
     */
    public static void setTextOrHide(TextView textView, int number) {
        if (textView == null) return;
        // Zero hides the view. Any other number is shown through AppUtils2.formatCount, and an
        // empty formatted result also hides the view.
        if (number == 0) {
            // 隐藏 TextView
            textView.setVisibility(View.GONE);
        } else {
            // 格式化数字
            String formattedNumber = AppUtils2.formatCount(number);
            if (TextUtils.isEmpty(formattedNumber)) {
                textView.setVisibility(View.GONE);
            } else {
                // 设置 TextView 的文本和显示
                textView.setText(formattedNumber);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 模仿分页
     */
    public static <T> List<T> paginate(List<T> wholeList, int itemsPerPage, int currentPage) {
        List<T> paginatedList = new ArrayList<>();
        if (wholeList == null || wholeList.size() <= 0) return paginatedList;
        // Pages count from 1, and page 0 or below is treated as page 1.
        int startIndex = 0;

        // 计算当前页的起始索引
        if (currentPage > 1) {
            startIndex = (currentPage - 1) * itemsPerPage;
        }
        // Example: with 25 items, 10 per page and page 3, copying starts at index 20 and takes 5
        // items. A page past the end makes the bound negative and returns an empty list.
        for (int i = 0; i < itemsPerPage && i < (wholeList.size() - startIndex); i++) {
            paginatedList.add(wholeList.get(startIndex + i));
        }
        return paginatedList;
    }

    public static void setResultBadge(TextView result, String status) {
        if (result == null) return;

        // 空字符串
        if (TextUtils.isEmpty(status)) {
            result.setText("");
            result.setBackground(null);
            return;
        }

        // 根据不同的状态设置背景色
        switch (status) {
            // Statuses not listed here keep whatever background the view already had, while their
            // text is still set below.
            case "W":
            case "WH":
                result.setBackgroundResource(R.drawable.red_text_view);
                break;
            case "D":
                result.setBackgroundResource(R.drawable.result_gray_badge);
                break;
            case "L":
            case "LH":
                result.setBackgroundResource(R.drawable.result_black_badge);
                break;
            case "C":
                result.setBackgroundResource(R.drawable.result_blue_badge);
                break;
        }

        // 设置状态文本
        result.setText(status);
    }

    /**
     * Compares the two calendar days in the default time zone, so two times on the same UTC day
     * can fall on different local days.
     */
    public static boolean isSameDay(long unixTime1, long unixTime2) {
        // 将Unix时间转换为Date对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();
        date1.setTime(unixTime1 * 1000);

        Date date2 = new Date();
        date2.setTime(unixTime2 * 1000);

        return TextUtils.equals(sdf.format(date1), sdf.format(date2));
    }

    public static String getLanguage(Context context) {
        return AppUtils2.getLanguage(context);
    }

    public static boolean areNotificationsEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    /**
     * Handicap values follow formatRatio's rules exactly.
     */
    public static String formatHandicap(String value) {
        return formatRatio(value);
    }

    /**
     * Returns only the 21 base codes, not the extra ones.
     */
    public static List<String> getImageNameList() {
        return getEmojiCodes();
    }
}
