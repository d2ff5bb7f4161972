package app.ui4;

/** The hosting screen's server row (home.ButtonHelper.ServerRow) under the name its restart lambda calls it by. */
public abstract class ServerRows extends home.ButtonHelper {
}
