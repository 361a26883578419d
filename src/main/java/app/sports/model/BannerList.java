package app.sports.model;

import java.io.Serializable;

/**
 * The pop-up ad of api/config/windows: its image, the link it opens and a title. Serializable so
 * the splash screen can hand it to the ad screen in an Intent.
 */
public class BannerList implements Serializable {

    public String banner;
    public String link;
    public String title;

    public String getBanner() {
        return banner;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
