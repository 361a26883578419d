/*
 * Pairs a MatchAction with an int count. Both are set only in the constructor and exposed through
 * getters, so a posted instance keeps its values.
 */
package app.event;

public class MatchUpdate {

    public enum MatchAction {
        ADD_MATCHES,
        DELETE_MATCHES,
        UPDATE_DATA,
        UPDATE_FRESH,

        COLLECT_DELETE_ALL,
        UPDATE_COLLECT_LIST,
        UPDATE_COLLECT,

        UPDATE_CORNER,//更新角球信息
    }

    private MatchAction action;
    private int count;

    public MatchUpdate(MatchAction action, int count) {
        this.action = action;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public MatchAction getAction() {
        return action;
    }
}
