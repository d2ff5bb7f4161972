package app.ui4;

import app.launcher2.Cosmetic;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The workshop's tabs: one per slot of the cosmetics the store sells (StoreParser.cosmeticKinds), and
 * "Мои", the ones the player owns.
 */
public enum FilterTab {
    SKIN("skin", "Скины"),
    CAPE("cape", "Плащи"),
    WINGS("wings", "Крылья"),
    AURA("aura", "Ауры"),
    EMOTE("emote", "Эмоции"),
    GRAFFITI("graffiti", "Граффити"),
    PET("pet", "Питомцы"),
    MINE(null, "Мои");

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public final String slot;
    public final String label;

    FilterTab(String slot, String label) {
        this.slot = slot;
        this.label = label;
    }

    public final boolean matches(Cosmetic cosmetic) {
        return this == MINE ? cosmetic.owned : this.slot.equals(cosmetic.slot);
    }
}
