package app.data;

/** What a pack's content list shows: its mods, its resource packs or its shaders. */
public enum ContentMode {
    MODS,
    RESOURCE_PACKS,
    SHADERS
}
