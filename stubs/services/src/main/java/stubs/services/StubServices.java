/*
 * Stand-in (stubs/services) for the web services the launchers call: Mojang's version manifest,
 * each version's JSON and client jar (the stand-in game of stubs/game), the Fabric and Quilt meta
 * services, the Fabric and Quilt Maven repositories (the stand-in loaders), the Forge and NeoForge Maven
 * repositories, LunaClient's download service (its manifest and the mods it names), Minecsay's
 * AI planner (StubAi), Modrinth (StubModrinth) and the two sites of its online check, Stellar's
 * portal, skin service and status API (StubStellar), Glint's update service and Glint Play
 * (StubGlintPlay), AstraCloud (StubAstra), the Galravo app's web service (StubGalravo), Ely.by's
 * game sign-in (StubElyby); the game's asset host, CurseForge's file hosts and the Galravo app's
 * download mirror (StubGameFiles); the Glint desktop app on a PC (StubGlintPc); and the status of the
 * game servers in games.json on 127.0.0.1:25565 (MinecraftStatusServer). One HTTPS server on
 * 127.0.0.1:443 answers for all their host names (a run points them here with
 * -Djdk.net.hosts.file=stubs/services/hosts), with a certificate it makes itself, which it puts
 * into the trust store named by javax.net.ssl.trustStore. Answers are computed from the request
 * and games.json.
 */
package stubs.services;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServices {
    private static final String PASSWORD = "changeit";
    private static final String HOSTS = "piston-meta.mojang.com,piston-data.mojang.com,meta.fabricmc.net,"
            + "maven.fabricmc.net,meta.quiltmc.org,maven.quiltmc.org,maven.minecraftforge.net,maven.neoforged.net,mobile-downloads.example,ai.example,"
            + "api.modrinth.com,cdn.modrinth.com,www.baidu.com,www.google.com,modpack.launcher.example,mc-heads.net,api.mcsrvstat.us,"
            + "glint-updates.example,glint-play.example,cloud.example,packs.example,launcher.example,launcher-api.example,launcher-site.example,play.example,authserver.ely.by,"
            + "resources.download.minecraft.net,game.example,edge.forgecdn.net,mediafilez.forgecdn.net,media.forgecdn.net";
    private static final Gson GSON = new Gson();
    private static HttpsServer server;

    private final Games games;
    private final StubModrinth modrinth;
    private final StubStellar stellar;
    private final StubGlintPlay glintPlay;
    private final StubAstra astra;
    private final StubGalravo galravo;
    private final StubElyby elyby;
    private final StubGameFiles files;

    private StubServices(Games games) {
        this.games = games;
        this.modrinth = new StubModrinth(games.modrinth);
        this.stellar = new StubStellar(games.stellar, games.servers);
        this.glintPlay = new StubGlintPlay(games.glint.getAsJsonArray("play"));
        this.astra = new StubAstra(games.astra);
        this.galravo = new StubGalravo(games.galravo);
        this.elyby = new StubElyby(games.galravo.getAsJsonArray("ely"));
        this.files = new StubGameFiles(games);
    }

    /** The games, loaders and versions the services know. */
    static final class Games {
        List<JsonObject> minecraft;
        List<String> fabricLoader;
        List<String> quiltLoader;
        Map<String, List<String>> forge;
        Map<String, List<String>> neoforge;
        JsonObject lunaclient;
        JsonObject stellar;
        JsonObject glint;
        JsonObject astra;
        JsonObject galravo;
        Map<String, JsonObject> servers;
        List<JsonObject> modrinth;
    }

    /**
     * Starts the services, once a JVM (a system property marks it, since each Robolectric sandbox
     * loads this class anew); the trust store is written before this returns.
     */
    public static synchronized void start() throws IOException, GeneralSecurityException, InterruptedException {
        if (server != null || System.getProperty("stubs.services.started") != null) return;
        Games games;
        try (InputStream in = StubServices.class.getResourceAsStream("games.json")) {
            games = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Games.class);
        }
        File trustStore = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-truststore.p12"));
        File keyStore = new File(trustStore.getParentFile(), "stub-keystore.p12");
        File hosts = new File(trustStore.getParentFile(), "stub.hosts");
        if (!keyStore.isFile() || !trustStore.isFile() || !hosts.isFile()
                || !new String(java.nio.file.Files.readAllBytes(hosts.toPath()), StandardCharsets.UTF_8).equals(HOSTS)) {
            makeCertificate(keyStore, trustStore);
            java.nio.file.Files.write(hosts.toPath(), HOSTS.getBytes(StandardCharsets.UTF_8));
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        StubServices services = new StubServices(games);
        server.createContext("/", services::handle);
        server.start();
        MinecraftStatusServer.start(games.servers);
        StubGlintPc.start(games.glint.getAsJsonObject("pc"));
        System.setProperty("stubs.services.started", "true");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in services on https://127.0.0.1:443 for " + HOSTS);
    }

    private static void makeCertificate(File keyStore, File trustStore) throws IOException, InterruptedException {
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        File cert = new File(keyStore.getParentFile(), "stub.cer");
        keyStore.getParentFile().mkdirs();
        keyStore.delete();
        trustStore.delete();
        run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stand-in services", "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"),
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        run(keytool, "-exportcert", "-alias", "stub", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(),
                "-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
    }

    private static void run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException(String.join(" ", command) + ": " + output);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The whole request is read first: the JDK's server lost a kept-alive connection whose
        // request body a handler had left unread (an answer before reading, such as a redirect).
        exchange.setStreams(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()), null);
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        if ((host.equals("cloud.example") || host.equals("packs.example")) && path.startsWith("/api/v1/")) {
            astra.handle(exchange, path);
            return;
        }
        if (host.equals("authserver.ely.by")) {
            elyby.handle(exchange, path);
            return;
        }
        if (host.equals("launcher.example") || host.equals("launcher-api.example") || host.equals("launcher-site.example")
                || host.equals("play.example")) {
            galravo.handle(exchange, host, path);
            return;
        }
        if (host.equals("glint-play.example")) {
            glintPlay.handle(exchange);
            return;
        }
        if (host.equals("modpack.launcher.example") || host.equals("mc-heads.net") || host.equals("api.mcsrvstat.us")) {
            try {
                stellar.handle(exchange, host, path);
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
            return;
        }
        boolean mirrored = host.equals("game.example") && path.startsWith("/mirror/") && path.indexOf('/', 8) > 8;
        if (mirrored) {
            exchange.getResponseHeaders().set("X-Galravo-Mirror", "1");
            host = path.substring(8, path.indexOf('/', 8));
            path = path.substring(path.indexOf('/', 8));
        }
        if (!mirrored && StubGameFiles.handled(exchange, path)) return;
        byte[] body;
        try {
            body = host.equals("ai.example") ? StubAi.answer(exchange.getRequestBody(), modrinth)
                    : host.endsWith("modrinth.com") ? modrinth.answer(host, path, exchange.getRequestURI().getRawQuery(), exchange.getRequestBody())
                    : host.equals("resources.download.minecraft.net") || host.endsWith("forgecdn.net") ? files.answer(host, path)
                    : answer(host, path);
        } catch (RuntimeException | IOException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            StubGameFiles.send(exchange, path, body);
        }
        exchange.close();
    }

    /** The answer to a GET, or null for what the service does not have. */
    private byte[] answer(String host, String path) throws IOException {
        String[] parts = path.substring(1).split("/");
        switch (host) {
            case "piston-meta.mojang.com":
                if (path.equals("/mc/game/version_manifest_v2.json")) return json(versionManifest());
                if (parts.length == 5 && parts[3].equals("assets") && knownGame(parts[4].replace(".json", ""))) {
                    return json(StubGameFiles.assetIndex(parts[4].replace(".json", "")));
                }
                // The hash segment of the address (parts[2]) is not checked, so any value reaches
                // the version JSON, while on Mojang's host that segment is the SHA-1 of the file
                // it serves.
                return parts.length == 4 && parts[1].equals("packages") ? json(versionJson(parts[3].replace(".json", ""))) : null;
            case "piston-data.mojang.com":
                return parts.length == 4 && parts[3].equals("client.jar") && game(parts[2]) != null
                        ? clientJar() : null;
            case "maven.fabricmc.net":
                // Only a .sha512 file is served beside a loader jar; Maven repositories such as
                // Fabric's also hold .sha1 and .md5 files, and those get a 404 here.
                if (path.endsWith(".jar.sha512")) return sha512Of(answer(host, path.substring(0, path.length() - 7)));
                return parts.length == 5 && parts[1].equals("fabricmc") && parts[2].equals("fabric-loader")
                        && games.fabricLoader.contains(parts[3]) && parts[4].equals("fabric-loader-" + parts[3] + ".jar")
                        ? jar(parts[3], "net/fabricmc/loader/impl/launch/knot/KnotClient.class") : null;
            case "maven.quiltmc.org":
                if (path.endsWith(".jar.sha512")) return sha512Of(answer(host, path.substring(0, path.length() - 7)));
                return parts.length == 7 && path.startsWith("/repository/release/org/quiltmc/quilt-loader/")
                        && games.quiltLoader.contains(parts[5]) && parts[6].equals("quilt-loader-" + parts[5] + ".jar")
                        ? jar(parts[5], "org/quiltmc/loader/impl/launch/knot/KnotClient.class") : null;
            case "meta.fabricmc.net":
                return path.startsWith("/v2/versions/") ? json(loaderMeta("fabric", games.fabricLoader, parts)) : null;
            case "meta.quiltmc.org":
                return path.startsWith("/v3/versions/") ? json(loaderMeta("quilt", games.quiltLoader, parts)) : null;
            case "maven.minecraftforge.net":
                return maven(path, "/net/minecraftforge/forge/", "forge", forgeVersions());
            case "maven.neoforged.net":
                return maven(path, "/releases/net/neoforged/neoforge/", "neoforge", neoforgeVersions());
            case "mobile-downloads.example":
                if (path.equals("/download/mobile/luna-mobile.json")) return json(lunaManifest());
                return path.startsWith("/download/mobile/mods/") ? mod(path.substring("/download/mobile/mods/".length())) : null;
            case "glint-updates.example":
                return glintUpdate(path);
            case "www.baidu.com":
            case "www.google.com":
                // An empty 200 answer on the front page, while the real sites send their home
                // page; any other path gets a 404.
                return path.equals("/") ? new byte[0] : null;
            default:
                return null;
        }
    }

    /** Glint's update service: the newest version's metadata (its APK's address and SHA-256), and the APK. */
    private byte[] glintUpdate(String path) throws IOException {
        JsonObject latest = games.glint.getAsJsonObject("update").deepCopy();
        String apkPath = "/glint/glint-" + latest.get("versionName").getAsString() + ".apk";
        byte[] apk = modJar("{\"app\":\"glint\",\"version\":\"" + latest.get("versionName").getAsString() + "\"}");
        if (path.equals(apkPath)) return apk;
        if (!path.equals("/glint/latest.json")) return null;
        latest.addProperty("url", "https://glint-updates.example" + apkPath);
        latest.addProperty("sha256", digest(apk, "SHA-256"));
        return json(latest);
    }

    /** LunaClient's manifest: its game, loader and config, and each mod with its hash and address. */
    private JsonObject lunaManifest() throws IOException {
        JsonObject manifest = games.lunaclient.deepCopy();
        manifest.addProperty("schema", 1);
        JsonArray mods = new JsonArray();
        for (JsonElement name : games.lunaclient.getAsJsonArray("mods")) {
            JsonObject mod = new JsonObject();
            mod.addProperty("file", name.getAsString());
            mod.addProperty("sha256", digest(mod(name.getAsString()), "SHA-256"));
            mod.addProperty("url", "https://mobile-downloads.example/download/mobile/mods/" + name.getAsString());
            mods.add(mod);
        }
        manifest.add("mods", mods);
        return manifest;
    }

    /** A mod jar the manifest names: a fabric.mod.json with the id its name gives. */
    private byte[] mod(String file) throws IOException {
        boolean named = false;
        for (JsonElement name : games.lunaclient.getAsJsonArray("mods")) {
            named |= name.getAsString().equals(file);
        }
        return named ? modJar("{\"schemaVersion\":1,\"id\":\"" + file.replaceAll("-[0-9].*", "") + "\"}") : null;
    }

    /** A mod jar holding only that fabric.mod.json, the same bytes each time. */
    static byte[] modJar(String fabricModJson) throws IOException {
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(jar)) {
            ZipEntry entry = new ZipEntry("fabric.mod.json");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(fabricModJson.getBytes(StandardCharsets.UTF_8));
        }
        return jar.toByteArray();
    }

    /** That many random bytes, in lower-case hex: a token or one-time code. */
    static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        new java.security.SecureRandom().nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** The bytes' digest by that algorithm, in lower-case hex. */
    static String digest(byte[] bytes, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Maven repository's .sha512 beside a jar: the jar's SHA-512 in hex. */
    private static byte[] sha512Of(byte[] jar) {
        return jar == null ? null : digest(jar, "SHA-512").getBytes(StandardCharsets.UTF_8);
    }

    /** The client jar every game version hands out: the stand-in game's main class. */
    private static byte[] clientJar() throws IOException {
        return jar(null, "net/minecraft/client/main/Main.class");
    }

    private static byte[] json(Object value) {
        return value == null ? null : GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject versionManifest() {
        JsonObject manifest = new JsonObject();
        JsonObject latest = new JsonObject();
        JsonArray versions = new JsonArray();
        for (JsonObject game : games.minecraft) {
            String type = game.get("type").getAsString();
            // latest takes the first id of each type in games.json order, not the newest by
            // release time as in Mojang's manifest.
            if (!latest.has(type)) latest.addProperty(type, game.get("id").getAsString());
            JsonObject version = game.deepCopy();
            String sha1 = digest(json(versionJson(game.get("id").getAsString())), "SHA-1");
            version.addProperty("url", "https://piston-meta.mojang.com/v1/packages/" + sha1 + "/" + game.get("id").getAsString() + ".json");
            version.addProperty("sha1", sha1);
            // time repeats releaseTime, while in Mojang's manifest time is when the entry last
            // changed and can differ from releaseTime.
            version.addProperty("time", game.get("releaseTime").getAsString());
            versions.add(version);
        }
        manifest.add("latest", latest);
        manifest.add("versions", versions);
        return manifest;
    }

    /**
     * Not a SHA-1: it is the id's 32-bit hashCode, read as unsigned and padded to 40 hex digits.
     * It names the client jar's address, while Mojang's /v1/objects/ path carries the jar's true
     * SHA-1, which the version JSON's sha1 field still gives here.
     */
    private static String sha1(String id) {
        return String.format("%040x", id.hashCode() & 0xffffffffL);
    }

    /** The game of that id, or of that client jar's hash. */
    private JsonObject game(String idOrSha1) {
        return games.minecraft.stream().filter(game -> game.get("id").getAsString().equals(idOrSha1)
                || sha1(game.get("id").getAsString()).equals(idOrSha1)).findFirst().orElse(null);
    }

    /** A version's JSON: its main class, Java version, client jar and game arguments. */
    private JsonObject versionJson(String id) {
        JsonObject game = game(id);
        if (game == null) return null;
        JsonObject version = new JsonObject();
        version.addProperty("id", id);
        version.addProperty("type", game.get("type").getAsString());
        version.addProperty("mainClass", "net.minecraft.client.main.Main");
        JsonObject java = new JsonObject();
        java.addProperty("majorVersion", game.get("java").getAsInt());
        version.add("javaVersion", java);
        JsonObject client = new JsonObject();
        client.addProperty("url", "https://piston-data.mojang.com/v1/objects/" + sha1(id) + "/client.jar");
        try {
            byte[] jar = clientJar();
            client.addProperty("sha1", digest(jar, "SHA-1"));
            client.addProperty("size", jar.length);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        byte[] assets = json(StubGameFiles.assetIndex(id));
        JsonObject assetIndex = new JsonObject();
        assetIndex.addProperty("id", id);
        // The asset index takes the game id as its id and is served under an extra assets/
        // segment, while Mojang's asset indexes have ids of their own and sit right under the
        // package hash.
        assetIndex.addProperty("url", "https://piston-meta.mojang.com/v1/packages/" + digest(assets, "SHA-1") + "/assets/" + id + ".json");
        assetIndex.addProperty("sha1", digest(assets, "SHA-1"));
        assetIndex.addProperty("size", assets.length);
        version.add("assetIndex", assetIndex);
        JsonObject downloads = new JsonObject();
        downloads.add("client", client);
        version.add("downloads", downloads);
        // libraries is always empty and arguments holds only game arguments, while Mojang's
        // version JSONs list the game's libraries and, for newer versions, JVM arguments too.
        version.add("libraries", new JsonArray());
        JsonArray gameArguments = new JsonArray();
        for (String argument : new String[] {"--username", "${auth_player_name}", "--version", "${version_name}",
                "--gameDir", "${game_directory}", "--uuid", "${auth_uuid}", "--accessToken", "${auth_access_token}"}) {
            gameArguments.add(argument);
        }
        JsonObject arguments = new JsonObject();
        arguments.add("game", gameArguments);
        version.add("arguments", arguments);
        return version;
    }

    /** A jar of stand-in game classes, with the version in its manifest. */
    private static byte[] jar(String version, String... classes) throws IOException {
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(jar)) {
            ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
            manifest.setTime(0);
            zip.putNextEntry(manifest);
            zip.write(("Manifest-Version: 1.0\n" + (version != null ? "Implementation-Version: " + version + "\n" : ""))
                    .getBytes(StandardCharsets.UTF_8));
            for (String name : classes) {
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(0);
                zip.putNextEntry(entry);
                try (InputStream in = StubServices.class.getClassLoader().getResourceAsStream(name)) {
                    zip.write(in.readAllBytes());
                }
            }
        }
        return jar.toByteArray();
    }

    private boolean knownGame(String id) {
        return games.minecraft.stream().anyMatch(game -> game.get("id").getAsString().equals(id));
    }

    /** versions/game, versions/loader/<game> and versions/loader/<game>/<loader>/profile/json. */
    private Object loaderMeta(String loader, List<String> loaders, String[] parts) {
        if (parts.length == 3 && parts[2].equals("game")) {
            JsonArray out = new JsonArray();
            for (JsonObject game : games.minecraft) {
                JsonObject version = new JsonObject();
                version.addProperty("version", game.get("id").getAsString());
                version.addProperty("stable", game.get("type").getAsString().equals("release"));
                out.add(version);
            }
            return out;
        }
        if (parts.length < 4 || !parts[2].equals("loader") || !knownGame(parts[3])) return null;
        if (parts.length == 4) {
            JsonArray out = new JsonArray();
            for (String version : loaders) {
                JsonObject entry = new JsonObject();
                JsonObject loaderVersion = new JsonObject();
                loaderVersion.addProperty("version", version);
                loaderVersion.addProperty("stable", !version.contains("-"));
                entry.add("loader", loaderVersion);
                // Each entry carries only loader, while Fabric's meta also gives intermediary and
                // launcherMeta for each loader version.
                out.add(entry);
            }
            return out;
        }
        if (parts.length != 7 || !loaders.contains(parts[4]) || !parts[5].equals("profile") || !parts[6].equals("json")) return null;
        JsonObject profile = new JsonObject();
        profile.addProperty("id", loader + "-loader-" + parts[4] + "-" + parts[3]);
        profile.addProperty("inheritsFrom", parts[3]);
        profile.addProperty("type", "release");
        profile.addProperty("mainClass", loader.equals("fabric")
                ? "net.fabricmc.loader.impl.launch.knot.KnotClient" : "org.quiltmc.loader.impl.launch.knot.KnotClient");
        JsonArray libraries = new JsonArray();
        JsonObject library = new JsonObject();
        library.addProperty("name", (loader.equals("fabric") ? "net.fabricmc:fabric-loader:" : "org.quiltmc:quilt-loader:") + parts[4]);
        library.addProperty("url", loader.equals("fabric") ? "https://maven.fabricmc.net/" : "https://maven.quiltmc.org/repository/release/");
        // The profile names only the loader itself, while Fabric's profile JSON also lists
        // intermediary and the loader's own libraries, such as ASM and Mixin.
        libraries.add(library);
        profile.add("libraries", libraries);
        return profile;
    }

    private List<String> forgeVersions() {
        return games.forge.entrySet().stream()
                .flatMap(e -> e.getValue().stream().map(v -> e.getKey() + "-" + v)).toList();
    }

    private List<String> neoforgeVersions() {
        return games.neoforge.values().stream().flatMap(List::stream).toList();
    }

    private static String neoforgeGameOf(Games games, String version) {
        return games.neoforge.entrySet().stream().filter(e -> e.getValue().contains(version)).findFirst()
                .map(Map.Entry::getKey).orElseThrow();
    }

    /** maven-metadata.xml of the artifact, and <v>/<artifact>-<v>-installer.jar of each version. */
    private byte[] maven(String path, String base, String artifact, List<String> versions) throws IOException {
        if (!path.startsWith(base)) return null;
        String rest = path.substring(base.length());
        if (rest.equals("maven-metadata.xml")) {
            // No groupId, latest, release or lastUpdated is written, though real
            // maven-metadata.xml files carry them.
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<metadata><artifactId>")
                    .append(artifact).append("</artifactId><versioning><versions>");
            for (String version : versions) {
                xml.append("<version>").append(version).append("</version>");
            }
            return xml.append("</versions></versioning></metadata>\n").toString().getBytes(StandardCharsets.UTF_8);
        }
        String[] parts = rest.split("/");
        if (parts.length != 2 || !versions.contains(parts[0])
                || !parts[1].equals(artifact + "-" + parts[0] + "-installer.jar")) return null;
        String minecraft = parts[0].contains("-") ? parts[0].substring(0, parts[0].indexOf('-')) : neoforgeGameOf(games, parts[0]);
        String id = parts[0].contains("-") ? minecraft + "-forge-" + parts[0].substring(parts[0].indexOf('-') + 1) : "neoforge-" + parts[0];
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(jar)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\nMain-Class: net.minecraftforge.installer.SimpleInstaller\n".getBytes(StandardCharsets.UTF_8));
            // The install profile holds only profile, version and minecraft, and the jar has no
            // version.json, libraries or processors, all of which Forge's and NeoForge's
            // installers carry.
            zip.putNextEntry(new ZipEntry("install_profile.json"));
            JsonObject profile = new JsonObject();
            profile.addProperty("profile", artifact);
            profile.addProperty("version", id);
            profile.addProperty("minecraft", minecraft);
            zip.write(GSON.toJson(profile).getBytes(StandardCharsets.UTF_8));
            String installer = "net/minecraftforge/installer/SimpleInstaller.class";
            zip.putNextEntry(new ZipEntry(installer));
            try (InputStream in = StubServices.class.getClassLoader().getResourceAsStream(installer)) {
                zip.write(in.readAllBytes());
            }
        }
        return jar.toByteArray();
    }
}
