/*
 * Holds a search response: a list of SearchItem rows and a sum String. sum is not derived from
 * res, and nothing here keeps the two in step.
 */
package app.sports.model;

import java.util.List;

public class SearchResult {

    /**
     * Null until setRes is called; getRes returns the stored list, not a copy.
     */
    public List<SearchItem> res;
    public String sum;

    public List<SearchItem> getRes() {
        return this.res;
    }

    public String getSum() {
        return this.sum;
    }

    public void setRes(List<SearchItem> res) {
        this.res = res;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public static class SearchItem {

        /**
         * The four text fields are Strings that stay null until set.
         */
        public String bid;
        public String country_id;
        public String en_initial;
        public String en_name;
        /**
         * The field is named isCheck, but its accessors are isCheck() and setCheck(), so under
         * JavaBeans naming the property is "check". A binder reading fields sees isCheck, while
         * one reading accessors sees check. It defaults to false.
         */
        public boolean isCheck;

        public String getBid() {
            return this.bid;
        }

        public String getCountry_id() {
            return this.country_id;
        }

        public String getEn_initial() {
            return this.en_initial;
        }

        public String getEn_name() {
            return this.en_name;
        }

        public boolean isCheck() {
            return this.isCheck;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setEn_initial(String en_initial) {
            this.en_initial = en_initial;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }
    }

}
