/*
 * Pairs a level string with a list of entries, each holding three strings; fields are public and
 * the accessors only read or assign them.
 */
package app.sports.model;

import java.util.List;

public class LevelRanking {

    public String level;

    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    public List<LevelRanking.RankEntry> list;

    public String getLevel() {
        return this.level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<LevelRanking.RankEntry> getList() {
        return this.list;
    }

    public void setList(List<LevelRanking.RankEntry> list) {
        this.list = list;
    }

    public static class RankEntry {

        public String en_name;

        public String id;

        /**
         * num is text, so sorting entries by it compares strings unless the caller parses it; for
         * example "10" sorts before "9".
         */
        public String num;

        public String getEn_name() {
            return this.en_name;
        }

        public String getId() {
            return this.id;
        }

        public String getNum() {
            return this.num;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
