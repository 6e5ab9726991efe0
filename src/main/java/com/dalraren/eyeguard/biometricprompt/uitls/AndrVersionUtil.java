/*
 * Reports whether the device's SDK level is at least Android P or Android M, comparing against the
 * platform version constants.
 */
package com.dalraren.eyeguard.biometricprompt.uitls;

import android.os.Build;

//Build.VERSION_CODES.P = 28
// M = 23

public class AndrVersionUtil {

    /**
     * The comparison is inclusive, so a device on exactly P returns true.
     */
    public static boolean isAboveAndrP(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return true;
        }
        return false;
    }

    public static boolean isAboveAndrM(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return true;
        }
        return false;
    }

}
