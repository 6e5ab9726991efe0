/*
 * Supplies a stable per-install identifier and keeps two copies of it. One is in a hidden file
 * under external storage, or under the app's files directory when storage is not mounted; the
 * other is in the DEVICES_ID SharedPreferences. getDeviceId reconciles the two. It prefers the
 * file, restores the file from preferences when the file is missing or empty, and otherwise calls
 * createDeviceId, which hashes a random UUID with MD5 and writes the result. The chosen ID is then
 * written back to preferences.
 */
package com.dalraren.eyeguard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dalraren.eyeguard.base.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 生成ID
 *
 */
public class GetDeviceId {
    private final static String CACHE_IMAGE_DIR = Environment.getExternalStorageDirectory().toString();

    /**
     * 这个文件是用来保存此APP的唯一标识的,大家不要删除
     */
    private static final String DEVICES_FILE_NAME = ".DEVICES";

    /**
     * Returns the stored ID unchanged when the file is non-empty. Otherwise the 32-character
     * hyphen-free UUID is hashed into a 32-character lowercase MD5 hex string, which is saved and
     * returned. The buffer is never empty at the save check, so the save is always attempted.
     */
    public static String createDeviceId(Context context) {
        String strId = readDeviceID(context);
        StringBuffer sb = new StringBuffer();
        String macSerial = null;

        if (null != strId && !"".equals(strId)) {
            return strId;
        }

        if (sb.length() <= 0) {
            // 用UUID
            sb.append(UUID.randomUUID().toString().replace("-", ""));
        }

        macSerial = getMD5(sb.toString(), false);

        if (sb.length() > 0) {
            saveDeviceID(macSerial, context);
        }

        return macSerial;

    }

    /**
     * Reads the whole file one character at a time as UTF-8. It returns an empty string for an
     * empty file and null when opening or reading throws, for example when the file does not exist
     * yet.
     */
    public static String readDeviceID(Context context) {
        File file = getDevicesDir(context);
        StringBuffer sb = new StringBuffer();
        InputStream in;
        try {
            in = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
            Reader reader = new BufferedReader(inputStreamReader);
            int tempString;
            while ((tempString = reader.read()) > -1) {
                sb.append((char) tempString);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Overwrites the file with the ID; an IOException is printed and otherwise ignored, so callers
     * get no signal that the write failed.
     */
    public static void saveDeviceID(String deviceID, Context context) {

        File file = getDevicesDir(context);

        try {
            OutputStream outStream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(outStream, "UTF-8");
            writer.write(deviceID);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset; if MD5 is unavailable, the
     * exception is printed and an empty string is returned.
     */
    public static String getMD5(String imeiSerial, boolean bUpper) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bResult = md.digest(imeiSerial.getBytes());
            resultString = bytesToHex(bResult, bUpper);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultString;
    }

    public static String bytesToHex(byte[] bytes, boolean bUpper) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so negatives are shifted into 0..255; for example, -1 becomes 255
            // and prints as "ff".
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            // Pads single-digit values so each byte yields exactly two hex characters; for
            // example, 5 becomes "05".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }

        return (bUpper ? md5str.toString().toUpperCase() : md5str.toString().toLowerCase());
    }

    /**
     * Builds a CACHE_IMAGE_DIR directory under the external storage root when it is mounted, or
     * under the app's files directory otherwise. It creates the directory if it is absent and
     * returns the .DEVICES file inside it.
     */
    private static File getDevicesDir(Context cx) {
        boolean isSDCARDMOUNTED = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        /**
         *  获取路径，SD卡已挂载时保存在SD卡中，否则保存在应用私有目录中
         */
        File sDirDir = null;
        if (isSDCARDMOUNTED) {
            sDirDir = new File(Environment.getExternalStorageDirectory(), CACHE_IMAGE_DIR);
            if (!sDirDir.exists()) {
                sDirDir.mkdirs();
            }
            sDirDir = new File(sDirDir, DEVICES_FILE_NAME);
        } else {
            sDirDir = new File(cx.getFilesDir(), CACHE_IMAGE_DIR);
            if (!sDirDir.exists()) {
                sDirDir.mkdirs();
            }
            sDirDir = new File(sDirDir, DEVICES_FILE_NAME);
        }
        return sDirDir;
    }

    /**
     * 获取并保存设备ID
     */
    public static String getDeviceId() {
        try {
            String deviceId = readDeviceID(MyApplication.getContext());

            SharedPreferences devicesID = MyApplication.getContext().getSharedPreferences("DEVICES_ID",
                    MyApplication.getContext().MODE_PRIVATE);
            String spDeviceId = devicesID.getString("sp_device_id", null);

            /**读取系统存储中的设置ID与SharedPreferences中的Id是否相等*/
            if ((spDeviceId != null) && ((deviceId == null) || "".equals(deviceId))) {
                if (!spDeviceId.equals(deviceId)) {
                    /**使用SharedPreferences中的设备ID*/
                    if (((deviceId == null) || "".equals(deviceId))) {
                        if ((spDeviceId != null) && !"".equals(spDeviceId)) {
                            deviceId = spDeviceId;
                            /**系统存储中保存ID*/
                            saveDeviceID(spDeviceId, MyApplication.getContext());
                        }
                    }
                }
            }

            // Reached when neither store yields a usable ID; createDeviceId reads the file again
            // and, finding it still empty, generates and saves a fresh ID.
            if ((deviceId == null) || "".equals(deviceId)) {
                /**系统存储中获取或生成设备ID*/
                deviceId = createDeviceId(MyApplication.getContext());
            }

            /**SharedPreferences保存设备ID*/
            MyApplication.getContext().getSharedPreferences("DEVICES_ID",
                    MyApplication.getContext().MODE_PRIVATE).edit().putString("sp_device_id", deviceId).commit();

            // Returns the reconciled ID after preferences are committed synchronously; any
            // exception along the way yields an empty string instead.
            return deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
