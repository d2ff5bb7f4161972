/*
 * Runs one install at a time, handed over through companion fields. A caller fills pendingRequest
 * and pendingReinstall before starting the service. onStartCommand moves them into activeInstall
 * and activeReinstall, clears the request, goes foreground with an indeterminate notification and
 * launches an InstallTask in serviceScope, storing the result in pendingInstall. Progress comes
 * back through onProgress into updateNotification, and onDestroy passes serviceScope to B_2.c
 * before the service ends.
 */
package ru.galribex.android.install

import I0.k_2
import S2.a_2
import a3.B_2
import a3.K_2
import a3.s0_2
import a3.u0_2
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.ui2.UserError
import app.coroutine2.d_2
import app.install.BoostedInfo
import app.install.FailedState
import installer.IdleInstallState
import app.install.InstallProgress
import app.install.InstallTask
import ru.galribex.android.GalravoApp

/**
 * Foreground service that runs the install task left in pendingRequest.
 */
class InstallService : Service() {

    val serviceScope: d_2 = B_2.a(a_2.R(u0_2(null), K_2.b))

    /**
     * Starting at 0 lets the first progress call always post.
     */
    @Volatile var lastNotifyTime = 0L // rate-limit: не обновлять уведомление чаще 1/сек, пока установка не завершена

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        B_2.c(serviceScope, null)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no pending request there is nothing to run, so the service stops itself and asks
        // not to be restarted.
        val task = InstallService.pendingRequest ?: run { stopSelf(); return START_NOT_STICKY }
        val reinstall = InstallService.pendingReinstall
        // Clearing the request here keeps a later start command from launching the same task a
        // second time.
        InstallService.pendingRequest = null

        InstallService.activeInstall = task
        InstallService.activeReinstall = reinstall

        // A progress of -1 gives an indeterminate bar and a text that is just the title.
        val notif = buildNotification(-1, "Готовлю установку…")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            k_2.u(this, notif)
        } else {
            startForeground(NOTIF_ID, notif)
        }

        val app = application as GalravoApp
        // The task receives this service, the app and the reinstall flag.
        InstallService.pendingInstall = B_2.q(serviceScope, null, InstallTask(task, this, app, reinstall, null), 3)

        return START_NOT_STICKY
    }

    /**
     * A progress of 42 shows "title · 42 %" with a bar at 42 of 100. Any negative progress shows
     * only the title, with an indeterminate bar at 0.
     */
    fun buildNotification(progress: Int, title: String): Notification =
        Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(2131230883)
            .setContentTitle(getString(2131755250))
            .setContentText(if (progress >= 0) "$title · $progress %" else title)
            .setProgress(100, if (progress < 0) 0 else progress, progress < 0)
            .setOngoing(true)
            .build()

    /**
     * payload, extra and options are cast to String, so any other type throws ClassCastException.
     */
    fun buildState(id: String, error: UserError): FailedState =
        FailedState(id, error.payload as String, error.extra as String, error.retryable, error.options as String)

    fun updateNotification(progress: InstallProgress) {
        val now = System.currentTimeMillis()
        // An update 400 ms after the last posted one is dropped while done < total. The update
        // with done == total always posts, so the final state is shown.
        if (now - lastNotifyTime < 1000L && progress.done < progress.total) return
        lastNotifyTime = now
        // The value is multiplied before dividing, so done 250 of total 1000 gives 25. A total of
        // 0 or 1 gives -1, which shows an indeterminate bar.
        val pct = if (progress.total > 1L) (progress.done * 100 / progress.total).toInt() else -1
        val nm = getSystemService(NotificationManager::class.java)!!
        // The notification text is the file name, or the stage when the file name is empty.
        nm.notify(NOTIF_ID, buildNotification(pct, progress.file.ifEmpty { progress.stage }))
    }

    companion object {
        private const val NOTIF_ID = 7001
        private const val CHANNEL_ID = "install"

        // Состояние установки
        @JvmField val installScope: d3.B_2 =
            d3.s_2.b(IdleInstallState)

        // Активная корутина установки
        @JvmField @Volatile var pendingInstall: s0_2? = null

        // Задача, ожидающая запуска сервиса
        @JvmField @Volatile var pendingRequest: BoostedInfo? = null
        @JvmField @Volatile var pendingReinstall: Boolean = false
        // Задача, которую выполняет сервис
        @JvmField @Volatile var activeInstall: BoostedInfo? = null
        @JvmField @Volatile var activeReinstall: Boolean = false
        // Тот же поток состояния установки
        @JvmField val sharedScope: d3.B_2 = installScope
        /**
         * sharedScope, state and stateFlow are the same object as installScope, so readers through
         * any of them see one install state.
         */
        @JvmField val state: d3.B_2 = installScope
        @JvmField val stateFlow: d3.B_2 = installScope

        /** Each progress of the running install updates the notification. */
        @JvmStatic
        fun onProgress(service: InstallService, progress: InstallProgress) = service.updateNotification(progress)
    }
}
