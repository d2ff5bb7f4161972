package net.telvira.pojavlaunch.utils;

import o4.b_2;

// Text editing operations; all but mode 0 and 5 leave the state untouched while text is being composed
public final class TextEditUpdater implements TouchControllerInputView.TextInputStateUpdater {
    public final int mode;

    /**
     * Modes 0 to 6 are handled in the switch. Every other value reaches the block after it.
     */
    public TextEditUpdater(int mode) {
        this.mode = mode;
    }

    @Override
    public final o4.a_2 update(o4.a_2 text) {
        switch (mode) {
        case 0: return TouchControllerInputView.InputConnectionImpl.updateFromState(text);
        // Move the active edge of the selection one character to the right
        case 1: if (text.b.b != 0) return text;
                // Here text.c.a is the selection start, text.c.b its length and text.c.a() its
                // end. Text.d set means the start is the edge that moves.
                if (text.c.b == 0) {
                    if (text.c.a() < text.a.length())
                        return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a, 1), false, 1);
                }
                else if (text.d) {
                    // The start moves right, so the length shrinks. Start 3, length 2 gives start
                    // 4, length 1.
                    if (text.c.a < text.a.length())
                        return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a + 1, text.c.b - 1), true, 1);
                }
                else {
                    if (text.c.a() < text.a.length())
                        return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a, text.c.b + 1), false, 1);
                }
                return text;
        // Collapse the selection to its end, or move the cursor one character to the right
        case 2: if (text.b.b != 0) return text;
                if (text.c.b > 0) return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a(), 0), false, 9);
                if (text.c.a() < text.a.length())
                    return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a() + 1, 0), false, 9);
                return text;
        // Delete the selection, or the character before the cursor
        case 3: if (text.b.b != 0) return text;
                if (text.c.b != 0) {
                    int i = text.c.a;
                    // The cursor lands at the old selection start.
                    String substring = Y2.e_2.I0(text.a, text.c.a, text.c.a()).toString();
                    return o4.a_2.a(text, substring, b_2.c, new b_2(i, 0), false, 8);
                }
                if (text.c.a > 0) {
                    int i = text.c.a - 1;
                    // With cursor 2 and no selection, the range 1 to 2 is passed and the cursor
                    // ends at 1.
                    String substring2 = Y2.e_2.I0(text.a, i, text.c.a).toString();
                    return o4.a_2.a(text, substring2, b_2.c, new b_2(i, 0), false, 8);
                }
                return text;
        // Delete the selection, or the character after the cursor
        case 4: if (text.b.b != 0) return text;
                if (text.c.b != 0) {
                    int i = text.c.a;
                    String substring = Y2.e_2.I0(text.a, text.c.a, text.c.a()).toString();
                    return o4.a_2.a(text, substring, b_2.c, new b_2(i, 0), false, 8);
                }
                if (text.c.a() < text.a.length()) {
                    // Forward delete keeps the cursor index because the text after it shifts left.
                    int i = text.c.a;
                    String substring2 = Y2.e_2.I0(text.a, i, i + 1).toString();
                    return o4.a_2.a(text, substring2, b_2.c, new b_2(i, 0), false, 8);
                }
                return text;
        case 5: return TouchControllerInputView.InputConnectionImpl.updateStateOnly(text);
        // Move the active edge of the selection one character to the left
        case 6: if (text.b.b != 0) return text;
                if (text.c.b == 0) {
                    if (text.c.a > 0)
                        return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a - 1, 1), true, 1);
                }
                else if (text.d) {
                    // The start moves left and the length grows. Start 3, length 2 gives start 2,
                    // length 3.
                    if (text.c.a > 0)
                        return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a - 1, text.c.b + 1), true, 1);
                }
                else {
                    if (text.c.a() > 0)
                        return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a, text.c.b - 1), false, 1);
                }
                return text;
        }
        // Collapse the selection to its start, or move the cursor one character to the left
        if (text.b.b != 0) return text;
        if (text.c.b > 0) return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a, 0), false, 9);
        if (text.c.a > 0) return o4.a_2.a(text, null, b_2.c, new b_2(text.c.a - 1, 0), false, 9);
        return text;
    }
}
