package com.tencent.liteav.base.util;

import android.os.Handler;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Part of the LiteAV stand-in (player and downloader): tells off the main thread whether a url can
 * be reached. Only http(s) urls are probed (host resolved, port connected); other urls (local
 * files) pass. The answer (null, or what is wrong) is posted to the given handler.
 */
public final class UrlCheck {

    public interface Result {
        void onResult(String problem);
    }

    public static void check(final String url, final Handler handler, final Result result) {
        if (TextUtils.isEmpty(url) || url.trim().isEmpty()) {
            handler.post(() -> result.onResult("empty url"));
            return;
        }
        new Thread(() -> {
            String problem = null;
            try {
                URI uri = URI.create(url.trim());
                String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
                if (scheme.equals("http") || scheme.equals("https")) {
                    int port = uri.getPort() != -1 ? uri.getPort() : scheme.equals("https") ? 443 : 80;
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(uri.getHost(), port), 5000);
                    }
                }
            } catch (Exception e) {
                problem = "cannot reach " + url + ": " + e;
            }
            final String answer = problem;
            handler.post(() -> result.onResult(answer));
        }, "UrlCheck").start();
    }
}
