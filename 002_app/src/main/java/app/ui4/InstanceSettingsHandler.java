/*
 * Handles a selected Tier in one of two ways that share the context, app and state fields. Mode 0
 * stores in state whatever InstanceCatalog.launchInstance returns for the tier's id with an empty
 * extra list. Mode 1 reads the tier's LaunchSettings and its ListState and hands the ListState to
 * the session store. It then processes the instance's iris.properties and oculus.properties only
 * when the tier is both visible and auto-starting. Finally it stores in state a Russian summary
 * that names the memory amount, the graphics choice and how shaders were handled.
 */
package app.ui4;

import android.content.Context;

import app.badge.MultiLambda;
import app.launch.LaunchUtils;
import app.launcher.state.ListState;
import app.launcher2.InstanceCatalog;
import app.launcher2.Tier;
import app.ui2.LaunchSettings;
import app.util.ResultUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import Q2.Intrinsics;

import ru.galribex.android.GalravoApp;

/**
 * One class serves two callbacks, chosen by mode. The (Context, GalravoApp, state) constructor gives
 * mode 0 and the (GalravoApp, Context, state) constructor gives mode 1, so swapping the first two
 * arguments changes the behaviour.
 */
public final class InstanceSettingsHandler implements Function1 {

    /**
     * The output of both modes: mode 0 gives it launchInstance's result and mode 1 gives it the
     * summary string, so whatever reads it sees either kind of value.
     */
    public final d0.a0_2 state;
    public final Context context;
    public final GalravoApp app;
    public final /* synthetic */ int mode;

    public /* synthetic */ InstanceSettingsHandler(Context context, GalravoApp app, d0.a0_2 state) {
        this.mode = 0;
        this.context = context;
        this.app = app;
        this.state = state;
    }

    public /* synthetic */ InstanceSettingsHandler(GalravoApp app, Context context, d0.a0_2 state) {
        this.mode = 1;
        this.app = app;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
        case 0:
            // A non-Tier argument throws ClassCastException. Nothing else is checked before
            // launchInstance runs.
            Tier tier = (Tier) object;
            Intrinsics.e("p", tier);
            this.state
                .setValue(
                    InstanceCatalog.launchInstance(this.context, this.app, tier.id, EmptyList.INSTANCE)
                );
            return Unit.INSTANCE;
        default:
            Context context = this.context;
            Tier entry = (Tier) object;
            Intrinsics.e("p", entry);
            // If the Tier has no LaunchSettings, or those settings have no ListState, the handler
            // returns without touching the session store or state.
            boolean autoStart = entry.autoStart;
            LaunchSettings launchSettings = entry.settings;
            if (launchSettings != null) {
                ListState listState = (ListState) launchSettings.state;
                if (listState != null) {
                    boolean visible = listState.visible;
                    // The session-store update runs before any file work and whether or not
                    // autoStart is set, so a later failure in the shader step does not undo it.
                    this.app.getSessionStore().update(new MultiLambda(listState, 2));
                    boolean shadersFailed = false;
                    // Both flags must be true; in every other case shadersFailed stays false and
                    // the message depends only on visible.
                    if (visible && autoStart) {
                        String instanceId = entry.id;
                        // Force shaders off in the instance's Iris/Oculus configs
                        try {
                            List list;
                            File instanceDir = LaunchUtils.resolveInside(
                                new File(context.getFilesDir(), "instances"),
                                instanceId
                            );
                            java.util.Iterator it;
                            // iris.properties is handled first. An exception there leaves the try
                            // block, so oculus.properties is then not processed at all.
                            for (String configName : (List<String>) C2.l_2.q0(new String[] {
                                "iris.properties",
                                "oculus.properties"
                            })) {
                                File file = new File(instanceDir, "config/" + configName);
                                // A missing oculus.properties is skipped entirely. A missing
                                // iris.properties is not skipped: it still goes on to directory
                                // creation and the N2.m_2.R0 call with an empty line list.
                                if (!file.isFile()
                                    && Intrinsics.areEqual(configName, "oculus.properties")) {
                                    continue;
                                }
                                File parentFile = file.getParentFile();
                                if (parentFile != null) {
                                    parentFile.mkdirs();
                                }
                                // A file that is missing, or 65536 bytes or larger, contributes no
                                // lines. For example, a 70000-byte iris.properties yields an empty
                                // list, so none of its old lines reach the N2.m_2.R0 call.
                                if (!file.isFile() || file.length() >= 65536) {
                                    list = EmptyList.INSTANCE;
                                } else {
                                    list = N2.m_2
                                        .O0(file);
                                    ArrayList arrayList = new ArrayList();
                                    it = list.iterator();
                                    while (it.hasNext()) {
                                        Object next = it
                                            .next();
                                        // Lines for which Y2.l_2.s0(line, "enableShaders=") is
                                        // true are dropped. The remaining lines keep their
                                        // original order.
                                        if (!Y2.l_2.s0(
                                            (String) next,
                                            "enableShaders="
                                        )) {
                                            arrayList.add(next);
                                        }
                                    }
                                    list = arrayList;
                                }
                                N2.m_2
                                    .R0(
                                        file,
                                        C2.m_2.W0(
                                            C2.m_2.b1(
                                                list,
                                                "enableShaders=false"
                                            ),
                                            "\n",
                                            null,
                                            null,
                                            null,
                                            62
                                        ) + '\n'
                                    );
                            }
                        } catch (Throwable error) {
                            // Any Throwable from either file is logged here. It sets
                            // shadersFailed, which makes the summary tell the user to switch
                            // shaders off in the game instead of reporting them as off.
                            ResultUtils.logError(error);
                            shadersFailed = true;
                        }
                    }
                    // With enabled and visible both false, the text is this prefix, the formatted
                    // memory and " памяти, графика «авто»", followed directly by ". Меняется в
                    // Профиле.".
                    StringBuilder sb = new StringBuilder(
                        "Настройки подобраны: "
                    );
                    sb.append(InstanceCatalog.formatMemory(listState.count));
                    sb.append(" памяти, графика «авто»");
                    String graphicsNote = ", лёгкая графика и короткая дальность прорисовки";
                    // The light-graphics note stays in the message only when listState.enabled is
                    // true.
                    if (!listState.enabled) {
                        graphicsNote = "";
                    }
                    sb.append(graphicsNote);
                    String emptyNote = "";
                    String shaderNote;
                    if (visible) {
                        // With autoStart the shaders were switched off above, unless that failed;
                        // otherwise the user is told to switch them off in the game.
                        shaderNote = autoStart && !shadersFailed
                            ? ", шейдеры выключены"
                            : ", шейдеры выключи в игре";
                    } else {
                        shaderNote = emptyNote;
                    }
                    sb.append(shaderNote);
                    sb.append(". Меняется в Профиле.");
                    // This is the only place mode 1 writes state, so state changes only when a
                    // ListState was present.
                    this.state.setValue(sb.toString());
                }
            }
            return Unit.INSTANCE;
        }
    }
}
