package app.sports.model;

/**
 * Answer of a change to api/center/profile: the profile's avatar and intro as now stored.
 */
public class AvatarResult2 {

    public String avatar;
    public String intro;

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }
}
