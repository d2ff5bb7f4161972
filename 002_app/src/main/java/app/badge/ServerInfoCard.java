/*
 * Packs the arguments of one of three screen pieces into a single P2.e_2 object whose g emits that
 * piece: variant 0 calls Components.TitleRow, variant 1 calls Components.Chip, and variant 2 lays
 * out a whole build card inline. The three constructors fill the shared slots with different
 * types, and g casts them back by variant, so what a slot means depends on the constructor that
 * set variant. The card is a column holding a header box (remote image, gradient strip, badge row)
 * and an info column (status line, description, details, optional memory warning, animated build
 * status).
 */
package app.badge;

import E.V_2;
import E.X_2;

import Z.s1_2;

import components.ComponentLambda;
import components.Components;

import d0.S0;
import d0.n0_2;

import images.Images;

import app.anim.ScreenActions;
import app.launcher2.BuildKind;
import app.launcher2.EntryProgress;
import app.launcher2.InstanceCatalog;
import app.launcher2.Tier;

import screens.BuildStatusContent;

import theme.AppColors;
import theme.AppTypography;
import theme.Dimens;
import theme.ThemeLocals;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;

public final class ServerInfoCard implements P2.e_2 {
    /**
     * The untyped slots change meaning by variant: variant 0 holds title, subtitle and the
     * subtitle callback; variant 1 holds title, modifier and the click callback; variant 2 holds
     * the Tier, the AppColors and the ScreenActions.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * flag is the subtitle highlight for variant 0, the chip highlight for variant 1, and the
     * selected state handed to BuildStatusContent for variant 2.
     */
    public final boolean flag;
    /**
     * number carries changed flags for variants 0 and 1 but the allocated memory for variant 2,
     * which reads its flags from g's second argument instead.
     */
    public final int number;
    public final int variant;

    public ServerInfoCard(String title, String subtitle, boolean highlightSubtitle, P2.c_2 onClickSubtitle, int changed) {
        this.variant = 0;
        this.first = title;
        this.second = subtitle;
        this.flag = highlightSubtitle;
        this.third = onClickSubtitle;
        this.number = changed;
    }

    public ServerInfoCard(Tier build, AppColors colors, int allocatedMemory, ScreenActions actions, boolean selected) {
        this.variant = 2;
        this.first = build;
        this.second = colors;
        this.number = allocatedMemory;
        this.third = actions;
        this.flag = selected;
    }

    public ServerInfoCard(String title, boolean highlighted, p0.p_2 modifier, P2.a_2 onClick, int changed) {
        this.variant = 1;
        this.first = title;
        this.flag = highlighted;
        this.second = modifier;
        this.third = onClick;
        this.number = changed;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                String title = (String) this.first;
                String subtitle = (String) this.second;
                P2.c_2 onClickSubtitle = (P2.c_2) this.third;
                d0.s_2 composer = (d0.s_2) obj;
                ((Number) obj2).intValue();
                // The stored flags get their lowest bit set before d0.b_2.z, so 4 becomes 5 and 5
                // stays 5.
                int changed = d0.b_2.z(this.number | 1);
                Components.TitleRow(title, subtitle, this.flag, onClickSubtitle, composer, changed);
                break;
            case 1:
                String title2 = (String) this.first;
                p0.p_2 modifier = (p0.p_2) this.second;
                P2.a_2 onClick = (P2.a_2) this.third;
                d0.s_2 composer2 = (d0.s_2) obj;
                ((Number) obj2).intValue();
                int changed2 = d0.b_2.z(this.number | 1);
                Components.Chip(title2, this.flag, modifier, onClick, composer2, changed2);
                break;
            default:
                Tier build = (Tier) this.first;
                AppColors colors = (AppColors) this.second;
                ScreenActions actions = (ScreenActions) this.third;
                d0.s_2 composer3 = (d0.s_2) obj;
                int changed3 = ((Number) obj2).intValue();
                // Only the low two bits of changed3 matter here: a value of 2 gives composer3.Q
                // the arguments (0, false), while 0, 1 or 3 give true as the second argument. When
                // Q returns false, the else branch's composer3.T() is the only call and nothing is
                // laid out.
                if (composer3.Q(changed3 & 1, (changed3 & 3) != 2)) {
                    E.e_2 columnArrangement = E.j_2.c;
                    p0.f_2 startAlignment = p0.c_2.q;
                    E.y_2 columnPolicy = E.w_2.a(columnArrangement, startAlignment, composer3, 0);
                    // Each layout node below repeats one sequence: read a key hash and locals,
                    // wrap the modifier, call b0, then k(nodeFactory) when composer3.S is set or
                    // l0 otherwise, then push the policy, locals, key hash and modifier through
                    // the O0.h_2 setters. Four nodes open this way and four composer3.p(true)
                    // calls follow, so adding or removing a node must keep both counts equal.
                    int keyHash = Long.hashCode(composer3.T);
                    n0_2 localMap = composer3.l();
                    p0.m_2 baseModifier = p0.m_2.a;
                    p0.p_2 columnModifier = p0.a_2.c(composer3, baseModifier);
                    O0.i_2.b.getClass();
                    O0.A_2 nodeFactory = O0.h_2.b;
                    composer3.b0();
                    if (composer3.S) {
                        composer3.k(nodeFactory);
                    } else {
                        composer3.l0();
                    }
                    O0.g_2 setPolicy = O0.h_2.e;
                    d0.b_2.w(setPolicy, composer3, columnPolicy);
                    O0.g_2 setLocals = O0.h_2.d;
                    d0.b_2.w(setLocals, composer3, localMap);
                    O0.g_2 setKeyHash = O0.h_2.f;
                    // p1.a_2.j runs only when composer3.S is set or composer3.N() does not match
                    // the current hash under Q2.j_2.a, so an unchanged stored hash skips it.
                    if (composer3.S || !Q2.j_2.a(composer3.N(), keyHash)) {
                        p1.a_2.j(keyHash, composer3, keyHash, setKeyHash);
                    }
                    O0.g_2 setModifier = O0.h_2.c;
                    d0.b_2.w(setModifier, composer3, columnModifier);
                    p0.p_2 headerModifier = androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.b(baseModifier,
                            1.0f), 196);
                    // Header box: it holds the remote image, the gradient strip and the badge row,
                    // and it is closed by the second of the two p(true) calls that follow the
                    // badges.
                    M0.N_2 boxPolicy = E.p_2.d(p0.c_2.e, false);
                    int boxKeyHash = Long.hashCode(composer3.T);
                    n0_2 boxLocals = composer3.l();
                    p0.p_2 boxModifier = p0.a_2.c(composer3, headerModifier);
                    composer3.b0();
                    if (composer3.S) {
                        composer3.k(nodeFactory);
                    } else {
                        composer3.l0();
                    }
                    d0.b_2.w(setPolicy, composer3, boxPolicy);
                    d0.b_2.w(setLocals, composer3, boxLocals);
                    if (composer3.S || !Q2.j_2.a(composer3.N(), boxKeyHash)) {
                        p1.a_2.j(boxKeyHash, composer3, boxKeyHash, setKeyHash);
                    }
                    d0.b_2.w(setModifier, composer3, boxModifier);
                    String imageId = build.id;
                    // requiredMemory is read here but used only later, by the memory warning in
                    // the info column.
                    int requiredMemory = build.requiredMemory;
                    Images.RemoteImage(imageId, build.name, androidx.compose.foundation.layout.d_2.c, 0.0f, composer3, 384, 8);
                    p0.p_2 gradientModifier = androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.b(baseModifier,
                            1.0f), 72);
                    p0.h_2 bottomAlignment = p0.c_2.l;
                    p0.p_2 alignedGradient = androidx.compose.foundation.layout.b_2.a.a(gradientModifier, bottomAlignment);
                    // Fades the header image into the card's surface colour
                    w0.r[] gradientColors = new w0.r[2];
                    long transparent = w0.r.g;
                    gradientColors[0] = new w0.r(transparent);
                    long surface = colors.surface;
                    gradientColors[1] = new w0.r(surface);
                    E.p_2.a(androidx.compose.foundation.a_2.a(alignedGradient, d1.v_2.t(C2.l_2.q0(gradientColors), 0.0f, 0.0f, 14)),
                            composer3, 0);
                    p0.p_2 tagRowModifier = androidx.compose.foundation.layout.a_2.i(baseModifier, Dimens.headerPadding);
                    float spacing = Dimens.itemSpacing;
                    X_2 rowPolicy = V_2.a(E.j_2.g(spacing), p0.c_2.n, composer3, 6);
                    int rowKeyHash = Long.hashCode(composer3.T);
                    n0_2 rowLocals = composer3.l();
                    p0.p_2 rowModifier = p0.a_2.c(composer3, tagRowModifier);
                    composer3.b0();
                    if (composer3.S) {
                        composer3.k(nodeFactory);
                    } else {
                        composer3.l0();
                    }
                    d0.b_2.w(setPolicy, composer3, rowPolicy);
                    d0.b_2.w(setLocals, composer3, rowLocals);
                    if (composer3.S || !Q2.j_2.a(composer3.N(), rowKeyHash)) {
                        p1.a_2.j(rowKeyHash, composer3, rowKeyHash, setKeyHash);
                    }
                    d0.b_2.w(setModifier, composer3, rowModifier);
                    // Each badge sits in its own group: both branches call composer3.Y with
                    // different keys and are then followed by composer3.p(false), so Y and
                    // p(false) stay paired whichever path runs. Either badge, both or neither can
                    // show.
                    if (build.kind == BuildKind.GALRAVO) {
                        composer3.Y(901152433);
                        Components.Badge(390, 2, AppColors.galravoBadge, composer3, "GALRAVO", null);
                    } else {
                        composer3.Y(-2138737859);
                    }
                    composer3.p(false);
                    if (build.crossplay) {
                        composer3.Y(901157153);
                        Components.Badge(6, 6, 0L, composer3, "Java + Bedrock", null);
                    } else {
                        composer3.Y(-2138737859);
                    }
                    composer3.p(false);
                    // These close the badge row and then the header box, in that order.
                    composer3.p(true);
                    composer3.p(true);
                    float padding = Dimens.contentPadding;
                    p0.p_2 infoModifier = androidx.compose.foundation.layout.a_2.m(baseModifier, padding, 0.0f, padding, padding, 2);
                    // The info column reuses the badge row's Dimens.itemSpacing and the outer
                    // column's start alignment.
                    E.y_2 infoPolicy = E.w_2.a(E.j_2.g(spacing), startAlignment, composer3, 6);
                    int infoKeyHash = Long.hashCode(composer3.T);
                    n0_2 infoLocals = composer3.l();
                    p0.p_2 infoColumnModifier = p0.a_2.c(composer3, infoModifier);
                    composer3.b0();
                    if (composer3.S) {
                        composer3.k(nodeFactory);
                    } else {
                        composer3.l0();
                    }
                    d0.b_2.w(setPolicy, composer3, infoPolicy);
                    d0.b_2.w(setLocals, composer3, infoLocals);
                    if (composer3.S || !Q2.j_2.a(composer3.N(), infoKeyHash)) {
                        p1.a_2.j(infoKeyHash, composer3, infoKeyHash, setKeyHash);
                    }
                    d0.b_2.w(setModifier, composer3, infoColumnModifier);
                    Number lastLaunch = build.lastLaunch;
                    String statusText;
                    // The labelled block picks statusText in one of three ways: a launch text when
                    // lastLaunch is non-null, otherwise one fixed text for an installed build and
                    // another for a build that is not installed.
                    status: {
                        if (lastLaunch != null) {
                            long lastLaunchMillis = lastLaunch.longValue();
                            long currentTimeMillis = System.currentTimeMillis();
                            // Both instants are read in the system default zone, so the two day
                            // checks compare calendar days there rather than 24-hour spans: a
                            // launch at 23:50 seen twenty minutes later, after midnight, lands on
                            // the previous day.
                            ZoneId zone = ZoneId.systemDefault();
                            ZonedDateTime launchTime = Instant.ofEpochMilli(lastLaunchMillis).atZone(zone);
                            LocalDate today = Instant.ofEpochMilli(currentTimeMillis).atZone(zone).toLocalDate();
                            // Hour and minute are padded to two digits, so 9:05 becomes 09:05.
                            String clock = String.format("%02d:%02d", Arrays.copyOf(new Object[]{launchTime.getHour(), launchTime.getMinute()}, 2));
                            LocalDate launchDate = launchTime.toLocalDate();
                            // After the fixed prefix comes one of three suffixes: one text for a
                            // launch dated today, another for the day before, and for any other
                            // date the day and month, each padded to two digits, followed by the
                            // clock.
                            statusText = p1.a_2.f("\u041f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0439 \u0437\u0430\u043f\u0443\u0441\u043a ",
                                    Q2.j_2.a(launchDate, today)
                                    ? "\u0441\u0435\u0433\u043e\u0434\u043d\u044f \u0432 ".concat(clock)
                                    : Q2.j_2.a(launchDate, today.minusDays(1L))
                                    ? "\u0432\u0447\u0435\u0440\u0430 \u0432 ".concat(clock)
                                    : String.format("%02d.%02d \u0432 %s",
                                    Arrays.copyOf(new Object[]{Integer.valueOf(launchTime.getDayOfMonth()),
                                    Integer.valueOf(launchTime.getMonthValue()), clock}, 3)));
                            // Only when p1.a_2.f returns null does a launched build fall through
                            // to the installed check.
                            if (statusText != null) {
                                break status;
                            }
                        }
                        if (build.installed) {
                            statusText = "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0430, \u0435\u0449\u0451 \u043d\u0435 \u0437\u0430\u043f\u0443\u0441\u043a\u0430\u043b\u0438";
                        } else {
                            statusText = "\u0420\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u0435\u043c \u0434\u043b\u044f \u0442\u0432\u043e\u0435\u0433\u043e \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430";
                        }
                    }
                    S0 typographyLocal = ThemeLocals.LocalTypography;
                    // Styles come from ThemeLocals.LocalTypography through composer3.j (caption
                    // for the status and details lines, body for the description), and the colours
                    // come from the AppColors given to the constructor.
                    androidx.compose.ui.text.TextStyle captionStyle = ((AppTypography) composer3.j(typographyLocal)).caption;
                    s1_2.b(statusText, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer3, 0, 0, 65530);
                    String description = build.description;
                    androidx.compose.ui.text.TextStyle bodyStyle = ((AppTypography) composer3.j(typographyLocal)).body;
                    s1_2.b(description, null, colors.primaryText, 0L, 0L, null, 0L, 2, false, 1, 0, bodyStyle, composer3, 0, 3120, 55290);
                    String details = p1.a_2.g(build.versionLabel(), " \u00b7 ", build.loader);
                    androidx.compose.ui.text.TextStyle detailsStyle = ((AppTypography) composer3.j(typographyLocal)).caption;
                    s1_2.b(details, null, colors.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer3, 0, 0, 65530);
                    int allocatedMemory = this.number;
                    // The warning appears only when required memory is strictly greater than
                    // allocated. Required 6 against allocated 4 shows it; equal amounts do not.
                    // The banner's action opens the settings.
                    if (requiredMemory > allocatedMemory) {
                        composer3.Y(1403784817);
                        // Both memory amounts go through InstanceCatalog.formatMemory before they
                        // are placed in the message.
                        String warning = G0.a_2.l("\u0421\u0431\u043e\u0440\u043a\u0435 \u043d\u0443\u0436\u043d\u043e ",
                                InstanceCatalog.formatMemory(requiredMemory),
                                " \u043f\u0430\u043c\u044f\u0442\u0438, \u0432\u044b\u0434\u0435\u043b\u0435\u043d\u043e ",
                                InstanceCatalog.formatMemory(allocatedMemory), ".");
                        androidx.compose.ui.graphics.vector.ImageVector memoryIcon = Icons.memory;
                        // A bound method reference reads actions.openSettings now, while the
                        // banner is built, so a later change to that field does not reach this
                        // banner.
                        P2.a_2 onChangeMemory = actions.openSettings::invoke;
                        Components.NoticeBanner(warning, Severity.WARN, null,
                                "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0430\u043c\u044f\u0442\u044c",
                                memoryIcon, onChangeMemory, composer3, 27696, 4);
                    } else {
                        composer3.Y(557127529);
                    }
                    composer3.p(false);
                    EntryProgress buildStatus = build.install;
                    Object transitionSpec = composer3.N();
                    Object empty = d0.n_2.a;
                    // When composer3.N() returns the d0.n_2.a marker, a fresh ComponentLambda is
                    // created (24 for the transition, 25 for the content key) and passed to
                    // composer3.i0; any other returned object is reused as it is.
                    if (transitionSpec == empty) {
                        transitionSpec = new ComponentLambda(24);
                        composer3.i0(transitionSpec);
                    }
                    P2.c_2 transition = (P2.c_2) transitionSpec;
                    Object contentKey = composer3.N();
                    if (contentKey == empty) {
                        contentKey = new ComponentLambda(25);
                        composer3.i0(contentKey);
                    }
                    // build.install is passed as the first argument along with the string "hero";
                    // the content is a BuildStatusContent made from actions, build, the selected
                    // flag and colors, wrapped by l0.h_2.d under a fixed key.
                    androidx.compose.animation.a_2.a(buildStatus, null, transition, null, "hero", (P2.c_2) contentKey,
                            l0.h_2.d(-325111857, new BuildStatusContent(actions, build, this.flag, colors), composer3), composer3, 1794432, 10);
                    // These close the info column and then the outer column, matching the fourth
                    // and first b0 calls.
                    composer3.p(true);
                    composer3.p(true);
                } else {
                    composer3.T();
                }
                return B2.o_2.a;
        }
        return B2.o_2.a;
    }
}
