/*
 * Pairs a status string with a second string t, both null until set, with one getter and setter
 * each.
 */
package app.sports.model;

public class StatusResponse {
    public String status;
    public String t;

    public String getStatus() {
        return status;
    }

    public String getT() {
        return t;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setT(String t) {
        this.t = t;
    }
}
