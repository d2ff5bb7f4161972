/* Stand-in (stubs/minecraft) for the Mod Menu mod's API: what a mod offers its "Configure" button. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
