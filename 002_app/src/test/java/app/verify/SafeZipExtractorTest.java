/*
 * Tests for SafeZipExtractor that build small archives in memory, write them to a temporary file
 * and extract them through extractAtomically under Settings2 options. The tests check which
 * entries land and under what path, which are dropped, and which archives are refused. A refusal
 * must leave neither the target folder nor any ".unzip-" folder in the temporary root, and a
 * target that already holds files is refused with an IOException.
 */
package app.verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The safe extraction a pack install rests on (J26): what lands, what is dropped, what is refused. */
public class SafeZipExtractorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Takes alternating name and text arguments in archive order, so an odd count indexes past the
     * array's end; "a.txt" and "A.TXT" are distinct names to ZipOutputStream, which rejects only
     * exact duplicates.
     */
    private File zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        File file = tmp.newFile();
        Files.write(file.toPath(), bytes.toByteArray());
        return file;
    }

    /**
     * The archive's file length is passed as its size, and the stream is closed even when
     * extraction throws.
     */
    private void extract(File zip, File target, Settings2 options) throws IOException {
        try (FileInputStream in = new FileInputStream(zip)) {
            SafeZipExtractor.extractAtomically(in, zip.length(), target, options);
        }
    }

    @Test
    public void packOverridesLandUnderTheirPrefixAndTheRestIsDropped() throws IOException {
        File target = new File(tmp.getRoot(), "pack");
        Settings2 options = Settings2.defaults();
        // With the prefix "overrides/", the asserts show "overrides/config/a.txt" landing as
        // "config/a.txt", while "overrides/.galravo/state" and the top-level index file are not
        // written.
        options.excludedNames = new String[] {"overrides/"};
        extract(zip("overrides/config/a.txt", "A", "overrides/.galravo/state", "s", "modrinth.index.json", "{}"),
                target, options);
        assertEquals("A", new String(Files.readAllBytes(new File(target, "config/a.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(target, ".galravo").exists());
        assertFalse(new File(target, "modrinth.index.json").exists());
        // Asked for "MODRINTH.index.json", the call returns the bytes of "modrinth.index.json", so
        // the assertion requires the name lookup to ignore case.
        assertArrayEquals("{}".getBytes(StandardCharsets.UTF_8),
                SafeZipExtractor.readEntryBytes(new FileInputStream(zip("a/b.json", "x", "modrinth.index.json", "{}")), 100, "MODRINTH.index.json", 10));
    }

    @Test
    public void refusedArchivesLeaveNothingBehind() throws IOException {
        String[][] refused = {
                {"mods/evil.jar", "x"},                    // an executable
                {"../outside.txt", "x"},                    // leaves the folder
                {"a.txt", "x", "A.TXT", "y"},               // the same file twice
        };
        for (String[] entries : refused) {
            // The folder name uses the first entry's name length (13, 14 and 5 here), so each case
            // gets its own target.
            File target = new File(tmp.getRoot(), "t" + entries[0].length());
            Settings2 options = Settings2.defaults();
            options.allowExtraFiles = false;
            try {
                extract(zip(entries), target, options);
                fail("extracted " + entries[0]);
            } catch (SecurityException expected) {
                assertFalse(target.exists());
                // Staging folders whose names contain ".unzip-" must be gone after a refusal, not
                // only the target.
                assertEquals(0, tmp.getRoot().list((dir, name) -> name.contains(".unzip-")).length);
            }
        }
        Settings2 strict = Settings2.defaults();
        // The prefix here has no trailing slash; with extra files disallowed, "extra.txt" must
        // raise a SecurityException whose message starts with "Лишний файл".
        strict.excludedNames = new String[] {"overrides"};
        strict.allowExtraFiles = false;
        try {
            extract(zip("overrides/a.txt", "a", "extra.txt", "b"), new File(tmp.getRoot(), "strict"), strict);
            fail("an entry outside the prefixes was taken");
        } catch (SecurityException expected) {
            assertTrue(expected.getMessage().startsWith("Лишний файл"));
        }
        File notEmpty = tmp.newFolder("full");
        new File(notEmpty, "keep").createNewFile();
        try {
            extract(zip("a.txt", "a"), notEmpty, Settings2.defaults());
            fail("extracted into a folder that is not empty");
        } catch (IOException expected) {
            assertTrue(new File(notEmpty, "keep").exists());
        }
    }

    @Test
    public void aZipBombIsStoppedByItsRatio() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("zeros.txt"));
            // 8 << 20 is 8,388,608 zero bytes, which deflate to a tiny fraction of that, so the
            // default ratio check must refuse the entry.
            out.write(new byte[8 << 20]);
            out.closeEntry();
        }
        File bomb = tmp.newFile();
        Files.write(bomb.toPath(), bytes.toByteArray());
        try {
            extract(bomb, new File(tmp.getRoot(), "bomb"), Settings2.defaults());
            fail("a 8 MiB file of zeros was extracted");
        } catch (SecurityException expected) {
            assertTrue(expected.getMessage().contains("zip-бомбу"));
        }
    }
}
