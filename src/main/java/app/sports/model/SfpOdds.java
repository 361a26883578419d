/*
 * Holds three odds values as unparsed strings with matching getters and setters; sfpDraw and
 * sfpHWin are declared after the accessors, which has no effect, and all three read null until
 * set.
 */
package app.sports.model;

public class SfpOdds {

    public String sfpAWin;

    public String getSfpAWin() {
        return sfpAWin;
    }

    public String getSfpDraw() {
        return sfpDraw;
    }

    public String getSfpHWin() {
        return sfpHWin;
    }

    public void setSfpAWin(String sfpAWin) {
        this.sfpAWin = sfpAWin;
    }

    public void setSfpDraw(String sfpDraw) {
        this.sfpDraw = sfpDraw;
    }

    public void setSfpHWin(String sfpHWin) {
        this.sfpHWin = sfpHWin;
    }

    public String sfpDraw;
    public String sfpHWin;
}
