/*
 * Picks out URLs whose file extension marks them as cacheable and hands them to a background
 * downloader. The constructor fills the extension set and then starts a CacheDownloadWorker given
 * this instance, so the queue, pending set and cache directory are shared with that thread.
 * queueIfCacheable is the producer side: a URL is enqueued only the first time it is seen, because
 * pendingUrls.add returns false for one already in the set.
 */
package com.calromex.web2apk;

import android.net.Uri;

import cn.xing.protect.NativeUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class WebResourceCache {
    /**
     * The blocking queue lets the worker wait for URLs, and with no capacity given add does not
     * block the caller.
     */
    public final LinkedBlockingQueue<String> downloadQueue = new LinkedBlockingQueue<>();
    /**
     * Backed by a ConcurrentHashMap so the caller and the worker thread can use it at the same
     * time without extra locking.
     */
    public final Set<String> pendingUrls = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final File cacheDir;
    public final HashSet<String> cacheableExtensions;

    static {
        // Binds the native implementations of this class.
        NativeUtil.classesInit0(6);
    }

    public WebResourceCache(File cacheRoot) {
        this.cacheDir = cacheRoot;
        HashSet<String> extensions = new HashSet<>();
        extensions.add(".jpg");
        extensions.add(".jpeg");
        extensions.add(".png");
        extensions.add(".gif");
        extensions.add(".svg");
        // The repeated empty strings collapse into a single set entry, and that entry makes URLs
        // with no dot in the last segment, or no path segment at all, count as cacheable.
        extensions.add("");
        extensions.add(".ico");
        extensions.add(".wav");
        extensions.add("");
        extensions.add("");
        extensions.add(".ogg");
        extensions.add("");
        extensions.add("");
        extensions.add("");
        extensions.add("");
        extensions.add("");
        extensions.add(".woff");
        extensions.add(".woff2");
        extensions.add(".wasm");
        extensions.add(".data");
        extensions.add(".bin");
        extensions.add(".obj");
        extensions.add(".avif");
        extensions.add(".cconb");
        extensions.add(".datagz");
        extensions.add(".zip");
        extensions.add("");
        extensions.add("");
        extensions.add("");
        extensions.add(".lani");
        extensions.add("");
        extensions.add("");
        extensions.add(".lmat");
        extensions.add("");
        extensions.add("");
        extensions.add("");
        extensions.add(".unityweb");
        extensions.add(".bundle");
        extensions.add(".webmanifest");
        extensions.add("");
        extensions.add("");
        extensions.add(".html");
        extensions.add("");
        extensions.add(".json");
        extensions.add(".css");
        extensions.add("");
        extensions.add(".txt");
        extensions.add(".csv");
        extensions.add(".atlas");
        extensions.add(".xml");
        extensions.add(".prefab");
        extensions.add(".plist");
        extensions.add(".projectc0");
        extensions.add(".arci0");
        extensions.add(".arcd0");
        extensions.add(".arcd1");
        extensions.add(".dmanifest0");
        extensions.add("");
        extensions.add("");
        extensions.add("");
        extensions.add(".astc");
        extensions.add("");
        this.cacheableExtensions = extensions;
        // Started only after every field is assigned, so the new thread sees the fully built
        // instance.
        Thread worker = new Thread(new CacheDownloadWorker(this));
        worker.setName("web-cache-downloader");
        worker.start();
    }

    public final void queueIfCacheable(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        String extension = dot < 0 ? "" : segment.substring(dot);
        // The extension test runs first, so URLs that are not cacheable never enter pendingUrls.
        // The match is case-sensitive, so ".PNG" is not accepted.
        if (cacheableExtensions.contains(extension) && pendingUrls.add(url)) {
            downloadQueue.add(url);
        }
    }
}
