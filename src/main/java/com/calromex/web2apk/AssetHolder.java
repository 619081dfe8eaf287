/*
 * Gathers, at construction, the activity's AssetManager and a fixed three-entry string table, and
 * as a side effect starts a WebResourceCache over the activity's cache directory, whose downloader
 * thread keeps running after this constructor returns.
 */
package com.calromex.web2apk;

import android.content.res.AssetManager;

import java.util.LinkedHashMap;

public final class AssetHolder {
    public final AssetManager assets;
    public final LinkedHashMap<String, String> lookupTable;

    public AssetHolder(MainActivity activity) {
        this.assets = activity.getAssets();
        // Starts the background downloader; the instance itself is not kept.
        new WebResourceCache(activity.getCacheDir());
        LinkedHashMap<String, String> table = new LinkedHashMap<>();
        // Both keys and values come from NativeBridge.break_, and LinkedHashMap keeps the entries
        // in this insertion order.
        table.put(NativeBridge.break_(7852307060439826633L), NativeBridge.break_(7852306940180742345L));
        table.put(NativeBridge.break_(7852306931590807753L), NativeBridge.break_(7852306807036756169L));
        table.put(NativeBridge.break_(7852306798446821577L), NativeBridge.break_(7852306673892769993L));
        this.lookupTable = table;
    }
}
