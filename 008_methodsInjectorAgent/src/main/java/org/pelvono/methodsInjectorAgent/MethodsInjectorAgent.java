/*
 * The agent's entry, named in the jar's manifest: started by -javaagent:inemo-core.jar on the
 * game's JVM.
 */
package org.pelvono.methodsInjectorAgent;

import java.lang.instrument.Instrumentation;

public final class MethodsInjectorAgent {
    private MethodsInjectorAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        RenderPearlTransformer.install(inst);
    }
}
