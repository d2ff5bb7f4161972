/*
 * Runs one game session full-screen. Each intent extra is checked in turn and combined into a
 * LaunchSpec; any missing or out-of-range value makes the screen show a toast and close. With a
 * valid spec and an available engine, one frame holds a SurfaceView, a Compose control overlay and
 * a 1 px text field. The first surfaceChanged starts the game only once: it records launch state
 * 1, opens the touch-controller socket session and runs the engine on its own thread, and later
 * size changes only resize. Touches are mirrored to that session, and onStop and onStart move the
 * saved state to 3 and back to 2 as the screen is hidden and shown.
 */
package ru.galribex.android.game;

import app.launcher.AssetIndex;

import app.engine.GameEngineHolder;

import app.device.ContentLambda;

import app.launcher.state.LaunchState;

import app.coroutine.StreamUtils;

import app.ui.support.UiHelpers;

import app.launch.LaunchUtils;

import app.engine.LaunchSpec;

import app.engine.GameActivityTask;

import app.engine.BackPressKeyCallback;

import app.download.ModrinthOrigin;

import app.origin.VanillaOrigin;

import app.window.AbstractSequenceBase;

import app.compose.ComposeHost;

import P3.ControlLayouts;

import Q2.j_2;

import l0.c_2;

import app.activity.IdleInstallProgress;

import app.net.ResultUtils;

import app.input.TouchInputSession;

import messages.AddPointerMessage;
import messages.RemovePointerMessage;
import net.telvira.pojavlaunch.utils.TouchControllerInputView;
import sockets.SocketSource;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.view.r0_2;
import androidx.core.view.s0_2;
import androidx.core.view.t0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Экран игры: полноэкранный SurfaceView для движка и Compose-слой с кнопками раскладки поверх него.
 * Параметры запуска берутся из Intent'а.
 */
public final class GameActivity extends IdleInstallProgress implements SurfaceHolder.Callback {
    /**
     * Состояние запуска игры. {@link #setState(LaunchState)} ставит его и сохраняет на диск.
     */
    public volatile LaunchState state;

    /**
     * A main-thread handler that surfaceChanged uses to post the task that runs 60 seconds after
     * the game starts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Writes the field first, then saves the same state through LaunchUtils.saveLaunchMeta with
     * the application context; synchronized so concurrent callers cannot interleave the write and
     * the save.
     */
    public synchronized void setState(LaunchState state) {
        LaunchState state2;
        this.state = state;
        state2 = state;
        Context applicationContext = getApplicationContext();
        j_2.d("getApplicationContext(...)", applicationContext);
        LaunchUtils.saveLaunchMeta(applicationContext, state2);
    }

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set by the first surfaceChanged and never cleared; volatile, so reads on other threads see
     * the start.
     */
    public volatile boolean started;

    /**
     * Null when any intent extra failed validation, and surfaceChanged then does nothing.
     */
    public LaunchSpec launchParams;

    /** The in-game mod's text field over the game, and its touch-controller session while the game runs. */
    public TouchControllerInputView touchInput;
    /**
     * Stays null until the socket session has started, and stays null if opening it threw;
     * dispatchTouchEvent then forwards nothing.
     */
    public volatile TouchInputSession touchSession;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        LaunchSpec launchSpec = null;
        super.onCreate(savedInstanceState);
        // Every check nests inside the previous one, so a single missing or rejected extra leaves
        // launchSpec null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String s = extras.getString("instance");
            if (s != null) {
                // The instance name must match LaunchSpec.INSTANCE and may not begin with a dot.
                if (!LaunchSpec.INSTANCE.matches(s) || s.startsWith(".")) {
                    s = null;
                }
                String versionSpec = s;
                if (versionSpec != null) {
                    String s2 = extras.getString("version");
                    if (s2 != null) {
                        String safeSpec = AssetIndex.isSafeName(s2) ? s2 : null;
                        if (safeSpec != null) {
                            String s3 = extras.getString("minecraft");
                            if (s3 != null) {
                                String mcSpec = AssetIndex.isSafeName(s3) ? s3 : null;
                                if (mcSpec != null) {
                                    // getInt yields 0 for a missing key, and 0 is not among 8, 17,
                                    // 21 and 25, so it is rejected.
                                    Integer javaVersion = Integer.valueOf(extras.getInt("java"));
                                    if (!VanillaOrigin.asList(new Integer[]{8, 17, 21, 25}).contains(javaVersion)) {
                                        javaVersion = null;
                                    }
                                    if (javaVersion != null) {
                                        int javaMajor = javaVersion.intValue();
                                        String s4 = extras.getString("renderer");
                                        if (s4 != null) {
                                            if (!LaunchSpec.KNOWN_RENDERERS.contains(s4)) s4 = null;
                                            if (s4 != null) {
                                                Integer heapMb = Integer.valueOf(extras.getInt("heap"));
                                                // Accepts 512 to 8192 MB inclusive: 8192 passes,
                                                // while 511 and 8193 fail, and a missing key reads
                                                // as 0 and fails.
                                                if (512 > heapMb.intValue() || heapMb.intValue() >= 8193) {
                                                    heapMb = null;
                                                }
                                                if (heapMb != null) {
                                                    int ramMb = heapMb.intValue();
                                                    List<String> extraArgs = extras.getStringArrayList("join");
                                                    // A missing join list becomes an empty one, which
                                                    // counts as a plain start with no server.
                                                    if (extraArgs == null) extraArgs = new ArrayList();
                                                    List<String> extraArgs2 = extraArgs;
                                                    // Аргументы входа: пусто, --quickPlayMultiplayer <адрес> или --server <хост> --port <порт>.
                                                    boolean joinValid;
                                                    if (!extraArgs.isEmpty()) {
                                                        // The quick-play form passes only if parseAddress
                                                        // returns the very same string, so an address it
                                                        // rejects or rewrites fails.
                                                        if (extraArgs.size() == 2 && j_2.a(extraArgs.get(0), "--quickPlayMultiplayer")) {
                                                            String addr = extraArgs.get(1);
                                                            joinValid = j_2.a(ResultUtils.parseAddress(addr), extraArgs.get(1));
                                                        } else if (extraArgs.size() == 4 && j_2.a(extraArgs.get(0), "--server") && j_2.a(extraArgs.get(2), "--port")) {
                                                            // The server form is checked as host:port, so host h
                                                            // with port 25565 is parsed as h:25565, and only a
                                                            // null result fails.
                                                            joinValid = ResultUtils.parseAddress(extraArgs.get(1) + ":" + extraArgs.get(3)) != null;
                                                        } else {
                                                            joinValid = false;
                                                        }
                                                    } else {
                                                        joinValid = true;
                                                    }
                                                    if (joinValid) {
                                                        String s5 = extras.getString("player");
                                                        if (s5 != null) {
                                                            // Ник: 3–16 символов из латиницы, цифр и '_'.
                                                            int length = s5.length();
                                                            boolean valid = false;
                                                            // The loop stops at the first character outside a–z,
                                                            // A–Z, 0–9 and '_', and the name is valid only if
                                                            // the loop reached the end: 'Steve_01' passes,
                                                            // 'Bob!' stops at index 3, and 'ab' fails on length
                                                            // first.
                                                            if (3 <= length && length < 17) {
                                                                int index = 0;
                                                                while (index < s5.length()) {
                                                                    char charAt = s5.charAt(index);
                                                                    if (('a' <= charAt && charAt < '{') || (('A' <= charAt && charAt < '[') || (('0' <= charAt && charAt < ':') || charAt == '_'))) {
                                                                        index++;
                                                                    } else {
                                                                        break;
                                                                    }
                                                                }
                                                                valid = index == s5.length();
                                                            }
                                                            if (!valid) s5 = null;
                                                            String player = s5;
                                                            if (player != null) {
                                                                String s6 = extras.getString("session");
                                                                if (s6 != null) {
                                                                    // The session token must match LaunchSpec.KEY; only
                                                                    // then is the spec built from all of the checked
                                                                    // values.
                                                                    String session = !LaunchSpec.KEY.matches(s6) ? null : s6;
                                                                    if (session != null) {
                                                                        launchSpec = new LaunchSpec(versionSpec, safeSpec, mcSpec, javaMajor, s4, ramMb, extraArgs2, player, session);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        this.launchParams = launchSpec;
        // Even valid parameters close the screen when no engine is available, and the toast text
        // tells the two cases apart.
        if (launchSpec != null && GameEngineHolder.engine.getAvailable()) {
            getWindow().addFlags(128);
            AbstractSequenceBase.setEdgeToEdge(getWindow(), false);
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            StreamUtils streamUtils = new StreamUtils(decorView);
            // Picks the insets controller by SDK level: 35 and above, 30 to 34, and anything older
            // each get their own implementation over the same window and decor-view wrapper.
            UiHelpers insetsControllerBase = Build.VERSION.SDK_INT >= 35 ? new t0_2(window, streamUtils) : Build.VERSION.SDK_INT >= 30 ? new s0_2(window, streamUtils) : new r0_2(window, streamUtils);
            insetsControllerBase.skipCurrentGroup();
            insetsControllerBase.endRestartGroup();
            // The control layout and the vibration preference, true by default in the 'launcher'
            // preferences, are read once here and handed to the Compose content.
            ControlLayouts controlLayouts = LaunchUtils.loadControlLayout(this);
            boolean vibration = getSharedPreferences("launcher", 0).getBoolean("vibration", true);
            SurfaceView surfaceView = new SurfaceView(this);
            surfaceView.getHolder().addCallback(this);
            ComposeHost composeHost = new ComposeHost(this);
            GameActivity gameActivity = this;
            composeHost.setContent(new c_2(-1672043592, new ContentLambda(gameActivity, controlLayouts, vibration), true));
            FrameLayout root = new FrameLayout(gameActivity);
            // The order of addView sets the stacking: the game surface at the bottom, the controls
            // over it, and the text field on top; -1 is MATCH_PARENT for both full-size views.
            root.addView(surfaceView, -1, -1);
            root.addView(composeHost, -1, -1);
            // The mod's text field, 1 px until the mod gives it its place.
            gameActivity.touchInput = new TouchControllerInputView(gameActivity);
            root.addView(gameActivity.touchInput, 1, 1);
            gameActivity.setContentView(root);
            // The back-press callback is enabled from the start and is tied to this activity's
            // lifecycle.
            getOnBackPressedDispatcher().addCallback(this, new BackPressKeyCallback(true));
            return;
        }
        // On this path no SurfaceView is added, so surfaceChanged never fires and the game cannot
        // start after finish.
        Toast.makeText(this, !GameEngineHolder.engine.getAvailable() ? "В этой сборке приложения нет движка Java Edition. Установи полную версию GALRAVO с сайта или RuStore." : "Неверные параметры запуска.", 1).show();
        finish();
    }

    /** Each touch of the game window also goes to the mod's session: each finger by its id at its place (0 to 1), a lifted one removed. */
    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent event) {
        TouchInputSession session = this.touchSession;
        View window = getWindow().getDecorView();
        // The session is read once into a local so it cannot change mid-loop, and without one the
        // loop does not run; a finger at x 540 on a 1080-wide window is sent as 0.5.
        for (int i = 0; session != null && i < event.getPointerCount(); i++) {
            int action = event.getActionMasked();
            // ACTION_UP and ACTION_CANCEL remove each pointer in the event, while
            // ACTION_POINTER_UP removes only the one at the action index; every other pointer is
            // sent again as added at its current place.
            boolean lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex());
            session.transport.enqueue(lifted ? new RemovePointerMessage(event.getPointerId(i))
                    : new AddPointerMessage(event.getPointerId(i), event.getX(i) / window.getWidth(), event.getY(i) / window.getHeight()));
        }
        // The event still goes through normal view dispatch, whether or not it was mirrored.
        return super.dispatchTouchEvent(event);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        // Only when the game has started and holds the cursor does pausing send key code 256 to
        // the engine, down and then up.
        if (this.started && GameEngineHolder.engine.cursorGrabbed()) {
            GameEngineHolder.engine.key(256, true);
            GameEngineHolder.engine.key(256, false);
        }
    }

    @Override // android.app.Activity
    public void onStart() {
        super.onStart();
        LaunchState launchState = this.state;
        // A missing state reads as -1 and is left alone; only state 3 becomes 2, with 0 as the
        // second argument, when the screen shows again.
        if ((launchState != null ? launchState.state : -1) == 3) {
            setState(launchState.copyWith(2, 0));
        }
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
        LaunchState launchState = this.state;
        int current = launchState != null ? launchState.state : -1;
        // States 1 and 2 become 3 when the screen is hidden; any other state, or none, stays as it
        // is.
        if (current == 2 || current == 1) {
            setState(launchState.copyWith(3, 0));
        }
    }

    /**
     * Starting waits for surfaceChanged, which brings the width and height the launch needs.
     */
    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LaunchSpec launchSpec = this.launchParams;
        if (launchSpec == null) {
            return;
        }
        // Every call after the first only passes the new size to the engine.
        if (this.started) {
            GameEngineHolder.engine.surfaceResized(width, height);
            return;
        }
        // The flag is set before the start, so a second surfaceChanged takes the resize branch
        // instead of starting again.
        this.started = true;
        String renderer = launchSpec.renderer;
        // Records state 1 with the start time and the chosen renderer, which setState also saves.
        setState(new LaunchState(1, 0, System.currentTimeMillis(), renderer));
        // GameActivityTask 0 runs on the main thread 60 seconds later, and GameActivityTask 1 is
        // registered to run in a JVM shutdown hook.
        this.handler.postDelayed(new GameActivityTask(this, 0), 60000L);
        Runtime.getRuntime().addShutdownHook(new Thread(new GameActivityTask(this, 1)));
        // The in-game mod's session on its socket, whose name the game is given (GameLauncher); ModrinthOrigin closes it.
        try {
            // The session's primary view is the 1 px text field, and the session is published to
            // touchSession only after start returns, so touches never go to a session that has not
            // started.
            TouchInputSession session = new TouchInputSession(new SocketSource("galravo-touch"), Collections.emptySet());
            session.primaryView = this.touchInput;
            session.start();
            this.touchSession = session;
        } catch (IOException e) {
            // A failed socket only logs a warning, and the game still starts without touch
            // mirroring.
            Log.w("GameActivity", "No touch-controller socket", e);
        }
        // The engine runs on its own thread named "galravo-game", not on the UI thread.
        LaunchUtils.startNamedThread(false, "galravo-game", new ModrinthOrigin(this, launchSpec, holder, width, height));
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
