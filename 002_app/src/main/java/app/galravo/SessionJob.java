/*
 * Coroutine body run through runBlocking by SessionStore.pick (case 1) and SessionStore.wipe (case
 * 0) against the Ely.by auth server. Each call to invoke goes through create, which builds a fresh
 * job with the same store and case and stores the scope, then runs invokeSuspend once; the body
 * makes only plain blocking calls, so the whole exchange happens in that call. The store it holds
 * must be the wrapping SessionStore whose storage is the directory-backed one. This is because
 * readSession, writeSession and the deletes all cast storage to SessionStore.
 */
package app.galravo;

import kotlin.Result.Failure;
import core.Unit;
import util.AbstractSequenceBase;
import kotlin.coroutines.Continuation;
import coroutines.ContinuationImpl;
import session.InvalidSessionException;
import session.SelectedInstance;
import P2.BinaryFunction;
import kotlinx.coroutines.CoroutineScope;
import app.net.CdnClient;
import app.net.HttpResponse;
import result.ResultUtils;

// Case 0 signs the stored session out at the auth server; otherwise the stored session is validated and refreshed.
public final class SessionJob extends ContinuationImpl implements BinaryFunction {
    public Object scope;
    /**
     * 0 selects sign-out; create turns any other value into 1, the validate-and-refresh case.
     */
    public final int caseIndex;
    public final SessionStore store;

    public SessionJob(SessionStore sessionStore, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.store = sessionStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseIndex = this.caseIndex;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (caseIndex) {
            case 0: {
                SessionJob sessionJob = (SessionJob) create(continuation, coroutineScope);
                kotlin.Unit unit = Unit.INSTANCE;
                // The sign-out case discards the body's result and always hands back Unit; the
                // other case returns the session or null that the body produced.
                sessionJob.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((SessionJob) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.caseIndex) {
            case 0: {
                SessionJob sessionJob = new SessionJob(this.store, continuation, 0);
                sessionJob.scope = obj;
                return sessionJob;
            }
            default: {
                SessionJob sessionJob2 = new SessionJob(this.store, continuation, 1);
                sessionJob2.scope = obj;
                return sessionJob2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                ResultUtils.throwOnFailure(obj);
                SessionStore sessionStore = this.store;
                SelectedInstance session = SessionStore.readSession(sessionStore);
                if (session != null) {
                    try {
                        CdnClient.sendRequest("https://authserver.ely.by/auth/invalidate", "POST", null,
                                "{\"accessToken\":" + AbstractSequenceBase.quoteJson(session.accessToken) + ",\"clientToken\":" + AbstractSequenceBase.quoteJson(session.clientToken) + "}",
                                0, null, null, 116);
                    } catch (Throwable th) {
                        // The failure object is discarded, so an unreachable or failing server
                        // still lets the local session be deleted below.
                        ResultUtils.createFailure(th);
                    }
                }
                ((SessionStore) sessionStore.storage).writeEncrypted("ely-session", null);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                ResultUtils.throwOnFailure(obj);
                SessionStore sessionStore2 = this.store;
                SelectedInstance session = SessionStore.readSession(sessionStore2);
                if (session != null) {
                    Object validateResult;
                    try {
                        int code = CdnClient.sendRequest("https://authserver.ely.by/auth/validate", "POST", null,
                                "{\"accessToken\":" + AbstractSequenceBase.quoteJson(session.accessToken) + "}", 0, null, null, 116).code;
                        // Only the status code of the validate reply is used; its body is not
                        // read.
                        validateResult = new Integer(code);
                    } catch (Throwable th) {
                        validateResult = ResultUtils.createFailure(th);
                    }
                    // A request that threw left a Failure object, which maps to a null status and
                    // so keeps the session.
                    Integer status = (Integer) (validateResult instanceof Failure ? null : validateResult);
                    // A valid session, or no answer from the server, keeps the stored session.
                    if (status != null && status.intValue() == 204 || status != null && status.intValue() == 200
                            || status == null) {
                        return session;
                    }
                    // Any other status, for example 401 or 403 from validate, falls through to a
                    // refresh that sends both tokens and asks for no user data.
                    Object refreshResult;
                    try {
                        refreshResult = CdnClient.sendRequest("https://authserver.ely.by/auth/refresh", "POST", null,
                                "{\"accessToken\":" + AbstractSequenceBase.quoteJson(session.accessToken) + ",\"clientToken\":" + AbstractSequenceBase.quoteJson(session.clientToken)
                                + ",\"requestUser\":false}", 0, null, null, 116);
                    } catch (Throwable th) {
                        refreshResult = ResultUtils.createFailure(th);
                    }
                    // If the refresh request itself fails, the stored session is returned
                    // unchanged, as with an unanswered validate.
                    HttpResponse httpResponse = (HttpResponse) (refreshResult instanceof Failure ? null : refreshResult);
                    if (httpResponse == null) {
                        return session;
                    }
                    try {
                        if (false) {
                            throw (InvalidSessionException) null;
                        }
                        // The refresh reply is parsed under the stored client token. A reply
                        // rejected with InvalidSessionException deletes the stored session and the
                        // job returns null. Any other exception leaves the job and reaches the
                        // caller of runBlocking.
                        session = AbstractSequenceBase.parseResponse(httpResponse.code, httpResponse.body, session.clientToken, false);
                        // The refreshed tokens replace the stored ones before the new session is
                        // returned, so the next readSession sees them.
                        SessionStore.writeSession(sessionStore2, session);
                        return session;
                    } catch (InvalidSessionException e) {
                        ((SessionStore) sessionStore2.storage).writeEncrypted("ely-session", null);
                    }
                }
                // Reached when nothing is stored or the refresh reply was rejected.
                return null;
            }
        }
    }
}
