/*
 * Holds a running total plus a list of entries, each a flat record of ids, names, text and int
 * values, with public fields mirrored by getters and setters. Nothing here computes, validates or
 * links values: totalCoins is not derived from the entries, and each entry's currentCoins is set
 * separately from its coins.
 */
package app.sports.model;

import java.util.List;

public class CoinLedger {
    /**
     * Stays null until setList or a direct field write, and getList returns it by reference, so
     * callers see and can change the stored list.
     */
    public List<CoinLogEntry> list;
    /**
     * Reads 0 when never set.
     */
    public int totalCoins;

    public static class CoinLogEntry {

        /**
         * The field name starts with a capital letter, while the getter and setter expose it under
         * the bean property coinLogId, so code that reads the field by name and code that uses the
         * accessors see different names.
         */
        public int CoinLogId;
        /**
         * Held as text, while currentCoins is an int; nothing here parses it.
         */
        public String coins;
        public int createdAt;
        public int currentCoins;
        public int otherUserId;
        public String otherUserName;

        public String remark;
        public String title;
        public int userId;

        public int getCoinLogId() {
            return CoinLogId;
        }
        public void setCoinLogId(int coinLogId) { CoinLogId = coinLogId; }
        public int getUserId() {
            return userId;
        }
        public void setUserId(int userId) { this.userId = userId; }
        public String getCoins() {
            return coins;
        }
        public void setCoins(String coins) {
            this.coins = coins;
        }
        public int getCurrentCoins() {
            return currentCoins;
        }
        public void setCurrentCoins(int currentCoins) {
            this.currentCoins = currentCoins;
        }
        public int getOtherUserId() {
            return otherUserId;
        }
        public void setOtherUserId(int otherUserId) {
            this.otherUserId = otherUserId;
        }
        public String getOtherUserName() {
            return otherUserName;
        }
        public void setOtherUserName(String otherUserName) {
            this.otherUserName = otherUserName;
        }
        public int getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(int createdAt) {
            this.createdAt = createdAt;
        }
        public String getRemark() {
            return remark;
        }
        public void setRemark(String remark) {
            this.remark = remark;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
    }
    public List<CoinLedger.CoinLogEntry> getList() {
        return list;
    }

    public void setList(List<CoinLogEntry> list) {
        this.list = list;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

}
