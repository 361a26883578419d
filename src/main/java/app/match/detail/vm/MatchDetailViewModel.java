/*
 * Loads a match's detail and statistics from ApiService and turns a MatchDetail into display
 * strings and bar percentages; it can also share a watermarked screenshot. The detail call posts
 * to this view model's own value. The statistics call posts only to mLiveData2, which callers read
 * through observeData. The caller passes a loaded MatchDetail to each apply method, which fills
 * the public fields read back by the getters. Sharing runs captureRootView, then
 * captureWithOverlay, saveBitmap, a decode, saveBitmapTo and finally a send intent.
 */
package app.match.detail.vm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.MatchDetail;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.util.AppUtils2;
import app.util.BitmapLoader;
import app.util.NumberParser;

import pridavex.com.flygamble.App;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import pridavex.com.flygamble.R;

public class MatchDetailViewModel extends ObservableViewModel<MatchDetail> {

    /**
     * Display text filled only by the apply methods. The danger, attack and shot fields hold the
     * server's count strings unchanged, while the possession pair holds the parsed numbers with a
     * percent sign, such as "60%".
     */
    public String
        hostDanger,
        guestDanger,
        hostAttack,
        guestAttack,
        hostShotOnGoal,
        guestShotOnGoal,
        hostShotOffGoal,
        guestShotOffGoal,
        hostPossession,
        guestPossession;

    /**
     * Bar percentages stay at 0 until the matching apply method runs. Danger, possession and
     * attack store the guest's share, while both shot fields store the host's share.
     */
    public int guestDangerPercent;
    public int hostShotOnGoalPercent;
    public int guestPossessionPercent;
    public int guestAttackPercent;
    public int hostShotOffGoalPercent;

    /**
     * These labels stay null until applyTeams sees exactly two teams with non-empty names.
     */
    public String homePlayer = null;
    public String guestPlayer = null;

    /**
     * Holds only the outcome of loadStatistics, kept apart from the MatchDetail value that this
     * view model holds.
     */
    public MutableLiveData<String> mLiveData2 = new MutableLiveData<>();

    /**
     * The RaceStatus body is discarded. Success posts null to mLiveData2 and both failure paths
     * post the server message (a transport failure the network error text), so observers
     * registered through observeData see null only on success.
     */
    public void loadStatistics(String matchId) {

        ApiService.collectRace(matchId, new HttpCallback<RaceStatus>() {

            @Override
            public void onResponse(RaceStatus data, int code, String msg) {
                super.onResponse(data, code, msg);
                if (code == 200) {
                    postLoaded(getLiveData(MatchDetailViewModel.this), null);
                } else {
                    postLiveError(getLiveData(MatchDetailViewModel.this), msg);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                // An empty or null message is swapped for the network_error string, so a transport
                // failure still gives observers text.
                postLiveFailure(getLiveData(MatchDetailViewModel.this), TextUtils.isEmpty(msg) ? App.getInstance().getString(R.string.network_error) : msg);
            }
        });
    }

    /**
     * This is a static accessor for the anonymous callback. The three post helpers below all
     * forward to the same postValue, so their names only mark the outcome.
     */
    public static MutableLiveData<String> getLiveData(MatchDetailViewModel vm) {
        return vm.mLiveData2;
    }

    public static void postLoaded(MutableLiveData<String> liveData, String any) {
        postValue(liveData, any);
    }

    public static void postLiveError(MutableLiveData<String> liveData, String any) {
        postValue(liveData, any);
    }

    public static void postLiveFailure(MutableLiveData<String> liveData, String any) {
        postValue(liveData, any);
    }

    /**
     * Code 200 posts the fetched detail. Code 3010 first blanks the stored "token" preference and
     * then posts null, and any other code or a transport error also posts null. Observers can
     * therefore tell success from failure but not which failure occurred.
     */
    public void loadMatchDetail(String raceId) {

        ApiService.fetchDetail(raceId, new HttpCallback<MatchDetail>() {

            @Override
            public void onResponse(MatchDetail data, int code, String msg) {
                super.onResponse(data, code, msg);
                if (code == 200) {
                    notifyLoaded(MatchDetailViewModel.this, data);
                } else if (code == 3010) {
                    SharedPrefs.getDefault().putString("token", "");
                    notifyFailed(MatchDetailViewModel.this, null);
                } else {
                    notifyError(MatchDetailViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                notifyTimeout(MatchDetailViewModel.this, null);
            }
        });
    }

    /**
     * The four notify helpers are identical wrappers around postValue, and each name records the
     * branch of loadMatchDetail that called it.
     */
    public static void notifyLoaded(MatchDetailViewModel vm, MatchDetail any) {
        vm.postValue(any);
    }

    public static void notifyFailed(MatchDetailViewModel vm, MatchDetail any) {
        vm.postValue(any);
    }

    public static void notifyError(MatchDetailViewModel vm, MatchDetail any) {
        vm.postValue(any);
    }

    public static void notifyTimeout(MatchDetailViewModel vm, MatchDetail any) {
        vm.postValue(any);
    }

    /**
     * Observes mLiveData2, so the observer gets statistics outcomes (null on success, a message
     * otherwise), not the MatchDetail value.
     */
    public void observeData(LifecycleOwner owner, Observer<String> observer) {
        mLiveData2.observe(owner, observer);
    }

    /**
     * If either possession string is empty, the method returns before any field changes. The guest
     * share is guest * 100 / total with integer division: 60 and 40 give 40, and 1 and 2 give 66.
     * A zero host value gives the guest 100, and both zero gives 50.
     */
    @SuppressLint("DefaultLocale")
    public void applyPossession(MatchDetail data) {
        String possessionHome = data.getHost_qiuquan();
        String possessionGuest = data.getGuest_qiuquan();

        if (TextUtils.isEmpty(possessionHome)) { // 主队
            return;
        }
        if (TextUtils.isEmpty(possessionGuest)) { // 客队
            return;
        }

        int possessionHomeInt = NumberParser.toIntSafe(possessionHome);
        int possessionGuestInt = NumberParser.toIntSafe(possessionGuest);

        int total = possessionHomeInt + possessionGuestInt;
        int percent;
        if (possessionHomeInt != 0 && total != 0) {
            percent = possessionGuestInt * 100 / total;
            setGuestPossessionPercent(percent);
        }
        // A zero host value with a non-zero total gives the guest the whole bar, so 0 and 55 give
        // 100.
        if (possessionHomeInt == 0 && total != 0) {
            percent = 100;
            setGuestPossessionPercent(percent);
        }
        if (possessionHomeInt != 0 && total == 0) {
            percent = 100;
            setGuestPossessionPercent(percent);
        }
        if (possessionHomeInt == 0 && total == 0) {
            percent = 50;
            setGuestPossessionPercent(percent);
        }

        setHostPossession(String.format("%d%%", possessionHomeInt));
        setGuestPossession(String.format("%d%%", possessionGuestInt));
    }

    /**
     * Splits a score such as "2-1" on the hyphen and returns "2 - 1", using only the first two
     * parts. An empty score, or one without a hyphen, shows "0 - 0".
     */
    public String formatScore(MatchDetail match) {
        String score = match.getScores();
        if (TextUtils.isEmpty(score)) {
            return "0 - 0";
        }
        if (score.contains("-")) {
            String[] temp = score.split("-");
            return String.format("%s - %s", temp[0], temp[1]);
        }

        return "0 - 0";
    }

    /**
     * Unlike possession, attack and danger, this stores the host's share as home * 100 / total: 3
     * and 5 give 37 after integer division. A zero host value gives 0, both zero gives 50, and an
     * empty string on either side leaves every field as it was.
     */
    public void applyShotsOffGoal(MatchDetail data) {
        String shotOffHome = data.getHost_shotoffgoal();
        String shotOffGuest = data.getGuest_shotoffgoal();
        if (TextUtils.isEmpty(shotOffHome)) {
            return;
        }
        if (TextUtils.isEmpty(shotOffGuest)) {
            return;
        }

        int shotOffHomeInt = NumberParser.toIntSafe(shotOffHome);
        int shotOffGuestInt = NumberParser.toIntSafe(shotOffGuest);
        int total = shotOffHomeInt + shotOffGuestInt;

        int percent;
        if (shotOffHomeInt != 0 && total != 0) {
            percent = shotOffHomeInt * 100 / total;
            setHostShotOffGoalPercent(percent);
        }
        if (shotOffHomeInt == 0 && total != 0) {
            percent = 0;
            setHostShotOffGoalPercent(percent);
        }
        if (shotOffHomeInt != 0 && total == 0) {
            percent = 100;
            setHostShotOffGoalPercent(percent);

        }
        if (shotOffHomeInt == 0 && total == 0) {
            percent = 50;
            setHostShotOffGoalPercent(percent);
        }

        setHostShotOffGoal(shotOffHome);
        setGuestShotOffGoal(shotOffGuest);
    }

    /**
     * Uses the same rule as applyShotsOffGoal for shots on goal: host 4 and guest 6 give 40, and a
     * zero host value gives 0.
     */
    public void applyShotsOnGoal(MatchDetail data) {
        String shotOnHome = data.getHost_shotongoal();
        String shotOnGuest = data.getGuest_shotongoal();

        if (TextUtils.isEmpty(shotOnHome)) {
            return;
        }
        if (TextUtils.isEmpty(shotOnGuest)) {
            return;
        }

        int shotOnHomeInt = NumberParser.toIntSafe(shotOnHome);
        int shotOnGuestInt = NumberParser.toIntSafe(shotOnGuest);
        int total = shotOnHomeInt + shotOnGuestInt;

        int percent;
        if (shotOnHomeInt != 0 && total != 0) {
            percent = shotOnHomeInt * 100 / total;
            setHostShotOnGoalPercent(percent);
        }
        if (shotOnHomeInt == 0 && total != 0) {
            percent = 0;
            setHostShotOnGoalPercent(percent);
        }
        if (shotOnHomeInt != 0 && total == 0) {
            percent = 100;
            setHostShotOnGoalPercent(percent);
        }
        if (shotOnHomeInt == 0 && total == 0) {
            percent = 50;
            setHostShotOnGoalPercent(percent);
        }

        setHostShotOnGoal(shotOnHome);
        setGuestShotOnGoal(shotOnGuest);
    }

    public String getHostShotOffGoal() {return hostShotOffGoal;}

    public int getGuestAttackPercent() {return guestAttackPercent;}

    public String getHostDanger() {
        return hostDanger;
    }

    public String getHostPossession() {
        return hostPossession;
    }

    public String getGuestDanger() {
        return guestDanger;
    }

    public String getHostShotOnGoal() {
        return hostShotOnGoal;
    }

    public int getGuestDangerPercent() {
        return guestDangerPercent;
    }

    public String getGuestShotOffGoal() {
        return guestShotOffGoal;
    }

    public String getHostAttack() {
        return hostAttack;
    }

    public int getGuestPossessionPercent() {
        return guestPossessionPercent;
    }

    public int getHostShotOnGoalPercent() {
        return hostShotOnGoalPercent;
    }

    public String getGuestPossession() {
        return guestPossession;
    }

    public int getHostShotOffGoalPercent() {
        return hostShotOffGoalPercent;
    }

    public String getGuestAttack() {
        return guestAttack;
    }

    public String getGuestShotOnGoal() {
        return guestShotOnGoal;
    }

    public String getHomePlayer() {
        return homePlayer;
    }

    public String getGuestPlayer() {
        return guestPlayer;
    }

    /**
     * "HT" maps to 45, "FT" to 90, and "NS" or empty input to 0. Otherwise the text before the
     * first apostrophe is parsed, so "67'" gives 67. Only when there is no apostrophe is the text
     * before a plus sign used, so "45+2" gives 45 and the added time is dropped.
     */
    public int parseMatchMinutes(String minues) {
        if (TextUtils.isEmpty(minues)) {
            return 0;
        }

        int minuesInt = 0;

        switch (minues) {
            case "HT":
                minuesInt = 45;
                break;
            case "FT":
                minuesInt = 90;
                break;

            case "NS":
                minuesInt = 0;
                break;

            default:
                if (minues.contains("'")) {
                    minuesInt = NumberParser.toIntSafe(minues.split("'")[0]);
                } else if (minues.contains("+")) {
                    minuesInt = NumberParser.toIntSafe(minues.split("\\+")[0]);
                } else {
                    minuesInt = NumberParser.toIntSafe(minues);
                }
        }

        return minuesInt;
    }

    // returns a color resource id for the match status
    public int getStatusColorRes(String status) {

        // Empty input returns 0, which is never a valid resource id, so callers need to check for
        // it before resolving a color. "HT" shares the finished color with "FT", and any other
        // value, such as a minute, counts as running.
        if (TextUtils.isEmpty(status)) {
            return 0;
        }

        int colorRes = 0;

        switch (status) {
            case "FT":
            case "HT":
                colorRes = R.color.match_status_finished;
                break;
            case "NS":
                colorRes = R.color.match_status_not_started;
                break;
            default:
                colorRes = R.color.match_status_running;
                break;
        }

        return colorRes;
    }

    /**
     * Adds a minute mark to a plain minute, so "67" becomes "67'". "NS", "FT" and "HT" pass
     * through unchanged, and empty input gives an empty string.
     */
    public String formatMinuteLabel(String minute) {
        if (TextUtils.isEmpty(minute)) {
            return "";
        }
        if ("NS".equals(minute) || "FT".equals(minute) || "HT".equals(minute)) {
            return minute;
        }

        return String.format("%s'", minute);
    }

    /**
     * A two-value handicap such as "0.5,1" becomes (0.5 + 1) / 2, giving "0.75", and only the
     * first two comma-separated parts count. A value with no comma is returned as is, and an empty
     * one shows "-".
     */
    public String formatAverage(String avg) {

        if (TextUtils.isEmpty(avg)) {
            return "-";
        }

        if (avg.contains(",")) {
            try {
                String[] tt = avg.split(",");
                return String.valueOf((NumberParser.toDoubleSafe(tt[0]) + NumberParser.toDoubleSafe(tt[1])) / 2);
            } catch (NumberFormatException e) {
                LogUtils.logException(e);
                return "-";
            }
        }

        return avg;
    }

    /**
     * Each of the rangfen, daxiao and corner handicaps goes through formatAverage and fills
     * match_odds_summary_format in that order.
     */
    public String formatHandicap(MatchDetail data) {
        String rangfen = data.getRangfen_handicap();
        String daxiao = data.getDaxiao_handicap();
        String corner = data.getCorner_handicap();

        rangfen = formatAverage(rangfen);
        daxiao = formatAverage(daxiao);
        corner = formatAverage(corner);

        Resources resources = App.getInstance().getResources();

        return String.format(resources.getString(R.string.match_odds_summary_format), rangfen, daxiao, corner);
    }

    /**
     * An is_started value of "1" fills match_odds_live_format with the averaged jp_ handicaps. "2"
     * or "3" shows race_time as a date in the "MMM,d,yyyy HH:mm" pattern. Any other value keeps
     * "-/-/-", and an empty status returns an empty string.
     */
    public String formatRaceTime(MatchDetail data) {

        String status = data.getIs_started();

        if (TextUtils.isEmpty(status)) {
            return "";
        }

        String rangfen = data.getJp_rangfen_handicap();
        String daxiao = data.getJp_daxiao_handicap();
        String corner = data.getJp_corner_handicap();

        String label = "-/-/-";

        switch (status) {
            case "1":
                rangfen = formatAverage(rangfen);
                daxiao = formatAverage(daxiao);
                corner = formatAverage(corner);

                String format = App.getInstance().getResources().getString(R.string.match_odds_live_format);
                label = String.format(format, rangfen, daxiao, corner);
                break;
            case "2":
            case "3":
                // race_time is read as a long timestamp. If a NumberFormatException reaches here,
                // it is logged and the label falls back to "-/-/-".
                try {
                    String formatDate2 = AppUtils2.formatTimestamp(NumberParser.toLongSafe(data.getRace_time()),
                        "MMM,d,yyyy HH:mm");
                    label = formatDate2;
                } catch (NumberFormatException e) {
                    LogUtils.logException(e);
                    label = "-/-/-";
                }
                break;
        }

        return label;
    }

    /**
     * Needs exactly two TeamInfo entries, taking the first as home and the second as guest. A null
     * list or any other size leaves both labels unchanged. Each label pairs the team's en_name
     * with the match's home or guest position.
     */
    public void applyTeams(MatchDetail data) {

        List<MatchDetail.TeamInfo> infos = data.getTeam();

        if (infos == null) {
            return;
        }

        if (infos.size() != 2) {
            return;
        }

        // 主队
        MatchDetail.TeamInfo t1 = infos.get(0);
        String name1 = t1.getEn_name();
        String label1 = data.getHome_position();

        // 客队
        MatchDetail.TeamInfo t2 = infos.get(1);
        String name2 = t2.getEn_name();
        String label2 = data.getGuest_position();

        setHomePlayerLabel(name1, label1);
        setGuestPlayerLabel(name2, label2);
    }

    /**
     * Follows the possession rule for the guest share: 30 and 70 give 70, a zero host value gives
     * 100, and both zero gives 50. Unlike possession, both strings are stored unchanged.
     */
    public void applyAttack(MatchDetail data) {
        String homeStr = data.getHost_attack();
        String guestStr = data.getGuest_attack();

        if (TextUtils.isEmpty(homeStr)) {
            return;
        }

        if (TextUtils.isEmpty(guestStr)) {
            return;
        }

        int homeAttack = NumberParser.toIntSafe(homeStr);
        int guestAttack = NumberParser.toIntSafe(guestStr);
        int total = homeAttack + guestAttack;

        int percent;
        if (homeAttack != 0 && total != 0) {
            percent = guestAttack * 100 / total;
            setGuestAttackPercent(percent);
        }
        if (homeAttack == 0 && total != 0) {
            percent = 100;
            setGuestAttackPercent(percent);
        }
        if (homeAttack != 0 && total == 0) {
            percent = 100;
            setGuestAttackPercent(percent);
        }
        if (homeAttack == 0 && total == 0) {
            percent = 50;
            setGuestAttackPercent(percent);
        }

        setHostAttack(homeStr);
        setGuestAttack(guestStr);
    }

    /**
     * Computes the guest's share of the danger counts by the same rule as applyAttack, so host 12
     * and guest 8 give 40.
     */
    public void applyDanger(MatchDetail data) {
        String homeStr = data.getHost_danger();
        String guestStr = data.getGuest_danger();

        if (TextUtils.isEmpty(homeStr)) {
            return;
        }

        if (TextUtils.isEmpty(guestStr)) {
            return;
        }

        int homeDanger = NumberParser.toIntSafe(homeStr);
        int guestDanger = NumberParser.toIntSafe(guestStr);
        int total = homeDanger + guestDanger;

        int percent;
        if (homeDanger != 0 && total != 0) {
            percent = guestDanger * 100 / total;

            setGuestDangerPercent(percent);
        }
        if (homeDanger == 0 && total != 0) {
            percent = 100;
            setGuestDangerPercent(percent);

        }
        if (homeDanger != 0 && total == 0) {
            percent = 100;
            setGuestDangerPercent(percent);
        }
        if (homeDanger == 0 && total == 0) {
            percent = 50;
            setGuestDangerPercent(percent);
        }

        setHostDanger(homeStr);
        setGuestDanger(guestStr);

    }

    /**
     * A name longer than 17 characters is cut to its first 16 plus "...", so an 18-character name
     * becomes 19 characters, while a 17-character name stays whole. The position follows in
     * brackets, as in "Lions[3]", and an empty name gives "[3]".
     */
    public final String formatPlayerLabel(String zh, String position) {
        if (TextUtils.isEmpty(zh)) {
            zh = "";
        } else {
            if (zh.length() > 17) {
                String sb = zh.substring(0, 16);
                zh = sb + "...";
            }
        }
        return String.format("%s[%s]", zh, position);
    }

    /**
     * Applies the same shortening as formatPlayerLabel but adds no position; null or empty input
     * gives an empty string.
     */
    public final String truncateName(String zh) {
        if (TextUtils.isEmpty(zh)) {
            zh = "";
        } else {
            if (zh.length() > 17) {
                String sb = zh.substring(0, 16);
                zh = sb + "...";
            }
        }

        return zh;
    }

    public final void setHomePlayer(String player) {
        this.homePlayer = player;
    }

    /**
     * An empty name returns without touching homePlayer, so the previous label stays. An empty
     * position gives the bare shortened name instead of empty brackets.
     */
    public final void setHomePlayerLabel(String zh, String position) {

        if (TextUtils.isEmpty(zh)) {
            return;
        }

        if (TextUtils.isEmpty(position)) {
            setHomePlayer(truncateName(zh));
        } else {
            setHomePlayer(formatPlayerLabel(zh, position));
        }

    }

    public final void setHostDanger(String hostDanger2) {
        this.hostDanger = hostDanger2;
    }

    public final void setHostPossession(String hostPossession2) {
        this.hostPossession = hostPossession2;
    }

    public final void setGuestDanger(String guestDanger2) {
        this.guestDanger = guestDanger2;
    }

    public final void setGuestDangerPercent(int percentDanger) {
        this.guestDangerPercent = percentDanger;
    }

    public final void setHostShotOnGoalPercent(int percentShotOnGoal) {
        hostShotOnGoalPercent = percentShotOnGoal;
    }

    public final void setHostAttack(String att) {
        this.hostAttack = att;
    }

    public final void setGuestAttack(String att) {
        this.guestAttack = att;
    }

    public final void setGuestPossession(String possession) {
        this.guestPossession = possession;
    }

    public final void setGuestPossessionPercent(int amount) {
        guestPossessionPercent = amount;
    }

    public final void setHostShotOffGoal(String str) {
        this.hostShotOffGoal = str;
    }

    public final void setHostShotOffGoalPercent(int amount) {
        this.hostShotOffGoalPercent = amount;
    }

    public final void setGuestShotOffGoal(String guestShotOffGoal) {
        this.guestShotOffGoal = guestShotOffGoal;
    }

    public final void setHostShotOnGoal(String hostShotOnGoal) {
        this.hostShotOnGoal = hostShotOnGoal;
    }

    public final void setGuestAttackPercent(int anInt) {
        this.guestAttackPercent = anInt;
    }

    public final void setGuestShotOnGoal(String guestShotOnGoal) {
        this.guestShotOnGoal = guestShotOnGoal;
    }

    public final void setGuestPlayer(String guest) {
        guestPlayer = guest;
    }

    /**
     * Mirrors setHomePlayerLabel for the guest side.
     */
    public final void setGuestPlayerLabel(String zh, String position) {
        if (TextUtils.isEmpty(zh)) {
            return;
        }

        if (TextUtils.isEmpty(position)) {
            setGuestPlayer(truncateName(zh));
        } else {
            setGuestPlayer(formatPlayerLabel(zh, position));
        }
    }

    /**
     * Returns null when no screenshot could be taken. The share_logo drawable is cast to
     * BitmapDrawable, so that resource must be a bitmap. The logo sits at the left edge with its
     * bottom 200 pixels above the image bottom, so a 1920-pixel screenshot with a 100-pixel logo
     * places it at y = 1920 - 300 = 1620.
     */
    public final Bitmap captureWithOverlay(AppCompatActivity activity) {
        Bitmap bitmap = captureRootView(activity);

        if (bitmap == null) {
            return null;
        }

        Drawable drawable = AppUtils2.getDrawableById(R.drawable.share_logo);
        Bitmap icon = ((BitmapDrawable) drawable).getBitmap();

        // The copy is needed because captureRootView returns an immutable bitmap, and a Canvas can
        // draw only into a mutable one.
        Bitmap share = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(share);
        Paint p = new Paint();

        // 截取底层图片高度
        int topHeight = bitmap.getHeight();

        // 截取水印icon高度
        int markH = icon.getHeight();

        //bitmap和画布融合，bitmap绘制的时候，Paint设置为透明色
        p.setColor(Color.GRAY);
        p.setAlpha(0);
        //覆盖默认的背景为透明
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), p);

        // 水印绘制到bitmap
        canvas.drawBitmap(icon, 0, topHeight - (markH + 200), new Paint());

        canvas.save();
        canvas.restore();

        return share;

    }

    /**
     * Returns null for a null activity or root view. The copy is cut to the root view's width and
     * height, and it is taken before destroyDrawingCache, because that call releases the cached
     * bitmap.
     */
    public final Bitmap captureRootView(AppCompatActivity activity) {

        if (activity == null) {
            return null;
        }

        // 获取根View
        View bottomView = activity.getWindow().getDecorView().getRootView();
        if (bottomView == null) {
            return null;
        }

        // 获取屏幕宽和高
        int width = activity.getWindow().getDecorView().getRootView().getWidth();
        int height = activity.getWindow().getDecorView().getRootView().getHeight();

        // 获取根View绘制的视图
        bottomView.setDrawingCacheEnabled(true);
        bottomView.buildDrawingCache();
        Bitmap bitmap = bottomView.getDrawingCache();

        Bitmap b1 = Bitmap.createBitmap(bitmap, 0, 0, width, height).copy(Bitmap.Config.ARGB_8888, false);

        // 释放资源
        bottomView.destroyDrawingCache();
        bottomView.setDrawingCacheEnabled(false);

        return b1;
    }

    /**
     * The screenshot is saved as screenshot.jpeg in a folder named after the package on external
     * storage, replacing any earlier file. It is then decoded and written again to the same path
     * before being sent.
     */
    public void shareScreenshot(AppCompatActivity activity) {

        final Bitmap bitmap = captureWithOverlay(activity);

        if (bitmap == null) {
            return;
        }

        String directoryPath = Environment.getExternalStorageDirectory().getPath() + File.separator + App
            .getInstance().getPackageName();

        // 本地存储一份
        String bitmapName = "screenshot.jpeg";
        String path = directoryPath;
        if (null != bitmap) {
            // path becomes the file's absolute path, or null if writing failed; saveBitmap has
            // already recycled the bitmap by this point.
            path = saveBitmap(directoryPath, bitmapName, bitmap);
            bitmap.recycle();
        }

        // The decoded copy is written back over the same file through saveBitmapTo.
        Bitmap output = BitmapLoader.getInstance().decodeBitmap(path);

        if (null != output) {
            path = saveBitmapTo(path, output);
            output.recycle();
        }

        if (!TextUtils.isEmpty(path)) {
            final Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/jpeg");

            Uri uri = Uri.parse(path);
            if (!path.startsWith("file://")) {
                uri = Uri.parse(path);
            }

            // On API level N and above, the file goes through the FileProvider with authority package
            // name + ".provider". The receiver gets read permission on that URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //大于等于7.0使用此方法
                File file = new File(path);
                uri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), App.getInstance()
                    .getApplicationContext().getPackageName() + ".provider", file);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The chooser opens only when some app can handle the send intent.
            if (share.resolveActivity(App.getInstance().getApplicationContext().getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(share, "Score Radar"));
            }

            // Task 5 goes out with an empty callback and REFRESH_USER_INFO is posted whenever a
            // path exists, even if no app could take the share.
            ApiService.doTask(5, new HttpCallback<String>() {
            });
            EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
        }

    }

    /**
     * Creates only the last directory level if it is missing, then writes JPEG at quality 80 and
     * closes the stream in finally. It recycles the bitmap afterwards, so the caller's reference
     * can no longer be drawn. Returns the absolute path, null on an IOException, or an empty
     * string for a null bitmap.
     */
    public final String saveBitmap(String directoryPath, String bitmapName, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = new File(directoryPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        FileOutputStream out;
        try {
            File file = new File(directoryPath, bitmapName);
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * Writes like saveBitmap to a full file path but creates no directory. It returns null rather
     * than an empty string for a null bitmap, and it also recycles the bitmap.
     */
    public final String saveBitmapTo(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.logException(e);
            return null;
        }
    }

}
