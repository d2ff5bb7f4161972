/*
 * Stand-in (stubs/game) for the Forge and NeoForge installers: "--installClient <dir>" installs
 * the version that the jar's install_profile.json names into <dir>/versions, as a version that
 * inherits from its Minecraft version.
 */
package net.minecraftforge.installer;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The version lists no libraries and starts the game's client directly, whereas the real installer
 * fetches the loader's libraries, runs its processors and names the loader's main class.
 */
public final class SimpleInstaller {
    private SimpleInstaller() {
    }

    public static void main(String[] args) throws Exception {
        File target = new File(args.length > 1 && args[0].equals("--installClient") ? args[1] : ".");
        String profile;
        try (InputStream in = SimpleInstaller.class.getResourceAsStream("/install_profile.json")) {
            profile = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String id = field(profile, "version");
        String minecraft = field(profile, "minecraft");
        System.out.println("Installing " + id + " for Minecraft " + minecraft + " into " + target);
        File json = new File(target, "versions/" + id + "/" + id + ".json");
        json.getParentFile().mkdirs();
        Files.writeString(json.toPath(), "{\"id\":\"" + id + "\",\"inheritsFrom\":\"" + minecraft
                + "\",\"mainClass\":\"net.minecraft.client.main.Main\",\"libraries\":[]}");
        System.out.println("Successfully installed client into launcher.");
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!matcher.find()) throw new IllegalStateException("install_profile.json has no " + name);
        return matcher.group(1);
    }
}
