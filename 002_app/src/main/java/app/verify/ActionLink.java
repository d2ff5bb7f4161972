/*
 * Holds a link action as a numeric type plus a string value; toString lower-cases the label for
 * the type and passes it, a colon and the value to Strings.concatThree, so type 2 maps to the
 * label invite.
 */
package app.verify;

import java.util.Locale;

import text.Strings;

/**
 * {@link ActionLink} — действие из ссылки: тип (1–5) и его значение.
 */
public final class ActionLink {

    public final String value;
    public final int type;

    public ActionLink(
            int type,
            String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final String toString() {
        return Strings.concatThree((switch (this.type) {
            case 1 -> "PACK";
            case 2 -> "INVITE";
            case 3 -> "LINK";
            case 4 -> "JOIN";
            case 5 -> "SHARE";
            // throw null raises a NullPointerException, so toString fails for any type outside 1
            // to 5.
            default -> throw null;
        }).toLowerCase(
                Locale.ROOT), ":", this.value);
    }
}
