/*
 * Derives a device identifier and caches it in the SharedPrefs file device_uuid under key uuid, so
 * later calls return the stored value. getDeviceId joins the Android ID, the serial number and a
 * UUID built from Build fields with '|', hashes the result with SHA-1 and hex-encodes it. If that
 * yields nothing, a random UUID is stored instead. The helpers catch their own exceptions and hand
 * back empty values.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

@SuppressLint("HardwareIds")
public class DeviceUtils {

    /**
     * 获得设备的ANDROID_ID
     *
     * @param context 上下文
     * @return ANDROID_ID，获取失败时返回空字符串
     */
    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id;
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 优先读取缓存的设备标识；没有时由设备信息生成SHA1并缓存
     */
    public static String getDeviceId(Context context) {
        String uuid = SharedPrefs.getInstance("device_uuid").getString("uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        StringBuilder deviceId = new StringBuilder();
        String androidID = getAndroidId(context);
        String serial = getSerialNumber(context);
        String uuidBuild = getBuildUuid().replace("-", "");

        // Empty parts are skipped; e.g. with no serial, the joined string is the Android ID, a
        // '|', then the build UUID.
        if (androidID != null && androidID.length() > 0) {
            deviceId.append(androidID).append("|");
        }
        if (serial != null && serial.length() > 0) {
            deviceId.append(serial).append("|");
        }
        if (uuidBuild != null && uuidBuild.length() > 0) {
            deviceId.append(uuidBuild);
        }

        if (deviceId.length() > 0) {
            // SHA-1 gives 20 bytes, so a successful hash becomes 40 uppercase hex characters. If
            // the digest fails, sha1 returns an empty array, the hex string is empty, and the
            // random-UUID fallback below applies.
            deviceId = new StringBuilder(bytesToHex(sha1(deviceId.toString())));
        }
        if (TextUtils.isEmpty(deviceId.toString())) {
            deviceId = new StringBuilder(UUID.randomUUID().toString().replace("-", ""));
        }
        SharedPrefs.getInstance("device_uuid").putString2("uuid", deviceId.toString());
        return deviceId.toString();
    }


    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        try {
            // Build.getSerial is used only on API 28 and up with READ_PHONE_STATE granted;
            // otherwise the Build.SERIAL field is read. Any exception yields an empty string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && context.checkSelfPermission("android.permission.READ_PHONE_STATE")
                    == PackageManager.PERMISSION_GRANTED) {
                return Build.getSerial();
            }
            return Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 由设备Build信息生成UUID
     *
     * @return UUID字符串，失败时返回空字符串
     */
    public static String getBuildUuid() {
        StringBuilder buildLibSecretCode = new StringBuilder();
        try {
            buildLibSecretCode.append("score.radar.six.six.six")
                    .append("|")
                    .append(Build.BOARD)
                    .append("|")
                    .append(Build.BRAND)
                    .append("|")
                    .append(Build.DEVICE)
                    .append("|")
                    .append(Build.HARDWARE)
                    .append("|")
                    .append(Build.ID)
                    .append("|")
                    .append(Build.MODEL)
                    .append("|")
                    .append(Build.PRODUCT)
                    .append("|")
                    .append(Build.SERIAL);
            // The two int hash codes are widened to long with sign extension, so in each half of
            // the UUID the upper 32 bits are all zeros or all ones.
            UUID uuid = new UUID(buildLibSecretCode.toString().hashCode(), Build.SERIAL.hashCode());
            return uuid.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    public static byte[] sha1(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();
            md.update(data.getBytes(StandardCharsets.UTF_8));
            return md.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成两位16进制，连成大写字符串
        int digital;
        for (byte aByte : bytes) {
            digital = aByte;

            // Adding 256 maps a negative signed byte into 0..255, and a leading 0 pads values
            // below 16. E.g. -1 becomes 255, written ff, and 10 is written 0a; both are uppercased
            // at the end.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase(Locale.CHINA);
    }

}
