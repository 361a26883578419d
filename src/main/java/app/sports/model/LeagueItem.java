/*
 * Describes one league entry as string fields plus two boolean flags, extending GridItem.
 */
package app.sports.model;

public class LeagueItem extends GridItem {
	public String bid;
	public String en_initial;
	public String en_name;
	/**
	 * isCheck and is_check are separate fields: setCheck and isCheck() touch only the first,
	 * setIs_check and isIs_check() only the second, so setting one never updates the other.
	 */
	public boolean isCheck;
	public boolean is_check;
	/**
	 * is_hot is a String, not a boolean, so callers compare its text rather than test it.
	 */
	public String is_hot;
	public String league_id;

	public String getBid() {
		return bid;
	}

	public String getEn_initial() {
		return en_initial;
	}

	public String getEn_name() {
		return en_name;
	}

	public String getIs_hot() {
		return is_hot;
	}

	public String getLeague_id() {
		return league_id;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public boolean isIs_check() {
		return is_check;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setEn_initial(String en_initial) {
		this.en_initial = en_initial;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public void setIs_check(boolean is_check) {
		this.is_check = is_check;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public void setLeague_id(String league_id) {
		this.league_id = league_id;
	}
}
