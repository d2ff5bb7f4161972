/*
 * Shows a full-screen loading overlay over an activity's window while a game process starts. The
 * overlay is removed when the game log shows rendering has begun, when 32 s pass, or when the
 * close button is tapped. attach builds the view tree on the main thread and adds it to the decor
 * view. It then polls on the same handler, updating the seconds label and checking the log tail
 * through hasGameRendered. Every exit goes through one dismiss runnable, guarded by a per-overlay
 * closed flag, which stops the MiningSceneView redraw loop before the fade-out.
 */
package uz.inemo.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class InemoLoadingOverlay {

    /**
     * Can be called from any thread, because all view work is posted to the main looper. Returns
     * at once for a null activity.
     */
    public static void attach(final Activity activity) {
        if (activity == null) return;

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The root is the window's decor view, so the overlay covers the whole window.
                    // A missing window or a decor view that is not a ViewGroup gives null, and
                    // then nothing is attached.
                    final ViewGroup root = (activity.getWindow() != null) ? (activity.getWindow().getDecorView() instanceof ViewGroup ? (ViewGroup) activity.getWindow().getDecorView() : null) : null;
                    if (root == null) return;

                    // Full screen dark background layout
                    final FrameLayout overlay = new FrameLayout(activity);
                    overlay.setTag("inemo_loading_overlay");
                    // Clickable so touches stop at the overlay instead of reaching the activity's
                    // views beneath it.
                    overlay.setClickable(true);
                    overlay.setFocusable(true);
                    overlay.setBackgroundColor(Color.parseColor("#0B0E14"));

                    // Top-right close button "Yopish" ✕
                    final TextView btnClose = new TextView(activity);
                    btnClose.setText("✕ Yopish");
                    btnClose.setTextColor(Color.parseColor("#CBD5E1"));
                    btnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    btnClose.setTypeface(Typeface.DEFAULT_BOLD);
                    // dp converts each density-independent size to whole pixels, so at density 2.0
                    // the 12 dp side padding becomes 24 px.
                    btnClose.setPadding(dp(activity, 12), dp(activity, 6), dp(activity, 12), dp(activity, 6));
                    GradientDrawable btnBg = new GradientDrawable();
                    btnBg.setColor(Color.parseColor("#1E2430"));
                    btnBg.setCornerRadius(dp(activity, 16));
                    btnBg.setStroke(dp(activity, 1), Color.parseColor("#334155"));
                    btnClose.setBackground(btnBg);
                    
                    FrameLayout.LayoutParams btnLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    btnLp.gravity = Gravity.TOP | Gravity.END;
                    btnLp.topMargin = dp(activity, 14);
                    btnLp.rightMargin = dp(activity, 16);
                    overlay.addView(btnClose, btnLp);

                    // Centred vertical column holding the animation, the two status lines, the
                    // section title and the link row. It is added with MATCH_PARENT, so its
                    // gravity centres the whole stack on screen.
                    final LinearLayout content = new LinearLayout(activity);
                    content.setOrientation(LinearLayout.VERTICAL);
                    content.setGravity(Gravity.CENTER);
                    content.setPadding(dp(activity, 24), dp(activity, 18), dp(activity, 24), dp(activity, 18));

                    // Minecraft mining animation view
                    final MiningSceneView sceneView = new MiningSceneView(activity);
                    // Fixed 280 by 145 dp area. MiningSceneView scales everything it draws from
                    // these bounds.
                    LinearLayout.LayoutParams sceneLp = new LinearLayout.LayoutParams(dp(activity, 280), dp(activity, 145));
                    sceneLp.bottomMargin = dp(activity, 10);
                    content.addView(sceneView, sceneLp);

                    // Waiting title
                    TextView title = new TextView(activity);
                    title.setText("O'yin ishga tushmoqda, biroz kuting...");
                    title.setTextColor(Color.WHITE);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                    title.setGravity(Gravity.CENTER);
                    content.addView(title);

                    // Final so the polling runnable can rewrite it with the elapsed seconds on
                    // every poll.
                    final TextView prog = new TextView(activity);
                    prog.setText("Mojang ekrani ochilmoqda • 0s");
                    prog.setTextColor(Color.parseColor("#94A3B8"));
                    prog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    prog.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams progLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    progLp.topMargin = dp(activity, 4);
                    progLp.bottomMargin = dp(activity, 16);
                    content.addView(prog, progLp);

                    // Official channels section title
                    TextView socialTitle = new TextView(activity);
                    socialTitle.setText("iNEMO rasmiy kanallari");
                    socialTitle.setTextColor(Color.parseColor("#64748B"));
                    socialTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    socialTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    socialTitle.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams sTitleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    sTitleLp.bottomMargin = dp(activity, 8);
                    content.addView(socialTitle, sTitleLp);

                    // Row of social media buttons
                    LinearLayout rowSocial = new LinearLayout(activity);
                    rowSocial.setOrientation(LinearLayout.HORIZONTAL);
                    rowSocial.setGravity(Gravity.CENTER);

                    // Each pill opens its URL on tap. The SocialType picks the icon figure, and
                    // the hex colour tints both the icon and the pill border.
                    rowSocial.addView(makeSocialPill(activity, "Telegram", "#229ED9", SocialType.TELEGRAM, "https://t.me/examplelauncher"));
                    rowSocial.addView(makeSocialPill(activity, "Instagram", "#E1306C", SocialType.INSTAGRAM, "https://instagram.com/examplelauncher"));
                    rowSocial.addView(makeSocialPill(activity, "YouTube", "#FF0000", SocialType.YOUTUBE, "https://youtube.com/@examplelauncher"));
                    rowSocial.addView(makeSocialPill(activity, "launcher.example", "#10B981", SocialType.WEBSITE, "https://launcher.example"));

                    content.addView(rowSocial);

                    overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // Make sure close button sits on top of the inner content view
                    btnClose.bringToFront();

                    // -1 is MATCH_PARENT on both axes, so the overlay spans the decor view. Added
                    // last, it draws above the activity content.
                    root.addView(overlay, new ViewGroup.LayoutParams(-1, -1));

                    // Wall-clock start shared by the label and by the 4 s and 32 s thresholds of
                    // the polling loop.
                    final long start = System.currentTimeMillis();
                    final boolean[] closed = {false};

                    // Single exit path for all dismiss triggers. The closed check makes repeat
                    // calls do nothing, such as a tap during the 900 ms delay after a log match.
                    // It stops the scene's redraw loop first, fades alpha to 0 over 420 ms, and
                    // detaches the overlay only when the fade ends.
                    final Runnable dismissRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (closed[0]) return;
                            closed[0] = true;
                            sceneView.stop();
                            overlay.animate()
                                    .alpha(0f)
                                    .setDuration(420)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Any failure while detaching is swallowed so it
                                                // cannot escape the animation end callback.
                                                root.removeView(overlay);
                                            } catch (Throwable ignored) {
                                            }
                                        }
                                    })
                                    .start();
                        }
                    };

                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissRunnable.run();
                        }
                    });

                    // getExternalFilesDir returns null when shared storage is unavailable. logFile
                    // is then null, hasGameRendered always answers false, and only the timeout or
                    // the close button can dismiss.
                    File gameDir = activity.getExternalFilesDir(null);
                    final File logFile = gameDir != null ? new File(gameDir, "latestlog.txt") : null;

                    // Polling loop on the main handler: first run at 500 ms, then every 400 ms
                    // while it reposts itself. It ends when the overlay was dismissed or the
                    // activity is finishing, at 32 s, or at a log match seen at 4 s or later. On a
                    // match, dismiss is queued 900 ms later. Polls fall near 500, 900, …, 4100 ms,
                    // so a marker already in the log is first checked at about 4.1 s, and the fade
                    // starts near 5.0 s.
                    final Runnable checkRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // A finishing activity stops the animation and polling but leaves the
                            // overlay attached and the flag unchanged.
                            if (closed[0] || activity.isFinishing()) {
                                sceneView.stop();
                                return;
                            }
                            // Integer division truncates, so 3999 ms both shows and tests as 3 s.
                            long secs = (System.currentTimeMillis() - start) / 1000;
                            prog.setText("Mojang ekrani ochilmoqda • " + secs + "s");

                            // Fade out after a timeout, or shortly after the game log shows rendering started
                            if (secs >= 32) {
                                dismissRunnable.run();
                                return;
                            }
                            // The 4 s floor skips file reads in the first polls, and the 32 s
                            // check above runs first, so the timeout wins even when the log
                            // matches.
                            if (secs >= 4 && hasGameRendered(logFile)) {
                                handler.postDelayed(dismissRunnable, 900);
                                return;
                            }
                            // Only this path reposts, so every branch above ends the loop.
                            handler.postDelayed(this, 400);
                        }
                    };

                    handler.postDelayed(checkRunnable, 500);
                } catch (Throwable t) {
                    // Setup failures are printed to stderr and not rethrown. A failure after
                    // root.addView leaves the overlay attached without its polling loop.
                    System.err.println("[iNEMO LoadingOverlay] Error: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Reads at most the last 6144 bytes of the log and reports whether any of four marker strings
     * appears there. A 10000-byte file is read from offset 3856, 6144 bytes in all. A 2000-byte
     * file is read whole from 0. A missing file or any read error gives false, so the caller keeps
     * polling.
     */
    private static boolean hasGameRendered(File logFile) {
        if (logFile == null || !logFile.exists()) return false;
        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(logFile, "r")) {
            long size = raf.length();
            long start = Math.max(0, size - 6144);
            raf.seek(start);
            byte[] buffer = new byte[(int) (size - start)];
            raf.readFully(buffer);
            // The fixed byte offset can split a multi-byte UTF-8 character at the start, and
            // decoding replaces it without failing. A marker that straddles that cut is not found.
            String tail = new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
            return tail.contains("Reloading ResourceManager") ||
                   tail.contains("Narrator library") ||
                   tail.contains("OpenAL initialized") ||
                   tail.contains("Created: ");
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static enum SocialType {
        TELEGRAM, INSTAGRAM, YOUTUBE, WEBSITE
    }

    /**
     * Small icon drawn from shapes scaled to the view bounds. type selects the figure and color
     * its main tint; white details sit on the filled shapes.
     */
    private static class SocialIconView extends View {
        private final SocialType type;
        private final int color;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SocialIconView(Context ctx, SocialType type, int color) {
            super(ctx);
            this.type = type;
            this.color = color;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            float cx = w / 2f;
            float cy = h / 2f;
            // r is 48% of the shorter side, so the first figure's disc nearly fills the view. The
            // other figures use fractions of width and height directly.
            float r = Math.min(w, h) * 0.48f;

            if (type == SocialType.TELEGRAM) {
                // Telegram paper plane
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawCircle(cx, cy, r, paint);
                paint.setColor(Color.WHITE);
                // Closed four-point shape in fractional coordinates, so it scales with the view.
                android.graphics.Path p = new android.graphics.Path();
                p.moveTo(w * 0.24f, h * 0.5f);
                p.lineTo(w * 0.75f, h * 0.28f);
                p.lineTo(w * 0.62f, h * 0.74f);
                p.lineTo(w * 0.46f, h * 0.58f);
                p.close();
                canvas.drawPath(p, paint);
            } else if (type == SocialType.INSTAGRAM) {
                // Instagram camera square with circle lens
                paint.setStyle(Paint.Style.STROKE);
                // Stroke width is 11% of the width, drawn for the outlined square, the lens circle
                // and the filled dot.
                paint.setStrokeWidth(w * 0.11f);
                paint.setColor(color);
                canvas.drawRoundRect(new android.graphics.RectF(w * 0.14f, h * 0.14f, w * 0.86f, h * 0.86f), w * 0.22f, h * 0.22f, paint);
                canvas.drawCircle(cx, cy, w * 0.18f, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(w * 0.7f, h * 0.3f, w * 0.06f, paint);
            } else if (type == SocialType.YOUTUBE) {
                // YouTube play button rect
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRoundRect(new android.graphics.RectF(w * 0.08f, h * 0.20f, w * 0.92f, h * 0.80f), w * 0.18f, h * 0.18f, paint);
                paint.setColor(Color.WHITE);
                android.graphics.Path p = new android.graphics.Path();
                p.moveTo(w * 0.42f, h * 0.34f);
                p.lineTo(w * 0.68f, h * 0.5f);
                p.lineTo(w * 0.42f, h * 0.66f);
                p.close();
                canvas.drawPath(p, paint);
            } else {
                // Globe Website
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(w * 0.09f);
                paint.setColor(color);
                // Outer circle with a radius of 40% of the shorter side, a narrower oval 0.48
                // times as wide for the meridian, and a horizontal line across the centre.
                float size = Math.min(w, h) * 0.40f;
                canvas.drawCircle(cx, cy, size, paint);
                canvas.drawOval(new android.graphics.RectF(cx - size * 0.48f, cy - size, cx + size * 0.48f, cy + size), paint);
                canvas.drawLine(cx - size, cy, cx + size, cy, paint);
            }
        }
    }

    /**
     * Builds one tappable pill: a rounded dark panel bordered in colorHex, an 18 dp
     * SocialIconView, and a bold label. colorHex must be a form Color.parseColor accepts,
     * otherwise the exception propagates to attach's catch. A tap fires an ACTION_VIEW intent for
     * url, and any failure, such as no app to handle it, is swallowed.
     */
    private static View makeSocialPill(final Activity act, String label, String colorHex, SocialType type, final String url) {
        LinearLayout btnPanel = new LinearLayout(act);
        btnPanel.setOrientation(LinearLayout.HORIZONTAL);
        btnPanel.setGravity(Gravity.CENTER_VERTICAL);
        btnPanel.setPadding(dp(act, 10), dp(act, 6), dp(act, 12), dp(act, 6));

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#141923"));
        bg.setCornerRadius(dp(act, 18));
        bg.setStroke(dp(act, 1), Color.parseColor(colorHex));
        btnPanel.setBackground(bg);

        // Custom vector icon
        SocialIconView iconView = new SocialIconView(act, type, Color.parseColor(colorHex));
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(dp(act, 18), dp(act, 18));
        ivLp.rightMargin = dp(act, 6);
        btnPanel.addView(iconView, ivLp);

        // Label
        TextView text = new TextView(act);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        btnPanel.addView(text);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(act, 5);
        lp.rightMargin = dp(act, 5);
        // Gives 5 dp on each side, so neighbouring pills sit 10 dp apart in the row.
        btnPanel.setLayoutParams(lp);

        btnPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Throwable ignored) {
                }
            }
        });

        return btnPanel;
    }

    /**
     * Debris square: position and per-frame velocity in pixels, side length, life running from 1.0
     * down to 0 (driving alpha and removal), and colour.
     */
    private static class MiningParticle {
        float x, y, vx, vy, size, life;
        int color;
    }

    /**
     * Swing phase comes from wall-clock time, so swing speed does not depend on frame rate.
     * Particle motion, by contrast, advances a fixed step per drawn frame. The view reschedules
     * itself from onDraw with postInvalidateOnAnimation until stop() clears running. Particles,
     * crack stage and the last hit cycle persist across frames.
     */
    private static class MiningSceneView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final java.util.List<MiningParticle> particles = new java.util.ArrayList<>();
        private final java.util.Random rng = new java.util.Random();
        /**
         * Once cleared, onDraw returns before drawing or rescheduling, which ends the redraw loop
         * for good.
         */
        private volatile boolean running = true;
        private long startTime = System.currentTimeMillis();
        /**
         * Index of the last swing cycle that spawned debris. It starts at -1 so the strike in
         * cycle 0 counts.
         */
        private int lastHitCycle = -1;
        /**
         * Number of crack lines drawn, 0 to 4. It advances once per strike and wraps back to 0
         * after the fourth crack.
         */
        private int crackStage = 0;
        /**
         * Decoded once from the icon.png asset. If the asset is missing or cannot be decoded it
         * stays null, and the block is drawn without it.
         */
        private android.graphics.Bitmap logoBmp;

        MiningSceneView(Context ctx) {
            super(ctx);
            try (java.io.InputStream is = ctx.getAssets().open("icon.png")) {
                logoBmp = android.graphics.BitmapFactory.decodeStream(is);
            } catch (Throwable ignored) {
            }
        }

        void stop() {
            running = false;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!running) return;
            float w = getWidth();
            float h = getHeight();
            float elapsed = System.currentTimeMillis() - startTime;

            // Swinging cycle duration in ms
            float cycleMs = 950f;
            // With a 950 ms cycle, an elapsed time of 2000 ms gives cycle 2 and t = 50/950 ≈
            // 0.053.
            int cycle = (int) (elapsed / cycleMs);
            float t = (elapsed % cycleMs) / cycleMs; // 0.0 to 1.0

            // Pickaxe swing angle
            float angle;
            // Angle in degrees, continuous at each boundary. It eases to -45 by t 0.5, sweeps
            // linearly to 33 by t 0.72, then falls back to 0 at t 1. At t 0.25 it is sin(45°)·-45
            // ≈ -31.8.
            if (t < 0.5f) {
                angle = (float) Math.sin((t / 0.5f) * Math.PI * 0.5) * -45f; // Windup back
            } else if (t < 0.72f) {
                angle = -45f + ((t - 0.5f) / 0.22f) * 78f; // Fast strike downward
            } else {
                angle = 33f * (1f - ((t - 0.72f) / 0.28f)); // Return to rest
            }

            // Detect swing strike peak
            if (t >= 0.66f && cycle != lastHitCycle) {
                lastHitCycle = cycle;
                crackStage = (crackStage + 1) % 5; // Crack phase change every strike

                // Spawn flying debris particles at box coordinate
                float boxX = w * 0.64f;
                float boxY = h * 0.56f;
                // Ten particles per strike, jittered ±7 px. vx spans -2.925 to 1.575 and so leans
                // left; vy spans -5 to -1.5 and throws them upward. Size is 3.5 to 7 px.
                for (int i = 0; i < 10; i++) {
                    MiningParticle p = new MiningParticle();
                    p.x = boxX + (rng.nextFloat() - 0.5f) * 14f;
                    p.y = boxY + (rng.nextFloat() - 0.5f) * 14f;
                    p.vx = (rng.nextFloat() - 0.65f) * 4.5f;
                    p.vy = -1.5f - rng.nextFloat() * 3.5f;
                    p.size = 3.5f + rng.nextFloat() * 3.5f;
                    p.life = 1.0f;
                    // Particle colors (green, blue, amber)
                    int[] colors = new int[]{
                            Color.parseColor("#10B981"),
                            Color.parseColor("#38BDF8"),
                            Color.parseColor("#F59E0B"),
                            Color.parseColor("#34D399")
                    };
                    p.color = colors[rng.nextInt(colors.length)];
                    particles.add(p);
                }
            }

            // 1. Floor plate
            paint.setColor(Color.parseColor("#1E293B"));
            paint.setStyle(Paint.Style.FILL);
            // baseY is the top of the floor plate, and every figure part is placed upward from it
            // in multiples of boxW.
            float baseY = h * 0.84f;
            canvas.drawRoundRect(new android.graphics.RectF(w * 0.12f, baseY, w * 0.88f, h * 0.89f), 6f, 6f, paint);

            // 2. Minecraft Steve avatar standing left - pixel structure
            float headCx = w * 0.27f;
            // Set at 2.8% of the shorter side. On a 560×290 px view it is about 8.1 px, which
            // makes the block about 101 px wide.
            float boxW = Math.min(w, h) * 0.028f; // Base pixel size scale

            // Pants/Legs
            paint.setColor(Color.parseColor("#3730A3"));
            canvas.drawRect(headCx - boxW * 2.2f, baseY - boxW * 6f, headCx - boxW * 0.2f, baseY, paint);
            canvas.drawRect(headCx + boxW * 0.2f, baseY - boxW * 6f, headCx + boxW * 2.2f, baseY, paint);

            // Body (Shirt)
            paint.setColor(Color.parseColor("#06B6D4"));
            canvas.drawRect(headCx - boxW * 2.4f, baseY - boxW * 12f, headCx + boxW * 2.4f, baseY - boxW * 6f, paint);

            // Face & Head
            paint.setColor(Color.parseColor("#D9A077")); // Skin tone
            canvas.drawRect(headCx - boxW * 2.4f, baseY - boxW * 17f, headCx + boxW * 2.4f, baseY - boxW * 12f, paint);
            // Hair
            paint.setColor(Color.parseColor("#4B2E1E"));
            canvas.drawRect(headCx - boxW * 2.4f, baseY - boxW * 17f, headCx + boxW * 2.4f, baseY - boxW * 15.6f, paint);
            // Pixel Eyes
            paint.setColor(Color.WHITE);
            canvas.drawRect(headCx + boxW * 0.5f, baseY - boxW * 14.8f, headCx + boxW * 1.8f, baseY - boxW * 14f, paint);
            paint.setColor(Color.parseColor("#2563EB")); // Blue pupils
            canvas.drawRect(headCx + boxW * 1.1f, baseY - boxW * 14.8f, headCx + boxW * 1.8f, baseY - boxW * 14f, paint);

            // Arm & Diamond Pickaxe Swing calculation
            canvas.save();
            // Moves the origin to the shoulder so the arm and tool rotate about it. restore undoes
            // this before the block and particles are drawn in view coordinates.
            canvas.translate(headCx + boxW * 1.2f, baseY - boxW * 11.2f);
            canvas.rotate(angle);

            // Arm
            paint.setColor(Color.parseColor("#0891B2")); // Arm sleeve
            canvas.drawRect(-boxW * 1.0f, 0, boxW * 1.0f, boxW * 2.5f, paint);
            paint.setColor(Color.parseColor("#D9A077")); // Hand skin
            canvas.drawRect(-boxW * 1.0f, boxW * 2.5f, boxW * 1.0f, boxW * 5.2f, paint);

            // Wooden stick handle
            paint.setColor(Color.parseColor("#78350F"));
            canvas.drawRect(boxW * 0.2f, boxW * 3.6f, boxW * 9.2f, boxW * 4.7f, paint);

            // Diamond blade (cross shape)
            paint.setColor(Color.parseColor("#22D3EE"));
            canvas.drawRect(boxW * 7.8f, boxW * 1.0f, boxW * 9.5f, boxW * 7.2f, paint); // Vertical diamond piece
            paint.setColor(Color.parseColor("#67E8F9"));
            canvas.drawRect(boxW * 6.8f, boxW * 0.4f, boxW * 8.2f, boxW * 2.2f, paint); // Cross highlight upward
            canvas.drawRect(boxW * 6.8f, boxW * 6.0f, boxW * 8.2f, boxW * 7.8f, paint); // Cross highlight downward

            canvas.restore();

            // 3. Block with application logo and shaking hit effect
            float boxOffsetX = 0;
            float boxOffsetY = 0;
            // If in strike phase, shake the block
            if (t >= 0.66f && t <= 0.78f) {
                boxOffsetX = (rng.nextFloat() - 0.5f) * 5f;
                boxOffsetY = (rng.nextFloat() - 0.5f) * 5f;
            }

            float boxCx = w * 0.67f + boxOffsetX;
            float boxCy = h * 0.62f + boxOffsetY;
            // A half side, so the block is 12.4 boxW square, centred at 67% across and 62% down.
            float blockSize = boxW * 6.2f;
            android.graphics.RectF blockRect = new android.graphics.RectF(
                    boxCx - blockSize,
                    boxCy - blockSize,
                    boxCx + blockSize,
                    boxCy + blockSize
            );

            // Draw base block with a dark gradient shader
            paint.setShader(new android.graphics.LinearGradient(
                    blockRect.left, blockRect.top, blockRect.right, blockRect.bottom,
                    Color.parseColor("#0F172A"), Color.parseColor("#1E293B"), android.graphics.Shader.TileMode.CLAMP));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(blockRect, 14f, 14f, paint);
            // Cleared right after the fill so later drawing with this shared paint uses plain
            // colours.
            paint.setShader(null);

            // Outline the block
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            paint.setColor(Color.parseColor("#10B981")); // Green border outline
            canvas.drawRoundRect(blockRect, 14f, 14f, paint);

            // Draw logo bitmap (icon.png) onto the block square
            if (logoBmp != null && !logoBmp.isRecycled()) {
                // Inset 8 px inside the outline. The paint still holds the opaque outline colour,
                // so the bitmap is drawn at full alpha.
                android.graphics.RectF targetRect = new android.graphics.RectF(
                        blockRect.left + 8f,
                        blockRect.top + 8f,
                        blockRect.right - 8f,
                        blockRect.bottom - 8f
                );
                canvas.drawBitmap(logoBmp, null, targetRect, paint);
            }

            // Draw dynamic breaking cracks
            if (crackStage > 0) {
                paint.setColor(Color.argb(170, 255, 255, 255));
                paint.setStrokeWidth(2.2f);
                for (int i = 0; i < crackStage; i++) {
                    float lx = blockRect.left + (i + 1) * (blockRect.width() / 6f);
                    float ly1 = blockRect.top + (i % 2 == 0 ? 10f : blockRect.height() - 10f);
                    float ly2 = boxCy + ((i % 2 == 0) ? 4f : -4f);
                    canvas.drawLine(lx, ly1, boxCx + (i - 2) * 5f, ly2, paint);
                }
            }

            // 4. Update & draw debris particles
            paint.setStyle(Paint.Style.FILL);
            // Iterator removal drops expired particles within the same pass. Each frame moves a
            // particle by its velocity, adds 0.22 px/frame of downward speed, and takes 0.035 of
            // life. A particle therefore lasts 29 frames: after 28 frames its life is 0.02, and
            // the next step takes it below 0.
            java.util.Iterator<MiningParticle> it = particles.iterator();
            while (it.hasNext()) {
                MiningParticle p = it.next();
                p.x += p.vx;
                p.y += p.vy;
                p.vy += 0.22f; // Gravity
                p.life -= 0.035f; // Decay

                if (p.life <= 0f) {
                    it.remove();
                    continue;
                }

                paint.setColor(p.color);
                // Overrides the colour's alpha with life scaled to 0–255, fading the square. Alpha
                // is reset after the loop because the paint is shared.
                paint.setAlpha((int) (p.life * 255));
                canvas.drawRect(p.x, p.y, p.x + p.size, p.y + p.size, paint);
            }
            paint.setAlpha(255);

            // Continuous refresh loop
            postInvalidateOnAnimation();
        }
    }

    /**
     * Rounds the dp-to-pixel conversion to the nearest whole pixel using the context's display
     * metrics. At density 2.625, 6 dp is 15.75 and becomes 16 px.
     */
    private static int dp(Context act, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, act.getResources().getDisplayMetrics()));
    }
}
