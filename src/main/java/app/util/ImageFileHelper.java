/*
 * Handles image files for picking and cache display: shrinking large photos, writing bitmaps as
 * JPEG, creating timestamped image files, measuring cache folders and reading asset text.
 * getCompressedImageFile ties the pieces together. For a large file it decodes through
 * BitmapLoader, creates a new file under PickerCache.cropImageDir and saves the bitmap there with
 * saveBitmap. getCacheSize adds the internal cache to the external cache, when storage is mounted,
 * and formats the total with formatSize.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;

import app.ui2.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class ImageFileHelper {
    public static ImageFileHelper instance;

    public static ImageFileHelper getInstance() {
        if (null == instance) {
            instance = new ImageFileHelper();
        }
        return instance;
    }

    public File getCompressedImageFile(String imagePath) {

        File f = new File(imagePath);
        long length = f.length();
        // times is whole megabytes, truncated, so recompression starts at 2 MB: a 1.9 MB file
        // gives 1 and is returned unchanged.
        long times = length / 1024 / 1024;
        if (times > 1) {
            Bitmap bitmap = BitmapLoader.getInstance().decodeBitmap(imagePath);
            // When decoding fails, control falls through and the method returns null.
            if (bitmap != null) {
                File scaledFile = ImageFileHelper.getInstance().createImageFile(PickerCache.cropImageDir);

                String realPath = ImageFileHelper.getInstance().saveBitmap(scaledFile.getPath(), bitmap);
                bitmap.recycle();
                return realPath == null ? null : new File(realPath);
            }
        } else {
           return new File(imagePath);
        }
        return null;
    }

    /**
     * Writes the bitmap to the path key as JPEG at quality 80 and returns the absolute path. After
     * a successful write the bitmap is recycled, so callers must not draw it again. Returns null
     * for a null bitmap or on an IOException.
     */
    public String saveBitmap(String key, Bitmap bitmapOrg) {
        if (bitmapOrg == null) {
            return null;
        }
        try {
            File file = new File(key);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            bitmapOrg.recycle();
            return file.getAbsolutePath();
        } catch (IOException ex) {
            LogUtils.logException(ex);
            return null;
        }
    }

    /**
     * Names the file photo_ plus the current milliseconds with a .jpeg suffix, so two calls in the
     * same millisecond share one file. Missing parent directories are created, and the method
     * returns null on a SecurityException or IOException.
     */
    public File createImageFile(String dir) {
        File image = null;
        // Create an image file name
        String timeStamp = "photo_" + System.currentTimeMillis();
        String imageFileName = timeStamp;
        try {
            image = new File(dir, imageFileName + ".jpeg");
            if (!image.getParentFile().exists()) {
                image.getParentFile().mkdirs();
            }
            if (!image.exists()) {
                boolean isCreate = image.createNewFile();
            }
        } catch (SecurityException ex) {
            LogUtils.logException(ex);
            return null;
        } catch (IOException ex) {
            LogUtils.logException(ex);
            return null;
        }
        return image;
    }


    /**
     * Sums file lengths in bytes, recursing into subdirectories. A null File or a path that
     * listFiles can't read raises an exception that is caught and logged, so that folder adds 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            LogUtils.logDebug(e.getMessage());
        }
        return size;
    }

    /**
     * Divides by 1024 until the value is below 1 of the next unit, then rounds half up to two
     * places; under 1024 bytes gives 0KB, and 1536 bytes gives 1.5, printed as 1.50KB.
     */
    public static String formatSize(double size) {
        double kilobyte = size / 1024;
        if (kilobyte < 1) {
            return "0KB";
        }

        double megabyte = kilobyte / 1024;
        if (megabyte < 1) {
            // Double.toString hands BigDecimal the shortest decimal form, so rounding isn't skewed
            // by binary fraction digits.
            BigDecimal result2 = new BigDecimal(Double.toString(kilobyte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigabyte = megabyte / 1024;
        if (gigabyte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(megabyte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double terabyte = gigabyte / 1024;
        if (terabyte < 1) {
            BigDecimal result4 = new BigDecimal(Double.toString(gigabyte));
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(terabyte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public String getCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * readLine drops line endings, so lines are joined with no separator. On an IOException the
     * text read so far, possibly empty, is returned.
     */
    public static String readAssetText(String assetFile, Context context) {
        StringBuilder sb = new StringBuilder();

        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(assetFile)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException ex) {
            LogUtils.logException(ex);
        }
        return sb.toString();
    }
}
