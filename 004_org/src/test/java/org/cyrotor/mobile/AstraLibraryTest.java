/*
 * Tests three pieces that ship with the app apart from its screens. AstraPresetInstaller's rules
 * for the control presets in Tools.CTRLMAP_PATH are checked first. The second test checks the
 * background drawable given to controls loaded from the astra_modded preset in
 * CustomControlsActivity. The third checks LZMACompressorInputStream reading data packed by the XZ
 * library's LZMAOutputStream.
 */
package org.cyrotor.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.telvira.pojavlaunch.CustomControlsActivity;
import net.telvira.pojavlaunch.Tools;

import org.apache.commons.compress.compressors.lzma.LZMACompressorInputStream;
import org.cyrotor.mobile.controls.AstraPresetInstaller;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

/** What the app carries beside its screens: the bundled presets, the Astra button look, the LZMA stream. */
@RunWith(RobolectricTestRunner.class)
public class AstraLibraryTest {
    @Before
    public void setUp() throws Exception {
        // Resets shared state; the preset test expects the three presets already present
        // afterwards.
        AstraApp.start();
    }

    @Test
    public void aNewBundleUpdatesThePresetsTheUserLeftAndKeepsAnEditedOne() throws Exception {
        File presets = new File(Tools.CTRLMAP_PATH);
        File classic = new File(presets, "astra_classic.json"), compact = new File(presets, "astra_compact.json");
        assertTrue(classic.isFile() && compact.isFile() && new File(presets, "astra_modded.json").isFile());
        // Classic is given content of its own, while compact keeps what startup wrote; the two
        // install calls then show which file is kept and which is replaced.
        Files.write(classic.toPath(), "{\"mine\":true}".getBytes(StandardCharsets.UTF_8));
        byte[] bundled = "{\"scaledAt\":100,\"mControlDataList\":[]}".getBytes(StandardCharsets.UTF_8);
        AstraPresetInstaller.install(presets, "astra_classic.json", bundled);
        AstraPresetInstaller.install(presets, "astra_compact.json", bundled);
        // The changed classic file keeps its bytes, while the untouched compact file now holds the
        // bundled bytes.
        assertEquals("{\"mine\":true}", new String(Files.readAllBytes(classic.toPath()), StandardCharsets.UTF_8));
        assertArrayEquals(bundled, Files.readAllBytes(compact.toPath()));
        try {
            // A name that is not one of the bundled presets is refused with IOException, and no
            // file is created for it.
            AstraPresetInstaller.install(presets, "other.json", bundled);
            fail();
        } catch (IOException expected) {
            assertFalse(new File(presets, "other.json").exists());
        }
    }

    @Test
    public void anAstraStyledControlGetsTheAstraButtonLook() {
        File modded = new File(Tools.CTRLMAP_PATH, "astra_modded.json");
        CustomControlsActivity editor = Robolectric.buildActivity(CustomControlsActivity.class,
                new Intent().putExtra("file", modded.getPath())).setup().get();
        AstraApp.idle();
        // The editor must have loaded controls; the first one's background is checked by its
        // class's simple name only.
        assertTrue(editor.getControls().getChildCount() > 0);
        assertEquals("AstraControlDrawable", editor.getControls().getChildAt(0).getBackground().getClass().getSimpleName());
    }

    @Test
    public void theLzmaStreamDecodesAndCountsWhatItRead() throws Exception {
        byte[] text = "Astra Launcher Mobile, Astra Launcher Mobile".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // Passing text.length as the known uncompressed size makes the stream write that size into
        // the .lzma header.
        try (LZMAOutputStream out = new LZMAOutputStream(packed, new LZMA2Options(), text.length)) {
            out.write(text);
        }
        // The sandbox's class loader finds each copy through its parent too
        assertEquals(1, java.util.Collections.list(getClass().getClassLoader()
                .getResources("org/apache/commons/compress/compressors/lzma/LZMACompressorInputStream.class")).stream().distinct().count());
        // matches checks the first 3 bytes: the packed header matches, and the ZIP signature bytes
        // 0x50 0x4b do not.
        assertTrue(LZMACompressorInputStream.matches(packed.toByteArray(), 3));
        assertFalse(LZMACompressorInputStream.matches(new byte[] {0x50, 0x4b, 3}, 3));
        try (LZMACompressorInputStream in = new LZMACompressorInputStream(new ByteArrayInputStream(packed.toByteArray()))) {
            // One byte comes through read() and the rest through readAllBytes; getBytesRead counts
            // both, 1 + 43 = 44, the decoded length.
            assertEquals(text[0], in.read());
            byte[] rest = in.readAllBytes();
            assertEquals(new String(text, 1, text.length - 1, StandardCharsets.UTF_8), new String(rest, StandardCharsets.UTF_8));
            assertEquals(text.length, in.getBytesRead());
        }
    }
}
