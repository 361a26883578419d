/*
 * Holds a commission summary: a list of entry records plus a total, all kept in public fields with
 * matching getters and setters. Nothing here adds up the entries or checks the total against them,
 * so the two can disagree if they are set separately.
 */
package app.sports.model;

import java.util.List;

public class CommissionInfo {

    public List<CommissionEntry> list;
    /**
     * The total is a String, so any sum or comparison has to parse it first, and it is null until
     * setTotalMoney is called.
     */
    public String totalMoney;

    public List<CommissionEntry> getList() {
        // Returns the stored list itself, not a copy, so a caller's changes to it show up in this
        // object.
        return this.list;
    }

    public String getTotalMoney() {
        return this.totalMoney;
    }

    public void setList(List<CommissionEntry> list) {
        this.list = list;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }


    /**
     * Each entry keeps every value, money and time included, as a String, and any field not set
     * stays null.
     */
    public static class CommissionEntry {
        public String addTime;
        public String comissionMoney;
        public String status;
        public String subUserId;
        public String userName;

        public String getAddTime() {
            return this.addTime;
        }

        public String getComissionMoney() {
            return this.comissionMoney;
        }

        public String getStatus() {
            return this.status;
        }

        public String getSubUserId() {
            return this.subUserId;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setComissionMoney(String comissionMoney) {
            this.comissionMoney = comissionMoney;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubUserId(String subUserId) {
            this.subUserId = subUserId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

}
