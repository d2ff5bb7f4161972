/*
 * Holds every input of a screen and, when invoked with a Composer, forwards them all in one call
 * to ServerScreens.ServerSettingsScreen. Two int values are derived for that call: one from the
 * constant 1 and one from changedFlags, both through d0.b_2.z.
 */
package app.ui4;

import androidx.compose.runtime.Composer;

import app.settings.DeviceState;
import app.launcher2.Profile;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FriendsScreen implements Function2 {
    public final String gamertag;
    public final WalletUi navigator;
    public final List friends;
    public final DeviceState profile;
    public final int width;
    public final int height;
    public final String title;
    public final boolean showBadge;
    public final long timeout;
    public final Function1 onInvite;
    public final Function0 onRefresh;
    public final Function1 onRemove;
    public final Function1 onOpenServer;
    public final Function0 onSettings;
    public final Function0 onRetry;
    public final Function0 onSync;
    public final Function0 onAdd;
    public final Function0 onClose;
    public final String fallbackName;
    public final Set installedVersions;
    public final Function1 onConfirm;
    public final Profile settings;
    public final Function0 onDismiss;
    public final l0.c_2 header;
    public final l0.c_2 footer;
    /**
     * Kept from the constructor and converted again on every invoke to form the last argument.
     */
    public final int changedFlags;

    public FriendsScreen(
        String gamertag,
        WalletUi navigator,
        List friends,
        DeviceState profile,
        int width,
        int height,
        String title,
        boolean showBadge,
        long timeout,
        Function1 onInvite,
        Function0 onRefresh,
        Function1 onRemove,
        Function1 onOpenServer,
        Function0 onSettings,
        Function0 onRetry,
        Function0 onSync,
        Function0 onAdd,
        Function0 onClose,
        String fallbackName,
        Set installedVersions,
        Function1 onConfirm,
        Profile settings,
        Function0 onDismiss,
        l0.c_2 header,
        l0.c_2 footer,
        int changed,
        int changedFlags)
    {
        this.gamertag = gamertag;
        this.navigator = navigator;
        this.friends = friends;
        this.profile = profile;
        this.width = width;
        this.height = height;
        this.title = title;
        this.showBadge = showBadge;
        this.timeout = timeout;
        this.onInvite = onInvite;
        this.onRefresh = onRefresh;
        this.onRemove = onRemove;
        this.onOpenServer = onOpenServer;
        this.onSettings = onSettings;
        this.onRetry = onRetry;
        this.onSync = onSync;
        this.onAdd = onAdd;
        this.onClose = onClose;
        this.fallbackName = fallbackName;
        this.installedVersions = installedVersions;
        this.onConfirm = onConfirm;
        this.settings = settings;
        this.onDismiss = onDismiss;
        this.header = header;
        this.footer = footer;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // Both arguments are cast before use. The boxed flags argument then has getClass() called
        // on it, so a null there throws NullPointerException before ServerSettingsScreen is
        // reached.
        Composer composer = (Composer) composerArg;
        ((Integer) flags).getClass();
        int flagZero = d0.b_2.z(1);
        int flagOne = d0.b_2.z(this.changedFlags);

        // Arguments must follow ServerSettingsScreen's parameter order exactly. Many neighbours
        // share a type (several Function0, several Strings, two ints), so swapping two of them
        // still compiles but passes the wrong value.
        ServerScreens.ServerSettingsScreen(gamertag, navigator, friends, profile, width, height, title, showBadge, timeout, onInvite, onRefresh, onRemove, onOpenServer, onSettings, onRetry, onSync, onAdd, onClose, fallbackName, installedVersions, onConfirm, this.settings, onDismiss, header, footer, composer, flagZero, flagOne);
        return Unit.INSTANCE;
    }
}
