package net.telvira.pojavlaunch.minecsay;

import android.app.Activity;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/** Minecsay's small helpers: results back on the screen's thread, errors in plain words, hashes in hex. */
public final class MinecsayUpdate {
    private MinecsayUpdate() {
    }

    /** Runs on the screen's thread, unless the screen is already going away. */
    public static void ui(Activity activity, Runnable action) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) action.run();
        });
    }

    public static String friendly(Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) return "网络不可用，请检查网络连接";
        if (e instanceof SocketTimeoutException) return "网络超时，请稍后再试";
        if (e instanceof SSLException) return "安全连接失败";
        if (e instanceof FileNotFoundException) return "找不到文件：" + e.getMessage();
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    /** Lower-case hex. */
    public static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return out.toString();
    }
}
