/*
 * Wraps a single follow flag, stored as a double rather than an int.
 */
package app.sports.model;

public class FollowStatus2 {
    public double isFollow;

    public double getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(double isFollow) {
        this.isFollow = isFollow;
    }
}
