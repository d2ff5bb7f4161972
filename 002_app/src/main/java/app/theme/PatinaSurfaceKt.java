/*
 * Themes a composable subtree. Render picks a color set from dark, which defaults to true, and
 * turns it into a palette. It then provides the colors and a PatinaType for scale, which defaults
 * to 1.0, through localColors and localType, and runs content inside PatinaSurfaceBody with that
 * palette. Afterwards it leaves a PatinaSurfaceContent on the update scope so the composer can
 * rerun it with the same arguments. The static block builds the shared font family and both
 * locals, which the later fields expose under more names.
 */
package app.theme;

import palette.PaletteValues;
import palette.ColorPalette;

import app.main.ComposeComponents;

import tokens.ThemeDefaults;

import stdlib.Arrays2;

import androidx.compose.runtime.ProvidedValue;
import runtime.StaticLifecycleOwner;
import runtime.UpdateScope;
import runtime.Composer;
import runtime.Composables;

import androidx.compose.ui.text.font.Font;
import text.FontFamily;
import text.FontWeight;

import lambdas.ComposableLambdaImpl;
import lambdas.ComposableLambdas;

public abstract class PatinaSurfaceKt {
    /**
     * Four fonts from two resource ids, with two weights each; every PatinaType style except mono
     * uses it.
     */
    public static final FontFamily fontFamily;
    public static final StaticLifecycleOwner localColors;
    public static final StaticLifecycleOwner localType;

    public static final void Render(boolean dark, float scale, ComposableLambdaImpl content, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-285789013);
        int darkDefault = defaults & 1;
        int dirty;
        if (darkDefault != 0) {
            // dark fills dirty flags 2 and 4: 6 when defaults has flag 1, otherwise 4 if the
            // composer reports a change and 2 if not. scale uses 48, 32 or 16 the same way under
            // defaults flag 2.
            dirty = changed | 6;
        } else {
            dirty = changed | (composer.changed(dark) ? 4 : 2);
        }
        int scaleDefault = defaults & 2;
        if (scaleDefault != 0) {
            dirty |= 48;
        } else {
            dirty |= composer.changed(scale) ? 32 : 16;
        }
        // 147 keeps flags 1, 2, 16 and 128, and only the result 146 allows a skip: flag 1 clear,
        // neither value changed, and 128 set in changed. Example: changed 128 with both values
        // unchanged gives 146. Changed 0 gives 18, so the second argument is true.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // Defaults are applied only on this path, and the reassigned parameters also reach the
            // restart block below.
            if (darkDefault != 0) {
                dark = true;
            }
            if (scaleDefault != 0) {
                scale = 1.0f;
            }
            PatinaColors colors;
            // Dark builds colors with mask 2097151, which sets all 21 low bits, so each tested
            // color is the constructor's built-in default. Light reuses DEFAULT.
            if (dark) {
                colors = new PatinaColors(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 2097151);
            } else {
                colors = PatinaColors.DEFAULT;
            }
            PaletteValues palette;
            // The dark palette places accent, accentInk, bg, ink, bg2, bg3, ink2, bad and line2,
            // using ink and accent twice, and takes every other slot from ThemeDefaults.
            if (dark) {
                long accent = colors.accent;
                long accentInk = colors.accentInk;
                long bg = colors.bg;
                long ink = colors.ink;
                long bg2 = colors.bg2;
                long bg3 = colors.bg3;
                long ink2 = colors.ink2;
                long bad = colors.bad;
                long line2 = colors.line2;
                StaticLifecycleOwner localPalette = ColorPalette.localPalette;
                palette = new PaletteValues(accent, accentInk, ThemeDefaults.primaryContainer, ThemeDefaults.onPrimaryContainer,
                        ThemeDefaults.inversePrimary, ThemeDefaults.secondary, ThemeDefaults.onSecondary,
                        ThemeDefaults.secondaryContainer, ThemeDefaults.onSecondaryContainer, ThemeDefaults.tertiary,
                        ThemeDefaults.onTertiary, ThemeDefaults.tertiaryContainer, ThemeDefaults.onTertiaryContainer,
                        bg, ink, bg2, ink, bg3, ink2, accent, ThemeDefaults.inverseSurface, ThemeDefaults.inverseOnSurface,
                        bad, ThemeDefaults.onError, ThemeDefaults.errorContainer, ThemeDefaults.onErrorContainer, line2,
                        ThemeDefaults.outlineVariant, ThemeDefaults.scrim, ThemeDefaults.surfaceBright,
                        ThemeDefaults.surfaceContainer, ThemeDefaults.surfaceContainerHigh,
                        ThemeDefaults.surfaceContainerHighest, ThemeDefaults.surfaceContainerLow,
                        ThemeDefaults.surfaceContainerLowest, ThemeDefaults.surfaceDim);
            } else {
                long accent = colors.accent;
                long accentInk = colors.accentInk;
                long bg = colors.bg;
                long ink = colors.ink;
                // Light passes the same colors to ColorPalette.create with a fixed trailing int.
                palette = ColorPalette.create(accent, accentInk, bg, ink, colors.bg2, ink, colors.bg3, colors.ink2, colors.bad, colors.line2, -71819268);
            }
            ProvidedValue[] providedValueArr = new ProvidedValue[2];
            providedValueArr[0] = localColors.provides(colors);
            // Mask 254 has flag 1 clear, so the given scale is kept rather than forced to 1.0.
            PatinaType type = new PatinaType(254, scale);
            providedValueArr[1] = PatinaSurfaceKt.localType.provides(type);
            Composables.CompositionLocalProvider(providedValueArr, ComposableLambdas.composableLambda(1203755371, new PatinaSurfaceBody(palette, content), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope gets this call's arguments so Render can be rerun on its own.
        UpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new PatinaSurfaceContent(dark, scale, content, changed, defaults);
        }
    }

    static {
        // Font resource ids paired with their weights
        Font[] fontArr = {ComposeComponents.createLayoutPolicy(2131296258, FontWeight.normal), ComposeComponents.createLayoutPolicy(2131296258, FontWeight.medium), ComposeComponents.createLayoutPolicy(2131296259, FontWeight.semiBold), ComposeComponents.createLayoutPolicy(2131296259, FontWeight.bold)};
        fontFamily = new FontFamily(Arrays2.asList(fontArr));
        PatinaDefaults colorsProvider = new PatinaDefaults(true);
        localColors = new StaticLifecycleOwner(colorsProvider);
        PatinaDefaults typeProvider = new PatinaDefaults(false);
        localType = new StaticLifecycleOwner(typeProvider);
    }

    // The same two locals under the other names the screens read them by
    public static final StaticLifecycleOwner LocalColors = localColors;
    public static final StaticLifecycleOwner LocalPatinaColors = localColors;
    /**
     * These aliases are declared after the static block, so Java initializes them once localColors
     * and localType are set; placed above it they would copy null. overlayLight is the colors
     * local and overlayDark is the type local.
     */
    public static final StaticLifecycleOwner overlayLight = localColors;
    public static final StaticLifecycleOwner LocalType = localType;
    public static final StaticLifecycleOwner LocalPatinaType = localType;
    public static final StaticLifecycleOwner LocalTypography = localType;
    public static final StaticLifecycleOwner overlayDark = localType;
}
