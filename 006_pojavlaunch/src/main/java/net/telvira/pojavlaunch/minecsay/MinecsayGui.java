/*
 * Maps English on-screen control labels to short Chinese display text, using case- and
 * whitespace-insensitive lookup, and returns the input unchanged when no entry fits.
 */
package net.telvira.pojavlaunch.minecsay;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Minecsay-only GUI label translations. */
public final class MinecsayGui {
    /**
     * Keys are stored lowercased, so label must lowercase its key before lookup.
     */
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        String[][] pairs = {
            {"Jump", "跳跃"}, {"Off Hand", "副手"}, {"Offhand", "副手"},
            {"Menu", "菜单"}, {"Crouch", "潜行"}, {"Right Click", "使用"},
            {"Left Click", "攻击"}, {"Middle Click", "选取"},
            {"Inv.", "背包"}, {"Inventory", "背包"}, {"Sprint", "疾跑"},
            {"Hide GUI", "隐藏"}, {"Pause", "暂停"}, {"Exit Menu", "返回"},
            {"More", "更多"}, {"Third Person", "视角"}, {"Debug Menu", "调试"},
            {"Mouse Toggle", "光标"}, {"Chat", "聊天"}, {"Keyboard", "键盘"},
            {"HUD Toggle", "界面"}, {"Drop Item", "丢弃"}, {"Player List", "玩家"},
            {"New", "新按钮"}
        };
        // Several English spellings, such as "Inv." and "Inventory", map to the same text.
        for (String[] pair : pairs) LABELS.put(pair[0].toLowerCase(Locale.ROOT), pair[1]);
    }

    public static String label(String raw) {
        if (raw == null) return "";
        // The editor's welcome text is matched by prefix, so any trailing wording still gets the
        // fixed two-line replacement.
        if (raw.startsWith("Welcome to the Editor.")) return "点按按键编辑\n齿轮里有更多设置";
        // Turns newlines into spaces, trims, collapses runs of spaces and lowercases:
        // "Right\nClick" becomes "right click", which is translated.
        String key = raw.replace('\n', ' ').trim().replaceAll(" +", " ").toLowerCase(Locale.ROOT);
        String translated = LABELS.get(key);
        // Unmatched labels come back in their original form, not the normalised one.
        return translated != null ? translated : raw;
    }
}
