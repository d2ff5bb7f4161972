/*
 * Implements three callback interfaces in one class: ranking values through NewJREUtil, forwarding
 * gamepad input to the GL surface, and handing a finished version list to LauncherActivity.
 */
package net.telvira.pojavlaunch;

import net.telvira.pojavlaunch.tasks.AsyncVersionList;
import net.telvira.pojavlaunch.utils.MathUtils;

public final class LauncherCallbackAdapter implements MathUtils.ValueProvider, AsyncVersionList.VersionDoneListener, z2.a_2 {

    /**
     * Read only by getValue; the gamepad and version callbacks ignore it.
     */
    public final int selector;

    public LauncherCallbackAdapter(int selector) {
        this.selector = selector;
    }

    @Override
    public int getValue(Object value) {
        switch (selector) {
            // Selector 0 ranks internal runtimes and 3 ranks multirt runtimes; every other value,
            // including 1 and 2, ranks a RankedValue.
            case 0: return NewJREUtil.rankInternalRuntime((NewJREUtil.InternalRuntime) value);
            case 3: return NewJREUtil.rankRuntime((net.telvira.pojavlaunch.multirt.Runtime) value);
            default: return NewJREUtil.rankValue((MathUtils.RankedValue) value);
        }
    }

    @Override
    public void handleGamepadInput(int direction, float speed) {
        MinecraftGLSurface.onGamepadInput(direction, speed);
    }

    @Override
    public void onVersionDone(JMinecraftVersionList list) {
        LauncherActivity.onVersionListDone(list);
    }
}
