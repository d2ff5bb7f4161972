/*
 * Ties one launcher account name to the Discord sign-in by using two preferences: the linked name
 * and a "skipped" flag. shouldAsk, remember and restore all act only while StellarAuth reports a
 * token. showPicker lists non-demo accounts plus a create entry. Picking an existing one links and
 * selects it. Creating a new name links it and publishes it through ExtraCore under
 * "mojang_login_todo". Every link also clears the skipped flag. Selection goes through the account
 * spinner when one is on screen, and otherwise through PojavProfile.setCurrentProfile.
 */
package net.telvira.pojavlaunch.stellar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.kdt.mcgui.mcAccountSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.telvira.pojavlaunch.PojavProfile;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.value.MinecraftAccount;

/**
 * Keeps the normal launcher identity separate from Discord login by remembering which launcher
 * account is linked to the signed-in user.
 */
public final class StellarDiscordAccount {

    /**
     * Preference key holding the linked launcher account name.
     */
    static final String PREF_LINKED = "discord_linked_account";
    /**
     * Set by the picker's "later" button; it suppresses shouldAsk until a later link removes it.
     */
    static final String PREF_SKIPPED = "discord_link_skipped";

    /**
     * Allows 3 to 16 ASCII letters, digits or underscores. For example, "Steve_01" passes, while
     * "ab" and "bad name" fail.
     */
    private static final Pattern NAME = Pattern.compile("^[A-Za-z0-9_]{3,16}$");

    private StellarDiscordAccount() {
    }

    public static String linked(Context context) {
        String name = StellarPrefs.get(context).getString(PREF_LINKED, null);
        // A stored value that StellarManifest.notBlank rejects is reported as null, which callers
        // treat as no link.
        return StellarManifest.notBlank(name) ? name : null;
    }

    /**
     * Writing the name and removing the skip flag in one edit means an earlier "later" choice no
     * longer counts once a link exists.
     */
    private static void link(Context context, String account) {
        StellarPrefs.get(context).edit()
                .putString(PREF_LINKED, account)
                .remove(PREF_SKIPPED)
                .apply();
    }

    public static boolean shouldAsk(Context context) {
        // Ask only when signed in, with no link and no earlier "later".
        return StellarAuth.hasToken(context)
                && linked(context) == null
                && !StellarPrefs.get(context).getBoolean(PREF_SKIPPED, false);
    }

    /**
     * When an account is already linked, follow the user's current non-demo account so the link
     * stays on the account they selected.
     */
    public static void remember(Context context) {
        // Only moves an existing link; with no link, or with a null or demo current account,
        // nothing changes.
        if (!StellarAuth.hasToken(context)) return;
        String remembered = linked(context);
        if (remembered == null) return;
        MinecraftAccount current = PojavProfile.getCurrentProfileContent(context, null);
        if (current == null || current.isDemo()) return;
        // Example: if the link is "Alex" and the selected account is "Steve", the link becomes
        // "Steve".
        if (!current.username.equals(remembered)) link(context, current.username);
    }

    /**
     * Returns true only when it switched the selection to the linked account.
     */
    public static boolean restore(Activity activity) {
        if (!StellarAuth.hasToken(activity)) return false;
        String remembered = linked(activity);
        if (remembered == null) return false;
        // A linked name with no account file is a stale link; it is removed so shouldAsk can offer
        // the picker again.
        if (!accountFile(remembered).isFile()) {
            StellarPrefs.get(activity).edit().remove(PREF_LINKED).apply();
            return false;
        }
        MinecraftAccount current = PojavProfile.getCurrentProfileContent(activity, null);
        // A real non-demo account already selected is left alone.
        if (current != null && !current.isDemo()) return false;
        select(activity, remembered);
        return true;
    }

    /**
     * Shows the non-demo launcher profiles plus a creation entry. Selecting an existing profile does
     * not create or overwrite anything.
     */
    public static void showPicker(Activity activity, Runnable after) {
        // names and labels share indexes; the create entry is added after all accounts, so which
        // == names.size() means create.
        List<String> names = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        MinecraftAccount current = PojavProfile.getCurrentProfileContent(activity, null);
        for (MinecraftAccount account : PojavProfile.getAllProfiles()) {
            if (account.isDemo()) continue;
            String label = account.username;
            // Non-local accounts get a premium suffix, and the selected one a current suffix; only
            // the label changes, the stored name stays plain.
            if (!account.isLocal()) label += activity.getString(R.string.stellar_link_premium_suffix);
            if (current != null && account.username.equals(current.username)) {
                label += activity.getString(R.string.stellar_link_current_suffix);
            }
            names.add(account.username);
            labels.add(label);
        }
        labels.add(activity.getString(R.string.stellar_link_create));

        new AlertDialog.Builder(activity)
                .setTitle(R.string.stellar_link_title)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
                    if (which < names.size()) {
                        choose(activity, names.get(which));
                        if (after != null) after.run();
                    } else {
                        showCreate(activity, after);
                    }
                })
                .setNegativeButton(R.string.stellar_link_later, (dialog, which) ->
                        StellarPrefs.get(activity).edit().putBoolean(PREF_SKIPPED, true).apply())
                .show();
    }

    private static void choose(Activity activity, String account) {
        link(activity, account);
        select(activity, account);
        Toast.makeText(activity, activity.getString(R.string.stellar_link_done, account),
                Toast.LENGTH_LONG).show();
    }

    private static void showCreate(Activity activity, Runnable after) {
        EditText name = new EditText(activity);
        name.setSingleLine(true);
        name.setHint(R.string.stellar_link_create_hint);
        // Caps typing at 16 characters to match NAME's upper bound; the 3-character minimum is
        // checked on OK.
        name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        int padding = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        FrameLayout container = new FrameLayout(activity);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(name);

        // The positive button starts with no listener. Its click handler is attached in the show
        // listener, which stops AlertDialog's automatic dismiss so bad input keeps the dialog
        // open.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.stellar_link_create_title)
                .setMessage(R.string.stellar_link_create_msg)
                .setView(container)
                .setPositiveButton(R.string.stellar_link_create_ok, null)
                .setNegativeButton(android.R.string.cancel, (d, w) -> showPicker(activity, after))
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    // Surrounding spaces are trimmed before the name is validated.
                    String value = name.getText().toString().trim();
                    if (!NAME.matcher(value).matches()) {
                        name.setError(activity.getString(R.string.stellar_link_bad_name));
                        return;
                    }
                    // An existing file of that name counts as taken, so a new name never
                    // overwrites an account.
                    if (accountFile(value).exists()) {
                        name.setError(activity.getString(R.string.stellar_link_name_taken));
                        return;
                    }
                    // Dismiss, link, publish the name for login, then run the callback.
                    dialog.dismiss();
                    link(activity, value);
                    // Publishes the new name with an empty second element under this ExtraCore
                    // key.
                    ExtraCore.setValue("mojang_login_todo", new String[]{value, ""});
                    Toast.makeText(activity,
                            activity.getString(R.string.stellar_link_done, value), Toast.LENGTH_LONG).show();
                    if (after != null) after.run();
                }));
        dialog.show();
    }

    /**
     * Falls back to PojavProfile.setCurrentProfile when there is no account spinner or
     * selectAccount returns false.
     */
    private static void select(Activity activity, String account) {
        View spinnerView = activity.findViewById(R.id.account_spinner);
        if (spinnerView instanceof mcAccountSpinner
                && ((mcAccountSpinner) spinnerView).selectAccount(account)) {
            return;
        }
        PojavProfile.setCurrentProfile(activity, account);
    }

    /**
     * Each account is stored as DIR_ACCOUNT_NEW/<name>.json; restore and showCreate use this path
     * to test whether an account exists.
     */
    private static File accountFile(String account) {
        return new File(Tools.DIR_ACCOUNT_NEW, account + ".json");
    }
}
