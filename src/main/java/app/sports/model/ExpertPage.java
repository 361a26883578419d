package app.sports.model;

import java.util.List;

/**
 * Page of users (v1/user/block/list).
 */
public class ExpertPage {

    /**
     * Holds one page of users as UserSummary entries.
     */
    public List<UserSummary> list;

    public List<UserSummary> getList() {
        return list;
    }
}
