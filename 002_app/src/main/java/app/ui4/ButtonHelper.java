package app.ui4;

/** The hosting screen's composables and requests (home.ButtonHelper) under the name the server actions call them by. */
public abstract class ButtonHelper extends home.ButtonHelper {
}
