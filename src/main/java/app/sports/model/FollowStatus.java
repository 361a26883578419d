/*
 * Wraps a single int follow flag that reads 0 until it is set.
 */
package app.sports.model;

/**
 * 是否关注的状态
 */
public class FollowStatus {

    public int isFollow;

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
