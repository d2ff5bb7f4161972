/*
 * Holds the launcher screen and three ExtraCore listeners, which are added in onCreate and removed
 * in onDestroy. Four activity-result launchers, created as fields, ask for the microphone and
 * notification permissions and let the player pick a jar or a layout. Picked files go on to
 * JavaGUILauncherActivity or ImportControlActivity. A microphone request keeps its callback in
 * mMicrophoneCallback until a result, a dialog choice or an existing grant runs it once. The
 * version manifest loads in the background and is published for MainActivity, which reads it under
 * "release_table".
 */
package net.telvira.pojavlaunch;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.kdt.mcgui.mcAccountSpinner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.extra.ExtraListener;
import net.telvira.pojavlaunch.fragments.SelectAuthFragment;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.tasks.AsyncVersionList;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * The launcher's window: the account chooser, the running tasks and the home screen (the app's
 * MainMenuFragment). It starts the game, the sign-in and local accounts when asked through
 * ExtraCore, and loads the version list into "release_table".
 */
public class LauncherActivity extends AppCompatActivity {
    private mcAccountSpinner mAccountSpinner;
    private Runnable mMicrophoneCallback;
    private final ExtraListener mLaunchGameListener = new LauncherExtraListener(this, 1);
    private final ExtraListener mLoginListener = new LauncherExtraListener(this, 2);
    /**
     * The value for "mojang_login_todo" is a String[] whose first element is the account name.
     */
    private final ExtraListener mLocalAccountListener = (key, value) -> {
        onLocalAccountRequested(this, ((String[]) value)[0]);
        return false;
    };
    /**
     * The launchers are created in field initializers, during construction, because
     * registerForActivityResult must be called before the activity is started. The raw casts let
     * one callback class serve both the Boolean and the Uri results.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final ActivityResultLauncher<String> mMicrophonePermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new LauncherResultCallback(this, 0));
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final ActivityResultLauncher<String> mNotificationPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), (ActivityResultCallback) new LauncherResultCallback(this, 1));
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final ActivityResultLauncher<String> mJarPicker = registerForActivityResult(
            new ActivityResultContracts.GetContent(), (ActivityResultCallback) new LauncherResultCallback(this, 2));
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final ActivityResultLauncher<String[]> mLayoutPicker = registerForActivityResult(
            new ActivityResultContracts.OpenDocument(), (ActivityResultCallback) new LauncherResultCallback(this, 3));
    /**
     * Carries the pickJar choice across the picker, whose result holds only the Uri.
     */
    private boolean mJarWithJavaArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pojav_launcher);
        mAccountSpinner = findViewById(R.id.account_spinner);
        ExtraCore.addExtraListener("launch_game", mLaunchGameListener);
        ExtraCore.addExtraListener("start_login_procedure", mLoginListener);
        ExtraCore.addExtraListener("mojang_login_todo", mLocalAccountListener);
        // The list may arrive off the UI thread, so publishing is moved onto it.
        new AsyncVersionList().getVersionList(versions -> Tools.runOnUiThread(() -> onVersionListDone(versions)));
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older systems skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            mNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /** Picks a jar to run through the jar runner; with javaArgs, the launcher's Java arguments go with it. */
    public void pickJar(boolean javaArgs) {
        mJarWithJavaArgs = javaArgs;
        mJarPicker.launch("*/*");
    }

    /** Picks a control layout to add to the launcher's layouts. */
    public void pickControlLayout() {
        mLayoutPicker.launch(new String[] {"application/json", "*/*"});
    }

    /** Without notifications, downloads finish silently. */
    public static void onPermissionRequestResult(LauncherActivity activity, Boolean granted) {
        if (!granted) Toast.makeText(activity, R.string.notifications_denied, Toast.LENGTH_LONG).show();
    }

    /** The picked jar, copied to the cache, runs through the jar runner. */
    public static void onFileSelected(LauncherActivity activity, Uri uri) {
        // GetContent returns null when the picker is dismissed.
        if (uri == null) return;
        // Every pick copies to the same cache file and replaces the previous one.
        File jar = new File(Tools.DIR_CACHE, "picked.jar");
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Files.copy(in, jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Tools.showErrorRemote(activity, R.string.jar_copy_failed, e);
            return;
        }
        // The File goes as a Serializable extra, which the runner reads with getSerializableExtra.
        // Without the flag, javaArgs is the empty string.
        activity.startActivity(new Intent(activity, JavaGUILauncherActivity.class).putExtra("modFile", jar)
                .putExtra("javaArgs", activity.mJarWithJavaArgs ? LauncherPreferences.PREF_CUSTOM_JAVA_ARGS : ""));
    }

    /** The picked layout is imported into the launcher's control layouts. */
    public static void onDocumentSelected(LauncherActivity activity, Uri uri) {
        if (uri != null) activity.startActivity(new Intent(activity, ImportControlActivity.class).setData(uri));
    }

    @Override
    protected void onDestroy() {
        // The listeners were registered through static ExtraCore calls, so without removal they
        // would keep reaching this destroyed activity.
        ExtraCore.removeExtraListener("launch_game", mLaunchGameListener);
        ExtraCore.removeExtraListener("start_login_procedure", mLoginListener);
        ExtraCore.removeExtraListener("mojang_login_todo", mLocalAccountListener);
        super.onDestroy();
    }

    public boolean checkForMicrophonePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the microphone (the brand has said why); the callback runs either way. */
    public void askForMicrophonePermission(Runnable callback) {
        mMicrophoneCallback = callback;
        // When the permission is already granted, the callback runs at once and no request is
        // shown.
        if (checkForMicrophonePermission()) {
            onPermissionResult(this, true);
            return;
        }
        mMicrophonePermission.launch(Manifest.permission.RECORD_AUDIO);
    }

    public static void onLauncherDialogPositive(LauncherActivity activity, DialogInterface dialog, int which) {
        // Starts the system request; the pending callback stays stored until a result arrives.
        activity.mMicrophonePermission.launch(Manifest.permission.RECORD_AUDIO);
    }

    public static void onLauncherDialogNegative(LauncherActivity activity, DialogInterface dialog, int which) {
        // Declining in the dialog runs the pending callback without asking the system.
        onPermissionResult(activity, false);
    }

    public static void onPermissionResult(LauncherActivity activity, Boolean granted) {
        // The callback is cleared before it runs, so each ask runs it at most once, even if
        // another result arrives later. The grant itself isn't passed on;
        // checkForMicrophonePermission tells the outcome.
        Runnable callback = activity.mMicrophoneCallback;
        activity.mMicrophoneCallback = null;
        if (callback != null) callback.run();
    }

    public static void onVersionListDone(JMinecraftVersionList versions) {
        // A null list leaves any earlier "release_table" value in place.
        if (versions != null) ExtraCore.setValue("release_table", versions);
    }

    /** "launch_game": the current profile with the selected account goes to the game. */
    public static boolean onBooleanExtraChanged(LauncherActivity activity, String key, Boolean value) {
        if (!value) return false;
        MinecraftAccount account = activity.mAccountSpinner.getSelectedAccount();
        MinecraftProfile profile = LauncherProfiles.getCurrentProfile();
        // The account is checked before the profile, so a player with neither sees the account
        // message first. Setting "start_login_procedure" reaches this activity's own login
        // listener.
        if (account == null) {
            Toast.makeText(activity, R.string.no_account, Toast.LENGTH_LONG).show();
            ExtraCore.setValue("start_login_procedure", true);
        } else if (profile == null || profile.lastVersionId == null) {
            Toast.makeText(activity, R.string.no_version, Toast.LENGTH_LONG).show();
        } else {
            // Only the username travels; MainActivity loads the account again from that name and
            // reads the current profile itself.
            activity.startActivity(new Intent().setClassName(activity, "net.telvira.pojavlaunch.MainActivity")
                    .putExtra("account", account.username));
        }
        return false;
    }

    /** "start_login_procedure": the sign-in choice. */
    public static boolean onFlagExtraChanged(LauncherActivity activity, String key, Boolean value) {
        if (value) Tools.swapFragment(activity, SelectAuthFragment.class, SelectAuthFragment.TAG, null);
        return false;
    }

    public static boolean onStringExtraChanged(LauncherActivity activity, String key, String value) {
        // Only the exact string "true" pops the top fragment; null or any other text does nothing.
        if ("true".equals(value)) activity.getSupportFragmentManager().popBackStack();
        return false;
    }

    /** "mojang_login_todo": a local account by that name, saved and selected. */
    private static void onLocalAccountRequested(LauncherActivity activity, String name) {
        MinecraftAccount account = new MinecraftAccount();
        account.username = name;
        try {
            // A failed save returns before the selection, so the spinner never selects an account
            // that was not stored.
            account.save();
        } catch (IOException e) {
            Tools.showErrorRemote(activity, R.string.account_save_failed, e);
            return;
        }
        activity.mAccountSpinner.selectAccount(name);
    }
}
