/*
 * Prepares match odds for display and computes a points figure from a price and base odds. A
 * fetched MatchDetail5 is published through the inherited postData, and buildOddsModel converts
 * its full-time or half-time section into an OddsInfo whose blank strings become "0".
 * parseHandicap and setSides store display strings in four public fields read through getters, so
 * they must run before those getters are read. requestPoints sends a prediction and publishes a
 * PointsResult on pointsData, and requestMessage reports a task outcome on textData.
 * calculatePoints multiplies a price by a base odds value, rounding through formatDecimal to three
 * decimals at each step before truncating to a whole number.
 */
package app.match.points;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.MatchDetail5;
import app.sports.model.OddsInfo;
import app.sports.model.PointsResult;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import pridavex.com.flygamble.R;

/**
 * The inherited observable holds the match detail; pointsData and textData carry request outcomes,
 * and the four string fields hold handicap and side values for views.
 */
public class PointsPresenter extends ObservableViewModel<MatchDetail5> {
    /**
     * Receives exactly one PointsResult per requestPoints call, and the points value is set on it
     * only after a 200 response.
     */
    public MutableLiveData<PointsResult> pointsData = new MutableLiveData<>();
    /**
     * Holds the task outcome from requestMessage: null after a 200 response, otherwise a message
     * to show.
     */
    public MutableLiveData<String> textData = new MutableLiveData<>();
    /**
     * upperValue and lowerValue are written only by parseHandicap and stay null until it has run.
     */
    public String upperValue;
    /**
     * firstSide and secondSide are written only by setSides and hold "0" when the list given was
     * not exactly two long.
     */
    public String firstSide;
    public String lowerValue;
    public String secondSide;

    /**
     * Blank input and a NumberFormatException both return "0", so callers cannot tell those two
     * cases apart from the result.
     */
    public String formatTime(String time) {
        if (TextUtils.isEmpty(time))
            return "0";
        try {
            long timeStemp = NumberParser.toLongSafe(time);
            return AppUtils2.formatTimestamp(timeStemp, "MMM,d,yyyy HH:mm:ss");
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
            return "0";
        }

    }

    public final void setLowerValue(String lowerValue) {
        this.lowerValue = lowerValue;
    }

    public final void setSecondSide(String secondSide) {
        this.secondSide = secondSide;
    }

    /**
     * Turns null or "" into "0" so the OddsInfo fields filled by buildOddsModel are never empty.
     */
    public final String nonEmpty(String v) {
        if (TextUtils.isEmpty(v)) {
            return "0";
        }
        return v;
    }

    public final void setUpperValue(String upperValue) {
        this.upperValue = upperValue;
    }

    public final void setFirstSide(String firstSide) {
        this.firstSide = firstSide;
    }

    public String getUpperValue() {
        return upperValue;
    }

    public String getFirstSide() {
        return firstSide;
    }

    public String getLowerValue() {
        return lowerValue;
    }

    public String getSecondSide() {
        return secondSide;
    }

    /**
     * Returns 1 for the exact string "3" and 0 for everything else, null included.
     */
    public int statusType(String status) {
        if ("3".equals(status)) {
            return 1;
        }
        return 0;
    }

    /**
     * For example "90" becomes "90'" and "FT" stays "FT"; empty or null returns "0" first.
     */
    public String formatMatchTime(String status) {
        if (TextUtils.isEmpty(status)) {
            return "0";
        }
        // NS/FT/HT 原样返回,其余视为分钟数并加上 '
        return !"NS".equals(status) && !"FT".equals(status) && !"HT".equals(status) ? String.format("%s'", status) : status;
    }

    /**
     * NS, FT and HT map to text_dark, other non-empty codes to match_status_running, and empty to
     * 0, which callers must not pass on as a color resource.
     */
    public int getStatusColorRes(String status) {
        if (TextUtils.isEmpty(status)) {
            return 0;
        }
        if (!"NS".equals(status) && !"FT".equals(status) && !"HT".equals(status)) {
            return R.color.match_status_running;
        }
        return R.color.text_dark;
    }


    /**
     * 获取盘口赔率
     *
     * @param switchKey 全场,半场
     * @param data      盘口数据
     * @return 赔率数据
     */
    public OddsInfo buildOddsModel(String switchKey, MatchDetail5 data) {
        // Starts blank; an unknown switchKey or a missing section leaves the matching OddsInfo
        // fields at their defaults instead of "0".
        OddsInfo oddsInfo = new OddsInfo();
        if ("F".equals(switchKey)) {// about 全场
            if (data.getPan() != null) {
                MatchDetail5.FullPanOdds fullPan = data.getPan();
                MatchDetail5.FullPanOdds.FullPanMatchOdds bet = fullPan.getBet();
                MatchDetail5.FullPanOdds.FullPanAsian rf = fullPan.getRf();
                MatchDetail5.FullPanOdds.FullPanHandicap dx = fullPan.getDx();
                MatchDetail5.FullPanOdds.FullPanOverUnder c = fullPan.getC();
                if (bet != null) {
                    oddsInfo.setHomeWinOdds(nonEmpty(bet.getHost_sp()));
                    oddsInfo.setGuestWinOdds(nonEmpty(bet.getGuest_sp()));
                    oddsInfo.setDrawOdds(nonEmpty(bet.getTie_sp()));
                    oddsInfo.setTrend1To2(nonEmpty(bet.getTrend()));
                }
                // The rf section fills the handicap fields, including the handicap line and its
                // trend alongside the two prices.
                if (rf != null) {
                    oddsInfo.setHomeHandicapOdds(nonEmpty(rf.getHost_sp()));
                    oddsInfo.setGuestHandicapOdds(nonEmpty(rf.getGuest_sp()));
                    oddsInfo.setHandicapValue(nonEmpty(rf.getHandicap()));
                    oddsInfo.setTrendHandicap(nonEmpty(rf.getTrend()));
                }
                if (dx != null) {
                    oddsInfo.setGuestGoalsOdds(nonEmpty(dx.getLow_sp()));
                    oddsInfo.setHomeGoalsOdds(nonEmpty(dx.getUp_sp()));
                    oddsInfo.setGoalsValue(nonEmpty(dx.getHandicap()));
                    oddsInfo.setTrendGoals(nonEmpty(dx.getTrend()));
                }
                if (c != null) {
                    oddsInfo.setGuestCornersOdds(nonEmpty(c.getLow_sp()));
                    oddsInfo.setHomeCornersOdds(nonEmpty(c.getUp_sp()));
                    oddsInfo.setCornersValue(nonEmpty(c.getHandicap()));
                    oddsInfo.setTrendCorners(nonEmpty(c.getTrend()));
                }
            }
        } else if ("H".equals(switchKey)) {// about  半场
            // Same mapping as the full-time branch, applied to the half-time section.
            if (data.getHalf_pan() != null) {
                MatchDetail5.HalfPanOdds halfPan = data.getHalf_pan();
                MatchDetail5.HalfPanOdds.HalfPanMatchOdds bet = halfPan.getBet();
                MatchDetail5.HalfPanOdds.HalfPanOverUnder c = halfPan.getC();
                MatchDetail5.HalfPanOdds.HalfPanHandicap dx = halfPan.getDx();
                MatchDetail5.HalfPanOdds.HalfPanAsian rf = halfPan.getRf();
                if (bet != null) {
                    oddsInfo.setHomeWinOdds(nonEmpty(bet.getHost_sp()));
                    oddsInfo.setGuestWinOdds(nonEmpty(bet.getGuest_sp()));
                    oddsInfo.setDrawOdds(nonEmpty(bet.getTie_sp()));
                    oddsInfo.setTrend1To2(nonEmpty(bet.getTrend()));
                }
                if (rf != null) {
                    oddsInfo.setHomeHandicapOdds(nonEmpty(rf.getHost_sp()));
                    oddsInfo.setGuestHandicapOdds(nonEmpty(rf.getGuest_sp()));
                    oddsInfo.setHandicapValue(nonEmpty(rf.getHandicap()));
                    oddsInfo.setTrendHandicap(nonEmpty(rf.getTrend()));
                }
                if (dx != null) {
                    oddsInfo.setGuestGoalsOdds(nonEmpty(dx.getLow_sp()));
                    oddsInfo.setHomeGoalsOdds(nonEmpty(dx.getUp_sp()));
                    oddsInfo.setGoalsValue(nonEmpty(dx.getHandicap()));
                    oddsInfo.setTrendGoals(nonEmpty(dx.getTrend()));
                }
                if (c != null) {
                    oddsInfo.setGuestCornersOdds(nonEmpty(c.getLow_sp()));
                    oddsInfo.setHomeCornersOdds(nonEmpty(c.getUp_sp()));
                    oddsInfo.setCornersValue(nonEmpty(c.getHandicap()));
                    oddsInfo.setTrendCorners(nonEmpty(c.getTrend()));
                }
            }
        }
        return oddsInfo;
    }


    /**
     * 解析盘口的值
     *
     * @param handicap 盘口值
     */
    public void parseHandicap(String handicap) {
        // Each branch below returns right after setting both fields, so exactly one pair is
        // written; a NumberFormatException is only logged and leaves both fields as they were.
        if (TextUtils.isEmpty(handicap)) {
            setUpperValue("0");
            setLowerValue("0");
            return;
        }
        try {
            // A two-part value is averaged, e.g. "-0.5,-1" gives (-0.5 + -1) / 2 = -0.75, so upper
            // becomes "-0.75" and lower "0.75".
            if (handicap.contains(",")) {
                String[] values = handicap.split(",");
                double double1 = NumberParser.toDoubleSafe(values[0]);
                double double2 = NumberParser.toDoubleSafe(values[1]);
                double result = (double1 + double2) / 2;
                if (result > 0) {
                    setUpperValue(String.valueOf(Math.abs(result)));
                    setLowerValue("-" + Math.abs(result));
                    return;
                }
                if (result < 0) {
                    setUpperValue("-" + Math.abs(result));
                    setLowerValue(String.valueOf(Math.abs(result)));
                    return;
                }
                // Reached only when the average is exactly zero, giving "0.0" on both sides.
                setUpperValue(String.valueOf(result));
                setLowerValue(String.valueOf(result));
                return;
            }
            // A single value: "0.25" gives upper "0.25" and lower "-0.25", while "-1" keeps "-1"
            // as upper and writes "1.0" as lower, and zero keeps the input text on both sides.
            double value = NumberParser.toDoubleSafe(handicap);
            if (value > 0) {
                setUpperValue(String.valueOf(Math.abs(value)));
                setLowerValue("-" + Math.abs(value));
                return;
            }
            if (value < 0) {
                setUpperValue(handicap);
                setLowerValue(String.valueOf(Math.abs(value)));
                return;
            }
            setUpperValue(handicap);
            setLowerValue(handicap);
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Each response is forwarded with its code and message; only code 200 also carries the
     * returned points, and code 3010 additionally clears the stored "token" preference.
     */
    public void requestPoints(String id, int source, String teamCode, String num, String total, String matchStatus, String matchPrice) {
        ApiService.upRecommend(id, source, teamCode, num, total, matchStatus, matchPrice, new HttpCallback<Integer>() {
            @Override
            public void onResponse(Integer points, int code, String msg) {
                super.onResponse(points, code, msg);
                PointsResult result = new PointsResult();
                if (code == 200) {
                    result.setCode(code);
                    result.setMsg(msg);
                    result.setPoints(points);
                } else if (code == 3010) {
                    SharedPrefs.getDefault().putString2("token", "");
                    result.setCode(code);
                    result.setMsg(msg);
                } else {
                    result.setCode(code);
                    result.setMsg(msg);
                }
                postValue(pointsData, result);
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                PointsResult result = new PointsResult();
                // Errors are published with code 3010, the same code as the token branch above,
                // but the token is left in place.
                result.setCode(3010);
                result.setMsg(msg);
                postValue(pointsData, result);
            }
        });
    }

    /**
     * Binds the observer to owner's lifecycle, so it receives pointsData only while owner is
     * active and is removed when owner is destroyed.
     */
    public void observePoints(LifecycleOwner owner, Observer<PointsResult> observer) {
        pointsData.observe(owner, observer);
    }

    /**
     * Lifecycle-bound delivery of the textData task message, set by requestMessage.
     */
    public void observeMessage(LifecycleOwner owner, Observer<String> observer) {
        textData.observe(owner, observer);
    }

    /**
     * Only a 200 response publishes the detail; any other code or an error publishes null, and
     * code 3010 also clears the stored "token" first.
     */
    public void requestDetail(String id) {
        ApiService.getRecommendPan(id, new HttpCallback<MatchDetail5>() {
            @Override
            public void onResponse(MatchDetail5 match, int code, String msg) {
                super.onResponse(match, code, msg);
                if (code == 200) {
                    PointsPresenter.this.postData(match);
                } else if (code == 3010) {
                    SharedPrefs.getDefault().putString2("token", "");
                    PointsPresenter.this.postData(null);
                } else {
                    PointsPresenter.this.postData(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                PointsPresenter.this.postData(null);
            }
        });
    }

    /**
     * Calls task 11 and publishes null on success or the message otherwise, so a null value on
     * textData means the task went through.
     */
    public void requestMessage() {
        ApiService.doTask(11, new HttpCallback<String>() {
            @Override
            public void onResponse(String s, int code, String msg) {
                super.onResponse(s, code, msg);
                if (code == 200) {
                    postValue(textData, null);
                } else {
                    postValue(textData, msg);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postValue(textData, msg);
            }
        });
    }


    /**
     * 基于盘口的赔率
     *
     * @param sides 主 客
     */
    public void setSides(List<String> sides) {
        // A null list or any size other than two sets both sides to "0"; otherwise the entries are
        // taken in list order.
        if (sides == null || sides.size() != 2) {
            setFirstSide("0");
            setSecondSide("0");
            return;
        }
        setFirstSide(sides.get(0));
        setSecondSide(sides.get(1));
    }

    /**
     * 添加赔率
     */
    public final void addOddsValue(List<Double> odds, String value, double baseOdds) {
        // Exactly one value is appended per call: null, "" or "-" append baseOdds, and any other
        // text is parsed as a double.
        if (!TextUtils.isEmpty(value)) {
            if ("-".equals(value)) {
                odds.add(baseOdds);
            } else {
                odds.add(NumberParser.toDoubleSafe(value));
            }
        } else {
            odds.add(baseOdds);
        }
    }

    /**
     * 获取整数部分
     */
    public String trimDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        // Truncates at the first dot without rounding, e.g. "3.99" gives "3"; text without a dot
        // comes back unchanged.
        return value.contains(".") ? value.substring(0, value.indexOf(".")) : value;
    }

    /**
     * 所有盘口
     */
    public List<Double> collectOdds(OddsInfo odds, double baseOdds) {
        // Always returns nine doubles in a fixed order: home win, guest win, draw, then home and
        // guest for handicap, goals and corners.
        List<Double> allOdds = new ArrayList<>();
        addOddsValue(allOdds, odds.getHomeWinOdds(), baseOdds);
        addOddsValue(allOdds, odds.getGuestWinOdds(), baseOdds);
        addOddsValue(allOdds, odds.getDrawOdds(), baseOdds);
        addOddsValue(allOdds, odds.getHomeHandicapOdds(), baseOdds);
        addOddsValue(allOdds, odds.getGuestHandicapOdds(), baseOdds);
        addOddsValue(allOdds, odds.getHomeGoalsOdds(), baseOdds);
        addOddsValue(allOdds, odds.getGuestGoalsOdds(), baseOdds);
        addOddsValue(allOdds, odds.getHomeCornersOdds(), baseOdds);
        addOddsValue(allOdds, odds.getGuestCornersOdds(), baseOdds);
        return allOdds;
    }

    /**
     * 计算投入点数
     *
     * @param recommendSize 大小
     * @param rate          比例
     * @param matchPrice    赔率
     * @param baseOdds      基本赔率
     * @return 点数
     */
    public long calculatePoints(int recommendSize, String rate, String matchPrice, double baseOdds) {
        // recommendSize above 8 or an empty rate returns 0 before any parsing takes place.
        if (recommendSize > 8 || TextUtils.isEmpty(rate)) {
            return 0;
        }
        try {
            // An empty matchPrice counts as 0, so the result is then 0 whatever baseOdds is.
            double price = TextUtils.isEmpty(matchPrice) ? 0 : NumberParser.toDoubleSafe(matchPrice);
            String odds = String.valueOf(baseOdds);
            if (odds.contains(",")) {
                odds = odds.replace(",", ".");
            }
            double currentOdds = NumberParser.toDoubleSafe(odds);
            // baseOdds is rounded to three decimals before the multiply and the product is rounded
            // again after it, e.g. price "50" with baseOdds 1.95 gives 97.5, formatted "97.500".
            currentOdds = NumberParser.toDoubleSafe(formatDecimal(currentOdds));
            price *= currentOdds;
            price = NumberParser.toDoubleSafe(formatDecimal(price));
            // The cast drops the fraction toward zero rather than rounding, so 97.5 returns 97.
            return (long) price;
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }
        return 0;
    }

    /**
     * Formats with pattern "#.000" and US symbols, so the separator is always a dot, rounding
     * follows DecimalFormat's default HALF_EVEN, and values below 1 lose the leading zero, e.g.
     * 0.5 becomes ".500".
     */
    public final String formatDecimal(Double value) {
        DecimalFormat df = null;
        try {
            df = new DecimalFormat("#.000", DecimalFormatSymbols.getInstance(Locale.US));
            String format = df.format(value);
            return format;
        } catch (IllegalArgumentException e) {
            // A null value makes DecimalFormat throw IllegalArgumentException, which lands here
            // and yields "0".
            LogUtils.logException(e);
            return "0";
        }
    }

    /**
     * A null argument gets a fresh ArrayList, while a non-null one is emptied in place and
     * returned, so any other holder of that list sees it cleared.
     */
    public <T> List<T> resetList(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        return list;
    }
}
