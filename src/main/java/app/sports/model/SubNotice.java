package app.sports.model;

/**
 * One entry of api/user/profile/sub/notice: the name of a user who signed up by invitation.
 */
public class SubNotice {

    public String userName;

    public String getUserName() {
        return userName;
    }
}
