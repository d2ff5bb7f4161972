/*
 * Android dialogs for joining a friend's world and managing friends, built on GlintPlay. Every
 * service call runs on one background thread through work, and its result is posted back to the
 * main thread unless the activity is finishing; any failure becomes a long toast with the
 * exception message. show offers two paths: join by code, which saves the address with GlintPlay
 * and then calls Host.start, or the friends list, which is rebuilt by calling friends again after
 * an answer or an add. checkInvites is a separate, silent check that offers the newest invite as a
 * join.
 */
package net.telvira.pojavlaunch.glint;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/** The join and friends dialogs. */
public final class GlintPlayDialogs {

    /**
     * One thread runs every call in the order it was submitted, so the invite_clear from the
     * invite dialog is sent before that dialog's join request.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Posts results to the main thread, where dialogs and toasts must be created.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());

    private GlintPlayDialogs() {}

    private interface Job<T> { T run() throws Exception; }
    private interface Done<T> { void accept(T result); }

    /**
     * job runs on WORKER and done runs on the main thread; both success and failure are dropped if
     * the activity is finishing by the time the post runs.
     */
    private static <T> void work(final Activity a, Job<T> job, Done<T> done) {
        WORKER.execute(() -> {
            try {
                T out = job.run();
                UI.post(() -> { if (!a.isFinishing()) done.accept(out); });
            } catch (Exception e) {
                String msg = e.getMessage();
                UI.post(() -> { if (!a.isFinishing()) Toast.makeText(a, msg, Toast.LENGTH_LONG).show(); });
            }
        });
    }

    /** What a launch looks like to a caller. */
    public interface Host {
        /**
         * Called on the worker thread inside join and me, not on the main thread.
         */
        String playerName();
        /** Minecraft version of the currently selected profile, or null */
        String gameVersion();
        /** Launch the game */
        void start();
    }

    /**
     * Builds a single-line field with an all-caps keyboard, no suggestions and a hard length cap;
     * askCode's cap of 7 fits "ABC-123" exactly.
     */
    private static EditText input(Activity a, String hint, int maxLength) {
        EditText e = new EditText(a);
        e.setHint(hint);
        e.setSingleLine(true);
        e.setInputType(android.text.InputType.TYPE_CLASS_TEXT
            | android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            | android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        e.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        return e;
    }

    private static FrameLayout padded(Activity a, EditText e) {
        FrameLayout frame = new FrameLayout(a);
        // Converts 20 dp to pixels: at density 2.0 the sides get 40 px and the top gets 20 px.
        int pad = (int) (20 * a.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad / 2, pad, 0);
        frame.addView(e);
        return frame;
    }

    /** Entry point: join with a code or open the friends list */
    public static void show(Activity a, Host host) {
        new AlertDialog.Builder(a)
            .setTitle("Play with friends")
            .setItems(new String[] { "Join with a code", "Friends" }, (d, which) -> {
                // which is the index into the items array, so 0 is the code path.
                if (which == 0) askCode(a, host);
                else friends(a, host);
            })
            .show();
    }

    private static void askCode(Activity a, Host host) {
        EditText code = input(a, "ABC-123", 7);
        new AlertDialog.Builder(a)
            .setTitle("Join a friend")
            .setMessage("Ask your friend for the code shown in Glint on their PC.")
            .setView(padded(a, code))
            .setPositiveButton("Join", (d, w) -> join(a, host, code.getText().toString()))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /** Join a friend's world by code */
    public static void join(Activity a, Host host, String code) {
        // Shown at once on the calling thread, before the network work starts.
        Toast.makeText(a, "Connecting…", Toast.LENGTH_SHORT).show();
        work(a,
            () -> {
                // playerName and gameVersion are read on the worker thread, inside the job.
                GlintPlay.Session s = GlintPlay.join(code, host.playerName(), host.gameVersion());
                // The address is saved before start is called; if saving throws, the failure toast
                // appears and start never runs.
                GlintPlay.setPendingServer(s.address);
                return s;
            },
            s -> {
                Toast.makeText(a, "Joining " + s.hostName + "'s world", Toast.LENGTH_LONG).show();
                // Runs on the main thread after the address has been written.
                host.start();
            });
    }

    private static void friends(Activity a, Host host) {
        // me also creates this device's identity and token on first use.
        work(a,
            () -> GlintPlay.me(host.playerName()),
            me -> {
                final JSONArray list = me.optJSONArray("friends");
                final JSONArray asks = me.optJSONArray("requests");
                List<String> items = new ArrayList<>();
                final List<JSONObject> pending = new ArrayList<>();
                // Requests are added first, so item index i is below pending.size() exactly for
                // request rows. With two requests and three friends, rows 0 and 1 open answer and
                // rows 2 to 4 do nothing.
                for (int i = 0; asks != null && i < asks.length(); i++) {
                    JSONObject o = asks.optJSONObject(i);
                    pending.add(o);
                    items.add(o.optString("name") + " wants to be friends");
                }
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    items.add(o.optString("name") + (o.optBoolean("online") ? "  ·  online" : "  ·  offline"));
                }
                // Placeholder row when both lists are empty; tapping it gives which 0, which is
                // not below pending.size() 0, so nothing happens.
                if (items.isEmpty()) items.add("Swap friend codes to call each other into worlds.");

                new AlertDialog.Builder(a)
                    .setTitle("Your friend code: " + me.optString("friendCode"))
                    .setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, items),
                        (d, which) -> {
                            if (which < pending.size()) answer(a, host, pending.get(which));
                        })
                    .setPositiveButton("Add friend", (d, w) -> addFriend(a, host))
                    .setNegativeButton("Close", null)
                    .show();
            });
    }

    private static void answer(Activity a, Host host, JSONObject request) {
        new AlertDialog.Builder(a)
            .setTitle(request.optString("name"))
            .setMessage("Add as a friend?")
            .setPositiveButton("Accept", (d, w) -> respond(a, host, request, true))
            .setNegativeButton("Decline", (d, w) -> respond(a, host, request, false))
            .show();
    }

    private static void respond(Activity a, Host host, JSONObject request, boolean accept) {
        work(a,
            () -> GlintPlay.action("friend_answer",
                new JSONObject().put("id", request.optString("id")).put("accept", accept)),
            r -> friends(a, host));
    }

    private static void addFriend(Activity a, Host host) {
        EditText code = input(a, "Friend's code", 10);
        new AlertDialog.Builder(a)
            .setTitle("Add a friend")
            .setView(padded(a, code))
            .setPositiveButton("Add", (d, w) -> work(a,
                () -> GlintPlay.action("friend_add", new JSONObject().put("friendCode", code.getText().toString())),
                r -> {
                    // Any status other than "friends" is reported as a sent request.
                    Toast.makeText(a, "friends".equals(r.optString("status"))
                        ? "You're friends now" : "Friend request sent", Toast.LENGTH_LONG).show();
                    friends(a, host);
                }))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /** If a friend has called this device into a world, offer to join it. */
    public static void checkInvites(Activity a, Host host) {
        // Without a stored token no request is made, so this check never creates an identity.
        if (!GlintPlay.signedIn()) return;
        WORKER.execute(() -> {
            JSONArray invites;
            final JSONObject inv;
            try {
                // Any failure here is swallowed, with no toast, unlike calls made through work.
                invites = GlintPlay.me(host.playerName()).optJSONArray("invites");
                if (invites == null || invites.length() == 0) return;
                // Only the last invite in the array is offered; earlier ones are neither shown nor
                // cleared.
                inv = invites.getJSONObject(invites.length() - 1);
            } catch (Exception e) {
                return;
            }
            UI.post(() -> {
                if (a.isFinishing()) return;
                String code = inv.optString("code");
                new AlertDialog.Builder(a)
                    .setTitle(inv.optString("name") + " is calling you")
                    .setMessage(inv.optString("world") + " · Minecraft " + inv.optString("mc"))
                    .setPositiveButton("Join", (d, w) -> { clear(code); join(a, host, code); })
                    .setNegativeButton("Not now", (d, w) -> clear(code))
                    .show();
            });
        });
    }

    private static void clear(final String code) {
        // Fire-and-forget: errors are ignored, and the invite may come back on the next check.
        WORKER.execute(() -> {
            try { GlintPlay.action("invite_clear", new JSONObject().put("code", code)); }
            catch (Exception ignored) {}
        });
    }
}
