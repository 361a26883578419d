package app.sports.model;

/**
 * Answer of collecting a prediction: isCollect is 1 when it is now collected.
 */
public class CollectInfo {

    public int isCollect;

    public int getIsCollect() {
        return isCollect;
    }
}
