/*
 * Checks how LaunchUtils.loadControlLayout reads controls/layout.json from the app's files folder,
 * and when it returns or fills in the ControlLayouts defaults. Each case writes the file, loads it
 * and compares the result through a one-line text form. That way the settings and every control's
 * position, size and visibility are checked in a single comparison.
 */
package app.ui4;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import P3.ControlLayout;
import P3.ControlLayouts;
import app.launch.LaunchUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: the stored controls layout (controls/layout.json) read by its rules; the editor's changes are ControlsScreenTest's. */
@RunWith(RobolectricTestRunner.class)
public class ControlLayoutTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes the five settings separated by spaces, then each control as ", role x y size", adding
     * " hidden" when it is not visible. Splitting on ", " leaves the settings at index 0 and the
     * controls from index 1 on.
     */
    static String describe(ControlLayouts layouts) {
        StringBuilder text = new StringBuilder(layouts.moveSensitivity + " " + layouts.lookSensitivity + " "
                + layouts.buttonSize + " " + layouts.invertY + " " + layouts.maxDistance);
        for (Object item : layouts.controls) {
            ControlLayout control = (ControlLayout) item;
            text.append(", ").append(control.control).append(' ').append(control.x).append(' ').append(control.y)
                    .append(' ').append(control.size).append(control.visible ? "" : " hidden");
        }
        return text.toString();
    }

    ControlLayouts loadFrom(String json) throws Exception {
        File file = new File(app.getFilesDir(), "controls/layout.json");
        // The controls folder may not exist on the first call; later calls overwrite the same
        // file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return LaunchUtils.loadControlLayout(app);
    }

    @Test
    public void storedLayoutIsReadByItsRules() throws Exception {
        String defaults = describe(ControlLayouts.createDefault());
        // An unknown version, truncated JSON and a control with no role each give exactly the
        // default layout.
        assertEquals(defaults, describe(loadFrom("{\"v\":2,\"opacity\":40,\"controls\":[]}")));
        assertEquals(defaults, describe(loadFrom("{\"v\":1,\"controls\":[")));
        assertEquals(defaults, describe(loadFrom("{\"v\":1,\"controls\":[{\"x\":1}]}")));

        // Out-of-range values clamped, an unknown role skipped, a repeated role kept once, the
        // stick never hidden, the missing controls in their default places after the given ones.
        ControlLayouts loaded = loadFrom("{\"v\":1,\"opacity\":5,\"scale\":400,\"look\":100,\"gyro\":false,"
                + "\"holdMs\":1000,\"controls\":[{\"role\":\"FLY\",\"x\":1},"
                + "{\"role\":\"PAUSE\",\"x\":5000,\"y\":-3,\"size\":10,\"visible\":false},"
                + "{\"role\":\"PAUSE\",\"x\":1,\"y\":1},{\"role\":\"STICK\",\"visible\":false}]}");
        String[] parts = describe(loaded).split(", ");
        assertEquals("20 150 100 false 800", parts[0]);
        // The first PAUSE: x 5000 clamped to 1000, y -3 to 0 and size 10 to 40; the second PAUSE
        // is dropped.
        assertEquals("PAUSE 1000 0 40 hidden", parts[1]);
        assertEquals("STICK 500 500 56", parts[2]);
        assertEquals("LOOK 700 500 100", parts[3]);
        // One settings entry plus 15 controls.
        assertEquals(16, parts.length);

        // A repeated role takes no other role's place: all 15 roles after a repeat keep theirs.
        StringBuilder all = new StringBuilder("{\"v\":1,\"controls\":[{\"role\":\"JUMP\"}");
        for (Object item : ControlLayouts.DEFAULT_LAYOUTS) {
            all.append(",{\"role\":\"").append(((ControlLayout) item).control).append("\",\"x\":1}");
        }
        // Index 15 is the last control; HOTBAR there with x 1 shows the leading JUMP did not shift
        // any later role.
        assertEquals("HOTBAR 1 500 56", describe(loadFrom(all + "]}")).split(", ")[15]);
    }
}
