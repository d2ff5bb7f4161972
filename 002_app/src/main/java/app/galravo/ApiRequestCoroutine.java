/*
 * Runs, as a two-argument suspend block, either a gated call to the launcher API or the selection
 * of a modpack build, with kind choosing the body. invoke binds a fresh copy to the given
 * continuation through create and runs its body straight away. Kind 0 hands its HttpResponse back
 * to the caller, while any other kind returns Unit. The request body answers its own refusals with
 * an HttpResponse that carries a JSON error message, and a 401 from the server signs the user out.
 */
package app.galravo;

import app.ui2.ApiClient;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import P2.BinaryFunction;
import P2.NullaryFunction;
import app.net.CdnClient;
import app.net.HttpResponse;
import lambdas.SuspendBlock;
import results.ResultUtils;
import rules.ApiRules;
import runtime.Unit;
import kotlinx.coroutines.CoroutineScope;
import state.MutableState2;
import strutil.Strings;

/**
 * One suspend block that runs one of two bodies, chosen by kind. Kind 0 sends a gated API
 * request and kind 2 applies a chosen modpack build. The fields first to fourth hold the arguments
 * of that body.
 */
public final class ApiRequestCoroutine extends SuspendBlock implements BinaryFunction {
    /**
     * Selects the body to run. 0 sends the request, and create rebuilds every other value as kind
     * 2.
     */
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public Object first;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                // Kind 0 passes the HttpResponse from invokeSuspend on to the caller.
                return ((ApiRequestCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                {
                    // Every other kind runs only for its effect, so its result is dropped and Unit
                    // is returned in its place.
                    ApiRequestCoroutine apiRequestCoroutine = (ApiRequestCoroutine) create(continuation, coroutineScope);
                    kotlin.Unit unit = Unit.INSTANCE;
                    apiRequestCoroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * Each call builds a fresh instance with the same arguments, so a block can be started more
     * than once.
     */
    @Override
    public final Continuation create(Continuation completion, Object obj) {
        switch (kind) {
            case 0:
                return new ApiRequestCoroutine((String) this.first, (String) second, (String) third,
                        (ApiClient) fourth, completion, 0);
            default:
                return new ApiRequestCoroutine(this.first, (NullaryFunction) second,
                        (MutableState2) third, (MutableState2) fourth, completion, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        kotlin.Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object fourth = this.fourth;
        Object third = this.third;
        switch (kind) {
            case 0:
                {
                    // Forwards an API call with the stored session token
                    ApiClient apiClient = (ApiClient) fourth;
                    SessionStore publicKeyStore = (SessionStore) apiClient.session;
                    ResultUtils.throwOnFailure(obj);
                    String method = (String) this.first;
                    String path = (String) second;
                    HttpResponse response;
                    // The rules check comes first. A refused method and path therefore gets a 403
                    // without the token being read or the network being touched.
                    if (!ApiRules.isAllowed(method, path)) {
                        response = new HttpResponse(403,
                                "{\"error\":\"Эта функция недоступна в приложении.\"}",
                                null);
                    } else {
                        String body = (String) third;
                        // A null body passes this check. The limit counts chars, so a body of
                        // 24576 chars is sent and one of 24577 gets a 400.
                        if (body != null && body.length() > 24576) {
                            response = new HttpResponse(400,
                                    "{\"error\":\"Сообщение слишком большое.\"}",
                                    null);
                        } else {
                            String token = publicKeyStore.readEncrypted("galravo-token");
                            // With no stored token the call answers 401 locally and sends nothing.
                            if (token == null) {
                                response = new HttpResponse(401,
                                        "{\"error\":\"Сначала войди в аккаунт STELLAR.\"}",
                                        null);
                            } else {
                                response = CdnClient.sendRequest(
                                        Strings.concat("https://launcher-api.example/api/", path), method, token,
                                        (String) third, 0, null, null, 112);
                                // A 401 from the server means the token was rejected. Token and
                                // user are erased and the user state is set to null, and the same
                                // 401 response is still returned to the caller.
                                if (response.statusCode == 401) {
                                    publicKeyStore.writeEncrypted("galravo-token", null);
                                    publicKeyStore.writeEncrypted("galravo-user", null);
                                    ((MutableStateFlow) apiClient.userState).setValue(null);
                                }
                            }
                        }
                    }
                    return response;
                }
            default:
                {
                    ResultUtils.throwOnFailure(obj);
                    Object modpackBuild = this.first;
                    // A null build leaves all state untouched and still returns Unit. Otherwise
                    // third is cleared, then the build is stored in fourth, and only then does the
                    // callback in second run, so it sees the new state.
                    if (modpackBuild != null) {
                        ((MutableState2) third).setValue(null);
                        ((MutableState2) fourth).setValue(modpackBuild);
                        ((NullaryFunction) second).invoke();
                    }
                    return unit;
                }
        }
    }

    public ApiRequestCoroutine(Object first, Object second, Object third, Object fourth, Continuation continuation,
            int kind) {
        // The 2 matches the two arguments that invoke takes, the scope and the continuation.
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
