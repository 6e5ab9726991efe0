package com.dalraren.eyeguard.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Copies one file of the app's private storage into a public folder (dirType, e.g.
     * Environment.DIRECTORY_DOWNLOADS) under a sub-folder, as name. With isScan the media scanner
     * is told of the copy, so that other apps see it. Returns whether the copy was written.
     */
    public static boolean copySinglePrivateToDownload(Context context, String srcPath, String name, String dirType,
                                                      String folder, boolean isScan) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(dirType), folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File dest = new File(dir, name);
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            dest.delete();
            return false;
        }
        if (isScan) {
            MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, null, null);
        }
        return true;
    }
}
