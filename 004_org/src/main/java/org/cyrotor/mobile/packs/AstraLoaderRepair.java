package org.cyrotor.mobile.packs;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.modloaders.modpacks.api.ModLoader;
import net.telvira.pojavlaunch.modloaders.modpacks.api.NotificationDownloadListener;

/**
 * Repara assets de perfil: parsea type/loader/mc desde versionId,
 * borra y redescarga Minecraft + Forge vía los ModLoader* existentes.
 */
public final class AstraLoaderRepair {

    private AstraLoaderRepair() {}

    /** type: 0=FORGE, 1=FABRIC, 2=QUILT, 3=NEOFORGE. loader: versión del loader. mc: versión MC. */
    public static ModLoader parse(String versionId) {
        if (versionId == null) return null;
        Matcher m;

        m = FORGE.matcher(versionId);          // "<mc>-forge-<loader>"
        if (m.matches()) {
            return new ModLoader(0, m.group(2), m.group(1));
        }
        m = FABRIC.matcher(versionId);          // "fabric-loader-<loader>-<mc>"
        if (m.matches()) {
            return new ModLoader(1, m.group(1), m.group(2));
        }
        m = QUILT.matcher(versionId);           // "quilt-loader-<loader>-<mc>"
        if (m.matches()) {
            return new ModLoader(2, m.group(1), m.group(2));
        }
        m = NEOFORGE.matcher(versionId);        // "neoforge-<loader>" (NO lleva la versión de Minecraft)
        if (m.matches()) {
            // La versión de Minecraft se deduce a partir de la versión del loader.
            String mcv = AstraInstanceService.neoForgeToMinecraft(m.group(1));
            return mcv == null ? null : new ModLoader(3, m.group(1), mcv);
        }
        return null;
    }

    /**
     * Detecta los .jar generados (cliente MC y librerías de Forge) presentes pero de contenido
     * inválido, junto con el .jar de la versión y el de la versión de Minecraft del loader.
     */
    public static List<File> findCorruptJars(File gameDir, String versionId) {
        List<File> bad = new ArrayList<>();
        File libs = new File(gameDir, "libraries");

        // 1) librerías generadas del MC y de Forge
        collect(new File(libs, "net/minecraft/client"), bad);

        ModLoader ml = parse(versionId);
        if (ml != null && ml.modLoaderType == 0) {
            collect(new File(libs, "net/minecraftforge/forge/" + ml.minecraftVersion + "-" + ml.modLoaderVersion), bad);
        }

        // 2) jar de la versión del juego
        if (versionId != null) {
            File vj = new File(gameDir, "versions/" + versionId + "/" + versionId + ".jar");
            if (vj.isFile() && !isValidZip(vj)) bad.add(vj);
        }
        // 3) jar de la versión base de Minecraft del loader
        if (ml != null) {
            File mj = new File(gameDir, "versions/" + ml.minecraftVersion + "/" + ml.minecraftVersion + ".jar");
            if (mj.isFile() && !isValidZip(mj)) bad.add(mj);
        }
        return bad;
    }

    private static void collect(File dir, List<File> bad) {
        File[] files = dir.listFiles();
        // Missing or unreadable directories are skipped.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, bad);
            } else if (f.getName().endsWith(".jar") && !isValidZip(f)) {
                bad.add(f);
            }
        }
    }

    /**
     * Comprueba que el archivo se pueda abrir como ZIP (lectura del directorio central con ZipFile).
     * Detecta cuerpos truncados o contenido que no es ZIP.
     */
    static boolean isValidZip(File f) {
        // A ZIP needs at least its 22-byte end-of-central-directory record, so shorter files are
        // rejected without being opened.
        if (f.length() < 22) return false;
        try (ZipFile zip = new ZipFile(f)) {
            // Always true when reached; the check is only that ZipFile could open the file and
            // read its central directory.
            return zip.size() >= 0;
        } catch (IOException e) {
            return false; // ZipException o truncado
        }
    }

    /** Una versión está sana si su json existe y no hay .jar corruptos asociados. */
    public static boolean isHealthy(File gameDir, String versionId) {
        // A missing json counts as unhealthy even when no jar is corrupt.
        File vjson = new File(gameDir, "versions/" + versionId + "/" + versionId + ".json");
        return vjson.isFile() && findCorruptJars(gameDir, versionId).isEmpty();
    }

    /** Repara borrando los .jar corruptos y el cliente generado, y reinstalando. NO toca .minecraft/mods. */
    public static boolean repair(Context context, String versionId) {
        ModLoader ml = parse(versionId);
        if (ml == null) return false;
        Context appCtx = context.getApplicationContext();
        File gameDir = new File(Tools.DIR_GAME_NEW);
        // Returns true once the work is queued. Deletion and reinstall run later on the shared
        // executor, and their outcome is not reported back.
        PojavApplication.sExecutorService.execute(() -> {
            // 1) borrar .jar corruptos (+sus .cache) detectados
            for (File corrupt : findCorruptJars(gameDir, versionId)) {
                //noinspection ResultOfMethodCallIgnored
                corrupt.delete();
                //noinspection ResultOfMethodCallIgnored
                new File(corrupt.getPath() + ".cache").delete();
            }
            // 2) borrar secciones generadas completas para forzar reinstalación limpia
            deleteTree(new File(gameDir, "libraries/net/minecraft/client"));
            // 3) redescargar versión + loader
            ml.getDownloadTask(new NotificationDownloadListener(appCtx, ml)).run();
        });
        return true;
    }

    /** Limpia generados de (mcVer,loader) para una reconstrucción definitiva. No toca mods/config. */
    public static void wipeGeneratedFiles(File gameDir, ModLoader ml) {
        File libs = new File(gameDir, "libraries");
        deleteTree(new File(libs, "net/minecraft/client"));
        if (ml.modLoaderType == 0) {
            deleteTree(new File(libs, "net/minecraftforge/forge/" + ml.minecraftVersion + "-" + ml.modLoaderVersion));
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. A plain file or a
     * missing path also works.
     */
    private static void deleteTree(File f) {
        File[] ch = f.listFiles();
        if (ch != null) for (File c : ch) deleteTree(c);
        //noinspection ResultOfMethodCallIgnored
        f.delete();
    }

    /**
     * The first group is greedy, so "1.20.1-forge-47.2.0" gives mc "1.20.1" and loader "47.2.0".
     */
    private static final Pattern FORGE = Pattern.compile("^(.+)-forge-(.+)$");
    /**
     * The loader group stops at the first hyphen: "fabric-loader-0.15.7-1.20.1" gives loader
     * "0.15.7" and mc "1.20.1".
     */
    private static final Pattern FABRIC = Pattern.compile("^fabric-loader-([^-]+)-(.+)$");
    private static final Pattern QUILT = Pattern.compile("^quilt-loader-([^-]+)-(.+)$");
    private static final Pattern NEOFORGE = Pattern.compile("^neoforge-(.+)$");
}
