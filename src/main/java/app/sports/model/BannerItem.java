package app.sports.model;

/**
 * One task of the points task list (api/tasks/list/new). type is "Once", "Daily" or "Unlimited";
 * isJump 1 means the task opens a screen.
 */
public class BannerItem {

    public String name;
    public String desc;
    public String type;
    public int isJump;
    public boolean isfinished;

    public String getDesc() {
        return desc;
    }

    public int getIsJump() {
        return isJump;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isIsfinished() {
        return isfinished;
    }
}
