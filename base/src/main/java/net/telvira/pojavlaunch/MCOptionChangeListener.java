package net.telvira.pojavlaunch;

import net.telvira.pojavlaunch.utils.MCOptionUtils;

// Queries the GUI scale again whenever the Minecraft options change
public final class MCOptionChangeListener implements MCOptionUtils.MCOptionListener {

    @Override
    public void onOptionChanged() {
        // The returned scale is discarded here.
        MCOptionUtils.getMcScale();
    }
}
