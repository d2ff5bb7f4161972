package ru.galribex.android;


import app.ui2.ApiClient;

import app.device.AppProvider;

import app.galravo.SessionStore;

import session.SelectedInstance;

import Q2.j_2;

import app.launcher.state.GpuInfo;

import app.ui.support.UiHelpers;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import app.state.StateHolders;

import app.launcher2.Manager;

import app.session.GameSession;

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

    public volatile SelectedInstance gameBridge;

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

    public final kotlin.Lazy httpClient = UiHelpers.createLazyValue(new AppProvider(this, 5));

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
}
