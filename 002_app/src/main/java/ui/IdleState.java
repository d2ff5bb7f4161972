package ui;

import app.badge.LoadingState;
import app.badge.LoadingStyle;

/** The loading state the hosting screen starts from, under the name it reads it by. */
public final class IdleState {
    public static final LoadingState INSTANCE = LoadingStyle.INSTANCE;

    private IdleState() {
    }
}
