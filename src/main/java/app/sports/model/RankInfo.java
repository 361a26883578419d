package app.sports.model;

/**
 * Status of the daily sign-in task (api/tasks/status/1): isfinished once signed in today.
 */
public class RankInfo {

    public boolean isfinished;

    public boolean isIsfinished() {
        return isfinished;
    }
}
