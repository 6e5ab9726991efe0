/*
 * Fetches a URL over HTTP with ten-second connect and read timeouts and streams the response body
 * into a file, creating missing parent folders on the way.
 */
package com.dalraren.eyeguard.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network helpers.
 */
public class NetUtils {

    /**
     * Downloads url into the file destPath (blocking; not for the main thread). Returns whether
     * the whole file was written; on failure no file is left.
     */
    public static boolean downloadImg(String url, String destPath) {
        File dest = new File(destPath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 fails here, before the destination is opened, so no file
            // is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = dest.getParentFile();
            // The mkdirs result is not checked; if the folder still cannot be made, the
            // FileOutputStream below throws and the catch deletes and returns false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            // Also removes a partly written file when the read or write fails midway.
            dest.delete();
            return false;
        } finally {
            // Runs on every path, the early non-200 return included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
