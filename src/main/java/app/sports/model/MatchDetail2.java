/*
 * Holds a match detail record made of two nested lists, events and predict, one nested site
 * object, and two string flags. Each nested class is static, has only string fields and exposes
 * one plain getter and setter per field. Nothing is checked or copied, so values are null until
 * assigned and lists are shared by reference. Event text here is a single contentEn field, unlike
 * the separate content and en_content fields in MatchInfo2.
 */
package app.sports.model;

import java.util.List;

/**
 * 比赛详情数据模型
 */

public class MatchDetail2 {

    public List<EventItem> events;
    public List<PredictItem2> predict;
    public SiteInfo2 site;
    /**
     * started and vip are strings, not booleans, so any flag test has to compare text.
     */
    public String started;
    public String vip;

    /**
     * Returns the stored list itself, so changes made through it affect this record.
     */
    public List<EventItem> getEvents() {
        return events;
    }

    public List<PredictItem2> getPredict() {
        return predict;
    }

    public SiteInfo2 getSite() {
        return site;
    }

    public String getStarted() {
        return started;
    }

    public String getVip() {
        return vip;
    }

    public void setEvents(List<EventItem> events) {
        this.events = events;
    }

    public void setPredict(List<PredictItem2> predict) {
        this.predict = predict;
    }

    public void setSite(SiteInfo2 site) {
        this.site = site;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * EventItem uses camel-case names such as contentEn, unlike MatchInfo2.MatchEvent, which uses
     * en_content. The two are separate types and nothing converts one into the other.
     */
    public static class EventItem {

        public String contentEn;
        public String status;
        public String t;

        public String getContentEn() {
            return contentEn;
        }

        public void setContentEn(String contentEn) {
            this.contentEn = contentEn;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }
    }

    /**
     * isShow, timeRange and rate are all strings. rate is not parsed into a number here, so
     * arithmetic needs conversion by the caller.
     */
    public static class PredictItem2 {

        public String isShow;
        public String timeRange;
        public String rate;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(String timeRange) {
            this.timeRange = timeRange;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * formation, siteConditionEn and weatherEn are independent strings, each null until assigned.
     */
    public static class SiteInfo2 {

        public String formation;
        public String siteConditionEn;
        public String weatherEn;

        public String getFormation() {
            return formation;
        }

        public void setFormation(String formation) {
            this.formation = formation;
        }

        public String getSiteConditionEn() {
            return siteConditionEn;
        }

        public void setSiteConditionEn(String siteConditionEn) {
            this.siteConditionEn = siteConditionEn;
        }

        public String getWeatherEn() {
            return weatherEn;
        }

        public void setWeatherEn(String weatherEn) {
            this.weatherEn = weatherEn;
        }
    }
}
