/*
 * Groups match detail entries into four lists: facts, news, injured players and predictions. All
 * four lists use the same DetailItem type, which extends GridItem with a text body and a home-team
 * flag. The lists are independent and each stays null until set.
 */
package app.sports.model;

import java.util.List;

/**
 * 赛事 - 事实、预测、新闻 - 子项
 */
public class MatchDetail3 {

    /**
     * Each list is null until set, so code that loops over it must check for null first.
     */
    public List<DetailItem> fact;
    public List<DetailItem> news;
    public List<DetailItem> playerInjured;
    public List<DetailItem> prediction;

    /**
     * DetailItem is an inner, non-static class, so every instance is tied to an enclosing
     * MatchDetail3 and must be made as outer.new DetailItem().
     */
    public class DetailItem extends GridItem {

        public String content;                //事实内容、预测内容、新闻内容
        /**
         * Being an int, this flag reads 0 when unset and is not limited to 0 or 1 by the setter.
         */
        public int isHome;                    // 是否是主队

        public String getContent() {
            return content;
        }

        public int getIsHome() {
            return isHome;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsHome(int isHome) {
            this.isHome = isHome;
        }
    }

    /**
     * Getters return the list itself, not a copy, so any edit the caller makes to it shows up in
     * this object.
     */
    public List<DetailItem> getFact() {
        return fact;
    }

    public List<DetailItem> getNews() {
        return news;
    }

    public List<DetailItem> getPlayerInjured() {
        return playerInjured;
    }

    public List<DetailItem> getPrediction() {
        return prediction;
    }

    public void setFact(List<DetailItem> fact) {
        this.fact = fact;
    }

    public void setNews(List<DetailItem> news) {
        this.news = news;
    }

    public void setPlayerInjured(List<DetailItem> playerInjured) {
        this.playerInjured = playerInjured;
    }

    public void setPrediction(List<DetailItem> prediction) {
        this.prediction = prediction;
    }
}
