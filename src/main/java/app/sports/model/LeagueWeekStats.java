/*
 * Mutable weekly counts for one league, with public fields and plain accessors. weekValidRatio is
 * stored text, not computed from weekTotal and weekValidTotal, so nothing keeps the three
 * consistent.
 */
package app.sports.model;

public class LeagueWeekStats {

	/**
	 * The getter is isShow() and the setter setShow, so the bean property is show while the field
	 * is isShow.
	 */
	public boolean isShow;
	public int leagueId;
	public String leagueName;
	public int weekTotal;
	public String weekValidRatio;
	public int weekValidTotal;

	public int getLeagueId() {
		return leagueId;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public int getWeekTotal() {
		return weekTotal;
	}

	public String getWeekValidRatio() {
		return weekValidRatio;
	}

	public int getWeekValidTotal() {
		return weekValidTotal;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setLeagueId(int leagueId) {
		this.leagueId = leagueId;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public void setShow(boolean show) {
		isShow = show;
	}

	public void setWeekTotal(int weekTotal) {
		this.weekTotal = weekTotal;
	}

	public void setWeekValidRatio(String weekValidRatio) {
		this.weekValidRatio = weekValidRatio;
	}

	public void setWeekValidTotal(int weekValidTotal) {
		this.weekValidTotal = weekValidTotal;
	}

}
