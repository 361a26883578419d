/*
 * Plain holder for two public String fields, en_name and position, each also reachable through a
 * matching get/set pair with no checks.
 */
package app.sports.model;

public class PlayerProfile  {

    public String en_name;
    public String position;

    public String getEn_name() {
        return en_name;
    }

    public String getPosition() {
        return position;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
