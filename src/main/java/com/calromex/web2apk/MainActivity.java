/*
 * Activity whose only setup builds an AssetHolder from itself after the base onCreate and keeps it
 * public.
 */
package com.calromex.web2apk;

import android.app.Activity;
import android.os.Bundle;

public final class MainActivity extends Activity {
    public AssetHolder assetHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.assetHolder = new AssetHolder(this);
    }
}
