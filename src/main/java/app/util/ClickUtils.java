package app.util;

public class ClickUtils {

    public static int getColor(int colorId) {
        return AppUtils2.getColor(colorId);
    }
}
