/*
 * Renders small pieces of the app's Compose screens: a nickname editor, selectors, download
 * progress, friend rows, a home screen, a log panel, and cards for a failure message, a
 * first-build prompt, a login code, a streak and a balance. A constructor stores a kind number and
 * two operands, and g later switches on that kind. It casts the operands and its first argument,
 * then either passes them to a screen function in ComposeComponents, ServerScreens or
 * ServerScreen, or builds a small node tree inline. The three final fields are the only state.
 */
package app.ui;



import E.V_2;
import E.X_2;
import E.Y_2;
import E.j_2;
import E.w_2;
import E.y_2;
import Z.s1_2;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.textclassifier.TextClassification;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.anim.ScreenActions;
import app.galravo.DeviceCode;
import app.badge.Icons;
import app.badge.Severity;
import app.launcher.state.ItemSnapshot;
import app.launcher2.Balance;
import app.launcher2.DownloadState;
import app.launcher2.FriendUi;
import app.launcher2.HostServer;
import app.launcher2.InstanceCatalog;
import app.launcher2.StoreParser;
import app.launcher2.Streak;
import app.main.ComposeComponents;
import app.main.TabDispatcher;
import app.theme.ColorSlots;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.ui4.FriendsState;
import app.ui4.HomeState;
import app.ui4.OpenSectionAction;
import app.ui4.Platform;
import app.ui4.ServerDialogActions;
import app.ui4.ServerScreen;
import app.ui4.ServerScreens;
import app.ui4.ShareTarget;

import d0.A0_2;
import d0.H0_2;
import d0.R0;
import d0.S0;
import d0.n0_2;
import d0.s0_2;

import java.util.List;

/**
 * Two-argument lambda bodies merged into one class; {@code kind} picks the body that {@link #g} runs.
 */
public final class DispatchLambda implements P2.e_2 {

	/**
	 * Chooses the branch of g; the same value always selects the same casts of first and second.
	 */
	public final int kind;
	/**
	 * Untyped operand whose real type depends on kind: for example String for kind 6, Platform for
	 * kind 9, an l0.c_2 callback for kind 24.
	 */
	public final Object first;
	public final Object second;

	/** The leading int only tells this constructor apart from the others; it is not stored. */
	public DispatchLambda(int marker, int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Stores kind, first and second in the same slots as the four-argument constructor, so either
	 * one can build any kind.
	 */
	public DispatchLambda(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Argument order differs from the other constructors: the l0.c_2 goes into second and kind
	 * comes last. Kinds 22 and 24 read second back as l0.c_2, so they match this layout.
	 */
	public DispatchLambda(l0.c_2 content, Object first, int kind) {
		this.kind = kind;
		this.second = content;
		this.first = first;
	}

	/**
	 * Every branch, including default, returns the same B2.o_2.a value. arg1 is cast to d0.s_2 in
	 * every listed kind. arg2 is unboxed as an Integer only in the kinds that build nodes inline
	 * or call an l0.c_2 (14, 17, 18, 20–22, 24–26), and there a null arg2 would throw
	 * NullPointerException. Operands of the wrong type fail with ClassCastException at the cast.
	 */
	@SuppressWarnings({"unchecked", "ReassignedVariable"})
	@Override
	public final Object g(Object arg1, Object arg2) {
		switch (kind) {
			// Delegating kinds like this one ignore arg2 and pass a fixed int from d0.b_2.z, 1 or
			// 7 depending on the kind, as the last argument.
			case 6: {
				String nickname = (String) first;
				P2.c_2 onChange = (P2.c_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ComposeComponents.NicknameEditor(nickname, onChange, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 7: {
				ShareTarget target = (ShareTarget) first;
				P2.c_2 onSelect = (P2.c_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ComposeComponents.RoleSelector(target, onSelect, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 9: {
				Platform platform = (Platform) first;
				P2.c_2 onSelect = (P2.c_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreens.editionSelector(platform, onSelect, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 10: {
				DownloadState download = (DownloadState) first;
				P2.a_2 onCancel = (P2.a_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreens.DownloadProgress(download, onCancel, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 12: {
				P2.a_2 onConfirm = (P2.a_2) first;
				P2.a_2 onDismiss = (P2.a_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreens.ActionButtons(onConfirm, onDismiss, composer, d0.b_2.z(7));
				return B2.o_2.a;
			}
			case 13: {
				String label = (String) first;
				String value = (String) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreens.InfoLine(label, value, composer, d0.b_2.z(7));
				return B2.o_2.a;
			}
			case 14: {
				ItemSnapshot snapshot = (ItemSnapshot) first;
				PatinaColors colors = (PatinaColors) second;
				d0.s_2 composer = (d0.s_2) arg1;
				// Only the low two bits of changed are tested below. For example, changed = 2
				// gives (2 & 3) == 2, so the second argument to Q is false; changed = 3 or 0 makes
				// it true, and bit 0 is passed as the first argument.
				int changed = (Integer) arg2;
				// When Q returns false, nothing in this block runs and composer.T() is called
				// instead; this same guard wraps every inline layout in g.
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					// Column node: measure policy, locals, key hash, modifier.
					y_2 columnPolicy = w_2.a(j_2.g(ColorSlots.small), p0.c_2.q, composer, 6);
					// Long.hashCode folds the 64-bit value into an int as high half XOR low half;
					// for example T = 5 gives 5. This int is compared with composer.N() below.
					int keyHash = Long.hashCode(composer.T);
					n0_2 locals = composer.l();
					p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
					O0.A_2 nodeFactory = O0.h_2.b;
					composer.b0();
					// The branch on composer.S either passes nodeFactory to k or calls l0; every
					// inline node in this method opens with b0 followed by this choice.
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					d0.b_2.w(O0.h_2.e, composer, columnPolicy);
					d0.b_2.w(O0.h_2.d, composer, locals);
					O0.g_2 setKeyHash = O0.h_2.f;
					// p1.a_2.j runs when composer.S is set or when Q2.j_2.a reports that N() and
					// keyHash differ.
					if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
						p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
					}
					d0.b_2.w(O0.h_2.c, composer, modifier);
					// Heading text reads "Why so" and comes before the reason lines in the same
					// node.
					ComposeComponents.UppercaseLabel(6, composer, "Почему так", null);
					composer.Y(-553140830);
					// Each reason produces one text line prefixed with a bullet; an empty list
					// leaves only the heading. The elements are treated as String, so a non-string
					// entry fails at the loop's cast.
					Iterable reasons = snapshot.reasons;
					Q2.j_2.d("reasons", reasons);
					for (String reason : (Iterable<String>) reasons) {
						String line = p1.a_2.f("\u2022 ", reason);
						androidx.compose.ui.text.TextStyle body = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).body;
						s1_2.b(line, null, colors.textBody, 0L, 0L, null, 0L, 0, false, 0, 0, body, composer, 0, 0, 65530);
					}
					// The Y call before the loop is followed by p(false) here and then p(true);
					// the node opened at b0 is closed last.
					composer.p(false);
					composer.p(true);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 15: {
				FriendsState friends = (FriendsState) first;
				ServerDialogActions actions = (ServerDialogActions) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreens.FriendsPanel(friends, actions, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 16: {
				FriendUi friend = (FriendUi) first;
				P2.a_2 onClick = (P2.a_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreens.FriendRow(friend, onClick, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 17: {
				String message = (String) first;
				ScreenActions callbacks = (ScreenActions) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					y_2 columnPolicy = w_2.a(j_2.g(ColorSlots.small), p0.c_2.q, composer, 6);
					int keyHash = Long.hashCode(composer.T);
					n0_2 locals = composer.l();
					p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
					O0.A_2 nodeFactory = O0.h_2.b;
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					O0.g_2 setMeasurePolicy = O0.h_2.e;
					d0.b_2.w(setMeasurePolicy, composer, columnPolicy);
					O0.g_2 setLocals = O0.h_2.d;
					d0.b_2.w(setLocals, composer, locals);
					O0.g_2 setKeyHash = O0.h_2.f;
					if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
						p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
					}
					O0.g_2 setModifier = O0.h_2.c;
					d0.b_2.w(setModifier, composer, modifier);
					// The message comes first in the outer node, above the button group that
					// follows.
					ComposeComponents.ProfileRow(message, Severity.WARN, null, null, null, null, composer, 48, 60);

					// A second node opened inside the first one, as its own p(true) comes before
					// the outer one, holding both buttons. It reuses nodeFactory and the setter
					// objects fetched for the outer node.
					X_2 rowPolicy = V_2.a(j_2.g(ColorSlots.medium), p0.c_2.n, composer, 6);
					int rowKeyHash = Long.hashCode(composer.T);
					n0_2 rowLocals = composer.l();
					p0.p_2 rowModifier = p0.a_2.c(composer, p0.m_2.a);
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					d0.b_2.w(setMeasurePolicy, composer, rowPolicy);
					d0.b_2.w(setLocals, composer, rowLocals);
					if (composer.S || !Q2.j_2.a(composer.N(), rowKeyHash)) {
						p1.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash);
					}
					d0.b_2.w(setModifier, composer, rowModifier);
					// The left label opens the game log through callbacks.openLog and the right
					// one ("Got it") calls callbacks.dismiss; both use Y_2.a() and no icon.
					ComposeComponents.PrimaryButton("Журнал игры", Y_2.a(), false, null,
							(P2.a_2) callbacks.openLog, composer, 6, 12);
					ComposeComponents.PrimaryButton("Понятно", Y_2.a(), false, null,
							(P2.a_2) callbacks.dismiss, composer, 6, 12);
					// The two p(true) calls close the inner button node and then the outer node.
					// Every inline case in g ends with one p(true) per b0, innermost first.
					composer.p(true);
					composer.p(true);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 18: {
				PatinaColors colors = (PatinaColors) first;
				P2.a_2 onOpenCatalog = (P2.a_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					y_2 columnPolicy = w_2.a(j_2.g(ColorSlots.medium), p0.c_2.q, composer, 6);
					int keyHash = Long.hashCode(composer.T);
					n0_2 locals = composer.l();
					p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
					O0.A_2 nodeFactory = O0.h_2.b;
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					d0.b_2.w(O0.h_2.e, composer, columnPolicy);
					d0.b_2.w(O0.h_2.d, composer, locals);
					O0.g_2 setKeyHash = O0.h_2.f;
					if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
						p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
					}
					d0.b_2.w(O0.h_2.c, composer, modifier);
					S0 typeLocal = PatinaSurfaceKt.overlayDark;
					// The style is read from the overlayDark local each time, and the headline,
					// body and button all sit in one node under a single p(true).
					androidx.compose.ui.text.TextStyle headline = ((PatinaType) composer.j(typeLocal)).headline;
					s1_2.b("Выбери первую сборку",
							null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, headline, composer, 6, 0, 65530);
					androidx.compose.ui.text.TextStyle body = ((PatinaType) composer.j(typeLocal)).body;
					s1_2.b("В каталоге — только то, что потянет твой телефон.",
							null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, body, composer, 6, 0, 65530);
					ComposeComponents.TextButton("Открыть каталог",
							androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), false, Icons.grid, onOpenCatalog,
							composer, 3126, 4);
					composer.p(true);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 19: {
				HomeState home = (HomeState) first;
				ScreenActions callbacks = (ScreenActions) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreens.HomeContent(home, callbacks, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 20: {
				PatinaColors colors = (PatinaColors) first;
				DeviceCode deviceCode = (DeviceCode) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					y_2 columnPolicy = w_2.a(j_2.g(ColorSlots.small), p0.c_2.q, composer, 6);
					int keyHash = Long.hashCode(composer.T);
					n0_2 locals = composer.l();
					p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
					O0.A_2 nodeFactory = O0.h_2.b;
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					d0.b_2.w(O0.h_2.e, composer, columnPolicy);
					d0.b_2.w(O0.h_2.d, composer, locals);
					O0.g_2 setKeyHash = O0.h_2.f;
					if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
						p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
					}
					d0.b_2.w(O0.h_2.c, composer, modifier);
					S0 typeLocal = PatinaSurfaceKt.overlayDark;
					androidx.compose.ui.text.TextStyle title = ((PatinaType) composer.j(typeLocal)).title;
					s1_2.b("Подтверди вход на сайте",
							null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, title, composer, 6, 0, 65530);
					// String.concat throws NullPointerException if deviceCode.code is null. For
					// example, code "AB12" gives "Код: AB12", shown in the display style and
					// accent color.
					String codeLine = "Код: ".concat(deviceCode.code);
					androidx.compose.ui.text.TextStyle display = ((PatinaType) composer.j(typeLocal)).display;
					s1_2.b(codeLine, null, colors.accent, 0L, 0L, null, 0L, 0, false, 0, 0, display, composer, 0, 0, 65530);
					androidx.compose.ui.text.TextStyle label = ((PatinaType) composer.j(typeLocal)).label;
					s1_2.b("Проверь, что код на сайте такой же. Окно браузера можно закрыть после подтверждения.",
							null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, label, composer, 6, 0, 65530);
					composer.p(true);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 21: {
				Streak streak = (Streak) first;
				PatinaColors colors = (PatinaColors) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					p0.g_2 verticalAlignment = p0.c_2.o;
					// The outer node here holds a text column and a badge; the column is opened
					// inside it below and closed before the badge.
					X_2 rowPolicy = V_2.a(j_2.g(ColorSlots.medium), verticalAlignment, composer, 54);
					int keyHash = Long.hashCode(composer.T);
					n0_2 locals = composer.l();
					p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
					O0.A_2 nodeFactory = O0.h_2.b;
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					O0.g_2 setMeasurePolicy = O0.h_2.e;
					d0.b_2.w(setMeasurePolicy, composer, rowPolicy);
					O0.g_2 setLocals = O0.h_2.d;
					d0.b_2.w(setLocals, composer, locals);
					O0.g_2 setKeyHash = O0.h_2.f;
					if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
						p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
					}
					O0.g_2 setModifier = O0.h_2.c;
					d0.b_2.w(setModifier, composer, modifier);
					if (!(1.0F > 0.0)) {
						F.a_2.a("invalid weight; must be greater than zero");
					}
					// In Compose, a LayoutWeightElement with weight 1 and fill = true makes the
					// text column take the space the badge leaves in the outer row.
					LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
					y_2 columnPolicy = w_2.a(j_2.c, p0.c_2.q, composer, 0);
					int columnKeyHash = Long.hashCode(composer.T);
					n0_2 columnLocals = composer.l();
					p0.p_2 columnModifier = p0.a_2.c(composer, weight);
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					d0.b_2.w(setMeasurePolicy, composer, columnPolicy);
					d0.b_2.w(setLocals, composer, columnLocals);
					if (composer.S || !Q2.j_2.a(composer.N(), columnKeyHash)) {
						p1.a_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash);
					}
					d0.b_2.w(setModifier, composer, columnModifier);
					int days = streak.days;
					// The day word comes from InstanceCatalog.pluralForm, which gets three word
					// forms and the day count; the rest is plain concatenation around days.
					String title = "Костёр: " + days + " "
							+ InstanceCatalog.pluralForm("день", "дня", "дней", days) + " подряд";
					S0 typeLocal = PatinaSurfaceKt.overlayDark;
					androidx.compose.ui.text.TextStyle titleStyle = ((PatinaType) composer.j(typeLocal)).title;
					s1_2.b(title, null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
							0, 0, 65530);
					// Built by concatenation, with the "из 3" (out of 3) text fixed. For example,
					// best = 12 and logs = 2 give "Рекорд — 12. Поленьев в запасе: 2 из 3 — …". A
					// logs value above 3 is printed as is.
					String details = "Рекорд — " + streak.best
							+ ". Поленьев в запасе: " + streak.logs
							+ " из 3 — спасут серию, если пропустишь день.";
					androidx.compose.ui.text.TextStyle labelStyle = ((PatinaType) composer.j(typeLocal)).label;
					s1_2.b(details, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
							0, 0, 65530);
					// This p(true) closes the weighted column, so the badge added next lands in
					// the outer node beside it.
					composer.p(true);
					boolean litToday = streak.today;
					// streak.today picks both the text and the color together: true gives "сегодня
					// горит" with streakLit, false gives "зайди в игру" with streakIdle.
					String badge = litToday ? "сегодня горит" : "зайди в игру";
					ComposeComponents.SectionTitle(0, 4, litToday ? colors.streakLit : colors.streakIdle, composer,
							badge, null);
					composer.p(true);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 22: {
				// The composable body comes from second as l0.c_2, as stored by the three-argument
				// constructor. It is called with the HostServer and a zero int only when the guard
				// passes.
				l0.c_2 content = (l0.c_2) second;
				HostServer server = (HostServer) first;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					content.c(server, composer, 0);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 23: {
				List<String> lines = (List<String>) first;
				P2.c_2 onAction = (P2.c_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				ServerScreen.LogPanel(lines, onAction, composer, d0.b_2.z(1));
				return B2.o_2.a;
			}
			case 24: {
				l0.c_2 content = (l0.c_2) second;
				P2.a_2 onOpenLicenses = (P2.a_2) first;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					y_2 columnPolicy = w_2.a(j_2.g(ColorSlots.small), p0.c_2.q, composer, 6);
					int keyHash = Long.hashCode(composer.T);
					n0_2 locals = composer.l();
					p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
					O0.A_2 nodeFactory = O0.h_2.b;
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					d0.b_2.w(O0.h_2.e, composer, columnPolicy);
					d0.b_2.w(O0.h_2.d, composer, locals);
					O0.g_2 setKeyHash = O0.h_2.f;
					if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
						p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
					}
					d0.b_2.w(O0.h_2.c, composer, modifier);
					// The caller-supplied content is drawn first in the node, and the licenses
					// button comes after it.
					content.g(composer, 0);
					ComposeComponents.PrimaryButton("Лицензии и исходники",
							androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), false, null, onOpenLicenses,
							composer, 54, 12);
					composer.p(true);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 25: {
				PatinaColors colors = (PatinaColors) first;
				Balance balance = (Balance) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					y_2 columnPolicy = w_2.a(j_2.g(ColorSlots.small), p0.c_2.q, composer, 6);
					int keyHash = Long.hashCode(composer.T);
					n0_2 locals = composer.l();
					p0.p_2 modifier = p0.a_2.c(composer, p0.m_2.a);
					O0.A_2 nodeFactory = O0.h_2.b;
					composer.b0();
					if (composer.S) {
						composer.k(nodeFactory);
					} else {
						composer.l0();
					}
					d0.b_2.w(O0.h_2.e, composer, columnPolicy);
					d0.b_2.w(O0.h_2.d, composer, locals);
					O0.g_2 setKeyHash = O0.h_2.f;
					if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
						p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
					}
					d0.b_2.w(O0.h_2.c, composer, modifier);
					S0 typeLocal = PatinaSurfaceKt.overlayDark;
					androidx.compose.ui.text.TextStyle heading = ((PatinaType) composer.j(typeLocal)).label;
					s1_2.b("На балансе", null, colors.textSecondary, 0L, 0L, null, 0L,
							0, false, 0, 0, heading, composer, 6, 0, 65530);
					// All three amounts go through StoreParser.formatRubles. The large line shows
					// spendableKop, while the breakdown below shows paidKop and bonusKop
					// separately, so the code does not check that they add up to the large figure.
					String total = StoreParser.formatRubles(balance.spendableKop);
					androidx.compose.ui.text.TextStyle display = ((PatinaType) composer.j(typeLocal)).display;
					s1_2.b(total, null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, display, composer,
							0, 0, 65530);
					// G0.a_2.l receives five parts: two fixed labels, two formatted amounts and
					// the closing sentence.
					String breakdown = G0.a_2.l("Свои: ", StoreParser.formatRubles(balance.paidKop),
							" · бонусные: ", StoreParser.formatRubles(balance.bonusKop),
							". Бонусные покрывают до половины цены.");
					androidx.compose.ui.text.TextStyle label = ((PatinaType) composer.j(typeLocal)).label;
					s1_2.b(breakdown, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, label, composer,
							0, 0, 65530);
					androidx.compose.ui.text.TextStyle caption = ((PatinaType) composer.j(typeLocal)).caption;
					s1_2.b("1 ворд = 1 ₽", null, colors.textTertiary, 0L, 0L, null, 0L, 0, false, 0, 0,
							caption, composer, 6, 0, 65530);
					composer.p(true);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			case 26: {
				Z.p_2 items = (Z.p_2) first;
				l0.c_2 content = (l0.c_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					// Items, two null arguments, the content callback and composer are passed on
					// to Z.E_2.a, with no layout built here.
					Z.E_2.a(items, null, null, content, composer, 0);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			// The kinds that were the library's own bodies (nothing here makes them) are gone: the
			// library runs its own.
			default:
				// Any kind without a case (0–5, 8, 11, above 26 or negative) returns here without
				// reading first, second or the arguments.
				return B2.o_2.a;
		}
	}
}
