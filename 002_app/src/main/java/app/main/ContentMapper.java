/*
 * Packs many small one-argument functions into one class. The lambdaId given at construction picks
 * a switch case in invoke. That case casts the argument to the type it expects, checks it is
 * non-null where it does so, and then returns Unit, a key or ordering value, an updated
 * DeviceState copy or an enter/exit transition pair, or it draws a background. An argument of the
 * wrong type fails with ClassCastException at the cast. Cases 5 and 6 build further instances with
 * ids 4 and 3 to compute their slide offsets, and SelectionUpdater builds one with id 18.
 */
package app.main;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import animation.FadeTransitions;

import animspec.AnimationSpecs;
import androidx.compose.animation.core.TweenSpec;

import app.launcher2.CountdownState;
import app.launcher2.FriendUi;
import app.launcher2.LauncherNode;
import app.launcher2.Quest;
import app.launcher2.Tier;

import app.motion.Easings;

import app.settings.DeviceState;

import app.ui4.DeviceType;
import app.ui4.Section;
import app.ui4.ShareTarget;

import collections.Arrays2;

import P3.ControlLayouts;
import P3.TouchControl;

import core.Unit;

import drawing.DrawScope;

import format.Strings;

import P2.UnaryFunction;

import graphics.Color2;
import graphics.Colors;
import graphics.RadialBrush;

import runtime.Checks;
import runtime.ClassRefs;

import semantics.SemanticsHelpers;
import semantics.SemanticsReceiver;

import text.StringUtils;

import units.UnitSystem;

import util.CollectionHashing;

import java.util.List;
import java.util.Locale;

public final class ContentMapper implements UnaryFunction {
    /**
     * Chooses the switch case in invoke: ids 0 through 28 each have their own case, and any other
     * value falls to the default, which expects a Quest.
     */
    public final int lambdaId;

    public ContentMapper(int i) {
        this.lambdaId = i;
    }

    @Override // P2.UnaryFunction
    public final Object invoke(Object obj) {
        int i = this.lambdaId;
        kotlin.Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Checks.parameterNotNull("it", (ShareTarget) obj);
                return unit;
            case 1:
                Checks.parameterNotNull("it", (Section) obj);
                return unit;
            case 2:
                DeviceState deviceState = (DeviceState) obj;
                Checks.parameterNotNull("it", deviceState);
                // In copy$default each set bit of the final mask keeps the matching field from
                // deviceState, and each clear bit takes the argument at that position, so the
                // result is a DeviceState that differs from the input only in the clear-bit
                // fields.
                return DeviceState.copy$default(deviceState, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 393215);
            case 3:
                // Slide offset for case 6: the full width is divided by 6 with integer division,
                // so content 600 px wide starts 100 px to the side, and widths below 6 give 0.
                return ((Integer) obj).intValue() / 6;
            case 4:
                // Slide offset for case 5: a height of 640 px starts the content 20 px away, while
                // heights under 32 give 0 and so no slide at all.
                return ((Integer) obj).intValue() / 32;
            case 5:
                AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope) obj;
                Checks.parameterNotNull("$this$AnimatedContent", scope);
                // The enter fade takes 220 ms while the slide runs 380 ms with the standard
                // easing, so the fade ends before the motion does; the exit fade of 120 ms is
                // shorter still, so the old content is gone first.
                EnterTransition fadeIn = FadeTransitions.fadeIn(AnimationSpecs.tween(220, 6, null), 2);
                TweenSpec slideSpec = AnimationSpecs.tween(380, 2, Easings.STANDARD);
                EnterTransition enter = fadeIn.plus(EnterExitTransitionKt.slideInVertically(slideSpec, new ContentMapper(4)));
                ExitTransition fadeOut = FadeTransitions.fadeOut(AnimationSpecs.tween(120, 6, null), 2);
                return AnimatedContentKt.togetherWith(enter, fadeOut);
            case 6:
                AnimatedContentTransitionScope scope2 = (AnimatedContentTransitionScope) obj;
                Checks.parameterNotNull("$this$AnimatedContent", scope2);
                EnterTransition fadeIn2 = FadeTransitions.fadeIn(AnimationSpecs.tween(220, 6, null), 2);
                TweenSpec slideSpec2 = AnimationSpecs.tween(380, 2, Easings.STANDARD);
                // Same timings as case 5, but the slide is horizontal and takes its offset from
                // case 3.
                EnterTransition enter2 = fadeIn2.plus(EnterExitTransitionKt.slideInHorizontally(slideSpec2, new ContentMapper(3)));
                ExitTransition fadeOut2 = FadeTransitions.fadeOut(AnimationSpecs.tween(120, 6, null), 2);
                return AnimatedContentKt.togetherWith(enter2, fadeOut2);
            case 7:
                obj.getClass();
                throw new ClassCastException();
            case 8:
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                Checks.parameterNotNull("$this$semantics", receiver);
                SemanticsHelpers.setLabel(receiver, "ORBIT");
                return unit;
            case 9:
                Checks.parameterNotNull("$this$clearAndSetSemantics", (SemanticsReceiver) obj);
                return unit;
            case 10:
                AnimatedContentTransitionScope scope3 = (AnimatedContentTransitionScope) obj;
                Checks.parameterNotNull("$this$AnimatedContent", scope3);
                // Fade only, with longer timings than case 24: 380 ms in and 220 ms out.
                EnterTransition fadeIn3 = FadeTransitions.fadeIn(AnimationSpecs.tween(380, 6, null), 2);
                ExitTransition fadeOut3 = FadeTransitions.fadeOut(AnimationSpecs.tween(220, 6, null), 2);
                return AnimatedContentKt.togetherWith(fadeIn3, fadeOut3);
            case 11:
                FriendUi friend = (FriendUi) obj;
                Checks.parameterNotNull("it", friend);
                // Returns the presence enum's ordinal, so comparing results follows the order in
                // which the presence values are declared.
                return friend.presence.ordinal();
            case 12:
                FriendUi friendUi = (FriendUi) obj;
                Checks.parameterNotNull("it", friendUi);
                // Locale.ROOT keeps the lower-casing the same whatever the device locale is, so
                // one nickname always gives one string.
                String lowerCase = friendUi.nickname.toLowerCase(Locale.ROOT);
                Checks.valueNotNull("toLowerCase(...)", lowerCase);
                return lowerCase;
            case 13:
                String path = (String) obj;
                // Only a leading prefix is cut: substring(5) skips the five characters of "mods/",
                // so "mods/a.zip" gives "a.zip", while "x/mods/a.zip" comes back unchanged.
                Checks.parameterNotNull("it", path);
                // The file's name without its "mods/" folder, as Play's refusal names the mods.
                return StringUtils.startsWith(path, "mods/") ? path.substring(5) : path;
            case 14:
                Tier tier = (Tier) obj;
                Checks.parameterNotNull("it", tier);
                return tier.key;
            case 15:
                Checks.parameterNotNull("it", (Tier) obj);
                // Ignores the tier's contents and maps every tier to the same string, unlike cases
                // 14 and 23, which return its key.
                return "pack";
            case 16:
                return CollectionHashing.withPrefix((Integer) obj, "sk");
            case 17:
                ((Integer) obj).intValue();
                // The index is unboxed, which throws on a null or non-Integer argument, and is
                // then ignored, so every index maps to "skeleton".
                return "skeleton";
            case 18:
                DeviceType deviceType = (DeviceType) obj;
                Checks.parameterNotNull("it", deviceType);
                // name() gives the enum constant's declared name, which is unique per constant and
                // does not depend on locale; SelectionUpdater uses this case for its row of device
                // types.
                return deviceType.name();
            case 19:
                String suffix = (String) obj;
                Checks.parameterNotNull("it", suffix);
                // For example, "abc" becomes "s-abc".
                return "s-".concat(suffix);
            case 20:
                CountdownState countdownState = (CountdownState) obj;
                Checks.parameterNotNull("it", countdownState);
                return Strings.withPrefix("i-", countdownState.id);
            case 21:
                FriendUi friendUi2 = (FriendUi) obj;
                Checks.parameterNotNull("it", friendUi2);
                // Cases 21 and 22 build from the same friendId but pass different prefixes, "p-"
                // and "f-".
                return Strings.withPrefix("p-", friendUi2.friendId);
            case 22:
                FriendUi friendUi3 = (FriendUi) obj;
                Checks.parameterNotNull("it", friendUi3);
                return Strings.withPrefix("f-", friendUi3.friendId);
            case 23:
                Tier tier2 = (Tier) obj;
                Checks.parameterNotNull("it", tier2);
                return tier2.key;
            case 24:
                AnimatedContentTransitionScope scope4 = (AnimatedContentTransitionScope) obj;
                Checks.parameterNotNull("$this$AnimatedContent", scope4);
                EnterTransition fadeIn4 = FadeTransitions.fadeIn(AnimationSpecs.tween(220, 6, null), 2);
                ExitTransition fadeOut4 = FadeTransitions.fadeOut(AnimationSpecs.tween(120, 6, null), 2);
                return AnimatedContentKt.togetherWith(fadeIn4, fadeOut4);
            case 25:
                LauncherNode node = (LauncherNode) obj;
                Checks.parameterNotNull("it", node);
                // Passes the node's runtime class rather than the node, so the result does not
                // depend on the node's field values.
                return ClassRefs.get(node.getClass());
            case 26:
                Checks.parameterNotNull("it", (TouchControl) obj);
                return unit;
            case 27:
                Checks.parameterNotNull("it", (ControlLayouts) obj);
                return unit;
            case 28:
                DrawScope drawScope = (DrawScope) obj;
                Checks.parameterNotNull("$this$drawBehind", drawScope);
                // Both radial gradients run from a tint to Color2.background, so each tint fades
                // into the background toward the edge of its radius.
                long firstColor = Colors.fromArgb(858249727);
                long background = Color2.background;
                List colors = Arrays2.listOf(new Color2[]{new Color2(firstColor), new Color2(background)});
                // Gradient center is packed as two float bits: x in the high half, y in the low half
                float centerX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.8f;
                // Height comes from the low half; for a 1000 by 2000 size the first center is
                // (800, 200) with radius 550.
                float centerY = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) * 0.1f;
                long xBits = Float.floatToRawIntBits(centerX);
                // The y bits are masked to 32 bits because widening an int to long copies its sign
                // bit into the upper half, which would overwrite x's bits whenever that sign bit
                // is set.
                long center = Float.floatToRawIntBits(centerY) & 4294967295L | xBits << 32;
                // The radius uses the width alone, whatever the height.
                float radius = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.55f;
                DrawScope.drawRect(drawScope, new RadialBrush(colors, center, radius), 0L, 0L, 0.0f, null, 126);
                long secondColor = Colors.fromArgb(817268223);
                List colors2 = Arrays2.listOf(new Color2[]{new Color2(secondColor), new Color2(background)});
                float centerX2 = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.15f;
                // For the same 1000 by 2000 size the second center is (150, 1800) with radius 500,
                // near the lower-left corner.
                float centerY2 = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L)) * 0.9f;
                long xBits2 = Float.floatToRawIntBits(centerX2);
                long center2 = Float.floatToRawIntBits(centerY2) & 4294967295L | xBits2 << 32;
                float radius2 = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.5f;
                DrawScope.drawRect(drawScope, new RadialBrush(colors2, center2, radius2), 0L, 0L, 0.0f, null, 126);
                return unit;
            default:
                Quest quest = (Quest) obj;
                Checks.parameterNotNull("it", quest);
                // Any id not matched above treats the argument as a Quest and keys it by its slot
                // with "q-".
                return CollectionHashing.withPrefix(quest.slot, "q-");
        }
    }

    /**
     * The UnitSystem argument is not stored, and the instance always runs case 7.
     */
    public ContentMapper(UnitSystem unitSystem) {
        this.lambdaId = 7;
    }
}
