/*
 * Caches whether the device can reach the internet. current() returns the last known result, and
 * when that result is more than 30 seconds old it also starts a background refresh instead of
 * waiting. refresh() runs on the CHECK thread and sends HEAD requests to two fixed HTTPS hosts on
 * the two-thread REQUESTS pool. The device counts as online as soon as either host answers with a
 * 2xx or 3xx status within five seconds.
 */
package net.telvira.pojavlaunch.minecsay;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Shared network state; refreshes on a single worker. */
public final class MinecsayConnectivity {
    private static final ExecutorService REQUESTS = Executors.newFixedThreadPool(2);
    private static final ExecutorService CHECK = Executors.newSingleThreadExecutor();
    /**
     * Set while a check is in flight, so overlapping refresh() calls return at once instead of
     * queuing duplicate probes. It is cleared only in the finally block.
     */
    private static final AtomicBoolean busy = new AtomicBoolean();
    private static volatile long checked;
    private static volatile boolean online;

    public static boolean current() {
        // Returns the stale value immediately, and the fresh result shows up on a later call.
        // Before the first check, checked is 0, so the very first call triggers a refresh and
        // returns false.
        if (System.currentTimeMillis() - checked > 30000L) refresh();
        return online;
    }

    public static void refresh() {
        if (!busy.compareAndSet(false, true)) return;
        CHECK.execute(() -> {
            CompletionService<Boolean> completion = new ExecutorCompletionService<>(REQUESTS);
            List<Future<Boolean>> requests = new ArrayList<>();
            for (String url : new String[]{"https://www.baidu.com/", "https://www.google.com/"}) {
                requests.add(completion.submit(() -> {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(3500);
                        connection.setReadTimeout(3500);
                        connection.setRequestMethod("HEAD");
                        // Redirects are not followed, so a bare 301 or 302 falls inside 200..399
                        // and counts as reachable.
                        connection.setInstanceFollowRedirects(false);
                        int status = connection.getResponseCode();
                        return status >= 200 && status < 400;
                    } catch (Exception e) {
                        return false;
                    } finally {
                        if (connection != null) connection.disconnect();
                    }
                }));
            }
            boolean found = false;
            try {
                long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
                for (int i = 0; i < requests.size(); i++) {
                    // Both polls share one 5-second deadline. Math.max keeps the timeout at 1ns or
                    // more once the deadline has passed, and a null result means time ran out.
                    Future<Boolean> result = completion.poll(Math.max(1L, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
                    if (result == null) break;
                    if (result.get()) {
                        found = true;
                        break;
                    }
                }
            } catch (Exception ignored) {
            } finally {
                // Cancels any probe still running, then publishes online before checked. busy is
                // released last, so the next refresh only starts after the result is stored.
                for (Future<Boolean> request : requests) request.cancel(true);
                online = found;
                checked = System.currentTimeMillis();
                busy.set(false);
            }
        });
    }
}
