/*
 * Prepares odds data for a match screen and sends prediction and task requests. A fetched
 * MatchDetail5 is published through the inherited postData. buildOddsModel turns its full-time or
 * half-time section into an OddsInfo whose blank strings become "0", and collectOdds flattens nine
 * of those odds into doubles, using a base value for blanks or "-". parseHandicap and setSides
 * keep their results in four public string fields that views read back through getters, so those
 * methods must run before the getters are read. Network outcomes reach observers through two
 * LiveData fields: oddsData for prediction results and textData for the task message.
 */
package app.match.odds;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.MatchDetail5;
import app.sports.model.OddsInfo;
import app.sports.model.OddsResult;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import pridavex.com.flygamble.R;

/**
 * The inherited observable carries the MatchDetail5 itself, while the extra LiveData and string
 * fields hold side results that views read separately.
 */
public class OddsPresenter extends ObservableViewModel<MatchDetail5> {

    /**
     * Receives exactly one OddsResult per submitRecommend call, from either the response callback
     * or the error callback.
     */
    public MutableLiveData<OddsResult> oddsData = new MutableLiveData<>();
    /**
     * Holds the task outcome from requestMessage: null after a 200 response, otherwise the server
     * or error message.
     */
    public MutableLiveData<String> textData = new MutableLiveData<>();
    /**
     * upperValue and lowerValue are written only by parseHandicap and stay null until it has run
     * once.
     */
    public String upperValue;
    /**
     * firstSide and secondSide are written by setSides, where "0" marks a list that was null or
     * not exactly two entries long.
     */
    public String firstSide;
    public String lowerValue;
    public String secondSide;

    /**
     * Empty input and a NumberFormatException both return "0" instead of a date, so callers see
     * one fallback for blank and unparsable timestamps.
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
     * Maps null or "" to "0" so that every field buildOddsModel copies ends up as a non-empty
     * string.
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
     * Only the exact string "3" yields 1; null and every other value yield 0.
     */
    public int statusType(String status) {
        if ("3".equals(status)) {
            return 1;
        }
        return 0;
    }

    /**
     * For example "67" becomes "67'" while "HT" stays "HT"; null or empty returns "0" before the
     * three codes are checked.
     */
    public String formatMatchTime(String status) {
        if (TextUtils.isEmpty(status)) {
            return "0";
        }
        // NS/FT/HT 原样返回,其余视为分钟数并加上 '
        return !"NS".equals(status) && !"FT".equals(status) && !"HT".equals(status) ? String.format("%s'", status) : status;
    }

    /**
     * Uses the same three codes as formatMatchTime: NS, FT and HT get text_dark, any other
     * non-empty status gets match_status_running, and empty returns 0, which is not a color
     * resource, so callers check for it before applying it.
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
        // The result starts blank; a switchKey other than "F" or "H", a missing section or a
        // missing sub-object leaves those OddsInfo fields at their defaults rather than "0".
        OddsInfo oddsInfo = new OddsInfo();
        if ("F".equals(switchKey)) {// about 全场
            // data itself is read without a null check, so callers pass a non-null detail.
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
                if (rf != null) {
                    oddsInfo.setHomeHandicapOdds(nonEmpty(rf.getHost_sp()));
                    oddsInfo.setGuestHandicapOdds(nonEmpty(rf.getGuest_sp()));
                    oddsInfo.setHandicapValue(nonEmpty(rf.getHandicap()));
                    oddsInfo.setTrendHandicap(nonEmpty(rf.getTrend()));
                }
                // The dx section fills the goals fields, with up_sp going to the home slot and
                // low_sp to the guest slot; the c section below does the same for corners.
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
            // Mirrors the full-time branch field for field, reading the half-time section instead.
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
        // Blank input sets both sides to "0"; a parse failure is only logged, so both fields keep
        // whatever they held before.
        if (TextUtils.isEmpty(handicap)) {
            setUpperValue("0");
            setLowerValue("0");
        } else {
            try {
                // A two-part line is averaged, e.g. "0.5,1" gives (0.5 + 1) / 2 = 0.75, so upper
                // becomes "0.75" and lower "-0.75"; the two sides always carry opposite signs.
                if (handicap.contains(",")) {
                    String[] values = handicap.split(",");
                    double double1 = NumberParser.toDoubleSafe(values[0]);
                    double double2 = NumberParser.toDoubleSafe(values[1]);
                    double result = (double1 + double2) / 2;
                    if (result > 0) {
                        setUpperValue(String.valueOf(Math.abs(result)));
                        setLowerValue("-" + Math.abs(result));
                    } else if (result < 0) {
                        setUpperValue("-" + Math.abs(result));
                        setLowerValue(String.valueOf(Math.abs(result)));
                    } else {
                        // An average of exactly zero is written as "0.0" on both sides.
                        setUpperValue(String.valueOf(result));
                        setLowerValue(String.valueOf(result));
                    }
                } else {
                    // A single value keeps the same sign split, but its text differs by branch:
                    // "1" gives upper "1.0" and lower "-1.0", while "-0.5" keeps the input "-0.5"
                    // as upper with "0.5" as lower, and zero keeps the input text on both sides.
                    double value = NumberParser.toDoubleSafe(handicap);
                    if (value > 0) {
                        setUpperValue(String.valueOf(Math.abs(value)));
                        setLowerValue("-" + Math.abs(value));
                    } else if (value < 0) {
                        setUpperValue(handicap);
                        setLowerValue(String.valueOf(Math.abs(value)));
                    } else {
                        setUpperValue(handicap);
                        setLowerValue(handicap);
                    }
                }
            } catch (NumberFormatException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Every call ends in exactly one OddsResult on oddsData; a response carries the server code
     * and message unchanged, whatever the code.
     */
    public void submitRecommend(String id, int source, String teamCode, String num, String total, String matchStatus, String matchPrice, String remark, int count) {
        ApiService.publishPrediction(num, teamCode, id, total, remark, matchStatus, matchPrice, count, new HttpCallback<Object>() {
            @Override
            public void onResponse(Object o, int code, String msg) {
                super.onResponse(o, code, msg);
                OddsResult result = new OddsResult();
                result.setCode(code);
                result.setMsg(msg);
                postValue(oddsData, result);
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                OddsResult result = new OddsResult();
                // Failures are reported with a fixed code of 403 plus the error message, so
                // observers see them the same way as a server response carrying 403.
                result.setCode(403);
                result.setMsg(msg);
                postValue(oddsData, result);
            }
        });
    }

    /**
     * Only a 200 response publishes the detail; every other code and every error publishes null,
     * so observers treat null as a failed load.
     */
    public void requestDetail(String id) {
        ApiService.getRecommendPan(id, new HttpCallback<MatchDetail5>() {
            @Override
            public void onResponse(MatchDetail5 match, int code, String msg) {
                super.onResponse(match, code, msg);
                if (code == 200) {
                    OddsPresenter.this.postData(match);
                } else if (code == 3010) {
                    // Code 3010 also clears the stored "token" preference before publishing null.
                    SharedPrefs.getDefault().putString2("token", "");
                    OddsPresenter.this.postData(null);
                } else {
                    OddsPresenter.this.postData(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                OddsPresenter.this.postData(null);
            }
        });
    }


    /**
     * Calls task 11 and reports on textData: null means success, and a non-null string is the
     * message to show.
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
        // Anything other than exactly two entries, including null, sets both sides to "0";
        // otherwise the first entry goes to firstSide and the second to secondSide.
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
        // Appends exactly one number per call: null, empty or "-" appends baseOdds and anything
        // else is parsed, so with baseOdds 1.0 the values "-" and "2.1" append 1.0 and 2.1.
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
        // Cuts at the first dot without rounding, e.g. "2.85" gives "2" and "-0.5" gives "-0";
        // text without a dot is returned unchanged.
        return value.contains(".") ? value.substring(0, value.indexOf(".")) : value;
    }

    /**
     * 所有盘口
     */
    public List<Double> collectOdds(OddsInfo odds, double baseOdds) {
        // Always returns nine entries in a fixed order: home win, guest win, draw, then home and
        // guest for handicap, goals and corners; the handicap, goals and corners lines and the
        // trends are not included.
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
     * A null list is replaced by a new ArrayList; otherwise the passed list is cleared in place
     * and returned, so callers keep using the returned reference.
     */
    public <T> List<T> resetList(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        return list;
    }

    /**
     * LiveData delivers oddsData to this observer according to owner's lifecycle and drops the
     * observer when owner is destroyed.
     */
    public void observeOdds(LifecycleOwner owner, Observer<OddsResult> observer) {
        oddsData.observe(owner, observer);
    }

    /**
     * Same lifecycle-bound delivery as observeOdds, for the textData task message.
     */
    public void observeMessage(LifecycleOwner owner, Observer<String> observer) {
        textData.observe(owner, observer);
    }
}
