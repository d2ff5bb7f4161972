/*
 * Screen for pairing this phone with a desktop Glint app and copying Minecraft worlds between the
 * two over the local network. onCreateView loads fonts, colours and the current launcher profile,
 * then render() rebuilds the scrolling content: a setup note, the pairing steps, or the paired
 * view with PC and phone world lists. Network work runs on one shared background thread, and every
 * result is posted back to the main thread, which re-checks isAdded() before touching views or the
 * context. A transfer shows a non-cancelable Transfer dialog and sets mBusy, which blocks new Get
 * or Send taps until the transfer finishes, fails or hits a conflict.
 */
package net.telvira.pojavlaunch.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.glint.GlintShaders;
import net.telvira.pojavlaunch.glint.GlintSync;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * "Your PC & this phone": pair with the desktop (found on the Wi-Fi or by
 * manual address, plus the code it shows), then copy worlds both ways over
 * the local network. When either side has played since the last sync, the
 * user is asked before a copy is replaced.
 */
public class GlintWorldsFragment extends Fragment {

    public static final String TAG = "GlintWorlds";

    /**
     * One static single-thread executor shared by every instance, so discovery, pairing, listing
     * and transfers run one at a time in submission order; a world-list refresh queued behind a
     * long transfer waits for it to finish.
     */
    private static final java.util.concurrent.ExecutorService NET =
            java.util.concurrent.Executors.newSingleThreadExecutor();

    /**
     * Main-thread handler; background tasks post through it because views and dialogs may only be
     * touched on the UI thread.
     */
    private final Handler mUi = new Handler(Looper.getMainLooper());
    /**
     * Scrollable body that render() clears and refills; section() appends to it, so sections
     * appear in the order they are created.
     */
    private LinearLayout mContent;

    private MinecraftProfile mProfile;
    private File mGameDir;
    private String mPhoneVersion;
    /**
     * True from Transfer construction until its done, fail or dismissOnly post runs; read and
     * written only on the main thread.
     */
    private boolean mBusy;

    private Typeface mSans, mSerif, mMono;
    private int mInk, mPaper, mText3, mPanel, mLine;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context ctx = requireContext();
        mSans = ResourcesCompat.getFont(ctx, R.font.glint_sans);
        mSerif = ResourcesCompat.getFont(ctx, R.font.glint_serif);
        mMono = ResourcesCompat.getFont(ctx, R.font.glint_mono);
        mInk = res(R.color.glint_ink);
        mPaper = res(R.color.glint_paper);
        mText3 = res(R.color.glint_text3);
        mPanel = res(R.color.glint_panel);
        mLine = res(R.color.glint_line);

        // A RuntimeException from the profile lookup is treated the same as having no profile,
        // which makes render() show only the setup note.
        try { mProfile = LauncherProfiles.getCurrentProfile(); }
        catch (RuntimeException e) { mProfile = null; }
        if (mProfile != null) {
            mGameDir = Tools.getGameDirPath(mProfile);
            // Prefers the version reported for the profile's Fabric setup and falls back to
            // lastVersionId; renderPcWorlds uses it to judge which PC worlds are too new.
            mPhoneVersion = GlintShaders.fabricGameVersion(mProfile);
            if (mPhoneVersion == null) mPhoneVersion = mProfile.lastVersionId;
        }

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(mInk);

        LinearLayout hero = new LinearLayout(ctx);
        hero.setOrientation(LinearLayout.VERTICAL);
        hero.setPadding(dp(20), dp(16), dp(20), dp(6));
        hero.addView(text("PC worlds", 30, mPaper, mSerif));
        hero.addView(text("The same worlds on your PC and your phone, over home Wi-Fi.", 13, mText3, mSans));
        root.addView(hero);

        ScrollView sc = new ScrollView(ctx);
        mContent = new LinearLayout(ctx);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setPadding(dp(16), 0, dp(16), dp(40));
        sc.addView(mContent);
        // Weight 1 with zero height lets the scroll view take all the space left under the fixed
        // header.
        root.addView(sc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        render();
        return root;
    }

    // ---- render ----------------------------------------------------------

    private void render() {
        // Guards against being called from a late post after the fragment was detached, when
        // requireContext() would throw.
        if (!isAdded()) return;
        mContent.removeAllViews();

        if (mProfile == null) {
            note(section("Get started"),
                    "Run Glint setup on the home screen first. Worlds go into the profile you play.");
            return;
        }

        // The unpaired case stops here, so nothing below runs and no network request is made.
        if (!GlintSync.paired()) {
            renderPairing();
            return;
        }

        // Paired: status row, then the two-way lists.
        LinearLayout head = section("Connected");
        LinearLayout headRow = row(head, GlintSync.pcName(),
                "Glint on your PC must be open with \"Share worlds with my phone\" on.");
        // Unpairing rebuilds at once, and the unpaired check above then switches the screen to the
        // pairing steps.
        trailing(headRow, "Unpair", () -> { GlintSync.unpair(); render(); });

        LinearLayout pcSec = section("On your PC");
        // Placeholder shown until the background fetch returns; renderPcWorlds clears the section
        // before filling it.
        note(pcSec, "Looking for worlds…");

        LinearLayout phoneSec = section("On this phone · " + profileName());
        // The phone list is read synchronously on the main thread, while the PC list comes from
        // the network below.
        renderPhoneWorlds(phoneSec);

        NET.execute(() -> {
            try {
                java.util.List<GlintSync.PcWorld> worlds = GlintSync.pcWorlds();
                mUi.post(() -> renderPcWorlds(pcSec, worlds));
            } catch (IOException e) {
                mUi.post(() -> {
                    if (!isAdded()) return;
                    pcSec.removeAllViews();
                    note(pcSec, e.getMessage());
                    action(pcSec, "Try again", null, this::render);
                    // A failure can also clear the pairing, in which case the error view just
                    // built is replaced by the pairing screen.
                    if (!GlintSync.paired()) render();   // rejected pairing falls out to the pairing screen
                });
            }
        });
    }

    private void renderPairing() {
        LinearLayout sec = section("Pair with your PC");
        note(sec, "1.  On your PC, open Glint → Settings → Your phone, and turn on \"Share worlds with my phone\".\n"
                + "2.  Keep both on the same Wi-Fi, then tap Find my PC and type the code the PC shows.\n\n"
                + "You only pair once. Only phones you pair can see your worlds.");
        action(sec, "Find my PC", "Looks for Glint on your Wi-Fi.", this::findPc);
        action(sec, "Enter the PC's address", "If it isn't found: the address is shown under the code on the PC.", this::manualAddress);
    }

    private void renderPcWorlds(@NonNull LinearLayout sec, @NonNull java.util.List<GlintSync.PcWorld> worlds) {
        if (!isAdded()) return;
        sec.removeAllViews();
        if (worlds.isEmpty()) { note(sec, "No worlds on the PC yet."); return; }

        // The phone's data version, used to flag PC worlds saved by a newer game than the phone
        // runs.
        int phoneDv = GlintSync.phoneDataVersion(mPhoneVersion);
        for (GlintSync.PcWorld w : worlds) {
            // A non-positive phoneDv disables the check, so no world is marked. Example: phoneDv
            // 3465 and a world at 3700 gives tooNew true and an inert Newer label instead of a Get
            // button.
            boolean tooNew = phoneDv > 0 && w.dataVersion > phoneDv;
            // An empty gameVersion falls back to mcVersion, e.g. "Survival · 1.20.1 · 120 MB · 3
            // hours ago".
            String sub = w.instanceName + " · " + (w.gameVersion.isEmpty() ? w.mcVersion : w.gameVersion)
                    + " · " + GlintSync.formatSize(w.size) + " · " + ago(w.lastPlayed);
            if (tooNew) sub += "\nSaved by a newer Minecraft than this phone runs (" + mPhoneVersion + "). It can't open here.";
            LinearLayout content = row(sec, w.name, sub);
            if (tooNew) trailingDisabled(content, "Newer");
            else trailing(content, "Get", () -> get(w));
        }
    }

    private void renderPhoneWorlds(@NonNull LinearLayout sec) {
        java.util.List<GlintSync.PhoneWorld> worlds = GlintSync.phoneWorlds(mGameDir);
        if (worlds.isEmpty()) { note(sec, "No worlds on this phone yet."); return; }
        for (GlintSync.PhoneWorld w : worlds) {
            String sub = GlintSync.formatSize(w.size) + " · played " + ago(w.lastPlayed)
                    + (w.pcInstance != null ? (w.changedSinceSync ? " · changed since last sync" : " · in sync") : "");
            trailing(row(sec, w.name, sub), "Send", () -> send(w));
        }
    }

    // ---- pairing ---------------------------------------------------------

    private void findPc() {
        AlertDialog busy = progress("Looking for your PC…");
        NET.execute(() -> {
            java.util.List<GlintSync.Pc> found = GlintSync.find();
            mUi.post(() -> {
                dismiss(busy);
                if (!isAdded()) return;
                // With no PC found, the dialog offers the manual address entry as its positive
                // action.
                if (found.isEmpty()) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle("No PC found")
                            .setMessage("Check that Glint is open on the PC with \"Share worlds with my phone\" on, "
                                    + "that both are on the same Wi-Fi, and that Windows allowed Glint on private networks. "
                                    + "Or enter the address shown on the PC.")
                            .setPositiveButton("Enter address", (d, w) -> manualAddress())
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                    return;
                }
                // A single result skips the chooser and goes straight to the code prompt.
                if (found.size() == 1) { askCode(found.get(0)); return; }
                CharSequence[] items = new CharSequence[found.size()];
                // Each choice shows name and host so two PCs with the same name can still be told
                // apart.
                for (int i = 0; i < items.length; i++) items[i] = found.get(i).name + "  ·  " + found.get(i).host;
                new AlertDialog.Builder(requireContext())
                        .setTitle("Which PC?")
                        .setItems(items, (d, w) -> askCode(found.get(w)))
                        .show();
            });
        });
    }

    private void manualAddress() {
        EditText input = input("192.168.1.42", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        new AlertDialog.Builder(requireContext())
                .setTitle("PC address").setView(pad(input))
                .setPositiveButton("Connect", (d, w) -> {
                    String addr = input.getText().toString().trim();
                    // Default port, used when the address has no colon or the text after it is not
                    // a number.
                    int port = 25599;
                    String host = addr;
                    if (addr.contains(":")) {
                        try { port = Integer.parseInt(addr.substring(addr.indexOf(':') + 1)); }
                        catch (NumberFormatException ignore) {}
                        host = addr.substring(0, addr.indexOf(':'));
                    }
                    AlertDialog busy = progress("Connecting…");
                    // Effectively final copies are required for capture by the lambda below.
                    int finalPort = port; String finalHost = host;
                    NET.execute(() -> {
                        try {
                            // The handshake happens before the code prompt, so an unreachable
                            // address fails here with a toast instead of after the user types the
                            // code.
                            GlintSync.Pc pc = GlintSync.hello(finalHost, finalPort);
                            mUi.post(() -> { dismiss(busy); askCode(pc); });
                        } catch (IOException e) {
                            mUi.post(() -> {
                                dismiss(busy);
                                toast("Couldn't reach Glint at " + finalHost + ". " + (e.getMessage() == null ? "" : e.getMessage()));
                            });
                        }
                    });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void askCode(@NonNull GlintSync.Pc pc) {
        if (!isAdded()) return;
        EditText input = input("6-digit code", InputType.TYPE_CLASS_NUMBER);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        input.setLetterSpacing(0.2f);
        input.setGravity(android.view.Gravity.CENTER);
        new AlertDialog.Builder(requireContext())
                .setTitle("Pair with " + pc.name)
                .setMessage("Type the code shown in Glint on the PC (Settings → Your phone).")
                .setView(pad(input))
                .setPositiveButton("Pair", (d, w) -> {
                    // The typed code is sent as it stands; the numeric input type only limits the
                    // keyboard.
                    String code = input.getText().toString();
                    AlertDialog busy = progress("Pairing…");
                    NET.execute(() -> {
                        try {
                            GlintSync.pair(pc, code);
                            // A successful pairing re-renders, and the paired check in render()
                            // then shows the world lists.
                            mUi.post(() -> { dismiss(busy); toast("Paired with " + GlintSync.pcName()); render(); });
                        } catch (IOException e) {
                            mUi.post(() -> { dismiss(busy); toast(e.getMessage()); });
                        }
                    });
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ---- transfer --------------------------------------------------------

    private void get(@NonNull GlintSync.PcWorld w) {
        // Ignores taps while a transfer is running; the conflict dialog's buttons call doGet
        // directly.
        if (mBusy) return;
        if (GlintSync.wouldConflict(mGameDir, w.folder)) {
            new AlertDialog.Builder(requireContext())
                    .setTitle("\"" + w.name + "\" is on this phone already")
                    .setMessage("The phone copy was played since the last sync. Replace it with the PC copy, or keep both?\n\nA backup of the phone copy is kept either way.")
                    .setPositiveButton("Replace", (d, x) -> doGet(w, w.folder))
                    .setNeutralButton("Keep both", (d, x) -> doGet(w, freeFolder(w.folder + " (PC)")))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        doGet(w, w.folder);
    }

    private void doGet(@NonNull GlintSync.PcWorld w, @NonNull String localFolder) {
        // Building the Transfer shows its dialog and sets mBusy before any network work is queued.
        Transfer t = new Transfer("Getting \"" + w.name + "\"");
        // The cache directory is resolved here on the main thread; the background lambda must not
        // call requireContext() after a possible detach.
        File cache = requireContext().getCacheDir();
        NET.execute(() -> {
            try {
                GlintSync.download(mGameDir, w, localFolder, cache, t);
                t.done("\"" + w.name + "\" is on your phone. Press Play to open it.");
            } catch (IOException e) {
                t.fail(e.getMessage());
            }
        });
    }

    private void send(@NonNull GlintSync.PhoneWorld w) {
        if (mBusy) return;
        // A world already linked to a PC instance is sent there directly; otherwise the user first
        // picks one of the PC's profiles.
        if (w.pcInstance != null) { doSend(w, w.pcInstance, false); return; }

        AlertDialog busy = progress("Getting your PC profiles…");
        NET.execute(() -> {
            try {
                java.util.List<GlintSync.Instance> instances = GlintSync.instances();
                mUi.post(() -> {
                    dismiss(busy);
                    if (!isAdded()) return;
                    if (instances.isEmpty()) {
                        toast("Make a profile in Glint on the PC first.");
                        return;
                    }
                    java.util.List<String> names = new java.util.ArrayList<>();
                    for (GlintSync.Instance i : instances) names.add(i.name + "  ·  " + i.mcVersion);
                    new AlertDialog.Builder(requireContext())
                            .setTitle("Send \"" + w.name + "\" to which PC profile?")
                            .setItems(names.toArray(new String[0]), (d, pick) -> doSend(w, instances.get(pick).id, false))
                            .show();
                });
            } catch (IOException e) {
                mUi.post(() -> { dismiss(busy); toast(e.getMessage()); });
            }
        });
    }

    /**
     * overwrite starts false; only the Conflict dialog below calls this again with true.
     */
    private void doSend(@NonNull GlintSync.PhoneWorld w, @NonNull String pcInstance, boolean overwrite) {
        Transfer t = new Transfer("Sending \"" + w.name + "\"");
        File cache = requireContext().getCacheDir();
        NET.execute(() -> {
            try {
                GlintSync.upload(mGameDir, w.folder, pcInstance, overwrite, cache, t);
                t.done("\"" + w.name + "\" is on your PC.");
            } catch (GlintSync.Conflict c) {
                t.dismissOnly();
                mUi.post(() -> {
                    if (!isAdded()) return;
                    new AlertDialog.Builder(requireContext())
                            .setTitle("The PC copy changed too")
                            .setMessage("\"" + w.name + "\" was played on the PC since the last sync. "
                                    + "Replace the PC copy with this phone's?\n\nThe PC keeps a backup of its copy.")
                            .setPositiveButton("Replace PC copy", (d, x) -> doSend(w, pcInstance, true))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                });
            } catch (IOException e) {
                t.fail(e.getMessage());
            }
        });
    }

    /**
     * Returns base if no folder of that name exists under saves, otherwise the first free suffix.
     * Example: with "Castle (PC)" and "Castle (PC) 2" taken, it returns "Castle (PC) 3".
     */
    private String freeFolder(String base) {
        File saves = new File(mGameDir, "saves");
        String name = base;
        int n = 2;
        while (new File(saves, name).exists()) name = base + " " + n++;
        return name;
    }

    /** Progress dialog that tolerates frequent updates. */
    private final class Transfer implements GlintSync.Progress {
        final AlertDialog dialog;
        final TextView label;
        final ProgressBar bar;
        /**
         * Time of the last posted update, starting at 0 so the first progress call always gets
         * through.
         */
        long lastUi;
        /**
         * Builds views and shows a dialog, so it must be constructed on the main thread.
         */
        Transfer(String title) {
            mBusy = true;
            LinearLayout v = new LinearLayout(requireContext());
            v.setOrientation(LinearLayout.VERTICAL);
            v.setPadding(dp(24), dp(8), dp(24), 0);
            label = new TextView(requireContext());
            label.setText("Preparing…");
            bar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
            // Progress is kept in thousandths, so the bar moves in steps of 0.1%.
            bar.setMax(1000);
            v.addView(label);
            v.addView(bar);
            dialog = new AlertDialog.Builder(requireContext())
                    .setTitle(title).setView(v).setCancelable(false).show();
            // The owner activity lets dismiss() check whether that activity was destroyed.
            dialog.setOwnerActivity(requireActivity());
        }
        @Override public void on(long done, long total) {
            long now = System.currentTimeMillis();
            // Skips calls within 120 ms of the last one, but always lets the final call through so
            // the dialog ends at the full size. Example: calls at 0, 50 and 130 ms post only the
            // first and the third.
            if (now - lastUi < 120 && done != total) return;
            lastUi = now;
            mUi.post(() -> {
                label.setText(GlintSync.formatSize(done) + (total > 0 ? " of " + GlintSync.formatSize(total) : ""));
                // Scales the ratio to 0–1000 in long arithmetic, e.g. 512 MB of 2048 MB gives 250.
                // An unknown total leaves the bar unchanged and shows only the amount done.
                if (total > 0) bar.setProgress((int) (done * 1000 / total));
            });
        }
        void done(String message) {
            // mBusy is cleared and the dialog closed even if the fragment was detached; the toast
            // and refresh happen only while it is attached.
            mUi.post(() -> { mBusy = false; dismiss(dialog); if (isAdded()) { toast(message); render(); } });
        }
        void fail(String message) {
            mUi.post(() -> {
                mBusy = false; dismiss(dialog);
                if (!isAdded()) return;
                // Failures get a dialog rather than a toast, so a long error message stays
                // readable.
                new AlertDialog.Builder(requireContext())
                        .setTitle("That didn't work").setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
                // Rebuilds afterwards so the lists show the state after the partial transfer.
                render();
            });
        }
        /**
         * Used for the conflict case, where a separate question follows and no success or error
         * message is shown.
         */
        void dismissOnly() { mUi.post(() -> { mBusy = false; dismiss(dialog); }); }
    }

    // ---- UI helpers ------------------------------------------------------

    private String profileName() {
        // Falls back to lastVersionId when the profile has no name or an empty name.
        return (mProfile.name != null && !mProfile.name.isEmpty()) ? mProfile.name : String.valueOf(mProfile.lastVersionId);
    }

    private static String ago(long ms) {
        // A zero or negative timestamp is shown as "never".
        if (ms <= 0) return "never";
        // Relative text at minute resolution, lowercased so it reads inside a sentence, e.g. "5
        // minutes ago".
        return android.text.format.DateUtils.getRelativeTimeSpanString(ms, System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString().toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Adds a titled block to mContent at once and returns the inner card, which is where rows and
     * notes go.
     */
    private LinearLayout section(String title) {
        Context ctx = requireContext();
        LinearLayout v = new LinearLayout(ctx);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setPadding(0, dp(14), 0, 0);
        android.widget.TextView l = text(title.toUpperCase(java.util.Locale.ROOT), 11, mText3, mMono);
        l.setLetterSpacing(0.12f);
        l.setPadding(dp(4), 0, 0, dp(6));
        v.addView(l);
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mPanel); bg.setCornerRadius(dp(16)); bg.setStroke(dp(1), mLine);
        card.setBackground(bg);
        card.setPadding(dp(16), dp(4), dp(16), dp(4));
        v.addView(card);
        mContent.addView(v);
        return card;
    }

    /**
     * Adds a thin divider before every row except the first in a card. Returns the row so callers
     * can add a button or an arrow on the right.
     */
    private LinearLayout row(LinearLayout section, String title, String subtitle) {
        Context ctx = requireContext();
        if (section.getChildCount() > 0) {
            View d = new View(ctx); d.setBackgroundColor(mLine);
            // Half a dp, at least one pixel: density 1 gives max(1, 0) = 1 px, and density 4 gives
            // 2 px.
            section.addView(d, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));
        }
        LinearLayout r = new LinearLayout(ctx);
        r.setGravity(android.view.Gravity.CENTER_VERTICAL);
        r.setPadding(0, dp(12), 0, dp(12));
        LinearLayout words = new LinearLayout(ctx);
        words.setOrientation(LinearLayout.VERTICAL);
        words.addView(text(title, 16, mPaper, mSans));
        if (subtitle != null && !subtitle.isEmpty()) {
            android.widget.TextView s = text(subtitle, 13, mText3, mSans);
            s.setPadding(0, dp(2), 0, 0);
            words.addView(s);
        }
        // Weight 1 with zero width makes the text column fill the row and leaves the trailing
        // button at its natural size.
        r.addView(words, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        section.addView(r);
        return r;
    }

    private void trailing(LinearLayout row, String label, Runnable action) {
        android.widget.TextView b = text(label, 14, mInk, mSans);
        b.setGravity(android.view.Gravity.CENTER);
        b.setPadding(dp(16), dp(8), dp(16), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mPaper); bg.setCornerRadius(dp(18));
        b.setBackground(bg);
        // The button runs its action on every tap; callers such as get and send check mBusy
        // themselves.
        b.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(dp(12));
        row.addView(b, lp);
    }

    /**
     * Same shape as trailing but with an outline and no click listener, so the label does nothing
     * when tapped.
     */
    private void trailingDisabled(LinearLayout row, String label) {
        android.widget.TextView b = text(label, 14, mText3, mSans);
        b.setPadding(dp(16), dp(8), dp(16), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(dp(1), 0x40EDEBE6); bg.setCornerRadius(dp(18));
        b.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(dp(12));
        row.addView(b, lp);
    }

    private void action(LinearLayout section, String title, String subtitle, Runnable onClick) {
        // Makes the whole row clickable, with an arrow as the only trailing mark.
        LinearLayout r = row(section, title, subtitle);
        r.addView(text("→", 18, mPaper, mSans));
        r.setClickable(true);
        r.setOnClickListener(v -> onClick.run());
    }

    private void note(LinearLayout section, String message) {
        android.widget.TextView t = text(message, 14, mText3, mSans);
        t.setPadding(0, dp(12), 0, dp(12));
        t.setLineSpacing(0, 1.2f);
        section.addView(t);
    }

    private AlertDialog progress(String title) {
        LinearLayout v = new LinearLayout(requireContext());
        v.setGravity(android.view.Gravity.CENTER_VERTICAL);
        v.setPadding(dp(24), dp(20), dp(24), dp(20));
        v.addView(new ProgressBar(requireContext()));
        android.widget.TextView l = new android.widget.TextView(requireContext());
        l.setText(title); l.setPadding(dp(16), 0, 0, 0);
        v.addView(l);
        // Non-cancelable, so the user can't dismiss it by tapping outside or pressing back; only
        // the code that owns the work closes it.
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(v).setCancelable(false).show();
        dialog.setOwnerActivity(requireActivity());
        return dialog;
    }

    /** Dismisses a progress dialog, unless its activity's window is already destroyed. */
    private static void dismiss(AlertDialog dialog) {
        // Checks isShowing first so a dialog closed earlier is not dismissed twice.
        if (dialog.isShowing() && !dialog.getOwnerActivity().isDestroyed()) dialog.dismiss();
    }

    private EditText input(String hint, int type) {
        EditText e = new EditText(requireContext());
        e.setHint(hint); e.setInputType(type); e.setSingleLine(true);
        return e;
    }

    /**
     * Wraps a dialog input with side padding so it lines up with the dialog's own text.
     */
    private android.view.View pad(android.view.View v) {
        LinearLayout box = new LinearLayout(requireContext());
        box.setPadding(dp(24), dp(8), dp(24), 0);
        box.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    private android.widget.TextView text(String s, int sp, int color, Typeface tf) {
        android.widget.TextView t = new android.widget.TextView(requireContext());
        t.setText(s); t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        // A null typeface, for example a font that could not be loaded, keeps the default.
        if (tf != null) t.setTypeface(tf);
        return t;
    }

    /**
     * Silently does nothing when detached, because requireContext() would throw then.
     */
    private void toast(String s) { if (isAdded()) Toast.makeText(requireContext(), s, Toast.LENGTH_LONG).show(); }
    /**
     * Converts dp to pixels, rounding, e.g. 16 dp at density 2.75 gives 44 px.
     */
    private int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }
    private int res(int id) { return getResources().getColor(id); }
}
