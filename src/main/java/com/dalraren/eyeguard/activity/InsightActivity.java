/*
 * Base activity for the insight screens: it locks the screen to portrait on devices that UIUtils
 * does not treat as tablets, and declares the native closeAllDevice that subclasses call on
 * destroy.
 */
package com.dalraren.eyeguard.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalraren.eyeguard.proxy.ThreadPoolProxy;
import com.dalraren.eyeguard.proxy.ThreadPoolProxyFactory;
import com.dalraren.eyeguard.utils.UIUtils;

public class InsightActivity extends AppCompatActivity {
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    public native void closeAllDevice();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!UIUtils.isTablet(InsightActivity.this)) {
            // Requested before super.onCreate, ahead of any layout.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }

}
