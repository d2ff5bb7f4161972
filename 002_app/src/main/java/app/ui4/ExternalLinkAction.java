/*
 * Runs one of five fixed actions outside the app, picked by kind: starting the game app, opening
 * its store page, or opening the terms, privacy or account web page. Every branch returns Unit.
 */
package app.ui4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import app.minecraft.MinecraftLauncher;
import app.ui2.UserError;
import B2.Unit;
import P2.Function0;
import Q2.Intrinsics;

import java.util.Set;

public final class ExternalLinkAction implements Function0, P2.a_2 {
	public final int kind;
	public final Context context;

	public ExternalLinkAction(Context context, int i) {
		this.kind = i;
		this.context = context;
	}

	/** The screens that hold the action as a P2.a_2 (the hosting screen's and the legal links') call it so. */
	@Override // P2.a_2
	public final Object a() {
		return invoke();
	}

	@Override // P2.Function0
	public final Object invoke() {
		Object obj;
		// Kinds 0 to 3 each have their own case, and any other value, including a negative one,
		// falls through to the account page.
		switch (this.kind) {
			case 0:
				Context context = this.context;
				Set set = MinecraftLauncher.extensions;
				Intrinsics.e("context", context);
				Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
				// getLaunchIntentForPackage returns null when the package is not installed or has
				// no launch entry; nothing then starts and no error is shown.
				if (launchIntentForPackage != null) {
					context.startActivity(launchIntentForPackage.addFlags(268435456));
				}
				obj = Unit.INSTANCE;
				break;
			case 1:
				MinecraftLauncher.openStore(this.context);
				obj = Unit.INSTANCE;
				break;
			case 2:
				Context context2 = this.context;
				// The terms, privacy and account cases share this launch-request path and differ
				// only in the address they parse.
				new UserError(3).createLaunchRequest().launch(context2, Uri.parse("https://launcher.example/legal/terms"));
				obj = Unit.INSTANCE;
				break;
			case 3:
				Context context3 = this.context;
				new UserError(3).createLaunchRequest().launch(context3, Uri.parse("https://launcher.example/legal/privacy"));
				obj = Unit.INSTANCE;
				break;
			default:
				Context context4 = this.context;
				new UserError(3).createLaunchRequest().launch(context4, Uri.parse("https://launcher.example/account"));
				obj = Unit.INSTANCE;
				break;
		}
		return obj;
	}
}
