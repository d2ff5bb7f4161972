/*
 * Runs one of six suspend bodies, chosen by kind, each working on the single object held in
 * target. Kind 0 starts a device login and returns a DeviceCode. Kind 1 opens a text
 * classification session, kinds 2 and 3 resolve a modpack to a PackSource through a catalog entry
 * or a Modrinth project, kind 4 resolves a host and port to a public IPv4 address, and kind 5
 * shows a dialog. invoke builds a copy bound to the continuation through create and runs it at
 * once. Kinds 0 to 4 return their result, while kind 5 returns Unit. Failures surface as thrown
 * exceptions, except kind 4, which returns null.
 */
package app.galravo;

import android.app.Dialog;
import android.content.Context;
import android.view.textclassifier.TextClassificationManager;

import checks.NullChecks;
import app.ui2.ApiClient;
import common.ValueBox;
import kotlin.coroutines.Continuation;
import P2.BinaryFunction;
import app.net.CdnClient;
import app.net.HttpResponse;
import app.json.JsonParser;
import lambdas.SuspendBlock;
import app.launch.LaunchUtils;
import app.modpack.ModFile;
import app.launcher.CatalogEntry;
import app.launcher.ModrinthProject;
import app.launcher.ModVersion;
import app.install.PackSource;
import results.ResultUtils;
import rules.ApiRules;
import runtime.IllegalKindError;
import runtime.Unit;
import kotlinx.coroutines.CoroutineScope;
import strings.StringUtils;
import ui.TextClassificationApi;
import ui.TextClassifierSupport;
import ui.TextFieldKind;
import util.AbstractSequenceBase;
import util.TextBuilders;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class DataFetchCoroutine extends SuspendBlock implements BinaryFunction {
    /**
     * Selects the body from 0 to 5. create turns any value above 4 into 5.
     */
    public final int kind;
    /**
     * Holds the single input of the body, with its type set by kind: ApiClient,
     * TextClassifierSupport, CatalogEntry, ModrinthProject, String or Dialog.
     */
    public final Object target;

    public DataFetchCoroutine(Object target, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                return ((DataFetchCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DataFetchCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((DataFetchCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((DataFetchCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((DataFetchCoroutine) create(continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                {
                    // For kind 5 the body's result is dropped and Unit is returned.
                    DataFetchCoroutine dataFetchCoroutine = (DataFetchCoroutine) create(continuation, coroutineScope);
                    kotlin.Unit unit = Unit.INSTANCE;
                    dataFetchCoroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        switch (kind) {
            case 0:
                return new DataFetchCoroutine((ApiClient) target, completion, 0);
            case 1:
                return new DataFetchCoroutine((TextClassifierSupport) target, completion, 1);
            case 2:
                return new DataFetchCoroutine((CatalogEntry) target, completion, 2);
            case 3:
                return new DataFetchCoroutine((ModrinthProject) target, completion, 3);
            case 4:
                return new DataFetchCoroutine((String) target, completion, 4);
            default:
                return new DataFetchCoroutine((Dialog) target, completion, 5);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        // Used only by kind 4, as the position in the resolved address array.
        int index = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Requests a device login code
                    ResultUtils.throwOnFailure(obj);
                    // The single header pair becomes the JSON request body, so the server learns
                    // which device is asking.
                    kotlin.Pair[] headers = new kotlin.Pair[1];
                    ApiClient apiClient = (ApiClient) target;
                    String deviceName = ApiClient.getDeviceName(apiClient);
                    headers[0] = new kotlin.Pair("deviceName", deviceName);
                    HttpResponse response = CdnClient.sendRequest("https://launcher-site.example/api/device/start",
                            "POST", null, LaunchUtils.toJsonObject(headers), 0, null, null, 116);
                    String body = response.body;
                    int statusCode = response.statusCode;
                    // Only 200 and 201 count as success. Any other status throws, with a message
                    // built from the response body or the fallback text.
                    if (statusCode != 200 && statusCode != 201) {
                        String message = ApiClient.formatError(body,
                                "Сайт STELLAR не выдал код входа. Повтори позже.")
                                .toString();
                        throw new IllegalStateException(message);
                    }
                    Map map = JsonParser.parseObject(16384, body);
                    String code = LaunchUtils.getStringOrThrow(map, "code");
                    // The code may hold only up to 16 ASCII letters, digits and dashes
                    valid: {
                        invalid: {
                            if (code.length() <= 16) {
                                for (int i2 = 0; i2 < code.length(); i2++) {
                                    char c = code.charAt(i2);
                                    if ((!Character.isLetterOrDigit(c) || c >= '\u0080') && c != '-') {
                                        break invalid;
                                    }
                                }
                                break valid;
                            }
                        }
                        code = null;
                    }
                    if (code == null) {
                        throw new IllegalStateException("Сайт STELLAR выдал неверный код.");
                    }
                    String device = LaunchUtils.getStringOrThrow(map, "device");
                    // A device id longer than 120 chars is rejected with the same message as a bad
                    // code.
                    if (device.length() > 120) {
                        device = null;
                    }
                    if (device == null) {
                        throw new IllegalStateException("Сайт STELLAR выдал неверный код.");
                    }
                    ((SessionStore) apiClient.session).writeEncrypted("galravo-device", device);
                    // The server's poll interval defaults to 5 and is held between 5 and 60. Under
                    // that clamp, 2 would become 5 and 90 would become 60.
                    long interval = AbstractSequenceBase.clamp(LaunchUtils.getLong(map, "interval", 5L), 5L, 60L);
                    String link = "https://launcher-site.example/designs/night.html#link=".concat(code);
                    // The expiry is set locally to 600000 ms, ten minutes from now, and is not
                    // read from the response.
                    long expiresAt = 600000 + System.currentTimeMillis();
                    return new DeviceCode(code, link, expiresAt, interval);
                }
            case 1:
                {
                    ResultUtils.throwOnFailure(obj);
                    TextClassifierSupport support = (TextClassifierSupport) target;
                    Context context = support.context;
                    TextFieldKind fieldKind = support.fieldKind;
                    TextClassificationManager systemService = context.getSystemService(TextClassificationManager.class);
                    int ordinal = fieldKind.ordinal();
                    String widgetType;
                    // Ordinal 0 maps to "edittext" and ordinal 1 to "textview". Any other field
                    // kind throws IllegalKindError.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new IllegalKindError(0);
                        }
                        widgetType = "textview";
                    } else {
                        widgetType = "edittext";
                    }
                    TextClassificationApi.ensureLoaded();
                    // The new session is stored on the support object as well as returned.
                    return support.session = systemService.createTextClassificationSession(
                            TextClassificationApi.contextBuilder(context.getPackageName(), widgetType).build());
                }
            case 2:
                {
                    ResultUtils.throwOnFailure(obj);
                    CatalogEntry entry = (CatalogEntry) target;
                    String gameVersion = entry.gameVersion;
                    String name = entry.id;
                    // Every char outside letters, digits, dot, underscore and dash becomes a dash,
                    // and the result is cut to 80 chars. For example, "My Pack!" becomes
                    // "My-Pack-".
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                    NullChecks.checkExpression("compile(...)", pattern);
                    String replaced = pattern.matcher(name).replaceAll("-");
                    NullChecks.checkExpression("replaceAll(...)", replaced);
                    String fileName = StringUtils.take(80, replaced);
                    PackSource manifest;
                    // A direct pack needs no network call. The entry's own URL, hash and size are
                    // used, and the null checks throw if either string is missing.
                    if (entry.hasDirectPack()) {
                        String mrpackUrl = entry.mrpackUrl;
                        NullChecks.checkExpression("mrpackUrl", mrpackUrl);
                        String mrpackSha512 = entry.mrpackSha512;
                        NullChecks.checkExpression("mrpackSha512", mrpackSha512);
                        long mrpackSize = entry.mrpackSize;
                        manifest = new PackSource(mrpackSize, fileName, mrpackUrl, mrpackSha512, "", null);
                    } else {
                        // The query asks only for fabric versions of this game version. The %5B%22
                        // and %22%5D pairs are the URL-encoded [" and "] around each list value.
                        HttpResponse response = CdnClient.sendRequest(TextBuilders.join(
                                "https://api.modrinth.com/v2/project/", entry.projectId,
                                "/version?loaders=%5B%22fabric%22%5D&game_versions=%5B%22", gameVersion, "%22%5D"),
                                null, null, null, 0, null, null, 126);
                        int statusCode = response.statusCode;
                        if (statusCode != 200) {
                            String message = TextBuilders.numberMessage(statusCode,
                                    "Modrinth не ответил (", ").")
                                    .toString();
                            throw new IllegalStateException(message);
                        }
                        // Lower rank wins: release before beta
                        int bestRank = Integer.MAX_VALUE;
                        Map best = null;
                        // Each returned version is still checked locally for both fabric and the
                        // game version. Items that are not maps make the call throw through asMap.
                        for (Object item : LaunchUtils.asList("versions", JsonParser.parse(8388608, response.body))) {
                            Map version = LaunchUtils.asMap("version", item);
                            if (ModVersion.containsString("fabric", LaunchUtils.asList("loaders", version.get("loaders")))
                                    && ModVersion.containsString(gameVersion,
                                            LaunchUtils.asList("game_versions", version.get("game_versions")))) {
                                String versionType = LaunchUtils.getStringOrThrow(version, "version_type");
                                int rank;
                                if ("release".equals(versionType)) {
                                    rank = 0;
                                } else if ("beta".equals(versionType)) {
                                    rank = 1;
                                } else {
                                    // Any version type other than release or beta gets -1, and the
                                    // rank check then skips it.
                                    rank = -1;
                                }
                                // The strict comparison keeps the first version of a rank. A
                                // release replaces an earlier beta, but a later release never
                                // replaces an earlier release.
                                if (rank >= 0 && rank < bestRank) {
                                    best = version;
                                    bestRank = rank;
                                }
                            }
                        }
                        // With no release or beta that matches, the method throws
                        // SecurityException and not IllegalStateException.
                        if (best == null) {
                            String message = TextBuilders.surround("У сборки нет версии для fabric ",
                                    gameVersion, ".");
                            throw new SecurityException(message);
                        }
                        ModFile modFile = ModVersion.parseFile(best);
                        String url = (String) modFile.url;
                        String sha512 = (String) modFile.sha512;
                        long size = modFile.size;
                        // The result carries the sanitized file name, an empty title and no icon.
                        manifest = new PackSource(size, fileName, url, sha512, "", null);
                    }
                    return manifest;
                }
            case 3:
                {
                    ResultUtils.throwOnFailure(obj);
                    ModrinthProject project = (ModrinthProject) target;
                    String projectId = project.id;
                    HttpResponse response = CdnClient.sendRequest(
                            TextBuilders.surround("https://api.modrinth.com/v2/project/", projectId, "/version"), null,
                            null, null, 16777216, null, null, 110);
                    int statusCode = response.statusCode;
                    if (statusCode != 200) {
                        String message = TextBuilders.numberMessage(statusCode, "Modrinth не ответил (",
                                ").").toString();
                        throw new IllegalStateException(message);
                    }
                    ValueBox chosen = null;
                    int bestRank = Integer.MAX_VALUE;
                    for (Object item : LaunchUtils.asList("versions", JsonParser.parse(16777216, response.body))) {
                        // Here, unlike kind 2, items that are not maps are skipped rather than
                        // thrown on.
                        if (item instanceof Map) {
                            Map version = LaunchUtils.asMap("version", item);
                            String versionType = LaunchUtils.getString(version, "version_type");
                            // Only release and beta versions are considered.
                            if ("release".equals(versionType) || "beta".equals(versionType)) {
                                // Prefer fabric or quilt; forge or neoforge only as a fallback
                                Iterator iterator = LaunchUtils.getList(version, "loaders").iterator();
                                String fallbackLoader = null;
                                String loader;
                                // The loop stops at the first fabric or quilt loader. Failing
                                // that, it keeps the first forge or neoforge loader it saw.
                                // ["forge","quilt"] gives quilt, ["neoforge","forge"] gives
                                // neoforge, and ["paper"] gives null, which skips the version.
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        loader = fallbackLoader;
                                        break;
                                    }
                                    loader = String.valueOf(iterator.next()).toLowerCase(Locale.ROOT);
                                    if (loader.equals("fabric") || loader.equals("quilt")) {
                                        break;
                                    }
                                    if ((loader.equals("forge") || loader.equals("neoforge")) && fallbackLoader == null) {
                                        fallbackLoader = loader;
                                    }
                                }
                                if (loader != null) {
                                    ArrayList list = new ArrayList<>();
                                    // Entries in game_versions that are not strings are dropped.
                                    // When pickGameVersion returns null, the whole version is
                                    // skipped.
                                    for (Object gameVersionItem : LaunchUtils.getList(version, "game_versions")) {
                                        if (gameVersionItem instanceof String) {
                                            list.add((String) gameVersionItem);
                                        }
                                    }
                                    String gameVersion = LaunchUtils.pickGameVersion(list);
                                    if (gameVersion == null) {
                                        continue;
                                    }
                                    // Lower rank wins: fabric/quilt, supported game version, release
                                    int rank = (!loader.equals("fabric") && !loader.equals("quilt") ? 4 : 0)
                                            + (ResultUtils.isSupportedGameVersion(gameVersion) ? 0 : 2)
                                            + (!"release".equals(versionType) ? 1 : 0);
                                    // A tie keeps the earlier version.
                                    if (rank >= bestRank) {
                                        continue;
                                    }
                                    ModFile modFile;
                                    // If a version's file cannot be parsed, that version is
                                    // skipped and bestRank stays as it was. A worse-ranked version
                                    // later in the list can still be chosen.
                                    try {
                                        modFile = ModVersion.parseFile(version);
                                    } catch (RuntimeException e) {
                                        continue;
                                    }
                                    ResultUtils.truncate(40, LaunchUtils.getString(version, "version_number"));
                                    chosen = new ValueBox(modFile, 11);
                                    bestRank = rank;
                                }
                            }
                        }
                    }
                    if (chosen == null) {
                        throw new IllegalStateException("У этой сборки нет версии, которую можно поставить.");
                    }
                    ModFile modFile = (ModFile) chosen.value;
                    // The file name comes from ApiRules.safeName applied to the project id. The
                    // title must be non-null, but the icon URL may be null.
                    String safeName = ApiRules.safeName(projectId);
                    String url = (String) modFile.url;
                    String sha512 = (String) modFile.sha512;
                    long size = modFile.size;
                    String title = project.title;
                    NullChecks.checkExpression("title", title);
                    String iconUrl = project.iconUrl;
                    return new PackSource(size, safeName, url, sha512, title, iconUrl);
                }
            case 4:
                {
                    // Resolves the host and accepts it only if every address is public
                    ResultUtils.throwOnFailure(obj);
                    String hostPort = ResultUtils.normalizeHostPort((String) target);
                    // An input that normalizeHostPort rejects returns null without any lookup.
                    if (hostPort != null) {
                        // 58 is ':'. The split happens at the last colon, so the host part keeps
                        // any earlier colons and the suffix keeps the colon with the port. For
                        // example, "play.host:25565" splits into "play.host" and ":25565".
                        int lastIndexOf = hostPort.lastIndexOf(58);
                        String host = hostPort.substring(0, lastIndexOf);
                        try {
                            InetAddress[] allByName = InetAddress.getAllByName(host);
                            int length = allByName.length;
                            String ipv4 = null;
                            while (true) {
                                if (index >= length) {
                                    // Returning needs both conditions: every address is public and
                                    // at least one is IPv4. A host that resolves only to public
                                    // IPv6 addresses still yields null.
                                    if (ipv4 == null) {
                                        break;
                                    }
                                    // The result pairs the first IPv4 address with the original
                                    // port, as in "a.b.c.d:25565".
                                    return ipv4 + hostPort.substring(lastIndexOf);
                                }
                                InetAddress address = allByName[index];
                                // A single address that is not public rejects the whole host, even
                                // when the other addresses are public.
                                if (!ResultUtils.isPublicAddress(address.getAddress())) {
                                    break;
                                }
                                if (ipv4 == null && address instanceof Inet4Address) {
                                    ipv4 = address.getHostAddress();
                                }
                                index++;
                            }
                        } catch (IOException e) {
                            // an unresolved host yields null
                        }
                    }
                    return null;
                }
            default:
                // The dialog is shown from within the coroutine, and Unit is returned.
                ResultUtils.throwOnFailure(obj);
                ((Dialog) target).show();
                return Unit.INSTANCE;
        }
    }
}
