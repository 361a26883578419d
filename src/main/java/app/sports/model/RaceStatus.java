/*
 * Pairs a race_id string with an int status that reads 0 until set.
 */
package app.sports.model;

public class RaceStatus {

	public String race_id;
	public int status;

	public String getRace_id() {
		return race_id;
	}

	public int getStatus() {
		return status;
	}

	public void setRace_id(String race_id) {
		this.race_id = race_id;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
