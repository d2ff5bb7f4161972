/*
 * Reads or extracts entries of an open ZipFile; zipExtract copies every file entry under a name
 * prefix into a target directory, dropping the prefix.
 */
package net.telvira.pojavlaunch.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static InputStream getEntryStream(ZipFile zipFile, String entryPath) throws IOException {
        ZipEntry entry = zipFile.getEntry(entryPath);
        // getEntry returns null for a missing name, and that null is turned here into an
        // IOException.
        if(entry == null) throw new IOException("No entry in ZIP file: " + entryPath);
        return zipFile.getInputStream(entry);
    }
    public static void zipExtract(ZipFile file, String path, File target) throws IOException {
        Enumeration<? extends ZipEntry> entries = file.entries();
        int path_len = path.length();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outx from matching the target
        // /data/out.
        String targetPrefix = targetPath.endsWith(File.separator) ? targetPath : targetPath + File.separator;
        while(entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();
            // Directory entries are skipped; ensureParentDirectory creates the needed folders.
            if(!entryName.startsWith(path) || entry.isDirectory()) continue;

            // With path assets/ and entry assets/a/b.txt, this yields target/a/b.txt.
            File outputFile = new File(target, entryName.substring(path_len));
            String outputPath = outputFile.getCanonicalPath();
            // A name like ../x canonicalizes outside target and aborts the extraction; files
            // already written stay.
            if(!outputPath.equals(targetPath) && !outputPath.startsWith(targetPrefix))
                throw new IOException("ZIP entry outside of target directory: " + entryName);
            FileUtils.ensureParentDirectory(outputFile);
			try (InputStream inputStream = file.getInputStream(entry)) {
                try (OutputStream outputStream = new FileOutputStream(outputFile)) {
                    org.apache.commons.io.IOUtils.copy(inputStream, outputStream);
                }
			}
        }
    }
}
