/*
 * Forwards each logged event's text, unchanged, to Logger's static handler.
 */
package net.telvira.pojavlaunch;

public final class EventLogListener implements Logger.eventLogListener {

    @Override
    public void onEventLogged(String text) {
        Logger.handleLoggedEvent(text);
    }
}
