/*
 * Bundles several summary strings, a league name and a title with a MatchInfo2 reference, behind
 * plain accessors.
 */
package app.sports.model;

public class OddsSummary {
	public String daxiao;
	public String leagueName;
	/**
	 * The field is mListBean but its accessors are getListBean and setListBean, so bean
	 * introspection sees a property named listBean while field-based mapping sees mListBean.
	 */
	public MatchInfo2 mListBean;
	public String title;
	public String winGame;
	public String winPan;

	public String getDaxiao() {
		return daxiao;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public MatchInfo2 getListBean() {
		return mListBean;
	}

	public String getTitle() {
		return title;
	}

	public String getWinGame() {
		return winGame;
	}

	public String getWinPan() {
		return winPan;
	}

	public void setDaxiao(String daxiao) {
		this.daxiao = daxiao;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public void setListBean(MatchInfo2 mListBean) {
		this.mListBean = mListBean;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWinGame(String winGame) {
		this.winGame = winGame;
	}

	public void setWinPan(String winPan) {
		this.winPan = winPan;
	}
}
