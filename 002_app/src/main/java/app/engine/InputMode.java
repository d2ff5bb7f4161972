/*
 * Two input modes; DeferredAction's kind 0 passes one of them to CreateServerJob.
 */
package app.engine;

public enum InputMode {
    CHAT, TEXT
}
