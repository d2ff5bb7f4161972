package widgets;

import app.main.SemanticsFlagSetter;

/**
 * A change of one on/off setting for the game session's update: kind 4 the battery saver, 5 the
 * automatic profile switch.
 */
public final class SettingToggle implements P2.c_2 {
    public final int kind;
    public final boolean on;

    public SettingToggle(int kind, boolean on) {
        this.kind = kind;
        this.on = on;
    }

    @Override
    public final Object h(Object p1) {
        // SemanticsFlagSetter's id 9 (its default) is the battery saver, 7 the automatic switch
        return new SemanticsFlagSetter(this.kind == 4 ? 9 : 7, this.on).invoke(p1);
    }
}
