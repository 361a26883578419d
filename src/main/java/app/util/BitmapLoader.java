/*
 * Decodes an image file into a Bitmap through a lazily created shared instance; ImageFileHelper
 * uses it before recompressing large photos.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    public static BitmapLoader instance;

    public static BitmapLoader getInstance() {
        if (null == instance) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public Bitmap decodeBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, and keeps no alpha channel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        return bitmap;
    }

}
