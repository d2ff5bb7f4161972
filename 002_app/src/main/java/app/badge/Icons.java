/*
 * Builds the app's vector icons once, as static constants filled in while the class loads, in the
 * order they are written. All but play go through createIcon, which wraps one path string in a
 * fresh builder. play is built by hand in a static block because its builder call places the
 * w0.M_2 object and the trailing int differently. The class holds only static members.
 */
package app.badge;

public abstract class Icons {
    public static final androidx.compose.ui.graphics.vector.ImageVector home = createIcon("home", "M4 10.5 12 4l8 6.5V20a1 1 0 0 1-1 1h-4.5v-6h-5v6H5a1 1 0 0 1-1-1z");
    public static final androidx.compose.ui.graphics.vector.ImageVector grid = createIcon("grid", "M4.5 4.5h5.5v5.5H4.5zM14 4.5h5.5v5.5H14zM4.5 14h5.5v5.5H4.5zM14 14h5.5v5.5H14z");
    public static final androidx.compose.ui.graphics.vector.ImageVector users = createIcon("users", "M9 11a3.5 3.5 0 1 0 0-7 3.5 3.5 0 0 0 0 7zM2.5 20c0-3.6 2.9-6 6.5-6s6.5 2.4 6.5 6M16 4.3a3.5 3.5 0 0 1 0 6.4M18 14.4c2.1.7 3.5 2.7 3.5 5.6");
    public static final androidx.compose.ui.graphics.vector.ImageVector sliders = createIcon("sliders", "M4 7h9M17 7h3M15 5v4M4 17h3M11 17h9M9 15v4");
    public static final androidx.compose.ui.graphics.vector.ImageVector play;

    // The play icon is filled instead of stroked
    static {
        // The constructor arguments match those in createIcon apart from the name, so play keeps
        // the same settings as the rest of the set.
        C0.f_2 builder = new C0.f_2("play", 24, 24, 24.0f, 24.0f, 0L, 0, false, 224);
        // Compared with createIcon, the w0.M_2 object moves one argument earlier, ahead of the
        // null, and the trailing int is 16374 instead of 15446.
        C0.f_2.a(builder, C0.I_2.a("M8 5.5v13a.8.8 0 0 0 1.2.7l10.3-6.5a.8.8 0 0 0 0-1.4L9.2 4.8A.8.8 0 0 0 8 5.5z"), new w0.M_2(w0.r.d), null, 16374);
        // Static initializers run in textual order, so a field initializer written above this
        // block that reads Icons.play would see null.
        play = builder.b();
    }

    public static final androidx.compose.ui.graphics.vector.ImageVector warn = createIcon("warn", "M12 3.8 2.8 19.8h18.4zM12 10v4.2M12 17.2v.1");
    public static final androidx.compose.ui.graphics.vector.ImageVector check = createIcon("check", "M5 12.5l4.5 4.5L19 7.5");
    public static final androidx.compose.ui.graphics.vector.ImageVector search = createIcon("search", "M11 18a7 7 0 1 0 0-14 7 7 0 0 0 0 14zM20 20l-4-4");
    public static final androidx.compose.ui.graphics.vector.ImageVector chevron = createIcon("chevron", "M9 6l6 6-6 6");
    public static final androidx.compose.ui.graphics.vector.ImageVector back = createIcon("back", "M15 6l-6 6 6 6");
    public static final androidx.compose.ui.graphics.vector.ImageVector external = createIcon("external", "M14 4h6v6M20 4l-9 9M18 14v5a1 1 0 0 1-1 1H5a1 1 0 0 1-1-1V7a1 1 0 0 1 1-1h5");
    public static final androidx.compose.ui.graphics.vector.ImageVector plus = createIcon("plus", "M12 5v14M5 12h14");
    public static final androidx.compose.ui.graphics.vector.ImageVector bolt = createIcon("bolt", "M13 3 5 14h6l-1 7 8-11h-6z");
    public static final androidx.compose.ui.graphics.vector.ImageVector download = createIcon("download", "M12 4v11M7 10l5 5 5-5M5 20h14");
    public static final androidx.compose.ui.graphics.vector.ImageVector swap = createIcon("swap", "M4 8h14l-3.5-3.5M20 16H6l3.5 3.5");
    public static final androidx.compose.ui.graphics.vector.ImageVector phone = createIcon("phone", "M8 3h8a1 1 0 0 1 1 1v16a1 1 0 0 1-1 1H8a1 1 0 0 1-1-1V4a1 1 0 0 1 1-1zM11 18h2");
    public static final androidx.compose.ui.graphics.vector.ImageVector cube = createIcon("cube", "M12 3 20 7.5v9L12 21l-8-4.5v-9zM4 7.5 12 12l8-4.5M12 12v9");
    public static final androidx.compose.ui.graphics.vector.ImageVector server = createIcon("server", "M4 5h16v6H4zM4 13h16v6H4zM8 8h.1M8 16h.1");
    public static final androidx.compose.ui.graphics.vector.ImageVector close = createIcon("close", "M6 6l12 12M18 6 6 18");
    public static final androidx.compose.ui.graphics.vector.ImageVector memory = createIcon("memory", "M5 6c0-1.1 3.1-2 7-2s7 .9 7 2-3.1 2-7 2-7-.9-7-2zM5 6v6c0 1.1 3.1 2 7 2s7-.9 7-2V6M5 12v6c0 1.1 3.1 2 7 2s7-.9 7-2v-6");
    public static final androidx.compose.ui.graphics.vector.ImageVector shield = createIcon("shield", "M12 3 5 6v5.5c0 4.4 3 7.9 7 9.5 4-1.6 7-5.1 7-9.5V6z");
    /** The edition selector's icons: a computer for Java Edition, a phone for the other editions. */
    public static final androidx.compose.ui.graphics.vector.ImageVector JavaEdition = createIcon("java-edition", "M3 5h18v11H3zM9 20h6M12 16v4");
    /**
     * Uses the same path data as phone, but createIcon builds a separate object, so editing one
     * string leaves the other icon unchanged.
     */
    public static final androidx.compose.ui.graphics.vector.ImageVector OtherEdition = createIcon("other-edition", "M8 3h8a1 1 0 0 1 1 1v16a1 1 0 0 1-1 1H8a1 1 0 0 1-1-1V4a1 1 0 0 1 1-1zM11 18h2");
    /**
     * Each call makes a new builder with fixed constructor arguments, adds a single path built
     * from pathData through C0.I_2.a with the w0.M_2 object in the argument after null, and
     * returns the result of b(), so no two icons share a builder.
     */
    public static androidx.compose.ui.graphics.vector.ImageVector createIcon(String name, String pathData) {
        C0.f_2 b = new C0.f_2(name, 24, 24, 24.0f, 24.0f, 0L, 0, false, 224);
        C0.f_2.a(b, C0.I_2.a(pathData), null, new w0.M_2(w0.r.d), 15446);
        return b.b();
    }
}
