/*
 * Four levels; reordering them changes each one's ordinal() and compareTo order.
 */
package app.badge;

public enum Severity {
    OK,
    WARN,
    BAD,
    INFO;

    Severity () {
    }

}
