/*
 * Robolectric test checking that starting MainActivity gives an AssetHolder that shares the
 * activity's AssetManager, holds a three-entry lookup table and adds one thread named
 * web-cache-downloader.
 */
package com.calromex.web2apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithAssetsTableAndDownloader() {
        // Threads are counted before setup, so the check still holds when earlier tests left
        // downloaders running.
        long downloaders = downloaders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertSame(activity.getAssets(), activity.assetHolder.assets);
        assertEquals(3, activity.assetHolder.lookupTable.size());
        assertEquals(downloaders + 1, downloaders());
    }

    private static long downloaders() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("web-cache-downloader")).count();
    }
}
