/*
 * Performs one server-hosting action on the single object passed to h, with the action fixed by
 * actionId at construction. Case 0 sets loadingState to true and launches a CreateServerJob in
 * scope. Cases 1 to 3 and the default branch build an HTTP method, path and JSON body and hand
 * them to ButtonHelper.sendServerRequest. Every branch passes the same scope, app and three a0_2
 * states on unchanged, so those states are shared with the launched work.
 */
package app.ui4;

import java.util.Map;
import java.util.UUID;

import B2.o_2;
import C2.t_2;
import C2.w_2;
import G0.a_2;
import P2.c_2;
import Q2.j_2;
import Y2.e_2;
import Y2.l_2;
import a3.B_2;
import kotlinx.coroutines.CoroutineScope;
import app.hosting.CreateServerJob;
import app.launch.LaunchUtils;
import app.launcher2.HostServer;
import app.launcher2.Quest;
import d0.a0_2;
import ru.galribex.android.GalravoApp;

public final class ServerActionHandler implements c_2 {
    /**
     * Selects the branch in h; the argument passed to h must match that branch's type, or its cast
     * throws ClassCastException.
     */
    public final int actionId;
    public final CoroutineScope scope;
    public final a0_2 loadingState;
    public final GalravoApp app;
    public final a0_2 statusState;
    public final a0_2 resultState;

    /**
     * Always sets actionId to 0, so h expects a Quest; note that app and resultState come in a
     * different order here than in the other constructor.
     */
    public ServerActionHandler(CoroutineScope scope, a0_2 loadingState, a0_2 statusState, a0_2 resultState, GalravoApp app) {
        this.actionId = 0;
        this.scope = scope;
        this.loadingState = loadingState;
        this.app = app;
        this.statusState = statusState;
        this.resultState = resultState;
    }

    public ServerActionHandler(CoroutineScope coroutineScope, a0_2 loadingState, a0_2 statusState, GalravoApp galravoApp, a0_2 resultState, int actionId) {
        this.actionId = actionId;
        this.scope = coroutineScope;
        this.loadingState = loadingState;
        this.statusState = statusState;
        this.app = galravoApp;
        this.resultState = resultState;
    }

    // actionId: 0 runs a job for a quest, 1 starts, 2 stops, 3 deletes a server, otherwise creates one from a form
    @Override
    public final Object h(Object obj) {
        int i = this.actionId;
        a0_2 resultState = this.resultState;
        a0_2 statusState = this.statusState;
        GalravoApp app = this.app;
        a0_2 loadingState = this.loadingState;
        CoroutineScope scope = this.scope;
        switch (i) {
            case 0:
                Quest quest = (Quest) obj;
                j_2.e("q", quest);
                // The flag is raised before the job starts, and the job receives the same
                // loadingState, statusState and resultState.
                loadingState.setValue(Boolean.TRUE);
                B_2.q(scope, null, new CreateServerJob(quest, app, loadingState, statusState, resultState, null, 2), 3);
                return o_2.a;
            case 1:
                HostServer serverToStart = (HostServer) obj;
                j_2.e("s", serverToStart);
                String startPath = a_2.k("hosting/servers/", serverToStart.serverId, "/start");
                // POST with an empty JSON object as body; the last argument is Russian text saying
                // the server is waking up, which takes 1–3 minutes.
                ButtonHelper.sendServerRequest(scope, loadingState, statusState, app, resultState, "POST", startPath, "{}", "Готово: сервер просыпается, это 1–3 минуты.");
                return o_2.a;
            case 2:
                HostServer serverToStop = (HostServer) obj;
                j_2.e("s", serverToStop);
                String stopPath = a_2.k("hosting/servers/", serverToStop.serverId, "/stop");
                ButtonHelper.sendServerRequest(scope, loadingState, statusState, app, resultState, "POST", stopPath, "{}", "Готово: сервер засыпает.");
                return o_2.a;
            case 3:
                HostServer serverToDelete = (HostServer) obj;
                j_2.e("s", serverToDelete);
                // String.concat places the id straight after the slash, so id "abc" gives
                // "hosting/servers/abc"; the body is a JSON object carrying confirm set to true.
                ButtonHelper.sendServerRequest(scope, loadingState, statusState, app, resultState, "DELETE", "hosting/servers/".concat(serverToDelete.serverId), LaunchUtils.toJsonObject(new kotlin.Pair[]{new kotlin.Pair("confirm", Boolean.TRUE)}), "Готово: сервер удалён.");
                return o_2.a;
            default:
                CreateForm createForm = (CreateForm) obj;
                j_2.e("f", createForm);
                boolean plugins = createForm.plugins;
                // The plugins flag sets kind, and only when it is true is a "core" entry with
                // "paper" added to spec below.
                String kind = plugins ? "plugins" : "vanilla";
                Map spec = w_2.l0(new kotlin.Pair[]{new kotlin.Pair("kind", kind), new kotlin.Pair("minecraft", createForm.minecraft), new kotlin.Pair("items", t_2.e), new kotlin.Pair("crossplay", createForm.crossplay)});
                if (plugins) {
                    spec = w_2.m0(spec, new kotlin.Pair("core", "paper"));
                }
                String name = e_2.T0(createForm.name).toString();
                String plan = createForm.plan;
                // Each call draws a new random UUID, so every submission sends its own requestId
                // after the UUID text goes through l_2.r0 with "-" and "".
                String uuid = UUID.randomUUID().toString();
                j_2.d("toString(...)", uuid);
                // Plan, hours and crossplay come from the form, while eula is always true,
                // autoRenew always false and renewHours always 1.
                ButtonHelper.sendServerRequest(scope, loadingState, statusState, app, resultState, "POST", "hosting/servers", LaunchUtils.toJsonValue(w_2.l0(new kotlin.Pair[]{new kotlin.Pair("name", name), new kotlin.Pair("plan", plan), new kotlin.Pair("eula", Boolean.TRUE), new kotlin.Pair("requestId", l_2.r0(uuid, "-", "")), new kotlin.Pair("spec", spec), new kotlin.Pair("hours", createForm.hours), new kotlin.Pair("autoRenew", Boolean.FALSE), new kotlin.Pair("renewHours", 1)})), "Готово: сервер строится — это несколько минут, можно закрыть приложение.");
                return o_2.a;
        }
    }
}
