/*
 * Builds a full-screen loading overlay in code and runs it until finish() is called. show()
 * attaches the overlay over the activity's content view and calls begin(). begin() starts a daemon
 * thread that decodes pictures for a two-image crossfading slideshow, a rotating tip, a 33 ms
 * progress tick, and a second daemon thread that tails latestlog.txt. Log milestones raise mTarget
 * through posts to the main-thread handler, and the tick eases the bar toward it. finish() runs
 * when the log shows crash text, 3.5 s after the sound-engine line, after four minutes, or when a
 * caller invokes it; it stops the loops through mDone, fills the bar, fades out, detaches the view
 * and recycles the bitmaps.
 */
package net.telvira.pojavlaunch.glint;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

/**
 * The Glint loading screen: art (bundled in assets/glint/loading, or
 * pictures the user drops in the game's loading folder) drifting behind a
 * title, a status line, a progress bar fed by latestlog.txt, and a rotating tip.
 *
 * The progress bar interpolates toward a target and keeps inching forward
 * slowly; real milestones from the log jump the target.
 *
 * finish() may be called more than once; only the first call has an effect.
 */
public final class GlintLoadingView extends FrameLayout {

    /**
     * Asset folder read by loadPictures() only when the user folder yields no decodable picture;
     * its files are sorted by name before decoding.
     */
    private static final String ASSET_DIR = "glint/loading";

    // Log line marker → target fraction → stage label, in the order they
    // appear in the log.
    private static final Object[][] STAGES = {
        {"Loading Minecraft", 0.12f, "Loading mods"},
        {"Loading ",          0.12f, "Loading mods"},
        {"Backend library",   0.32f, "Starting graphics"},
        {"Using graphics device", 0.36f, "Starting graphics"},
        {"Reloading ResourceManager", 0.48f, "Loading textures and shaders"},
        {"Created: ",         0.66f, "Building the world's textures"},
        {"Sound engine started", 0.88f, "Almost there"},
    };

    /**
     * begin() shuffles a copy of this array into TIPS_ORDER, so each screen shows the tips in a
     * new order and then cycles through them.
     */
    private static final String[] TIPS = {
        "Tap Chat, Keyboard or Mouse at the top of the screen any time.",
        "The keyboard opens by itself when you tap a text box: chat, signs, server addresses.",
        "Settings \u2192 Controls lets you move, resize and recolour every button.",
        "Pause menu \u2192 Benchmark measures your phone in 60 seconds.",
        "Glint eases the frame rate before your phone gets hot, so play stays smooth.",
        "SelneFen Lite adds warm light and soft haze for almost no FPS.",
        "Lower 3D resolution in Settings \u2192 Performance for more FPS and less heat.",
        "Settings \u2192 Screen & HUD \u2192 Show FPS puts a counter in the corner.",
        "If the game ever crashes in graphics, Glint's Renderer Doctor offers a fix.",
        "Placing torches stops mobs spawning nearby.",
        "Sneak at the edge of a block to stop yourself falling off.",
        "Beds set your respawn point and skip the night.",
    };

    /**
     * Main-thread handler through which every view change made from the worker threads is posted.
     * finish() clears all of its pending callbacks at once.
     */
    private final Handler mUi = new Handler(Looper.getMainLooper());

    // Art wall: two images crossfading and drifting slowly.
    private final ImageView[] mImages = new ImageView[2];
    /**
     * Touched only on the main thread. The loader's posted runnable fills it, and finish()'s end
     * action recycles and clears it.
     */
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * mFront indexes the ImageView that is currently fully visible. mSlide counts slides shown and
     * picks the next bitmap modulo the list size.
     */
    private int mFront, mSlide;

    private final TextView mStage, mTip, mPercent;
    private final View mBarFill;

    private float mTarget = 0.04f;   // last real milestone
    private float mShown  = 0.00f;   // rendered fraction

    /**
     * Volatile because the log thread polls it in its loop condition while the main thread sets it
     * in finish().
     */
    private volatile boolean mDone;
    private long mSoundAt;           // when the sound engine line arrived
    private Thread mLogThread;
    private int mTipIndex;
    /**
     * Set once in begin() before nextTip() first reads it.
     */
    private List<String> TIPS_ORDER;

    private GlintLoadingView(Context c, String detail) {
        super(c);
        setBackgroundColor(Color.BLACK);
        // Children are added in drawing order: the two images at indices 0 and 1 first, so that
        // the scrims, title and status stack paint above them.
        setClickable(true); // swallow touches while the game boots under us

        Typeface display = ResourcesCompat.getFont(c, R.font.glint_serif);
        Typeface body    = ResourcesCompat.getFont(c, R.font.glint_sans);
        Typeface mono    = ResourcesCompat.getFont(c, R.font.glint_mono);
        // "paper" is the shared colour for the title, the tip text and the bar fill.
        int paper = getResources().getColor(R.color.glint_paper);

        // ---- art wall ----
        for (int i = 0; i < 2; i++) {
            ImageView iv = new ImageView(c);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both images start invisible; nextSlide() fades in whichever one is in the back.
            iv.setAlpha(0f);
            addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImages[i] = iv;
        }

        // ---- scrims, so text always lands on dark ----
        View top = new View(c);
        // Dark-to-clear gradient 140 dp tall behind the title; the bottom one is 220 dp and darker
        // behind the status stack.
        top.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xB0000000, 0x00000000}));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, dp(140), Gravity.TOP));
        View bot = new View(c);
        bot.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xE6000000, 0x99000000, 0x00000000}));
        addView(bot, new LayoutParams(LayoutParams.MATCH_PARENT, dp(220), Gravity.BOTTOM));

        // ---- title ----
        LinearLayout title = new LinearLayout(c);
        title.setOrientation(LinearLayout.VERTICAL);
        TextView glint = text(c, "Glint", 34, paper, display);
        title.addView(glint);
        // The caller's detail string is shown upper-cased with the root locale, so the result does
        // not depend on the device language.
        TextView sub = text(c, detail.toUpperCase(java.util.Locale.ROOT), 11, 0xCCE8E5DD, mono);
        sub.setLetterSpacing(0.14f);
        title.addView(sub);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.setMargins(dp(36), dp(22), 0, 0);
        addView(title, lp);

        // ---- status stack ----
        LinearLayout stack = new LinearLayout(c);
        stack.setOrientation(LinearLayout.VERTICAL);

        mTip = text(c, "", 15, paper, body);
        mTip.setMaxLines(2);
        stack.addView(mTip);

        LinearLayout stageRow = new LinearLayout(c);
        stageRow.setPadding(0, dp(14), 0, dp(8));
        mStage = text(c, "STARTING JAVA", 11, 0xCCE8E5DD, mono);
        mStage.setLetterSpacing(0.12f);
        // Weight 1 with zero width lets the stage label take all the spare width, which pushes the
        // percentage to the right edge.
        stageRow.addView(mStage, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mPercent = text(c, "0%", 11, 0xCCE8E5DD, mono);
        stageRow.addView(mPercent);
        stack.addView(stageRow);

        FrameLayout track = new FrameLayout(c);
        GradientDrawable trackBg = new GradientDrawable();
        trackBg.setColor(0x33E8E5DD);
        trackBg.setCornerRadius(dp(2));
        track.setBackground(trackBg);
        mBarFill = new View(c);
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(paper);
        fill.setCornerRadius(dp(2));
        mBarFill.setBackground(fill);
        // The bar is drawn as a full-width view scaled on X from its left edge. A scaleX of 0.5
        // shows half the track, so progress needs no re-layout.
        mBarFill.setPivotX(0f);
        mBarFill.setScaleX(0f);
        track.addView(mBarFill, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stack.addView(track, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(3)));

        TextView foot = text(c, "Glint 0.4.0 \u00b7 not an official Minecraft product", 10, 0x80E8E5DD, mono);
        foot.setPadding(0, dp(10), 0, 0);
        stack.addView(foot);

        LayoutParams sp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        sp.setMargins(dp(36), 0, dp(36), dp(20));
        addView(stack, sp);
    }

    public static GlintLoadingView show(Activity activity, String detail) {
        // The overlay is added to android.R.id.content at full size, covering the activity's own
        // layout. begin() runs after attaching, and the returned view is what the caller later
        // passes to finish().
        GlintLoadingView view = new GlintLoadingView(activity, detail);
        ((ViewGroup) activity.findViewById(android.R.id.content))
            .addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.begin();
        return view;
    }

    // ------------------------------------------------------------------ art

    private void begin() {
        // Tips are shuffled here instead of in the constructor, so each show() call gets a fresh
        // order.
        final List<String> tips = new ArrayList<>(Arrays.asList(TIPS));
        Collections.shuffle(tips);
        TIPS_ORDER = tips;
        mTipIndex = 0;

        // Pictures decode off the UI thread; the slideshow starts once they
        // have all been loaded.
        Thread loader = new Thread(() -> {
            List<Bitmap> found = loadPictures();
            mUi.post(() -> {
                // If finish() already ran, its cleanup has passed, so these late bitmaps are
                // recycled here instead of being kept.
                if (mDone) { for (Bitmap b : found) b.recycle(); return; }
                mBitmaps.addAll(found);
                nextSlide();
            });
        }, "Glint loading art");
        loader.setDaemon(true);
        loader.start();

        // The tip, log watcher and progress tick start at once. They do not wait for the pictures,
        // so the bar moves even while art is still decoding.
        nextTip();
        startLogWatch();
        tickProgress();
    }

    private List<Bitmap> loadPictures() {
        List<Bitmap> out = new ArrayList<>();
        // The decode target is the longer screen side. On a 1080×2400 screen it is 2400, which
        // keeps the pictures sharp in either orientation.
        int target = Math.max(getResources().getDisplayMetrics().widthPixels,
                              getResources().getDisplayMetrics().heightPixels);

        // User-supplied pictures first; the bundled art is the fallback.
        File userDir = new File(Tools.DIR_GAME_HOME, "loading");
        // The filter matches case-insensitively on the extension only. A missing or unreadable
        // folder makes listFiles return null, which the check below handles.
        File[] files = userDir.listFiles((d, n) ->
            n.toLowerCase(java.util.Locale.ROOT).matches(".*\\.(jpe?g|png|webp)$"));
        if (files != null && files.length > 0) {
            // Sorting makes the cap of 8 user pictures take the first 8 by path. The final shuffle
            // then randomises only the order in which they are shown.
            Arrays.sort(files);
            for (File f : files) {
                Bitmap b = decodeFile(f, target);
                if (b != null) out.add(b);
                if (out.size() >= 8) break;
            }
        }
        // Bundled art is used only if no user picture decoded, and it has no count cap. Any
        // failure while listing it leaves the list empty, and nextSlide() then keeps the plain
        // black background.
        if (out.isEmpty()) {
            try {
                String[] assets = getContext().getAssets().list(ASSET_DIR);
                if (assets != null) {
                    Arrays.sort(assets);
                    for (String a : assets) {
                        Bitmap b = decodeAsset(ASSET_DIR + "/" + a, target);
                        if (b != null) out.add(b);
                    }
                }
            } catch (Exception ignored) {}
        }
        Collections.shuffle(out);
        return out;
    }

    /**
     * Picks the largest power-of-two sample size that still leaves the decoded width at or above
     * target. For w=8000 and target=2400: 8000/2=4000 passes, so sample becomes 2; 8000/4=2000
     * fails, so 2 is kept. For w=4000 the sample stays 1.
     */
    private static BitmapFactory.Options opts(int w, int target) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565; // no alpha needed, half the memory
        int sample = 1;
        while (w / (sample * 2) >= target) sample *= 2;
        o.inSampleSize = sample;
        return o;
    }

    private static Bitmap decodeFile(File f, int target) {
        // A bounds-only pass reads the width without allocating pixels. A width of 0 or less means
        // the file is not a decodable image, so it is skipped.
        BitmapFactory.Options probe = new BitmapFactory.Options();
        probe.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), probe);
        if (probe.outWidth <= 0) return null;
        return BitmapFactory.decodeFile(f.getAbsolutePath(), opts(probe.outWidth, target));
    }

    private Bitmap decodeAsset(String path, int target) {
        // An asset stream cannot be rewound reliably after the bounds pass, so the asset is opened
        // a second time for the real decode. Any error returns null and the asset is skipped.
        try (InputStream probe = getContext().getAssets().open(path)) {
            BitmapFactory.Options p = new BitmapFactory.Options();
            p.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(probe, null, p);
            if (p.outWidth <= 0) return null;
            try (InputStream in = getContext().getAssets().open(path)) {
                return BitmapFactory.decodeStream(in, null, opts(p.outWidth, target));
            }
        } catch (Exception e) { return null; }
    }

    private void nextSlide() {
        if (mDone || mBitmaps.isEmpty()) return;
        // The back image receives the next bitmap and fades in while the front one fades out; the
        // roles then swap through mFront.
        ImageView back = mImages[1 - mFront];
        ImageView front = mImages[mFront];

        // Alternate the drift direction from one slide to the next.
        back.setImageBitmap(mBitmaps.get(mSlide++ % mBitmaps.size()));
        // mSlide has already been incremented here. On the first slide it is 1, so leftward is
        // false: the image starts 12 dp right and drifts to 12 dp left while zooming from 1.04 to
        // 1.12.
        boolean leftward = (mSlide % 2 == 0);
        back.setScaleX(1.04f); back.setScaleY(1.04f);
        back.setTranslationX(leftward ? -dp(12) : dp(12));
        // Alpha and drift run as separate animations with separate durations. The 6400 ms drift
        // outlasts the 5200 ms slide interval, so the image is still moving while the next one
        // fades in.
        back.animate().alpha(1f).setDuration(1200).setInterpolator(new DecelerateInterpolator()).start();
        back.animate().scaleX(1.12f).scaleY(1.12f)
            .translationX(leftward ? dp(12) : -dp(12))
            .setDuration(6400).setInterpolator(new LinearInterpolator()).start();
        back.bringToFront();
        front.animate().alpha(0f).setDuration(1200).start();
        // The image just brought forward would cover the scrims, title and status stack; the
        // child at index 1 is re-raised once per overlay, so the two images stay underneath.
        for (int i = 2; i < getChildCount(); i++) getChildAt(1).bringToFront();
        mFront = 1 - mFront;

        // With a single picture there is nothing to cycle, so that picture stays on screen without
        // reposting.
        if (mBitmaps.size() > 1) mUi.postDelayed(this::nextSlide, SLIDE_MS);
    }

    /**
     * Delay between slide changes, measured from the start of each crossfade.
     */
    private static final long SLIDE_MS = 5200;
    private static final long FADE_MS = 1200;

    private void nextTip() {
        if (mDone) return;
        // The tip fades out over 250 ms, the text is swapped in the end action, and it fades back
        // in over 350 ms. The tip changes every 6500 ms until mDone stops the chain.
        String tip = TIPS_ORDER.get(mTipIndex++ % TIPS_ORDER.size());
        mTip.animate().alpha(0f).setDuration(250).withEndAction(() -> {
            mTip.setText(tip);
            mTip.animate().alpha(1f).setDuration(350).start();
        }).start();
        mUi.postDelayed(this::nextTip, 6500);
    }

    // ------------------------------------------------------------- progress

    private void startLogWatch() {
        // read is the byte offset already consumed, and buffer holds the trailing partial line
        // carried over to the next pass.
        final File latest = new File(Tools.DIR_GAME_HOME, "latestlog.txt");
        final long started = System.currentTimeMillis();
        mLogThread = new Thread(() -> {
            StringBuilder buffer = new StringBuilder();
            long read = 0;
            while (!mDone) {
                try {
                    if (latest.exists() && latest.length() != read) {
                        try (RandomAccessFile raf = new RandomAccessFile(latest, "r")) {
                            if (raf.length() < read) read = 0; // the file shrank, start over
                            raf.seek(read);
                            // At most 256 KiB (1 << 18) is read per pass. A large log therefore
                            // catches up over several 300 ms passes instead of in one allocation.
                            int len = (int) Math.min(1 << 18, raf.length() - read);
                            byte[] bytes = new byte[len];
                            raf.readFully(bytes);
                            read += len;
                            buffer.append(new String(bytes, StandardCharsets.UTF_8));
                        }
                        // Whole lines only — a milestone split across two reads
                        // must not be lost.
                        String text = buffer.toString();
                        int cut = text.lastIndexOf('\n');
                        if (cut >= 0) {
                            // Only complete lines are scanned. Text after the last newline stays
                            // in buffer and is joined to the next chunk.
                            scan(text.substring(0, cut));
                            buffer.setLength(0);
                            buffer.append(text.substring(cut + 1));
                        }
                    }
                    // A few seconds after the sound engine starts, the game is ready.
                    if (mSoundAt > 0 && System.currentTimeMillis() - mSoundAt > 3500) {
                        mUi.post(this::finish);
                        return;
                    }
                    // Hard ceiling of four minutes, so the screen never stays up forever.
                    if (System.currentTimeMillis() - started > 240_000) {
                        mUi.post(this::finish);
                        return;
                    }
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    // finish() interrupts this thread, which usually wakes it from the sleep and
                    // ends the loop at once.
                    return;
                } catch (Exception e) {
                    // Try again on the next pass.
                }
            }
        }, "Glint loading");
        mLogThread.setDaemon(true);
        mLogThread.start();
    }

    private void scan(String lines) {
        // Crash text ends the overlay right away, so the crash output is not hidden behind it.
        if (lines.contains("Minecraft has crashed") || lines.contains("---- Minecraft Crash Report")) {
            mUi.post(this::finish);
            return;
        }
        // Every matching marker posts an update, and the posts run in STAGES order. Only a higher
        // target is applied, so if one chunk holds both "Backend library" and "Created: ", the bar
        // ends at 0.66 with the label "BUILDING THE WORLD'S TEXTURES".
        for (Object[] stage : STAGES) {
            String marker = (String) stage[0];
            if (!lines.contains(marker)) continue;
            final float target = (Float) stage[1];
            final String name = (String) stage[2];
            // Only the first sound-engine line starts the 3.5 s countdown; later matches keep the
            // original time.
            if ("Sound engine started".equals(marker) && mSoundAt == 0) mSoundAt = System.currentTimeMillis();
            mUi.post(() -> {
                if (target > mTarget) {
                    mTarget = target;
                    mStage.setText(name.toUpperCase(java.util.Locale.ROOT));
                }
            });
        }
    }

    // The bar chases its target and trickles forward on its own, to a ceiling
    // that rises as the target does. It can never reach "done" by itself —
    // only finish() gets it there — so the worst a slow phone sees is a bar
    // that has nearly caught up.
    private void tickProgress() {
        if (mDone) return;
        // The ceiling sits 0.10 above the target and never exceeds 0.97. With mTarget=0.04 the bar
        // chases up to 0.04, then trickles to 0.14.
        float ceiling = Math.min(0.97f, mTarget + 0.10f);
        if (mShown < mTarget) {
            // The step closes 18% of the gap plus 0.002. From 0 toward 0.04 the first step is
            // 0.04*0.18+0.002=0.0092. The extra 0.002 may carry the bar slightly past the target,
            // and the trickle branch then takes over.
            mShown += (mTarget - mShown) * 0.18f + 0.002f;
        } else if (mShown < ceiling) {
            // At about 30 ticks a second, 0.0008 per tick is roughly 2.4% of the bar per second.
            mShown += 0.0008f;
        }
        mShown = Math.min(mShown, 1f);
        mBarFill.setScaleX(mShown);
        mPercent.setText(Math.round(mShown * 100) + "%");
        mUi.postDelayed(this::tickProgress, 33);
    }

    // --------------------------------------------------------------- finish

    public void finish() {
        if (mDone) return;
        mDone = true;
        // Removing all callbacks cancels pending ticks, tips, slides and queued stage updates. The
        // loops also check mDone as a second guard.
        mUi.removeCallbacksAndMessages(null);
        if (mLogThread != null) mLogThread.interrupt();
        mStage.setText("READY");
        // finish() touches views, so it must run on the main thread; the log thread reaches it
        // through mUi.post. The bar settles from its shown value to 100% in 300 ms.
        ValueAnimator settle = ValueAnimator.ofFloat(mShown, 1f).setDuration(300);
        settle.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            mBarFill.setScaleX(f);
            mPercent.setText(Math.round(f * 100) + "%");
        });
        settle.start();
        // The 350 ms start delay lets the 300 ms settle finish first, so the bar is seen full
        // before the fade begins.
        animate().alpha(0f).setStartDelay(350).setDuration(500).withEndAction(() -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) parent.removeView(this);
            // The ImageViews drop their bitmaps before the bitmaps are recycled, so no view is
            // left pointing at a recycled bitmap.
            for (ImageView iv : mImages) iv.setImageDrawable(null);
            for (Bitmap b : mBitmaps) b.recycle();
            mBitmaps.clear();
        }).start();
    }

    private static TextView text(Context c, String s, int sp, int color, Typeface font) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        // A null font keeps the TextView's default typeface. The shadow helps text stay readable
        // where the scrims are thin.
        if (font != null) tv.setTypeface(font);
        tv.setShadowLayer(6f, 0, 1f, 0x99000000);
        return tv;
    }

    private int dp(int v) {
        // Converts dp to pixels with rounding. At density 2.75, dp(12) is 33 and dp(36) is 99.
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
