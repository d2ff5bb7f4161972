/*
 * Main launcher screen: it wires the buttons, chips, skin panel and version spinner of the
 * inflated layout to account, profile and launch actions in AstraEngine and related helpers. The
 * play button runs a chain of gates before launching: a game account must exist, the selected
 * profile's loader must be healthy, and a renderer/mod compatibility check must pass. onResume
 * refreshes the account line and status chips and starts a 1500 ms poll on the "currentProfile"
 * preference; onPause stops that poll. The skin panel is activated on resume, deactivated on pause
 * and destroyed with the view.
 */
package net.telvira.pojavlaunch.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.kdt.mcgui.mcVersionSpinner;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.cyrotor.engine.AstraEngine;
import org.cyrotor.mobile.packs.AstraShaderSupport;
import org.cyrotor.mobile.ui.AstraAccountSheet;
import org.cyrotor.mobile.ui.AstraModsFragment;
import org.cyrotor.mobile.ui.AstraNewInstanceFragment;
import org.cyrotor.mobile.ui.AstraSkinPanel;
import org.cyrotor.mobile.ui.AstraSponsoredBinder;
import org.cyrotor.mobile.ui.AstraToolsFragment;

public class MainMenuFragment extends Fragment {
    public static final String TAG = "MainMenuFragment";

    private mcVersionSpinner mVersionSpinner;
    private TextView mPlayAs;
    private TextView mStatusSub;
    private TextView mChipVersionTitle, mChipVersionSub, mChipModsTitle;
    private TextView mModsCount;
    private AstraSkinPanel mSkin;
    /**
     * Model chosen in the skin chooser, stored here so the picker result callback can pass it to
     * onPicked after the document picker returns.
     */
    private String mSkinModel = "auto-detect";
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started; a cancelled pick delivers a null uri and is
     * ignored.
     */
    private final ActivityResultLauncher<String[]> mSkinPicker =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
                if (uri != null && mSkin != null) mSkin.onPicked(uri, mSkinModel);
            });
    /**
     * Last "currentProfile" value the UI was refreshed for; the watcher compares against it to
     * detect instance switches made elsewhere.
     */
    private String mShownProfile;

    public MainMenuFragment() { super(R.layout.fragment_launcher); }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View editProfile = view.findViewById(R.id.edit_profile_button);
        View create = view.findViewById(R.id.astra_new_instance);
        View openFiles = view.findViewById(R.id.open_files_button);
        mModsCount = view.findViewById(R.id.astra_mods_count);
        mChipVersionTitle = view.findViewById(R.id.astra_chip_version_title);
        mChipVersionSub = view.findViewById(R.id.astra_chip_version_sub);
        mChipModsTitle = view.findViewById(R.id.astra_chip_mods_title);

        mSkin = view.findViewById(R.id.astra_skin);
        // The chooser callback records the model first, then opens a PNG-only document picker
        // whose result goes to mSkinPicker.
        mSkin.setChooser(m -> { mSkinModel = m; mSkinPicker.launch(new String[]{"image/png"}); });
        // mVersionSpinner is only assigned further down, but the listener reads it only at click
        // time, by which point onViewCreated has finished.
        view.findViewById(R.id.astra_chip_version).setOnClickListener(v -> mVersionSpinner.openProfileEditor(requireActivity()));
        view.findViewById(R.id.astra_chip_mods).setOnClickListener(v -> Tools.swapFragment(requireActivity(), AstraModsFragment.class, "ASTRA_MODS", null));

        openFiles.setOnClickListener(v -> {
            // Demo profiles get an explanatory dialog instead of the file browser; otherwise the
            // current instance's directory is opened.
            if(Tools.isDemoProfile(v.getContext())) Tools.hasNoOnlineProfileDialog(getActivity(), getString(R.string.demo_unsupported), getString(R.string.change_account));
            else Tools.openPath(v.getContext(), AstraToolsFragment.currentProfileDir(), false);
        });

        mVersionSpinner = view.findViewById(R.id.mc_version_spinner);
        mPlayAs = view.findViewById(R.id.astra_play_as);
        mStatusSub = view.findViewById(R.id.astra_status_sub);
        editProfile.setOnClickListener(v -> mVersionSpinner.openProfileEditor(requireActivity()));
        create.setOnClickListener(v -> Tools.swapFragment(requireActivity(), AstraNewInstanceFragment.class, "ASTRA_NEW_INSTANCE", null));
        mPlayAs.setOnClickListener(v -> AstraAccountSheet.show(requireActivity(), this::refreshAccountLine));

        view.findViewById(R.id.play_button).setOnClickListener(v -> {
            // Sin cuenta de JUEGO: asegurar una local ANTES de lanzar.
            if (AstraEngine.selectedAccount() == null) {
                // With no selected account, one is selected or created from the saved session;
                // because that may settle asynchronously, the user is asked to press play again
                // instead of launching now.
                if (ensureGameAccount()) {
                    Toast.makeText(requireContext(), "Preparando tu cuenta… pulsa Jugar de nuevo", Toast.LENGTH_SHORT).show();
                    // Refresh again after 900 ms so the label reflects the account once it is in
                    // place.
                    v.postDelayed(this::refreshAccountLine, 900);
                } else AstraAccountSheet.show(requireActivity(), this::refreshAccountLine);
                return;
            }

            // Pre-chequeo: si el loader de esta instancia quedó a medio instalar,
            // ofrecer repararlo antes de lanzar.
            MinecraftProfile launchProfile = AstraEngine.selectedProfile();
            // Only profiles whose version id AstraLoaderRepair can parse are checked; a null parse
            // result means no loader check applies and launch continues.
            if (launchProfile != null && launchProfile.lastVersionId != null
                    && org.cyrotor.mobile.packs.AstraLoaderRepair.parse(launchProfile.lastVersionId) != null
                    && !org.cyrotor.mobile.packs.AstraLoaderRepair.isHealthy(
                    new java.io.File(net.telvira.pojavlaunch.Tools.DIR_GAME_NEW), launchProfile.lastVersionId)) {
                String ver = launchProfile.lastVersionId;
                new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle("Instalación incompleta")
                        .setMessage("Faltan o están dañados archivos de " + ver
                                + " (suele pasar si la instalación se interrumpió). Si juegas así, el juego se cerrará al arrancar. Se repara solo, tarda unos minutos y necesita internet.")
                        .setPositiveButton("Reparar ahora", (d, w) -> {
                            // Repair starts in the background with a toast; the launch is not
                            // resumed afterwards, so the user presses play again when it finishes.
                            org.cyrotor.mobile.packs.AstraLoaderRepair.repair(requireContext(), ver);
                            Toast.makeText(requireContext(), "Reparando " + ver + "…", Toast.LENGTH_LONG).show();
                        })
                        .setNegativeButton("Cancelar", null)
                        .show();
                return;
            }

            // Profiles without their own renderer name are treated as using "opengles_mobileglues"
            // for the compatibility check below.
            String profileRenderer = launchProfile != null && launchProfile.pojavRendererName != null
                    ? launchProfile.pojavRendererName : "opengles_mobileglues";

            // Check Sodium
            if(Tools.hasMods("sodium") && !AstraShaderSupport.runsSodium(profileRenderer) && !LauncherPreferences.DEFAULT_PREF.getBoolean("sodium_override", false)) {
                // Shown when such mods are installed, the renderer does not support them and the
                // "sodium_override" preference is off. The only button deletes those mods and then
                // launches; dismissing the dialog launches nothing.
                new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.sodium_warning_title)
                        .setMessage(R.string.sodium_warning_message)
                        .setNeutralButton(R.string.delete_sodium, (dialog, i) -> {
                            Tools.deleteSodiumMods();
                            AstraEngine.launch();
                        })
                    .show();
            } else {
                AstraEngine.launch();
            }
        });

        // Sponsored content binding is started once per created view.
        new AstraSponsoredBinder(requireActivity(), view).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSkin != null) mSkin.setActive(true);
        // Profiles are reloaded on every resume so instances created in other fragments appear in
        // the spinner.
        mVersionSpinner.reloadProfiles();
        // Si falta la cuenta de juego, asegúrala y refresca el subtítulo poco después.
        if (ensureGameAccount() && getView() != null) {
            // Second refresh covers an account that settles after this call; the immediate refresh
            // below still runs either way.
            getView().postDelayed(this::refreshAccountLine, 900);              // asíncrono
        }
        refreshAccountLine();

        refreshStatus();
        // Snapshot taken before the first watcher tick, so the watcher only reacts to changes made
        // after this resume.
        mShownProfile = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "");
        // Detecta cambios de instancia mientras el fragmento sigue visible
        if (getView() != null) getView().postDelayed(mProfileWatcher, 1500);
    }

    @Override public void onDestroyView() {
        // Nulling the panel after destroying it makes the picker callback, onResume and
        // refreshAccountLine skip it when no view exists.
        if (mSkin != null) mSkin.destroy();
        mSkin = null;
        super.onDestroyView();
    }
    @Override public void onPause() {
        super.onPause();
        if (mSkin != null) mSkin.setActive(false);
        // Removing the callback ends the polling chain that mProfileWatcher re-posts; without it
        // the chain would run on after pause, exiting only through its isResumed check.
        if (getView() != null) getView().removeCallbacks(mProfileWatcher);
    }

    /**
     * Self re-posting poll every 1500 ms; it stops on its own when the view is gone or the
     * fragment is not resumed.
     */
    private final Runnable mProfileWatcher = new Runnable() {
        @Override public void run() {
            View view = getView();
            if (view == null || !isResumed()) return;
            String now = LauncherPreferences.DEFAULT_PREF.getString("currentProfile", "");
            if (!now.equals(mShownProfile)) {
                mShownProfile = now;
                mVersionSpinner.reloadProfiles();       // el desplegable recoge la nueva
                refreshStatus();
            }
            view.postDelayed(this, 1500);
        }
    };

    /** Asegura una cuenta de JUEGO si falta: selecciona una existente o crea una
     *  local con el nombre de la sesión. Devuelve true si seleccionó o creó una. */
    private boolean ensureGameAccount() {
        // Returns false, meaning nothing changed, when an account is already selected or no
        // session user name is stored.
        if (AstraEngine.selectedAccount() != null) return false;
        org.cyrotor.mobile.cloud.AstraTokens tk =
                new org.cyrotor.mobile.cloud.AstraSessionStore(requireContext()).load();
        if (tk == null || tk.username == null) return false;
        java.util.List<String> existing = AstraEngine.accountNames();
        // An existing account is preferred over creating one; the first name returned is selected.
        if (!existing.isEmpty()) { AstraEngine.selectAccount(existing.get(0)); return true; }
        // The nickname keeps only letters, digits and underscores and is forced to 3–16
        // characters: "ana.b" becomes "ana_b", "x" becomes "x__", and a 20-character name is cut
        // to its first 16.
        String nick = tk.username.replaceAll("[^A-Za-z0-9_]", "_");
        if (nick.length() > 16) nick = nick.substring(0, 16);
        while (nick.length() < 3) nick += "_";
        return AstraEngine.addOfflineAccount(nick);
    }

    public void refreshAccountLine() {
        // Guards calls arriving through postDelayed or the account sheet after the fragment has
        // lost its view.
        if (!isAdded() || getView() == null) return;
        net.telvira.pojavlaunch.value.MinecraftAccount acc = AstraEngine.selectedAccount();
        // Skin = cuenta de juego; si no hay, el usuario de la sesión.
        if (mSkin != null) {
            org.cyrotor.mobile.cloud.AstraTokens tk =
                    new org.cyrotor.mobile.cloud.AstraSessionStore(requireContext()).load();
            // The skin follows the game account; without one it falls back to the session user
            // name, then to "Invitado".
            mSkin.setPlayer(acc != null ? acc.username
                    : (tk != null && tk.username != null ? tk.username : "Invitado"));
        }
        if (acc == null) {
            mPlayAs.setText("Toca aquí para elegir o crear tu cuenta de juego");
            mPlayAs.setVisibility(View.VISIBLE);
            return;
        }
        String src = acc.isLocal() ? "Sin conexión" : (acc.isDemo() ? "Demo" : "Microsoft");
        mPlayAs.setText("Jugando como " + acc.username + " · " + src);
        Configuration cfg = getResources().getConfiguration();
        // On short landscape screens (height under 400 dp) the "playing as" line is hidden to save
        // space; the no-account prompt above always stays visible.
        boolean compactLandscape = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE
                && cfg.screenHeightDp < 400;
        mPlayAs.setVisibility(compactLandscape ? View.GONE : View.VISIBLE);
    }

    private void refreshStatus() {
        // Treats a profile as usable only if it has a version id; otherwise placeholder texts and
        // a zero mod count are shown.
        MinecraftProfile p = AstraEngine.selectedProfile();
        boolean ok = p != null && p.lastVersionId != null;
        mStatusSub.setText(ok ? "Minecraft " + p.lastVersionId : "Crea o elige una instancia para empezar");
        // The version id is split on hyphens: "1.20.1-fabric" gives title "1.20.1" and subtitle
        // "Fabric"; an id with no hyphen shows "Vanilla".
        String[] vp = ok ? p.lastVersionId.split("-") : new String[0];
        mChipVersionTitle.setText(vp.length > 0 ? vp[0] : "—");
        mChipVersionSub.setText(vp.length > 1 ? vp[1].substring(0, 1).toUpperCase() + vp[1].substring(1) : "Vanilla");
        // Counts ".jar" files in the instance's mods folder; a missing folder makes list return
        // null, which is shown as 0.
        String[] mods = ok ? new java.io.File(AstraToolsFragment.currentProfileDir(), "mods").list((d, n) -> n.endsWith(".jar")) : null;
        int n = mods != null ? mods.length : 0;
        mModsCount.setText(String.valueOf(n));
        mChipModsTitle.setText(String.valueOf(n));
    }
}
