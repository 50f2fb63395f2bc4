package com.torrino.zhuanzhuan.launch;

import com.garleria.base.Constants;

import java.net.Socket;
import java.net.URI;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.BackendServer;

/**
 * A plain main(): starts the backend replacement at the app's BASE_URL unless one already answers
 * there, then boots Robolectric by running AppLauncher through JUnitCore (no surefire).
 */
public final class LaunchMain {
    public static void main(String[] args) throws Exception {
        URI base = URI.create(Constants.BASE_URL);
        BackendServer server = null;
        try (Socket ignored = new Socket(base.getHost(), base.getPort())) {
            System.out.println("backend already running at " + base);
        } catch (Exception notRunning) {
            server = BackendServer.start(base.getPort());
        }
        Result r = new JUnitCore().run(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        if (server != null) {
            server.stop();
        }
        System.out.println(r.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
