/*
 * Groups per-match statistics: a started flag, a list of goal events, and two host/guest series
 * held by nested static classes. DangerAttackStats and ShootOnStats have the same shape, a count
 * string plus nested string lists for each side. They are still separate types, so one cannot be
 * passed where the other is expected. Every field is public with matching accessors, and nothing
 * here computes or checks values.
 */
package app.sports.model;

import java.util.List;

public class MatchStats {

    /**
     * An int rather than a boolean, and this class gives no meaning to any particular value, so
     * callers decide how to read it.
     */
    public int isStarted;
    public List<GoalEvent> list;
    /**
     * The accessor names getDengerAttact and getShoot_on/setShoot_on fix the bean property names,
     * so renaming a field or accessor changes the property name.
     */
    public DangerAttackStats dengerAttact;
    public ShootOnStats shoot_on;

    public DangerAttackStats getDengerAttact() {
        return dengerAttact;
    }

    public int getIsStarted() {
        return isStarted;
    }

    public List<GoalEvent> getList() {
        return list;
    }

    public ShootOnStats getShoot_on() {
        return shoot_on;
    }

    public void setDengerAttact(DangerAttackStats dengerAttact) {
        this.dengerAttact = dengerAttact;
    }

    public void setIsStarted(int isStarted) {
        this.isStarted = isStarted;
    }

    public void setList(List<GoalEvent> list) {
        this.list = list;
    }

    public void setShoot_on(ShootOnStats shoot_on) {
        this.shoot_on = shoot_on;
    }

    public static class GoalEvent {
        public String name;
        public String hostTeam;
        public String guestTeam;
        public String time;
        /**
         * Stored as an int, not a boolean; nothing in GoalEvent maps its values to a side.
         */
        public int isHostGoal;

        public String getGuestTeam() {
            return guestTeam;
        }

        public String getHostTeam() {
            return hostTeam;
        }

        public int getIsHostGoal() {
            return isHostGoal;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public void setGuestTeam(String guestTeam) {
            this.guestTeam = guestTeam;
        }

        public void setHostTeam(String hostTeam) {
            this.hostTeam = hostTeam;
        }

        public void setIsHostGoal(int isHostGoal) {
            this.isHostGoal = isHostGoal;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class DangerAttackStats {

        public String count;
        /**
         * Each side is a list of string lists. Neither the inner lengths nor the element formats
         * are fixed here, and count is a String that is not tied to the list sizes.
         */
        public List<List<String>> host;
        public List<List<String>> guest;

        public String getCount() {
            return count;
        }

        public List<List<String>> getGuest() {
            return guest;
        }

        public List<List<String>> getHost() {
            return host;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setGuest(List<List<String>> guest) {
            this.guest = guest;
        }

        public void setHost(List<List<String>> host) {
            this.host = host;
        }
    }

    public static class ShootOnStats {
        public String count;
        public List<List<String>> host;
        public List<List<String>> guest;

        public String getCount() {
            return count;
        }

        public List<List<String>> getGuest() {
            return guest;
        }

        public List<List<String>> getHost() {
            return host;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setGuest(List<List<String>> guest) {
            this.guest = guest;
        }

        public void setHost(List<List<String>> host) {
            this.host = host;
        }
    }


}
