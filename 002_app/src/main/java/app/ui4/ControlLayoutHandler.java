/*
 * Handles two callbacks selected by variant, both of which end by writing state. The default
 * variant tries to add a server address to the game and leaves either an error text or null in
 * state. Variant 0 stores a new ControlLayouts in state and then writes it as JSON to
 * controls/layout.json under the app's files directory.
 */
package app.ui4;

import android.content.Context;

import P3.ControlLayout;
import P3.ControlLayouts;
import app.minecraft.MinecraftLauncher;

import java.io.File;
import java.util.List;

public final class ControlLayoutHandler implements P2.c_2 {
    public final int variant;
    public final Context context;
    public final d0.a0_2 state;

    public ControlLayoutHandler(final Context context, final d0.a0_2 state, final int variant) {
        this.variant = variant;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object h(final Object o) {
        final int variant = this.variant;
        final kotlin.Unit a = B2.o_2.a;
        final d0.a0_2 state = this.state;
        final Context context = this.context;
        switch (variant) {
            default: {
                final String addr = (String) o;
                Q2.j_2.e("addr", addr);
                // Error message for the UI, or null when Minecraft was opened with the server
                final String string;
                // The install check comes first, so addServer is never called when the game is
                // missing. If addServer returns false, the second message is used.
                if (!MinecraftLauncher.isInstalled(context)) {
                    string = "Minecraft Bedrock не установлен.";
                } else if (MinecraftLauncher.addServer(context, "KESTREL", addr)) {
                    string = null;
                } else {
                    string = "Не удалось открыть Minecraft Bedrock.";
                }
                state.setValue(string);
                break;
            }
            case 0: {
                final ControlLayouts l = (ControlLayouts) o;
                Q2.j_2.e("l", l);
                // State is set before the file is built and written, so the UI already holds the
                // new layout even if the write throws.
                state.setValue(l);
                final Context ctx = context;
                Q2.j_2.e("ctx", ctx);
                final File file = new File(ctx.getFilesDir(), "controls/layout.json");
                final List<ControlLayout> controls = l.controls;
                final StringBuilder sb = new StringBuilder();
                // The JSON keys do not match the field names: opacity carries moveSensitivity,
                // scale carries lookSensitivity, look carries buttonSize, gyro carries invertY and
                // holdMs carries maxDistance. Anything that reads this file sees values under
                // these keys.
                sb.append("{\"v\":1,\"opacity\":");
                sb.append(l.moveSensitivity);
                sb.append(",\"scale\":");
                sb.append(l.lookSensitivity);
                sb.append(",\"look\":");
                sb.append(l.buttonSize);
                sb.append(",\"gyro\":");
                sb.append(l.invertY);
                sb.append(",\"holdMs\":");
                sb.append(l.maxDistance);
                sb.append(",\"controls\":[");
                int i = 0;
                while (i < controls.size()) {
                    final ControlLayout controlLayout = controls.get(i);
                    // A comma goes before every entry except the first. An empty list yields
                    // "controls":[] and two entries yield [{...},{...}].
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append("{\"role\":\"");
                    // role is written as the enum constant's name(), which, being a Java
                    // identifier, needs no escaping inside the quotes.
                    sb.append(controlLayout.control.name());
                    sb.append("\",\"x\":");
                    sb.append(controlLayout.x);
                    sb.append(",\"y\":");
                    sb.append(controlLayout.y);
                    sb.append(",\"size\":");
                    sb.append(controlLayout.size);
                    sb.append(",\"visible\":");
                    sb.append(controlLayout.visible);
                    sb.append('}');
                    ++i;
                }
                sb.append("]}");
                final String string2 = sb.toString();
                Q2.j_2.d("toJson(...)", string2);
                // mkdirs creates the controls directory before S2.a_2.j0 receives the file and the
                // text. The path always has that parent, so getParentFile is not null here.
                file.getParentFile().mkdirs();
                S2.a_2.j0(file, string2);
                break;
            }
        }
        return a;
    }
}
