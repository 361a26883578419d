package app.sports.model;

import java.util.List;

/**
 * Answer of api/collect/race: the list of collected entries, which MainActivity keeps as keywords.
 */
public class DetailInfo {

    public List<String> list;

    public List<String> getList() {
        return list;
    }
}
