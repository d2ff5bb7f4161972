/*
 * Extends the base launcher application by installing a launch listener in onCreate, after the
 * base setup has run. Before each launch, the listener reads the quick-play text for the game
 * directory, splits it on spaces and appends the pieces to the game arguments. When the game view
 * is created, the listener attaches the boot overlay and sets a touch listener on the render view.
 * That listener feeds the touch feedback: a press shows a pending ring, a delayed runnable turns
 * it active after the long-press timeout, and a lift ends it as a tap or a release.
 */
package net.telvira.pojavlaunch.stellar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.telvira.pojavlaunch.MainActivity;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.multirt.Runtime;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Stellar's app: the launcher base, with Stellar's side of the game joined in: the quick-play
 * arguments, the boot overlay, and the touch feedback of the game's surface.
 */
public class StellarApplication extends PojavApplication {
    /**
     * A single shared Runnable, so that removeCallbacks on lift cancels exactly the callback
     * posted on the press.
     */
    private static final Runnable ACTIVE = StellarTouchFeedback::active;

    @Override
    public void onCreate() {
        super.onCreate();
        MainActivity.sLaunchListener = new MainActivity.LaunchListener() {
            @Override
            public void beforeLaunch(Context context, MinecraftProfile profile, File gameDir, Runtime runtime,
                                     Map<String, String> environment, List<String> jvmArgs, List<String> customJvmArgs,
                                     List<String> gameArgs) {
                // After trimming, empty text adds nothing; otherwise each space-separated piece
                // becomes one argument, so "a b" adds "a" and then "b".
                String quickPlay = StellarPackManager.quickPlayArgs(gameDir).trim();
                if (!quickPlay.isEmpty()) gameArgs.addAll(Arrays.asList(quickPlay.split(" ")));
            }

            @Override
            public void onGameViewCreated(MainActivity activity, ViewGroup root) {
                StellarBootOverlay.attach(activity);
                // Only the render view gets this listener, and it returns false, so the view's own
                // touch handling still receives every event.
                root.findViewById(R.id.main_game_render_view).setOnTouchListener(StellarApplication::showTouch);
            }
        };
    }

    /** The ring of a press on the game: pending until it is long, active then, a tap when short. */
    private static boolean showTouch(View surface, MotionEvent event) {
        // The timeout is read on each event and serves both as the delay before the ring turns
        // active and as the cutoff between a tap and a release.
        int longPress = ViewConfiguration.getLongPressTimeout();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                StellarTouchFeedback.pending(event.getX(), event.getY(), longPress);
                // If the finger is still down when this fires, the ring becomes active; a lift
                // before then removes the callback first.
                surface.postDelayed(ACTIVE, longPress);
                break;
            case MotionEvent.ACTION_MOVE:
                StellarTouchFeedback.move(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                surface.removeCallbacks(ACTIVE);
                // Duration runs from the gesture's down time; with a 400 ms timeout, a lift 50 ms
                // after the press counts as a tap and one at 500 ms as a release.
                if (event.getEventTime() - event.getDownTime() < longPress) StellarTouchFeedback.tap();
                else StellarTouchFeedback.release();
                break;
        }
        return false;
    }
}
