/*
 * Runs forever on one thread, taking URLs from a WebResourceCache's download queue, writing each
 * body to cacheDir/host/path and then dropping the URL from the cache's pending set. A failed
 * download deletes any partial file.
 */
package com.calromex.web2apk;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class CacheDownloadWorker implements Runnable {
    private final WebResourceCache cache;

    public CacheDownloadWorker(WebResourceCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        try {
            while (true) {
                String url = cache.downloadQueue.take();
                download(url);
                cache.pendingUrls.remove(url);
            }
        } catch (InterruptedException e) {
            // An interrupt ends the downloader.
        }
    }

    private void download(String url) {
        File target = null;
        try {
            URL source = new URL(url);
            // getPath excludes query and fragment, so a URL ending in /img/a.png?v=2#top is stored
            // as localhost/img/a.png.
            target = new File(cache.cacheDir, source.getHost() + source.getPath());
            try (InputStream in = source.openStream()) {
                target.getParentFile().mkdirs();
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            if (target != null) {
                target.delete();
            }
        }
    }
}
