package org.pelvono.methodsInjectorAgent;

import org.junit.Test;

/**
 * The README's example: starts the game on the stand-in renderer with -javaagent:inemo-core.jar,
 * once with AMETHYST_RENDERER=mobileglues and once without it (and with no /system/build.prop),
 * and prints what the game saw and asked of the device each time.
 */
public class AgentExample {
    @Test
    public void start() throws Exception {
        System.out.println("=== AMETHYST_RENDERER=mobileglues: patched ===\n" + RenderPearlAgentTest.run("AMETHYST_RENDERER=mobileglues"));
        System.out.println("=== no renderer variable: as loaded ===\n" + RenderPearlAgentTest.run());
    }
}
