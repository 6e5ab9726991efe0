package com.dalraren.eyeguard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers.
 */
public class PhotoUtils {

    /**
     * The picture in the file path, or null where it can't be read or decoded.
     */
    public static Bitmap getBitmapFormPath(Context context, String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
