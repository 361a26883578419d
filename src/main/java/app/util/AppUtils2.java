/*
 * Static and instance helpers for a sports-match app: they turn second-based timestamps, status
 * codes, odds strings and counts into display text, colours and drawable ids, and they convert
 * MatchInfo and MatchInfo5 records into MatchItem rows. The converters call the small formatters
 * (formatMinuteText, getStatusColor, getStatusRotation, bracketText, formatTimestamp), so a change
 * to any of those changes every converted row. Comparison helpers rank records by trimmed name
 * equality with codes 1 to 4. Instance methods read the signed-in user from the shared UserSession
 * to drive a counting number widget, and isFastDoubleClick keeps its state in the static
 * lastClickTime.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.config.UserSession;
import app.sports.model.MatchInfo;
import app.sports.model.MatchItem;
import app.sports.model.MatchInfo5;
import app.ui2.LogUtils;
import app.ui2.ToastUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.DcTextViewRunNumber;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils2 {

    /**
     * Lazily filled by getInstance; it is null until the first call.
     */
    public static AppUtils2 instance=null;
    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted. It is shared by
     * every caller, so clicks on different views count against the same 500 ms window.
     */
    public static long lastClickTime;
    public static Pattern digitsPattern = Pattern.compile("[0-9]*"); //该对象可预先创建好直接引用，也可以在需要的地方创建

    public AppUtils2() {

    }

    /**
     * Takes seconds, not milliseconds, and multiplies by 1000 before building the Date (90 becomes
     * 90000 ms). The English locale keeps month names such as "MMM" in English, and the time zone
     * is the device default. Any exception, such as an invalid pattern, is logged, and the method
     * returns an empty string.
     */
    public static String formatTimestamp(long timeStamp, String formatString) {
        String result = "";
        try {
            Date date = new Date(timeStamp * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.ENGLISH);
            result = formatter.format(date);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return result;
    }


    /**
     * Same seconds-to-milliseconds step as formatTimestamp, but it uses the device's default
     * locale and has no try block, so an invalid pattern throws to the caller.
     */
    public static String formatTimestampDefault(long timeStamp, String formatString) {
        Date date = new Date(timeStamp * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        String result = formatter.format(date);
        return result;
    }

    /**
     * Parses a "yyyy-MM-dd" date at midnight in the default time zone and returns the epoch time
     * in whole seconds as text. On a ParseException it logs and returns an empty string.
     */
    public static String parseDateToSeconds(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            Date d = formatter.parse(date);
            long timeStamp = d.getTime() / 1000;
            result = String.valueOf(timeStamp);
        } catch (ParseException e) {
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AppUtils2 getInstance(){
        if(instance==null){
            instance=new AppUtils2();
        }
        return instance;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Returns true when the previous accepted click was 0 to 500 ms ago; in that case
     * lastClickTime is left unchanged, so the window stays anchored to the accepted click.
     * Example: accepted at t, then calls at t+300 and t+450 both return true, and a call at t+600
     * returns false and becomes the new anchor. A negative gap, for example after the clock moves
     * back, is treated as a fresh click.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Inserts the argument into the R.string.score format string from the application context; the
     * argument fills the format, not a resource lookup.
     */
    public static String formatWithResource(String resId) {
        return String.format(App.getInstance().getString(R.string.score), resId);
    }


    /**
     * "NS", "HT" and "FT" pass through unchanged. Null or empty becomes "1'". Any other value gets
     * a trailing apostrophe unless it already has one, so "45" becomes "45'" and "45'" stays
     * "45'".
     */
    public static String formatMinuteText(String minute) {
        if ("NS".equals(minute)) {
            return minute;
        }
        if ("HT".equals(minute)) {
            return minute;
        }
        if ("FT".equals(minute)) {
            return minute;
        }
        if (TextUtils.isEmpty(minute)) {
            return "1'";
        }
        if (!minute.contains("'")) {
            minute = minute + "'";
        }
        return minute;
    }

    /**
     * Only the three status codes get green; every other value, including live minutes and null,
     * gets the red text colour.
     */
    public static int getStatusColor(String status) {
        if ("NS".equals(status)) {
            return getColor(R.color.green);
        }
        if ("HT".equals(status)) {
            return getColor(R.color.green);
        }
        if ("FT".equals(status)) {
            return getColor(R.color.green);
        }
        return getColor(R.color.text_color_red);
    }

    /**
     * Text longer than 15 characters keeps its first 14 and gains "...", giving 17 characters; a
     * 20-character name becomes 14 + "...". Text of 15 or fewer characters is unchanged, and null
     * or empty becomes "".
     */
    public static String truncateText(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            if (text.length() > 15) {
                text = text.substring(0, 14) + "...";
            }
        }
        return text;
    }

    /**
     * Maps the status to the MatchItem progress value: NS gives 0, HT gives 45, FT gives 90. Any
     * other status, such as a minute string, is passed to AppUtils.parseLeadingInt.
     */
    public static int getStatusRotation(String statusText) {
        if ("NS".equals(statusText)) {
            return 0;
        }
        if ("HT".equals(statusText)) {
            return 45;
        }
        if ("FT".equals(statusText)) {
            return 90;
        }
        return AppUtils.parseLeadingInt(statusText);
    }

    /**
     * "3" becomes "[3]". Null or empty input returns null, not an empty string, so callers receive
     * null for a missing position.
     */
    public static String bracketText(String text) {
        String newString = null;
        if (!TextUtils.isEmpty(text)) {
            newString = String.format("[%s]", text);
        }
        return newString;
    }

    /**
     * Maps the four bet-type codes to localized labels; any other code, including null, yields "".
     */
    public static String getBetTypeName(String type) {
        if ("bet".equals(type)) {
            return App.getInstance().getString(R.string.recommendation_result);
        }
        if ("co".equals(type)) {
            return App.getInstance().getString(R.string.corner_ball);
        }
        if ("dx".equals(type)) {
            return App.getInstance().getString(R.string.a1_dx);
        }
        if ("rf".equals(type)) {
            return App.getInstance().getString(R.string.a1_rf);
        }
        return "";

    }

    /**
     * matches() needs the whole string to be digits, and the pattern allows zero digits, so ""
     * returns true, "123" returns true and "12a" returns false. str must be non-null, because
     * Pattern.matcher does not accept null.
     */
    public static boolean isNumeric(String str) {

        Matcher isNum = digitsPattern.matcher(str);
        return isNum.matches();
    }

    @SuppressLint("DefaultLocale")
    public static int parsePositiveInt(String value) {

        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        int result = NumberParser.toIntSafe(value);
        if (result < 1) {
            result = 1;
        }
        return result;
    }

    @SuppressLint("DefaultLocale")
    public static int parseOddsToPercent(String odds) {
        int value = 0;
        double tmp = 0;
        try {
            tmp = NumberParser.toDoubleSafe(odds);
            value = (int) (tmp * 100);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }
        return value;
    }

    @SuppressLint("DefaultLocale")
    public static String formatPercent(String odds) {
        int value;
        try {
            double d = NumberParser.toDoubleSafe(odds);
            value = (int) (d * 100);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
            return "0%";
        }

        return String.format("%d%%", value);
    }

    public static boolean isOne(int i) {
        return i == 1;
    }

    @SuppressLint("DefaultLocale")
    public static int atLeastOne(int i) {
        if (i < 1) {
            i = 1;
        }
        return i;
    }

    /**
     * Null or empty text is shown as "-".
     */
    public static String dashIfEmpty(String text) {
        String result = "-";
        if (!TextUtils.isEmpty(text)) {
            result = text;
        }
        return result;
    }

    /**
     * "c" and every unknown code share the same drawable, so only "hc" and "gc" change the icon. A
     * null code throws, because a switch on a null String raises NullPointerException.
     */
    public static int getCollectIcon(String checkStatus) {
        int collect_icon;
        switch (checkStatus) {
            case "hc":
                collect_icon = R.drawable.hollow_collect;
                break;
            case "gc":
                collect_icon = R.drawable.gallery;

                break;
            case "c":
                collect_icon = R.drawable.collect;

                break;
            default:
                collect_icon = R.drawable.collect;

        }
        return collect_icon;
    }

    /**
     * Unknown codes return 0, meaning no drawable. "hrc" and "grc" share up_beta, and "mp" and
     * "gmp" share double_up. A null code throws, for the same switch reason as getCollectIcon.
     */
    public static int getIconResId(String code) {
        int iconResource = 0;
        switch (code) {
            case "hmp":
                iconResource = R.drawable.bottom_hmp;
                break;

            case "hp":
                iconResource = R.drawable.bottom_hp;
                break;

            case "hrc":
                iconResource = R.drawable.up_beta;
                break;
            case "hg":
                iconResource = R.drawable.home_unwon;
                break;

            case "hgc":
                iconResource = R.drawable.home_unwon_hollow;
                break;

            case "hw":
                iconResource = R.drawable.home_win;
                break;

            case "gw":
                iconResource = R.drawable.away_win;
                break;

            case "gp":
                iconResource = R.drawable.bottom_gp;
                break;

            case "gg":
                iconResource = R.drawable.away_unwon;
                break;

            case "ggc":
                iconResource = R.drawable.away_unwon_hollow;
                break;

            case "gcgc":
                iconResource = R.drawable.scored_for_team_a_hollow;
                break;

            case "mp":
            case "gmp":
                iconResource = R.drawable.double_up;
                break;

            case "grc":
                iconResource = R.drawable.up_beta;
                break;
        }
        return iconResource;
    }

    /**
     * Reads points from the shared UserSession; it returns 0 when no user is signed in or the user
     * has no extend data.
     */
    public int getPoints2() {

        if (UserSession.currentUser == null || UserSession.currentUser.getExtend() == null) {
            return 0;
        }

        return UserSession.currentUser.getExtend().getPoints();
    }

    /**
     * Unlike formatTimestamp, this takes a ready Date and catches only IllegalArgumentException,
     * which an invalid pattern throws; in that case it logs and returns "". Month and day names
     * are in English.
     */
    public static String formatDate(Date date, String formatString) {
        String result = "";

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.ENGLISH);
            result = formatter.format(date);
        } catch (IllegalArgumentException e) {
            LogUtils.logException(e);
        }

        return result;
    }

    /**
     * Kills the current process by its own pid first, then calls System.exit(0).
     */
    public static void exitApp() {
        int pid = Process.myPid();//获取当前进程id
        Process.killProcess(pid);//杀死当前进程
        System.exit(0);
    }

    public Uri createPhotoUri(String path) {
        Uri uri = null;
        String photoName = "photo_" + System.currentTimeMillis();
        try {
            File photo = new File(path, photoName + ".jpeg");
            //注意，如果targetSdkVersion>24推荐使用FileProvider来访问文件
            if (!photo.getParentFile().exists()) {
                photo.getParentFile().mkdirs();
            }
            if (!photo.exists()) {
                photo.createNewFile();
            }
            uri = Uri.fromFile(photo);
        } catch (SecurityException e) {
            LogUtils.logException(e);
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return uri;
    }

    /**
     * Counts above 9999 are shown in units of ten thousand with one decimal and a "W" suffix:
     * 12345 gives "1.2W" and 10000 gives "1.0W". 9999 and below are shown as plain digits. The
     * decimal separator follows the default locale.
     */
    public static String formatCount(int e) {
        String result = "";
        try {

            if (e > 9999) {
                //保留一位小数
                result = String.format("%.1fW", e * 1f / 10000);
            } else {
                result = String.valueOf(e);
            }

        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return result;
    }

    /**
     * Measures the view with UNSPECIFIED specs in both directions, so it takes its desired size.
     * Its measured width and height can then be read before it is laid out.
     */
    public void measureView(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }


    /**
     * Coin-balance counterpart of getPoints2, with the same 0 fallback when there is no user or no
     * extend data.
     */
    public final int getCoinMoney2() {

        if (UserSession.currentUser == null || UserSession.currentUser.getExtend() == null) {
            return 0;
        }

        return UserSession.currentUser.getExtend().getCoinMoney();
    }

    /**
     * Shows the user's points when points is true, or the coin balance otherwise, as a counting
     * animation. The size bucket uses the length reported by runNumber before the new number is
     * set: 9 or less gives 75, 10 to 12 gives 50, 13 to 15 gives 30, 16 to 18 gives 10, and longer
     * gives 0. The text size is applied after either branch.
     */
    public void setRunNumberText(DcTextViewRunNumber runNumber, boolean points) {
        String priceStr;
        if (points) {
            priceStr = String.valueOf(getPoints2());
        } else {
            priceStr = String.valueOf(getCoinMoney2());
        }
        int textSize;
        if (TextUtils.isEmpty(priceStr)) {
            runNumber.setText("0");
            textSize = 75;
        } else {
            int len = runNumber.length();
            if (len > 15 && len <= 18) {
                textSize = 10;
            } else if (len > 12 && len <= 15) {
                textSize = 30;
            } else if (len > 9 && len <= 12) {
                textSize = 50;
            } else if (len <= 9) {
                textSize = 75;
            } else {
                textSize = 0;
            }
            // 设置默认位数
            int targetNum = NumberParser.toIntSafe(priceStr);
            runNumber.setShowNum(priceStr, 0);
            int runCount = 20;
            if (targetNum < 10) {
                runCount = 2;
            } else if (targetNum < 100) {
                runCount = 5;
            }
            runNumber.setRunCount(runCount);
            runNumber.startRun();
        }
        runNumber.setTextSize(textSize);
    }
    /**
     * Reads the saved language code from the private "language" preferences file, using the same
     * name for the key, and falls back to "en" when nothing is stored.
     */
    public static String getLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String language = sp.getString("language", "en");
        return language;
    }

    /**
     * 获取Drawable
     */
    public static Drawable getDrawableById(int id) {

        // Resolves the drawable through the application context, so no Activity is needed, but
        // App.getInstance() must already be set.
        return ContextCompat.getDrawable(App.getInstance().getApplicationContext(), id);
    }

    /**
     * Returns 1 when the trimmed English names are equal and 4 otherwise. Both names must be
     * non-null, because trim is called on them before the comparison.
     */
    public static int compareByEnName(MatchInfo recData, MatchInfo data) {
        String recD = recData.getEn_name().trim();
        String trim = data.getEn_name().trim();
        if (TextUtils.equals(recD, trim)) {
            return 1;
        }
        return 4;
    }

    /**
     * Same 1-or-4 rule as compareByEnName, but compares MatchItem league names.
     */
    public static int compareByLeagueName(MatchItem recData, MatchItem data) {
        String recD = recData.getLeagueName().trim();
        String trim = data.getLeagueName().trim();
        if (TextUtils.equals(recD, trim)) {
            return 1;
        }
        return 4;
    }

    /**
     * Same 1-or-4 rule, applied to MatchInfo5 English names.
     */
    public static int compareDetailByEnName(MatchInfo5 recData, MatchInfo5 data) {
        String recD = recData.getEn_name().trim();
        String trim = data.getEn_name().trim();
        if (TextUtils.equals(recD, trim)) {
            return 1;
        }
        return 4;
    }


    /**
     * Builds one MatchItem per MatchInfo through convertToMatch and keeps the input order; an
     * empty list gives an empty list.
     */
    public static List<MatchItem> toMatchList(List<MatchInfo> matchListBean) {
        List<MatchItem> matchItems = new ArrayList<>();

        for (MatchInfo recListBean : matchListBean) {
            MatchItem newMatchItem = convertToMatch(recListBean);
            matchItems.add(newMatchItem);
        }
        return matchItems;
    }

    /**
     * 根据排名获取等级
     */
    public int getRankLevelRes(String rank) {
        // Bands the parsed rank: 0 to 10 gives world, 11 to 20 gives country, 21 to 30 gives
        // continent, above 30 gives local, and a negative value gives 0, meaning no drawable. For
        // example, "15" gives the country icon. The value for unparsable text depends on
        // NumberParser.toIntSafe.
        int value = NumberParser.toIntSafe(rank);
        if (value >= 0 && value <= 10) {
            return R.drawable.ic_rank_world;
        } else if (value > 10 && value <= 20) {
            return R.drawable.ic_rank_country;
        } else if (value > 20 && value <= 30) {
            return R.drawable.ic_rank_continent;
        } else if (value > 30) {
            return R.drawable.ic_rank_local;
        } else {
            return 0;
        }
    }

    /**
     * 清理缓存文件
     */
    public void clearCache(Context context) {
        // Deletes the internal cache directory tree, then the external cache tree only when
        // external storage reports MEDIA_MOUNTED.
        deleteRecursively(context.getCacheDir());
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * Depth-first: children are deleted before their directory, and the directory passed in is
     * deleted too, not only its contents. The first child that fails to delete stops the walk and
     * returns false, leaving the remaining entries in place. Null gives false.
     */
    public final boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            for (String child : file.list()) {
                if (!deleteRecursively(new File(file, child))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Resolves the colour through the application context, so theme attributes of an Activity are
     * not applied.
     */
    public static int getColor(int id) {
        return ContextCompat.getColor(App.getInstance().getApplicationContext(), id);
    }



    /**
     * Null or empty content returns early with no toast. Otherwise the text is stored as an
     * unlabeled plain-text clip, and the success toast is shown whether or not a clipboard manager
     * was returned.
     */
    public static void copyToClipboard(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content == null) {
            return;
        }

        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText((CharSequence) null, content));
            if (cmb.hasPrimaryClip()) {
                cmb.getPrimaryClip().getItemAt(0).getText();
            }
        }
        ToastUtils.show(R.string.copy_success);
    }

    /**
     * Two-record form of the name scoring: 2 when the trimmed English names match, 4 when they do
     * not.
     */
    public static int matchScoreByEnName(MatchInfo recData, MatchInfo mData) {

        boolean r = TextUtils.equals(recData.getEn_name().trim(), mData.getEn_name().trim());
        int score;
        if (r) {
            score = 2;
        } else {
            score = 4;
        }
        return score;
    }

    /**
     * Compares mData against both recData and mHotData by trimmed English name: a match with both
     * gives 3, only recData gives 2, only mHotData gives 1, and neither gives 4.
     */
    public static int matchScoreByEnName3(MatchInfo recData, MatchInfo mData, MatchInfo mHotData) {

        String recDataEnName = recData.getEn_name().trim();
        String mHotDataEnName = mHotData.getEn_name().trim();
        String mDataEnName = mData.getEn_name().trim();

        boolean r = TextUtils.equals(mDataEnName, recDataEnName);
        boolean h = TextUtils.equals(mDataEnName, mHotDataEnName);

        int score;
        if (r && h) {
            score = 3;
        } else if (r && !h) {
            score = 2;
        } else if (!r && h) {
            score = 1;
        } else {
            score = 4;
        }
        return score;
    }

    /**
     * League-name version of matchScoreByEnName: 2 on a match, 4 otherwise.
     */
    public static int matchScoreByLeague(MatchItem recData, MatchItem mData) {
        boolean matchLeagueName = TextUtils.equals(recData.getLeagueName().trim(), mData.getLeagueName().trim());
        int score;
        if (matchLeagueName) {
            score = 2;
        } else {
            score = 4;
        }
        return score;
    }

    /**
     * League-name version of the three-way score, with the same 3/2/1/4 outcomes as
     * matchScoreByEnName3.
     */
    public static int matchScoreByLeague3(MatchItem recData, MatchItem mData, MatchItem mHotData) {

        String recDataEnName = recData.getLeagueName().trim();
        String mHotDataEnName = mHotData.getLeagueName().trim();
        String mDataEnName = mData.getLeagueName().trim();
        boolean r = TextUtils.equals(mDataEnName, recDataEnName);
        boolean h = TextUtils.equals(mDataEnName, mHotDataEnName);

        int score;
        if (r && h) {
            score = 3;
        } else if (r && !h) {
            score = 2;
        } else if (!r && h) {
            score = 1;
        } else {
            score = 4;
        }
        return score;
    }

    /**
     * MatchInfo5 version of the two-record score: 2 on a match, 4 otherwise.
     */
    public static int matchDetailScoreByEnName(MatchInfo5 recData, MatchInfo5 mData) {
        boolean r = TextUtils.equals(recData.getEn_name().trim(), mData.getEn_name().trim());
        int score;
        if (r) {
            score = 2;
        } else {
            score = 4;
        }
        return score;
    }

    /**
     * MatchInfo5 version of the three-way score, with the same 3/2/1/4 outcomes.
     */
    public static int matchDetailScoreByEnName3(MatchInfo5 recData, MatchInfo5 mData, MatchInfo5 mHotData) {
        String recDataEnName = recData.getEn_name().trim();
        String mHotDataEnName = mHotData.getEn_name().trim();
        String mDataEnName = mData.getEn_name().trim();


        boolean r = TextUtils.equals(mDataEnName, recDataEnName);
        boolean h = TextUtils.equals(mDataEnName, mHotDataEnName);

        int score;
        if (r && h) {
            score = 3;
        } else if (r && !h) {
            score = 2;
        } else if (!r && h) {
            score = 1;
        } else {
            score = 4;
        }
        return score;
    }

    /**
     * Maps each MatchInfo5 to a MatchItem in input order. It differs from convertToMatch in these
     * ways: isCollect is already an int, rankings come from the team list positions, and country,
     * hot, star, red-name and host-score flags are not copied.
     */
    public static List<MatchItem> convertDetailsToMatches(List<MatchInfo5> matchList) {

        List<MatchItem> matchItems = new ArrayList<>();

        for (MatchInfo5 matchListBean : matchList) {
            MatchItem newMatchItem = new MatchItem();

            newMatchItem.setAnalystPredictionSum(matchListBean.getAnalystPredictionSum());
            newMatchItem.setDaxiao_handicap(matchListBean.getDaxiao_handicap());
            newMatchItem.setCorner_handicap(matchListBean.getCorner_handicap());
            newMatchItem.setRangfen_handicap(matchListBean.getRangfen_handicap());

            newMatchItem.setJpRangfenHandicap(matchListBean.getJp_rangfen_handicap());
            newMatchItem.setJpCornerHandicap(matchListBean.getJp_corner_handicap());
            newMatchItem.setJpDaxiaoHandicap(matchListBean.getJp_daxiao_handicap());
            newMatchItem.setUnexpanded(matchListBean.isUnexpanded());

            newMatchItem.setIsStarted(matchListBean.getIs_started());
            newMatchItem.setLeagueId(matchListBean.getLeague_id());
            newMatchItem.setRaceid(matchListBean.getRace_id());
            newMatchItem.setType(matchListBean.getType());
            newMatchItem.setUrl(matchListBean.getNational_flag());

            newMatchItem.setLeagueName(matchListBean.getEn_name());
            // The collect flag is true only when isCollect is exactly 1; the raw value is also
            // kept for the icon state.
            newMatchItem.setCollect(isOne(matchListBean.getIsCollect()));
            newMatchItem.setIsCollectStatus(matchListBean.getIsCollect());
            newMatchItem.setMatchStatus(formatMinuteText(matchListBean.getEn_status()));
            newMatchItem.setMatchStatusColorId(getStatusColor(matchListBean.getEn_status()));

            // Team index 0 is the host and index 1 the guest, so each record must carry at least
            // two teams.
            newMatchItem.setHostName(AppUtils.truncateLong(matchListBean.getTeam().get(0).getEn_name()));
            newMatchItem.setGuestName(AppUtils.truncateLong(matchListBean.getTeam().get(1).getEn_name()));
            // race_time is text in seconds; it is parsed as a long and formatted twice, once as
            // the clock time and once as the date line.
            newMatchItem.setMatchTime(formatTimestamp(NumberParser.toLongSafe(matchListBean.getRace_time()), "HH:mm"));
            newMatchItem.setMatchEndTime(formatTimestamp(NumberParser.toLongSafe(matchListBean.getRace_time()), "MMM,d,yyyy"));
            // Initial odds are joined in the order rangfen/daxiao/corner after "I: ". The line
            // below builds the live version from the jp_ fields after "L: ".
            newMatchItem.setInitial("I: " + String.format("%s/%s/%s", AppUtils.formatRatio(matchListBean.getRangfen_handicap()), AppUtils.formatRatio(matchListBean.getDaxiao_handicap()), AppUtils.formatRatio(matchListBean.getCorner_handicap())));
            newMatchItem.setRoller("L: " + String.format("%s/%s/%s", AppUtils.formatRatio(matchListBean.getJp_rangfen_handicap()), AppUtils.formatRatio(matchListBean.getJp_daxiao_handicap()), AppUtils.formatRatio(matchListBean.getJp_corner_handicap())));

            newMatchItem.setCommentNumber(String.valueOf(matchListBean.getComments()));
            newMatchItem.setHomeRedCard(matchListBean.getHome_redcard());
            newMatchItem.setHomeYellowCard(matchListBean.getHome_yellowcard());
            newMatchItem.setGuestRedCard(matchListBean.getGuest_redcard());
            newMatchItem.setGuestYellowCard(matchListBean.getGuest_yellowcard());
            String scoreStr = matchListBean.getScores();
            // A score such as "2-1" is split on the dash into host "2" and guest "1"; an empty
            // score, or one without a dash, shows 0 to 0.
            if (!TextUtils.isEmpty(scoreStr) && scoreStr.contains("-")) {
                String[] scores = scoreStr.split("-");
                newMatchItem.setHostGoal(scores[0]);
                newMatchItem.setGuestGoal(scores[1]);
            } else {
                newMatchItem.setHostGoal("0");
                newMatchItem.setGuestGoal("0");
            }
            newMatchItem.setHostCorner(matchListBean.getHome_corner());
            newMatchItem.setGuestCorner(matchListBean.getGuest_corner());
            newMatchItem.setProgress(getStatusRotation(matchListBean.getEn_status()));
            newMatchItem.setHostRanking(bracketText(matchListBean.getTeam().get(0).getPosition()));
            newMatchItem.setGuestRanking(bracketText(matchListBean.getTeam().get(1).getPosition()));
            newMatchItem.setEvents(matchListBean.getEvents());

            matchItems.add(newMatchItem);
        }

        return matchItems;
    }

    /**
     * Single-record converter used by toMatchList. isCollect arrives as text and is parsed with
     * NumberParser.toIntSafe before the exactly-1 check. Rankings come from the home and guest
     * position fields rather than the team list.
     */
    public static MatchItem convertToMatch(MatchInfo recListBean) {
        MatchItem newMatchItem = new MatchItem();

        newMatchItem.setAnalystPredictionSum(recListBean.getAnalystPredictionSum());

        newMatchItem.setCountry_id(recListBean.getCountry_id());
        newMatchItem.setDaxiao_handicap(recListBean.getDaxiao_handicap());
        newMatchItem.setCorner_handicap(recListBean.getCorner_handicap());
        newMatchItem.setRangfen_handicap(recListBean.getRangfen_handicap());
        newMatchItem.setIsHot(recListBean.getIs_hot());

        newMatchItem.setJpRangfenHandicap(recListBean.getJp_rangfen_handicap());
        newMatchItem.setJpCornerHandicap(recListBean.getJp_corner_handicap());
        newMatchItem.setJpDaxiaoHandicap(recListBean.getJp_daxiao_handicap());
        newMatchItem.setIsStar(recListBean.getIs_star());
        newMatchItem.setUnexpanded(recListBean.isUnexpanded());
        newMatchItem.setShowRedName(recListBean.isShowRedName());
        newMatchItem.setHostScore(recListBean.isHostScore());

        newMatchItem.setIsStarted(recListBean.getIs_started());
        newMatchItem.setLeagueId(recListBean.getLeague_id());
        newMatchItem.setRaceid(recListBean.getRace_id());
        newMatchItem.setType(recListBean.getType());
        newMatchItem.setUrl(recListBean.getNational_flag());

        newMatchItem.setLeagueName(recListBean.getEn_name());
        newMatchItem.setCollect(isOne(NumberParser.toIntSafe(recListBean.getIsCollect())));
        newMatchItem.setIsCollectStatus(NumberParser.toIntSafe(recListBean.getIsCollect()));
        newMatchItem.setMatchStatus(formatMinuteText(recListBean.getEn_status()));
        newMatchItem.setMatchStatusColorId(getStatusColor(recListBean.getEn_status()));

        newMatchItem.setHostName(AppUtils.truncateLong(recListBean.getTeam().get(0).getEn_name()));
        newMatchItem.setGuestName(AppUtils.truncateLong(recListBean.getTeam().get(1).getEn_name()));
        newMatchItem.setMatchTime(formatTimestamp(NumberParser.toLongSafe(recListBean.getRace_time()), "HH:mm"));
        newMatchItem.setMatchEndTime(formatTimestamp(NumberParser.toLongSafe(recListBean.getRace_time()), "MMM,d,yyyy"));
        newMatchItem.setInitial("I: " + String.format("%s/%s/%s", AppUtils.formatRatio(recListBean.getRangfen_handicap()), AppUtils.formatRatio(recListBean.getDaxiao_handicap()), AppUtils.formatRatio(recListBean.getCorner_handicap())));
        newMatchItem.setRoller("L: " + String.format("%s/%s/%s", AppUtils.formatRatio(recListBean.getJp_rangfen_handicap()), AppUtils.formatRatio(recListBean.getJp_daxiao_handicap()), AppUtils.formatRatio(recListBean.getJp_corner_handicap())));

        newMatchItem.setCommentNumber(String.valueOf(recListBean.getComments()));
        newMatchItem.setHomeRedCard(recListBean.getHome_redcard());
        newMatchItem.setHomeYellowCard(recListBean.getHome_yellowcard());
        newMatchItem.setGuestRedCard(recListBean.getGuest_redcard());
        newMatchItem.setGuestYellowCard(recListBean.getGuest_yellowcard());
        // Same dash-split score rule as in convertDetailsToMatches: "3-0" gives host "3" and guest
        // "0", and anything without a dash shows 0 to 0.
        String scoreStr = recListBean.getScores();
        if (!TextUtils.isEmpty(scoreStr) && scoreStr.contains("-")) {
            String[] scores = scoreStr.split("-");
            newMatchItem.setHostGoal(scores[0]);
            newMatchItem.setGuestGoal(scores[1]);
        } else {
            newMatchItem.setHostGoal("0");
            newMatchItem.setGuestGoal("0");
        }


        newMatchItem.setHostCorner(recListBean.getHome_corner());
        newMatchItem.setGuestCorner(recListBean.getGuest_corner());
        newMatchItem.setProgress(getStatusRotation(recListBean.getEn_status()));
        newMatchItem.setHostRanking(bracketText(recListBean.getHome_position()));
        newMatchItem.setGuestRanking(bracketText(recListBean.getGuest_position()));
        newMatchItem.setEvents(recListBean.getEvents());

        return newMatchItem;
    }

    /**
     * Generalizes truncateText: text longer than num keeps num - 1 characters plus "...", so
     * "abcdef" with num 4 becomes "abc...". For non-empty text, num must be at least 1, because
     * substring needs a non-negative end index.
     */
    public static String truncateTo(String text, int num) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            if (text.length() > num) {
                text = text.substring(0, num - 1) + "...";
            }
        }
        return text;
    }

    /**
     * The type and odds codes choose a localized template. "bet" templates receive only hostName,
     * while "co", "dx" and "rf" templates receive homeAmount and then hostName. "co" and "dx"
     * share the same over and under templates. Any unmatched pair returns "".
     */
    public static String formatBetOption(String type, String odds, String hostName, String homeAmount) {
        String newString = "";
        if ("bet".equals(type)) {
            if (TextUtils.equals(odds, "H")) {

                newString = App.getInstance().getString(R.string.odds_h, hostName);
            } else if (TextUtils.equals(odds, "G")) {
                newString = App.getInstance().getString(R.string.odds_g, hostName);
            } else if (TextUtils.equals(odds, "D")) {
                newString = App.getInstance().getString(R.string.odds_d, hostName);
            }

        } else if ("co".equals(type)) {
            if (TextUtils.equals(odds, "U")) {
                newString = App.getInstance().getString(R.string.odds_ud, homeAmount, hostName);
            } else if (TextUtils.equals(odds, "L")) {
                newString = App.getInstance().getString(R.string.odds_ld, homeAmount, hostName);
            }
        } else if ("dx".equals(type)) {
            if (TextUtils.equals(odds, "U")) {
                newString = App.getInstance().getString(R.string.odds_ud, homeAmount, hostName);
            } else if (TextUtils.equals(odds, "L")) {
                newString = App.getInstance().getString(R.string.odds_ld, homeAmount, hostName);
            }
        } else if ("rf".equals(type)) {
            if (TextUtils.equals(odds, "H")) {
                newString = App.getInstance().getString(R.string.odds_rfh, homeAmount, hostName);
            } else if (TextUtils.equals(odds, "G")) {
                newString = App.getInstance().getString(R.string.odds_rfg, homeAmount, hostName);
            }
        }
        return newString;
    }
}
