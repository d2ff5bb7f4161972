package ru.galribex.android;


import app.ui2.ApiClient;

import app.device.AppProvider;

import app.galravo.SessionStore;

import session.SelectedInstance;

import app.galravo.LoginResult;

import Q2.j_2;

import app.launcher.state.GpuInfo;

import app.ui.support.UiHelpers;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import app.state.StateHolders;

import app.launcher2.Manager;

import app.game.GameSession;

import app.install.CatalogStore;

import app.launcher.state.ItemSnapshot;

import app.engine.GameEngineHolder;
import app.engine.GameLauncher;

public final class GalravoApp extends Application {
    public ApiClient account;

    public SessionStore microsoft;
    public SessionStore microsoftFallback;
    public static final int initialFlags = 0;

    /**
     * Each lazy field has its own AppProvider index, and its getter casts to one fixed type, so an
     * index and its cast must stay paired.
     */
    public final kotlin.Lazy settingsStore = UiHelpers.createLazyValue(new AppProvider(this, 0));

    public final kotlin.Lazy mediaStore = UiHelpers.createLazyValue(new AppProvider(this, 1));

    public final kotlin.Lazy cacheStore = UiHelpers.createLazyValue(new AppProvider(this, 2));

    public final kotlin.Lazy sessionStore = UiHelpers.createLazyValue(new AppProvider(this, 3));

    public final kotlin.Lazy pendingStore = UiHelpers.createLazyValue(new AppProvider(this, 4));

    public volatile SelectedInstance selectedInstance;

    /**
     * The Ely.by game session the game is started with (null when signed out); the Kotlin callers
     * name it gameBridge.
     */
    public final SelectedInstance getGameBridge() {
        return this.selectedInstance;
    }

    public final void setGameBridge(SelectedInstance session) {
        this.selectedInstance = session;
    }

    /**
     * Set in onCreate; until then this call never returns normally, so it never returns null.
     */
    public final ApiClient getAccount() {
        ApiClient apiClient = this.account;
        if (apiClient != null) {
            return apiClient;
        }
        j_2.j("account");
        throw null;
    }

    public final CatalogStore getSettingsStore() {
        return (CatalogStore) this.settingsStore.getValue();
    }

    public final GpuInfo getMediaStore() {
        return (GpuInfo) this.mediaStore.getValue();
    }

    /**
     * Same rule as getAccount: set in onCreate and never returned as null.
     */
    public final SessionStore getMicrosoft() {
        SessionStore sessionStore = this.microsoft;
        if (sessionStore != null) {
            return sessionStore;
        }
        j_2.j("microsoft");
        throw null;
    }

    private final kotlin.Lazy httpClient = UiHelpers.createLazyValue(new AppProvider(this, 5));

    public final Manager getHttpClient() {
        return (Manager) this.httpClient.getValue();
    }

    public final GameSession getSessionStore() {
        return (GameSession) this.sessionStore.getValue();
    }

    public final ItemSnapshot getCacheStore() {
        Object value = cacheStore.getValue();
        j_2.d("getValue(...)", value);
        return (ItemSnapshot) value;
    }

    /**
     * Initial values are not loading, progress 0 and no error.
     */
    public final MutableStateFlow loadingState = StateHolders.of(Boolean.FALSE);

    public final MutableStateFlow progressState = StateHolders.of(0);

    public final MutableStateFlow errorState = StateHolders.of(null);

    /** Whether MainActivity is in the foreground; appGeneration counts its resumes. */
    public final MutableStateFlow<Boolean> appActive = StateHolders.of(Boolean.FALSE);

    public final MutableStateFlow<Integer> appGeneration = StateHolders.of(0);

    /** Counts refresh requests; the screens that show fetched data load again when it changes. */
    public final MutableStateFlow<Integer> refreshCounter = StateHolders.of(0);

    public final void refresh() {
        synchronized (refreshCounter) {
            refreshCounter.setValue(refreshCounter.getValue() + 1);
        }
    }

    /** The Ely.by sign-in (login, pick, wipe) over the shared secret store. */
    public final SessionStore getElyby() {
        return getMicrosoft();
    }

    public final ApiClient accounts() {
        return getAccount();
    }

    public final GameSession gameSession() {
        return getSessionStore();
    }

    public final CatalogStore catalogStore() {
        return getSettingsStore();
    }

    public final GpuInfo gpuInfo() {
        return getMediaStore();
    }

    public final ItemSnapshot deviceProfile() {
        return getCacheStore();
    }

    public final ItemSnapshot getTierInfo() {
        return getCacheStore();
    }

    private app.auth.AuthManager auth;

    /** The sign-in screen's way into the web account, shown once the first start is done and no one is signed in. */
    public final synchronized app.auth.AuthManager widgetPreviewData() {
        if (auth == null) {
            auth = new app.auth.AuthManager(getAccount());
        }
        return auth;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Общее хранилище для всех трёх сессий.
        SessionStore shared = new SessionStore(this);
        this.account = new ApiClient(shared);
        this.microsoft = new SessionStore(shared);
        this.microsoftFallback = new SessionStore(shared);
        // Application.onCreate runs before any activity, so GameActivity reads
        // GameEngineHolder.engine without a null check.
        GameEngineHolder.engine = new GameLauncher(this);
        // Importance 2 is IMPORTANCE_LOW. Creating a channel that already has the id "install"
        // does not add a second one, so this is repeated on every start.
        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("install", getString(R.string.install_channel), 2));
    }

    // What only the Kotlin screens (app.ui4.ServerScreens) use, under the names they read; each
    // hands on to the stores above.

    /** The web account (app.accounts). */
    public final ApiClient getAccounts() {
        return getAccount();
    }

    /** The player's settings on this device and what the game starts with (app.settings). */
    public final GameSession getSettings() {
        return getSessionStore();
    }

    public final GameSession settings() {
        return getSessionStore();
    }

    /** The device profile measured at the first start (app.deviceProfile). */
    public final ItemSnapshot getDeviceProfile() {
        return getCacheStore();
    }

    /** The device profile under the name the catalog screen reads it by (its tier picks the builds). */
    public final ItemSnapshot getMinecraftVersionTier() {
        return getCacheStore();
    }

    /** The app's last error or notice text for the home screen (null when there is none). */
    public final MutableStateFlow<String> getStatusText() {
        return errorState;
    }

    /**
     * Signs in to Ely.by (network: call it off the main thread); the session becomes the game's.
     * A refusal throws with the text to show.
     */
    public final SelectedInstance signInEly(String login, String password, String totp) {
        LoginResult result = getElyby().login(login, password, totp);
        if (result.session == null) {
            throw result.needTotp ? new SecondFactorNeeded(result.message) : new IllegalStateException(result.message);
        }
        setGameBridge(result.session);
        return result.session;
    }

    /** Ely.by asks for the code of the account's second factor (its text says so). */
    public static final class SecondFactorNeeded extends IllegalStateException {
        public SecondFactorNeeded(String message) {
            super(message);
        }
    }

    /** Signs the Ely.by session out (network: off the main thread); the game has no session then. */
    public final void signOutEly() {
        getElyby().wipe();
        setGameBridge(null);
    }
}
