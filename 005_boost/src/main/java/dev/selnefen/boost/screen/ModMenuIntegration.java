package dev.selnefen.boost.screen;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Opens the settings screen from Mod Menu's "Configure" button. */
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor takes the parent screen, which matches the factory's single argument.
        return BoostScreen::new;
    }
}
