/*
 * Runs RenderHost in a separate JVM with -javaagent:target/inemo-core.jar and the given renderer
 * variables, and checks its printed output. run() caches each configuration's output, so every
 * test that asks for the same variables shares one child process. The tests compare the output
 * with the agent off, with desktop-context variables, and with the MobileGlues renderer. They
 * check window sharing, context attributes, the device version, uniform renaming, output-array
 * splitting, buffer-zero state calls, and the draw and upload calls sent to the device.
 */
package org.pelvono.methodsInjectorAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Starts the game (RenderHost) with -javaagent:target/inemo-core.jar, as a launcher does. */
public class RenderPearlAgentTest {
    /**
     * Keyed by the variables joined with spaces; run() is synchronized, so tests in parallel never
     * start the same configuration twice.
     */
    private static final Map<String, String> RUNS = new HashMap<>();

    /** The host's output under the agent, with the given renderer variables set (name=value). */
    static synchronized String run(String... env) throws IOException, InterruptedException {
        String key = String.join(" ", env);
        if (!RUNS.containsKey(key)) {
            List<String> classPath = new ArrayList<>();
            for (String entry : System.getProperty("surefire.test.class.path").split(File.pathSeparator)) {
                // Leaves out target/classes, so the agent's own classes come only from
                // target/inemo-core.jar.
                if (!entry.endsWith("target" + File.separator + "classes")) {
                    classPath.add(entry);
                }
            }
            ProcessBuilder game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-javaagent:target/inemo-core.jar", "-cp", String.join(File.pathSeparator, classPath),
                    RenderHost.class.getName()).redirectErrorStream(true);
            // Removes inherited renderer variables, so only the ones passed in decide the run.
            game.environment().keySet().removeAll(List.of("AMETHYST_RENDERER", "POJAVEXEC_EGL", "MG_DIR_PATH"));
            for (String variable : env) {
                // Splits each entry at its first '='; an entry with no '=' makes substring throw.
                game.environment().put(variable.substring(0, variable.indexOf('=')), variable.substring(variable.indexOf('=') + 1));
            }
            Process process = game.start();
            // All output is read before waitFor, so the child never stalls on a full pipe.
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // A non-zero exit fails the test with the child's output as the message.
            assertEquals(output, 0, process.waitFor());
            RUNS.put(key, output);
        }
        return RUNS.get(key);
    }

    static String gles() throws Exception {
        // Its cache key is separate from the lowercase "mobileglues" run in AgentExample.
        return run("AMETHYST_RENDERER=MobileGlues");
    }

    @Test
    public void installPatchesOnlyWhenEnabledAndTheBackendOnlyForGles() throws Exception {
        String off = run();
        // With no variable, the second window gets its own handle, the desktop uniform names stay,
        // and nothing is logged under "[iNEMO]".
        assertTrue(off, off.contains("windows: 1 2\n"));
        assertTrue(off, off.contains("uniform format: _uniform_%02d_%02d\n"));
        assertFalse(off, off.contains("[iNEMO]"));
        String desktop = run("POJAVEXEC_EGL=1");
        // POJAVEXEC_EGL alone makes the windows share a handle but keeps the desktop context and
        // uniform names.
        assertTrue(desktop, desktop.contains("windows: 1 1\n"));
        assertTrue(desktop, desktop.contains("context: 3 3 2 1\n"));
        assertTrue(desktop, desktop.contains("uniform format: _uniform_%02d_%02d\n"));
        String zink = run("AMETHYST_RENDERER=gles_zink");
        // gles_zink keeps the desktop context attributes.
        assertTrue(zink, zink.contains("context: 3 3 2 1\n"));
        assertTrue(gles(), gles().contains("uniform format: inemo_u_%02d_%02d\n"));
        assertFalse(gles(), gles().contains("[iNEMO]"));
    }

    @Test
    public void aSecondWindowSharesTheFirstAndOnlyTheLastReleaseDestroysIt() throws Exception {
        // Under MobileGlues both creations return handle 1 and the only destroy comes when the
        // last window closes; without the agent each handle is destroyed on its own.
        assertTrue(gles(), gles().contains("windows: 1 1\n  SDL_CreateWindow(Minecraft, 854x480, 0x2) = 1\n"
                + "windows closed: \n  SDL_DestroyWindow(1)\n"));
        assertTrue(run(), run().contains("  SDL_DestroyWindow(2)\nwindows closed: \n  SDL_DestroyWindow(1)\n"));
    }

    @Test
    public void glesContextAttributesAreThreeZeroWithTheEsProfile() throws Exception {
        assertTrue(gles(), gles().contains("context: 3 0 0 4\n"));
    }

    @Test
    public void theDeviceTakesAnEsThreeZeroContext() throws Exception {
        assertTrue(gles(), gles().contains("device: 3.0\n"));
        assertTrue(run(), run().contains("device: 3.3\n"));
    }

    @Test
    public void theRecompilerRenamesUniformsAndSplitsOutputArrays() throws Exception {
        String gles = gles();
        // Uniforms are renamed with the inemo prefix, and the two-element output array becomes two
        // separate outputs fed from a local array.
        assertTrue(gles, gles.contains("uniform vec4 inemo_u_00_01;\nuniform vec4 inemo_ui_00_00;\n"));
        assertTrue(gles, gles.contains("layout(location = 0) out vec4 inemo_o_0_color;\nlayout(location = 1) out vec4 inemo_o_1_color;\n"));
        assertTrue(gles, gles.contains("inemo_s_0_color[1] = inemo_u_00_01;"));
        assertTrue(gles, gles.contains("inemo_o_1_color = inemo_s_0_color[1];"));
        assertFalse(gles, gles.contains("out vec4 _color[2]"));
        assertTrue(run(), run().contains("out vec4 _color[2];\n"));
    }

    @Test
    public void theProgramBindsTheRenamedUniforms() throws Exception {
        assertTrue(gles(), gles().contains("program: [inemo_u_01_00, inemo_u_01_01]\n"));
        assertTrue(run(), run().contains("program: [_uniform_01_00, _uniform_01_01]\n"));
    }

    @Test
    public void stateCallsGoToBufferZeroAndAClearUnmasksIt() throws Exception {
        // Under MobileGlues the enable on buffer 1 becomes a plain glEnable, the disable emits
        // nothing here, and the masked color is reset to all true just before the clear.
        assertTrue(gles(), gles().contains("state: \n  glEnable(3042)\n  glColorMask(true, true, true, false)\n"
                + "  glColorMask(true, true, true, true)\n  glClearBufferfv(6144, 1, [0.0, 0.0, 0.0, 1.0])\ndraw"));
        assertTrue(run(), run().contains("state: \n  glEnablei(3042, 1)\n  glDisablei(3042, 1)\n"
                + "  glColorMaski(0, true, true, true, false)\n  glClearBufferfv(6144, 1, [0.0, 0.0, 0.0, 1.0])\ndraw"));
    }

    @Test
    public void drawsUseEsCallsAndUploadsResetTheUnpackState() throws Exception {
        String gles = gles();
        // The blend disable appears at the draw; the index offset is 12 bytes, that is 6 indices
        // of 2 bytes each, for IndexType.SHORT.
        assertTrue(gles, gles.contains("draw: \n  glDisable(3042)\n  glDrawElements(4, 36, 5123, 12)\nupload"));
        String reset = "  glPixelStorei(3314, 0)\n  glPixelStorei(32878, 0)\n  glPixelStorei(3316, 0)\n  glPixelStorei(3315, 0)\n";
        // The four pixel-store values are reset to 0 after the texture write and again after the
        // copy, once the unpack buffer is unbound.
        assertTrue(gles, gles.contains("4x4, 64 bytes)\n" + reset + "copy"));
        assertTrue(gles, gles.contains("  glBindBuffer(35052, 0)\n" + reset));
        assertTrue(run(), run().contains("  glDrawElementsInstancedBaseVertex(4, 36, 5123, 12, 1, 0)\n"));
    }

    @Test
    public void anInstancedDrawFromABaseVertexDrawsEachInstanceOnce() throws Exception {
        // With base vertex 8 and three instances, a single instanced base-vertex call is made.
        assertTrue(gles(), gles().contains("  glDrawElementsInstancedBaseVertex(4, 36, 5123, 12, 3, 8)\n"));
    }
}
