package app.ui;



import E.V_2;
import E.X_2;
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

	public final int kind;
	public final Object first;
	public final Object second;

	/** The leading int only tells this constructor apart from the others; it is not stored. */
	public DispatchLambda(int marker, int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	public DispatchLambda(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	public DispatchLambda(l0.c_2 content, Object first, int kind) {
		this.kind = kind;
		this.second = content;
		this.first = first;
	}

	@SuppressWarnings({"unchecked", "ReassignedVariable"})
	@Override
	public final Object g(Object arg1, Object arg2) {
		switch (kind) {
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
			case 21: {
				Streak streak = (Streak) first;
				PatinaColors colors = (PatinaColors) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					p0.g_2 verticalAlignment = p0.c_2.o;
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
					// With weight 1 and fill true, the text column takes the width left in the
					// row. The trailing title therefore stays at the end of the row.
					LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
					// The nested column reuses the setters and node factory captured for the outer
					// row.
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
					String title = "Костёр: " + days + " "
							+ InstanceCatalog.pluralForm("день", "дня", "дней", days) + " подряд";
					S0 typeLocal = PatinaSurfaceKt.overlayDark;
					androidx.compose.ui.text.TextStyle titleStyle = ((PatinaType) composer.j(typeLocal)).title;
					s1_2.b(title, null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
							0, 0, 65530);
					// The "из 3" text is fixed; it is not read from {@code streak}.
					String details = "Рекорд — " + streak.best
							+ ". Поленьев в запасе: " + streak.logs
							+ " из 3 — спасут серию, если пропустишь день.";
					androidx.compose.ui.text.TextStyle labelStyle = ((PatinaType) composer.j(typeLocal)).label;
					s1_2.b(details, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer,
							0, 0, 65530);
					// This closes the inner text column only. The badge below is still placed in
					// the row, which the second {@code p(true)} closes.
					composer.p(true);
					boolean litToday = streak.today;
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
				l0.c_2 content = (l0.c_2) second;
				HostServer server = (HostServer) first;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					// The content is invoked only when the guard passes, receiving the server as
					// its parameter.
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
			case 26: {
				Z.p_2 items = (Z.p_2) first;
				l0.c_2 content = (l0.c_2) second;
				d0.s_2 composer = (d0.s_2) arg1;
				int changed = (Integer) arg2;
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					Z.E_2.a(items, null, null, content, composer, 0);
				} else {
					composer.T();
				}
				return B2.o_2.a;
			}
			// The kinds that were the library's own bodies (nothing here makes them) are gone: the
			// library runs its own.
			default:
				return B2.o_2.a;
		}
	}
}
