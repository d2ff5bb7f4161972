/*
 * Draws the tier's install area from the InstallProgress passed as the second argument. A
 * DownloadState shows progress, a note about downloading in the background and a pause button.
 * Paused shows the percentage, a progress bar, the stage and a resume button. Failed shows a
 * FailureCard with a retry action. Any other state shows the play button. The resume, retry and
 * play actions are PlaybackAction objects cached through composer.N and composer.i0 and rebuilt
 * when actions or tier change. The download and paused branches build a column layout inline, then
 * close it with composer.p(true) followed by composer.p(false).
 */
package app.ui4;

import app.anim.LauncherActions;
import app.badge.GuideScreensKt;
import app.badge.Icons;
import app.launcher2.DownloadState;
import app.launcher2.Failed;
import app.launcher2.InstallProgress;
import app.launcher2.Paused;
import app.launcher2.Tier;
import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.Spacing;

// Content for the install state of a tier: one layout per state type.
public final class PlaybackStateContent implements P2.g_2 {
	public final LauncherActions actions;
	public final Tier tier;
	public final boolean firstLaunch;
	public final PatinaColors colors;

	public PlaybackStateContent(LauncherActions actions, Tier tier, boolean firstLaunch, PatinaColors colors) {
		this.actions = actions;
		this.tier = tier;
		this.firstLaunch = firstLaunch;
		this.colors = colors;
	}

	@Override
	public final Object l(Object obj, Object obj1, Object obj2, Object obj3) {
		// A null state fails every instanceof test below and reaches the play branch.
		InstallProgress st = (InstallProgress) obj1;
		d0.s_2 composer = (d0.s_2) obj2;
		p0.f_2 centerHorizontally = p0.c_2.q;
		p0.m_2 modifier = p0.m_2.a;
		if (st instanceof DownloadState) {
			composer.Y(-255977136);
			float gap = Spacing.medium;
			// One spacing value serves both as the vertical gap between children and as the top
			// padding.
			E.h_2 arrangement = E.j_2.g(gap);
			p0.p_2 padded = androidx.compose.foundation.layout.a_2.m(modifier, 0.0F, gap, 0.0F, 0.0F, 13);
			E.y_2 measurePolicy = E.w_2.a(arrangement, centerHorizontally, composer, 6);
			int hash = Long.hashCode(composer.T);
			d0.n0_2 localMap = composer.l();
			p0.p_2 materialized = p0.a_2.c(composer, padded);
			O0.A_2 factory = O0.h_2.b;
			// composer.S decides whether factory goes to composer.k or composer.l0 runs instead.
			// The same flag forces the hash write below.
			composer.b0();
			if (composer.S) {
				composer.k(factory);
			} else {
				composer.l0();
			}
			// The measure policy, locals, hash and modifier are written in this order; the paused
			// branch repeats the same sequence.
			d0.b_2.w(O0.h_2.e, composer, measurePolicy);
			d0.b_2.w(O0.h_2.d, composer, localMap);
			O0.g_2 setHash = O0.h_2.f;
			// The hash goes through p1.a_2.j only when composer.S is set or the value from
			// composer.N() differs from it.
			if (composer.S || !Q2.j_2.a(composer.N(), hash)) {
				p1.a_2.j(hash, composer, hash, setHash);
			}
			d0.b_2.w(O0.h_2.c, composer, materialized);
			DownloadState download = (DownloadState) st;
			GuideScreensKt.DownloadProgress(download.progress, download.detail, download.status, null, composer, 0, 8);
			androidx.compose.ui.text.TextStyle captionStyle = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption;
			Z.s1_2.b("Можно свернуть приложение — загрузка продолжится, пришлём уведомление.", null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530);
			// Pause passes actions.onPause directly, so this button has no cached wrapper, unlike
			// resume, retry and play.
			ComposeComponents.ActionButton("Пауза", androidx.compose.foundation.layout.d_2.b(modifier, 1.0F), false, null, (P2.a_2) actions.onPause, composer, 54, 12);
			// composer.p(true) matches composer.b0(), and composer.p(false) matches the composer.Y
			// opened for this branch.
			composer.p(true);
			composer.p(false);
		} else {
			Object empty = d0.n_2.a;
			if (st instanceof Paused) {
				composer.Y(-255316030);
				float gap = Spacing.medium;
				E.h_2 arrangement = E.j_2.g(gap);
				p0.p_2 padded = androidx.compose.foundation.layout.a_2.m(modifier, 0.0F, gap, 0.0F, 0.0F, 13);
				E.y_2 measurePolicy = E.w_2.a(arrangement, centerHorizontally, composer, 6);
				int hash = Long.hashCode(composer.T);
				d0.n0_2 localMap = composer.l();
				p0.p_2 materialized = p0.a_2.c(composer, padded);
				O0.A_2 factory = O0.h_2.b;
				composer.b0();
				if (composer.S) {
					composer.k(factory);
				} else {
					composer.l0();
				}
				d0.b_2.w(O0.h_2.e, composer, measurePolicy);
				d0.b_2.w(O0.h_2.d, composer, localMap);
				O0.g_2 setHash = O0.h_2.f;
				if (composer.S || !Q2.j_2.a(composer.N(), hash)) {
					p1.a_2.j(hash, composer, hash, setHash);
				}
				d0.b_2.w(O0.h_2.c, composer, materialized);
				Paused paused = (Paused) st;
				float progress = paused.progress;
				// A progress of 0.456 gives (int) 45.6 = 45, so the title reads "Пауза · 45 %".
				String title = "Пауза · " + (int) (100 * progress) + " %";
				d0.S0 typeLocal = PatinaSurfaceKt.overlayDark;
				androidx.compose.ui.text.TextStyle boldStyle = Z0.N_2.a(((PatinaType) composer.j(typeLocal)).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
				Z.s1_2.b(title, null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, boldStyle, composer, 0, 0, 65530);
				ComposeComponents.ProgressBar(progress, null, composer, 0);
				androidx.compose.ui.text.TextStyle captionStyle = ((PatinaType) composer.j(typeLocal)).caption;
				Z.s1_2.b(paused.stage, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530);
				p0.p_2 fullWidth = androidx.compose.foundation.layout.d_2.b(modifier, 1.0F);
				// A single | runs both composer.f and composer.h on every pass, so both inputs are
				// always checked.
				boolean changed = composer.f(actions) | composer.h(tier);
				Object onResume = composer.N();
				if (changed || onResume == empty) {
					onResume = new PlaybackAction(actions, tier, 0);
					composer.i0(onResume);
				}
				GuideScreensKt.PrimaryButton("Продолжить", fullWidth, null, null, (P2.a_2) onResume, composer, 54, 12);
				composer.p(true);
				composer.p(false);
			} else if (st instanceof Failed) {
				composer.Y(1100162860);
				Failed failed = (Failed) st;
				String title = failed.message;
				String message = failed.hint;
				boolean retryable = failed.retry;
				boolean changed = composer.f(actions) | composer.h(tier);
				Object onRetry = composer.N();
				if (changed || onRetry == empty) {
					onRetry = new PlaybackAction(actions, tier, 1);
					composer.i0(onRetry);
				}
				// The retry flag from the failed state decides whether FailureCard offers onRetry;
				// failed.detail goes in as extra content.
				GuideScreensKt.FailureCard(title, message, retryable, (P2.a_2) onRetry, androidx.compose.foundation.layout.a_2.m(modifier, 0.0F, Spacing.medium, 0.0F, 0.0F, 13), failed.detail, composer, 24576, 64);
				composer.p(false);
			} else {
				composer.Y(-254452215);
				p0.p_2 buttonModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.d_2.b(modifier, 1.0F), 0.0F, Spacing.medium, 0.0F, 0.0F, 13);
				// An installed tier gets neither an icon nor a subtitle.
				boolean installed = tier.installed;
				androidx.compose.ui.graphics.vector.ImageVector icon = installed ? null : Icons.download;
				// If the tier is not installed, firstLaunch picks the long first-run text.
				// Otherwise the size appears only when sizeMb is positive: 250 adds " (около 250
				// МБ)", while 0 drops the bracket.
				String subtitle = installed ? null : (firstLaunch ? "Первый запуск: скачаем игру, Java и моды (около 1 ГБ, лучше по Wi-Fi) и настроим всё под телефон." : "Скачаем только эту сборку" + (tier.sizeMb > 0 ? " (около " + tier.sizeMb + " МБ)" : "") + " — игра уже на телефоне.");
				boolean changed = composer.f(actions) | composer.h(tier);
				Object onPlay = composer.N();
				if (changed || onPlay == empty) {
					onPlay = new PlaybackAction(actions, tier, 2);
					composer.i0(onPlay);
				}
				GuideScreensKt.PrimaryButton("Играть", buttonModifier, subtitle, icon, (P2.a_2) onPlay, composer, 54, 0);
				composer.p(false);
			}
		}
		return B2.o_2.a;
	}
}
