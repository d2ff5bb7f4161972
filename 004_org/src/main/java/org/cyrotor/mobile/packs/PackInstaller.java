package org.cyrotor.mobile.packs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Instala un pack en la carpeta de instancia del launcher en dos fases:
 *
 * <ol>
 *   <li><b>Staging.</b> Cada archivo se descarga a {@code .astra/staging/}
 *       usando un {@code .part}, se verifica con SHA-256 y tamaño, y recién
 *       ahí se renombra a su nombre <i>con-hash</i>. Si todo el staging
 *       termina bien, todavía no se tocó la instancia.</li>
 *   <li><b>Commit.</b> Los archivos que se reemplazan y los que salen del pack
 *       se mueven a {@code .astra/backup-<tiempo>/}; los del pack se mueven de
 *       staging a su destino. Recién con el commit completo se escribe el
 *       estado.</li>
 * </ol>
 *
 * Si algo falla antes del commit, la instancia queda intacta. Si algo falla
 * durante el commit, se revierte desde el backup; los archivos movidos
 * <i>por este run</i> quedan en el backup como red de seguridad.
 */
public final class PackInstaller {

    /** Cómo bajar un archivo al destino. */
    public interface Fetcher {
        /** Debe escribir el contenido exacto del entry en {@code target}, o lanzar IOException. */
        void fetch(PackManifest.Entry entry, File target) throws IOException;
    }

    /** Progreso por archivos y por bytes, según los tamaños del manifiesto. */
    public interface Progress {
        void onProgress(int filesDone, int filesTotal, long bytesDone, long bytesTotal, String currentPath);
    }

    public static final class Result {
        public final int downloaded;
        public final int skipped;
        public final int removed;
        Result(int downloaded, int skipped, int removed) {
            this.downloaded = downloaded;
            this.skipped = skipped;
            this.removed = removed;
        }
    }

    private static final String STATE_DIR = ".astra";
    private static final Gson GSON = new Gson();

    /** Intentos por descarga. */
    private static final int ATTEMPTS = 3;

    /** Pausa base entre reintentos (*intento). */
    static volatile long retryDelayMs = 600;

    private final File instanceDir;
    private final Fetcher fetcher;
    private final int threads;

    public PackInstaller(File instanceDir, Fetcher fetcher, int threads) {
        this.instanceDir = instanceDir;
        this.fetcher = fetcher;
        // The pool needs at least one thread, because newFixedThreadPool rejects 0.
        this.threads = Math.max(1, threads);
    }

    static File stateFile(File instanceDir) { return new File(instanceDir, STATE_DIR + "/installed.json"); }

    /** Versión del pack instalado, o {@code null} si no hay instalación registrada. */
    public String installedVersion() {
        Map<String, String> state = loadState();
        return state == null ? null : state.get("__version__");
    }

    public Result install(PackManifest manifest, Progress progress) throws IOException {
        File stage = new File(instanceDir, STATE_DIR + "/staging");
        // Each run gets its own timestamped backup folder.
        File backup = new File(instanceDir, STATE_DIR + "/backup-" + System.currentTimeMillis());
        mkdirs(stage);

        Map<String, String> oldState = loadState();
        List<PackManifest.Entry> selected = manifest.forClient();

        // Plan: hashear en paralelo los archivos existentes.
        List<PackManifest.Entry> pending = new ArrayList<>();
        int skipped = 0;
        long bytesTotal = 0;
        Map<String, Future<Boolean>> verdicts = new HashMap<>();
        ExecutorService hashers = Executors.newFixedThreadPool(threads);
        try {
            for (PackManifest.Entry entry : selected) {
                File dest = resolve(entry.path);
                if (dest.isFile() && !entry.ifMissing && dest.length() == entry.size) {
                    // Hashes are only scheduled when the size already matches. A size mismatch
                    // means a re-download without reading the file, and if_missing entries never
                    // need a verdict.
                    verdicts.put(entry.path, hashers.submit(() -> entry.sha256.equals(sha256(dest))));
                }
            }
            for (PackManifest.Entry entry : selected) {
                File dest = resolve(entry.path);
                boolean exists = dest.isFile();
                //if_missing con el archivo presente gana el usuario:no se toca ni se baja
                if (exists && (entry.ifMissing || await(verdicts.get(entry.path)))) {
                    skipped++;
                } else {
                    pending.add(entry);
                    bytesTotal += entry.size;
                }
            }
        } finally {
            // By this point every verdict has been awaited. On an exception, shutdownNow
            // interrupts hashes still running.
            hashers.shutdownNow();
        }

        // Entradas con el mismo hash son el mismo archivo: se baja y almacena
        // una sola vez; para los demás es copia+verificación.
        Map<String, List<PackManifest.Entry>> byHash = new LinkedHashMap<>();
        for (PackManifest.Entry entry : pending) {
            List<PackManifest.Entry> group = byHash.get(entry.sha256);
            // Insertion order keeps groups in manifest order. group.get(0) is the entry actually
            // fetched.
            if (group == null) byHash.put(entry.sha256, group = new ArrayList<>());
            group.add(entry);
        }

        // Fase 1: staging (errores de descarga/hash se reportan al usuario;
        // la instancia sigue intacta).
        long bytesDone[] = {0};
        int filesDone[] = {0};
        ExecutorService pool = Executors.newFixedThreadPool(threads);
        List<Future<Void>> fetched = new ArrayList<>();
        try {
            for (List<PackManifest.Entry> group : byHash.values()) {
                PackManifest.Entry entry = group.get(0);
                // This is an effectively final copy for the lambda. bytesTotal itself is
                // reassigned above.
                long expectedBytes = bytesTotal;
                fetched.add(pool.submit(() -> {
                    File staged = stagedFile(stage, entry);
                    // A staged file left by an earlier failed run is reused if its size and hash
                    // still match. Staging is only deleted after a successful commit.
                    if (!staged.isFile() || staged.length() != entry.size || !entry.sha256.equals(sha256(staged))) {
                        File part = new File(staged.getPath() + ".part");
                        mkdirs(part.getParentFile());
                        fetchVerified(entry, part);
                        // The .part is renamed only after it is verified, so a hash-named file in
                        // staging always had that content when it was written.
                        move(part, staged);
                    }
                    // The lock serializes the shared counters and the progress callback, which run
                    // on pool threads. A group counts as all its entries: three entries sharing a
                    // 1000-byte hash add 3 files and 3000 bytes, matching bytesTotal, which summed
                    // each entry separately.
                    synchronized (bytesDone) {
                        bytesDone[0] += entry.size * group.size();
                        filesDone[0] += group.size();
                        if (progress != null) {
                            progress.onProgress(filesDone[0], pending.size(), bytesDone[0], expectedBytes, entry.path);
                        }
                    }
                    return null;
                }));
            }
            for (Future<Void> f : fetched) {
                try {
                    f.get();
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    // The first failure cancels every other download with an interrupt.
                    // fetchVerified rethrows InterruptedIOException at once, and an interrupted
                    // retry sleep becomes an IOException.
                    for (Future<Void> pending2 : fetched) pending2.cancel(true);
                    if (cause instanceof IOException) throw (IOException) cause;
                    throw new IOException(cause);
                }
            }
        } finally {
            pool.shutdownNow();
        }
        //Fase 2: commit.
        // Stale: rastreados en el state anterior, no están en la selección
        // actual y el usuario NO los cambió. Uno ausente o modificado no se
        // toca; nunca se retira contenido del usuario.
        List<String> stale = new ArrayList<>();
        if (oldState != null) {
            Map<String, Boolean> wanted = new HashMap<>();
            for (PackManifest.Entry entry : selected) {
                wanted.put(entry.path, true);
            }
            for (Map.Entry<String, String> old : oldState.entrySet()) {
                // Keys starting with "__" are metadata such as __version__. requireSafePath can
                // never accept them as file paths.
                if (old.getKey().startsWith("__") || wanted.containsKey(old.getKey())) continue;
                File file = resolve(old.getKey());
                // Only files still matching their recorded hash are removed. Missing or edited
                // files stay where they are.
                if (file.isFile() && old.getValue().equals(sha256(file))) {
                    stale.add(old.getKey());
                }
            }
        }

        List<String> movedToBackup = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        List<PackManifest.Entry> copiedShared = new ArrayList<>();
        try {
            for (PackManifest.Entry entry : pending) {
                File dest = resolve(entry.path);
                // This is checked before anything of this entry is moved. Entries already moved
                // are undone by the catch.
                if (dest.isDirectory()) {
                    throw new IOException("Hay una carpeta donde debería ir un archivo: " + entry.path);
                }
                if (dest.exists()) {
                    // El archivo existente se guarda en el backup.
                    File keep = new File(backup, entry.path);
                    mkdirs(keep.getParentFile());
                    move(dest, keep);
                    movedToBackup.add(entry.path);
                } else {
                    // Archivo nuevo: se borra si hay que revertir.
                    deleted.add(entry.path);
                }
                mkdirs(dest.getParentFile());
                List<PackManifest.Entry> group = byHash.get(entry.sha256);
                // A shared hash must be copied, not moved, because the same staged file still has
                // to serve the other entries of its group.
                if (group.size() > 1) {
                    // Compartido: se copia y se verifica al final contra lo
                    // que quedó en disco.
                    copy(stagedFile(stage, entry), dest);
                    copiedShared.add(entry);
                } else if (!move(stagedFile(stage, entry), dest)) {
                    // renameTo falló y move() copió sin validar: se verifica al final.
                    copiedShared.add(entry);
                }
            }

            for (String stalePath : stale) {
                File file = resolve(stalePath);
                File keep = new File(backup, stalePath);
                mkdirs(keep.getParentFile());
                move(file, keep);
                movedToBackup.add(stalePath);
            }
            // Antes de escribir el state se verifican los archivos copiados.
            for (PackManifest.Entry entry : copiedShared) {
                File staged = resolve(entry.path);
                if (!staged.isFile() || !entry.sha256.equals(sha256(staged))) {
                    throw new IOException("Verificación final fallida: " + entry.path);
                }
            }
            // The state is written last. If writing it fails, the catch below reverts the files
            // like any other commit failure.
            saveState(manifest, selected);
        } catch (IOException | RuntimeException e) {
            // Reversión best-effort; los movidos por este run quedan en el backup.
            for (String bad : deleted) {
                // These paths did not exist before this run, so deleting them restores the earlier
                // absence.
                resolve(bad).delete();
            }
            for (String done : movedToBackup) {
                try {
                    File intended = resolve(done);
                    mkdirs(intended.getParentFile());
                    // Copying back instead of moving leaves the original still in the backup if
                    // the revert stops partway.
                    copy(new File(backup, done), intended);
                } catch (IOException ignored) {
                    // Se reporta el motivo original abajo.
                }
            }
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }

        // Staging is removed only here, after success.
        deleteRecursively(stage);
        // Older backups are dropped. The backup of this run is kept.
        File[] old = new File(instanceDir, STATE_DIR).listFiles((d, n) -> n.startsWith("backup-") && !n.equals(backup.getName()));
        if (old != null) {
            for (File dir : old) {
                deleteRecursively(dir);
            }
        }
        // downloaded counts every pending entry, including ones taken from staging or copied from
        // a shared hash.
        return new Result(pending.size(), skipped, stale.size());
    }

    /**
     * Rutas con problemas reales que corresponde a cada entrada del pack:
     * falta, tamaño mal, hash mal, o una carpeta ocupando el lugar del
     * archivo. Hash y tamaño son la verdad, no el SHA-256 del state. Los
     * if_missing presentes no se revisan.
     */
    public List<String> findDamaged(PackManifest manifest) throws IOException {
        List<String> damaged = new ArrayList<>();
        for (PackManifest.Entry entry : manifest.forClient()) {
            File file = resolve(entry.path);
            if (!file.isFile()) {
                damaged.add(entry.path);
            } else if (!entry.ifMissing
                    && (file.length() != entry.size || !entry.sha256.equals(sha256(file)))) {
                damaged.add(entry.path);
            }
        }
        return damaged;
    }

    /**
     * Descarga con reintentos acotados y verificación de hash y tamaño; una
     * cancelación no se reintenta.
     */
    private void fetchVerified(PackManifest.Entry entry, File part) throws IOException {
        IOException last = null;
        for (int attempt = 1; attempt <= ATTEMPTS; attempt++) {
            try {
                fetcher.fetch(entry, part);
                if (part.length() != entry.size || !entry.sha256.equals(sha256(part))) {
                    last = new IOException("Verificación fallida (hash/tamaño): " + entry.path);
                } else {
                    return;
                }
            } catch (InterruptedIOException cancelled) {
                throw cancelled;
            } catch (IOException e) {
                last = e;
            }
            // The partial file is removed before every retry and before the final failure.
            part.delete();
            if (attempt < ATTEMPTS && retryDelayMs > 0) {
                try {
                    // The delay grows linearly: 600 ms after the first attempt and 1200 ms after
                    // the second. There is no sleep after the last attempt.
                    Thread.sleep(retryDelayMs * attempt);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("Instalación cancelada", e);
                }
            }
        }
        // last is never null here. The loop runs at least once, and every path that does not
        // return sets it.
        throw last;
    }

    private static boolean await(Future<Boolean> verdict) throws IOException {
        // null means no hash was scheduled: the file is missing, is if_missing, or has the wrong
        // size. All of these go to pending.
        if (verdict == null) return false;
        try {
            return verdict.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Instalación cancelada", e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof IOException) throw (IOException) cause;
            throw new IOException(cause);
        }
    }

    private File resolve(String path) throws IOException {
        PackManifest.requireSafePath(path);
        File file = new File(instanceDir, path);
        // Defensa en profundidad: la ruta canónica debe seguir bajo la instancia.
        String canonical = file.getCanonicalPath();
        // The separator is appended so that a sibling folder sharing the prefix, such as "inst2"
        // next to "inst", does not pass the check.
        String base = instanceDir.getCanonicalPath() + File.separator;
        if (!canonical.startsWith(base)) {
            throw new IOException("Ruta fuera de la instancia: " + path);
        }
        return file;
    }

    /** Staging content-addressed: nombre por hash, idéntico para duplicados. */
    private static File stagedFile(File stage, PackManifest.Entry entry) {
        // Entries with the same hash share one staged name, so a duplicate is downloaded once.
        return new File(stage, entry.sha256);
    }

    /** @return estado instalado, o {@code null} si no existe o no se puede leer. */
    private Map<String, String> loadState() {
        File file = stateFile(instanceDir);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = readAll(in);
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            return GSON.fromJson(new String(data, StandardCharsets.UTF_8), type);
        } catch (IOException | RuntimeException e) {
            // Estado corrupto: se trata como primera instalación.
            return null;
        }
    }

    private void saveState(PackManifest manifest, List<PackManifest.Entry> selected) throws IOException {
        Map<String, String> state = new HashMap<>();
        state.put("__version__", manifest.version);
        for (PackManifest.Entry entry : selected) {
            state.put(entry.path, entry.sha256);
        }
        File dir = new File(instanceDir, STATE_DIR);
        mkdirs(dir);
        File tmp = new File(dir, "installed.json.tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
        }
        // The JSON is fully written to the tmp file before it replaces installed.json.
        move(tmp, stateFile(instanceDir));
    }

    /** SHA-256 en hex minúscula. */
    public static String sha256(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder(64);
            for (byte b : digest.digest()) {
                // This produces two hex digits per byte, 64 lowercase characters, the same form
                // the manifest parser requires.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Mueve con renameTo o, si falla, copia y borra el origen.
     * false = se usó copy().
     */
    private static boolean move(File source, File target) throws IOException {
        // The target is deleted first because renameTo onto an existing file is
        // platform-dependent.
        if (target.exists() && !target.delete()) {
            throw new IOException("No se pudo reemplazar " + target);
        }
        if (source.renameTo(target)) return true;
        copy(source, target);
        if (!source.delete()) throw new IOException("No se pudo limpiar " + source);
        return false;
    }

    private static void mkdirs(File dir) throws IOException {
        // isDirectory is checked again after mkdirs returns false, because another staging worker
        // may have created the same parent at the same moment.
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("No se pudo crear " + dir);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        file.delete();
    }
}
