package app.ui4;

/** The hosting screen's composables and requests (home.ButtonHelper) under the name the screens call them by. */
public abstract class ServerScreen extends home.ButtonHelper {
}
