package app.sports.model;

import java.util.List;

/**
 * League standings (api/data/ranking, api/live/league): content holds every team's row, each
 * tagged with the title of its group.
 */
public class LeagueInfo {

    public List<StandingItem> content;

    public List<StandingItem> getContent() {
        return content;
    }

    /**
     * One team's standing. All values are text: jifen points, jinqiu goals for, shiqiu goals
     * against, jingshengqiu goal difference, trend "1", "0" or "-1".
     */
    public static class StandingItem {
        public String title;
        public String position;
        public String en_name;
        public String win_count;
        public String draw_count;
        public String lose_count;
        public String jifen;
        public String jinqiu;
        public String shiqiu;
        public String jingshengqiu;
        public String trend;

        public String getDraw_count() {
            return draw_count;
        }

        public String getEn_name() {
            return en_name;
        }

        public String getJifen() {
            return jifen;
        }

        public String getJingshengqiu() {
            return jingshengqiu;
        }

        public String getJinqiu() {
            return jinqiu;
        }

        public String getLose_count() {
            return lose_count;
        }

        public String getPosition() {
            return position;
        }

        public String getShiqiu() {
            return shiqiu;
        }

        public String getTitle() {
            return title;
        }

        public String getTrend() {
            return trend;
        }

        public String getWin_count() {
            return win_count;
        }
    }
}
