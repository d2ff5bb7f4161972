// androidx.activity.SystemBarStyle's dark-mode tests (h: always dark, as SystemBarStyle.dark has it; i: never dark, as SystemBarStyle.light has it) under the name the shrunk code uses
package c;

import androidx.activity.SystemBarStyle;

import kotlin.jvm.functions.Function1;

public final class C_2 {

    public static final Function1 h = SystemBarStyle.dark(0).getDetectDarkMode$activity_release();
    public static final Function1 i = SystemBarStyle.light(0, 0).getDetectDarkMode$activity_release();

    private C_2() {
    }
}
