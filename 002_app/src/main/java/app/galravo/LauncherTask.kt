/*
 * Signs an account in against the launcher API and maps each failure to a kind. It also starts
 * account preloading and loads asset bitmaps into the badge cache. It turns the record the last
 * game start left on disk into a one-time message for the user. It downloads an app update,
 * verifies it and hands it to PackageInstaller. checkLaunchState reads state names back through
 * CollectionHashing and rewrites the record to state 6, while the GalravoApp extensions at the end
 * route the home screen's pack, check and friends requests to these functions and to the catalog.
 */
package app.galravo

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import app.badge.BadgeComposables
import app.install.SessionParamsCompat
import common.AbstractSequenceBase
import app.ui2.ApiClient
import app.launch.LaunchUtils
import app.launcher.state.LaunchState
import app.settings.DeviceState
import app.launcher2.InstanceLaunchEvent
import app.net.CdnClient
import app.ui.support.MutableState2
import app.ui3.PreloadTask
import app.ui4.ServerScreens
import androidx.compose.runtime.mutableStateOf
import app.catalog.BoostCatalog
import app.home.Tip
import app.launcher2.PresenceStatus
import app.ui.util.ViewUtilsBase
import app.packs.PackCard
import app.update.UpdateInfo
import app.verify.TrustedSources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp
import ru.galribex.android.update.InstallResultReceiver
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import javax.net.ssl.HttpsURLConnection

suspend fun loginAccount(login: String, password: String, client: ApiClient): Any {
	// Bad input is refused with kind "invalid" before any request is made; the length is checked
	// before trimming, so spaces around the login count toward the 254 limit.
	if (login.isBlank() || login.length > 254 || password.isEmpty() || password.length > 128) {
		return AuthFailure("Введи логин и пароль.", "invalid", null)
	}
	val payload = LaunchUtils.toJsonObject(Pair("client", "android"), Pair("login", login.trim()), Pair("password", password), Pair("platform", "android"), Pair("deviceName", ApiClient.deviceName(client)))
	// Any exception from the request is reported as kind "network", not just an I/O one; a
	// response with any status goes on to the checks below.
	val response = try {
		CdnClient.request("https://launcher.example/api/auth/login", "POST", null, payload, 0, null, null, 116)
	} catch (_: Exception) {
		return AuthFailure("Сайт LUMORA недоступен. Проверь интернет и повтори.", "network", null)
	}
	val body = response.body
	// A status below 300 goes to parseLoginResponse; otherwise 429 becomes "rate-limit" and
	// carries response.retryAfter, and 503 becomes "server".
	return if (response.code >= 300) {
		// 400, 401, 403 and any other unexpected status count as invalid credentials
		val kind = when (response.code) {
			429 -> "rate-limit"
			in 500..599 -> "server"
			else -> "invalid"
		}
		AuthFailure(ApiClient.errorMessage(body, "Не удалось войти. Повтори позже."), kind, response.retryAfter)
	} else {
		ApiClient.parseLoginResponse(client, body)
	}
}

/**
 * Launches two PreloadTask coroutines, variants 1 and 2, in the given scope; only the second's Job
 * is returned, so cancelling it leaves the first one running.
 */
fun preloadAccount(context: CoroutineScope, scope: Any, ctx: Any): Job {
	context.launch(block = PreloadTask(scope, ctx, null, 1))
	return context.launch(block = PreloadTask(scope, ctx, null, 2))
}

/**
 * A missing or undecodable asset gives null and caches nothing; a decoded bitmap is cached under
 * the key with "a:" in front, e.g. "icons/x.png" is cached as "a:icons/x.png".
 */
suspend fun loadBitmap(context: Context, key: String): Bitmap? { return (runCatching { context.assets.open(key).use(BitmapFactory::decodeStream) }.getOrNull() ?: return null).also { bitmap -> BadgeComposables.bitmapCache.put("a:" + key, bitmap) } }

fun updateHolder(context: MutableState2<*>, store: GalravoApp) {
	// The state is read, but its value is not used.
	context.value
	store.refresh()
}

suspend fun checkLaunchState(context: MutableState2<String?>, store: Context, scope: GalravoApp) {
	var message: String? = null
	// The file holds "renderer|timestamp|state|count" from the last launch.
	val meta = File(store.filesDir, "meta/launch.txt").let { file -> if (file.isFile && file.length() <= 256L) runCatching { file.readText() }.getOrNull()?.let { line -> line.trim().split("|").dropLastWhile { part -> part.isEmpty() }.takeIf { parts -> parts.size == 4 && parts[0] in setOf("mobileglues", "zink", "gl4es") }?.let { parts -> try { LaunchState(CollectionHashing.stateFromName(parts[2]), parts[3].toInt(), parts[1].toLong(), parts[0]) } catch (_: IllegalArgumentException) { null } } } else null }
	// meta is null, and nothing is reported, when the file is missing, larger than 256 bytes,
	// unreadable, not exactly four fields, names another renderer or has a bad state name or
	// number; NumberFormatException is an IllegalArgumentException, so the catch also covers toInt
	// and toLong.
	if (meta != null) {
		// If a process with the ":game" suffix is still alive, the game is running and nothing is
		// reported; any failure while querying counts as not running.
		val running = runCatching {
			store.getSystemService(ActivityManager::class.java)?.runningAppProcesses?.any { process -> process.processName == store.packageName + ":game" }
		}.getOrDefault(false) ?: false
		val elapsed = System.currentTimeMillis() - meta.timestamp
		// 1: nothing to report, 2: the renderer failed to start, 3: the game crashed
		val decision = if (running || meta.state in setOf(6, 4, 3)) 1 else when {
			elapsed > 86_400_000L -> 1
			meta.state == 1 || (meta.state == 5 && elapsed < 60_000L) -> 2
			else -> 3
		}
		if (decision != 1) {
			// The record is rewritten as state 6 (SEEN) before reporting, so the next check
			// returns nothing and each failed start is reported only once.
			LaunchUtils.saveLaunchMeta(store, meta.copyWith(6, meta.count))
			val h = scope.gameSession()
			if (decision == 2) {
				// With no renderer set in the device state, the failed renderer is sent as an
				// InstanceLaunchEvent and the state is described again; if the same name comes
				// back, no other renderer is left to try.
				if ((h.state.value as DeviceState).renderer.isEmpty()) {
					h.send(InstanceLaunchEvent(meta.label, 0))
					val newDesc = h.describe(h.state.value as DeviceState)
					message = if (newDesc == meta.label) "Игра не запустилась ни на одной графике. Попробуй ванилу без модов или уменьши память в Профиле." else "Игра закрылась при запуске на графике «" + ServerScreens.driverDisplayName(meta.label) + "». В следующий раз возьмём «" + ServerScreens.driverDisplayName(newDesc) + "» — просто нажми «Играть»."
				} else message = "Игра закрылась при запуске на графике «" + ServerScreens.driverDisplayName(meta.label) + "». Выбери другую: Профиль → Графический рендерер (или «авто»)."
			} else message = "Игра вылетела. Если повторяется — включи «Экономию батареи», уменьши дальность прорисовки или выдели больше памяти."
		}
	}
	// A null value clears any earlier message.
	context.value = message
}

suspend fun downloadUpdate(n: UpdateInfo, context: Context, progress: (Float) -> Unit): Boolean {
	val url = n.url
	TrustedSources.checkSource(url, 7)
	// Leftovers in cacheDir/update, including a partial file from an earlier failed call, are
	// deleted first; version 5, for example, is saved as lumora-5.apk.
	val apk = File(File(context.cacheDir.also { root -> File(root, "update").takeIf { dir -> dir.isDirectory || dir.mkdirs() }?.listFiles()?.forEach(File::delete) }, "update"), "lumora-" + n.version + ".apk")
	val requestedOut = URL(url).openConnection() as HttpsURLConnection
	// Redirects are not followed, so a 3xx answer fails the 200 check instead of fetching from a
	// URL that checkSource never saw.
	requestedOut.instanceFollowRedirects = false
	requestedOut.connectTimeout = 10000
	requestedOut.readTimeout = 30000
	try {
		if (requestedOut.responseCode != 200) throw IllegalStateException("Сервер обновлений ответил " + requestedOut.responseCode + ".")
		var written = 0L
		requestedOut.inputStream.use { input ->
			FileOutputStream(apk).use { output ->
				val buffer = ByteArray(65536)
				while (true) {
					val read = input.read(buffer)
					if (read <= 0) {
						break
					}
					written += read.toLong()
					// As soon as the total passes n.size, even by 1 byte, a SecurityException is
					// thrown before that chunk is written.
					if (written > n.size) throw SecurityException("Файл обновления больше заявленного.")
					output.write(buffer, 0, read)
					// Progress is the fraction of n.size received so far and reaches 1 when the
					// declared size has fully arrived.
					progress(written.toFloat() / n.size)
				}
			}
		}
	} finally {
		requestedOut.disconnect()
	}
	// A short body ends the loop without an error, so the length must equal n.size exactly. The
	// checksum strings are compared with MessageDigest.isEqual over their ASCII bytes, and on a
	// mismatch the file is deleted.
	if (apk.length() != n.size || !MessageDigest.isEqual(n.checksum.toByteArray(StandardCharsets.US_ASCII), AbstractSequenceBase.hashFile(apk, 2).toByteArray(StandardCharsets.US_ASCII))) {
		apk.delete()
		throw SecurityException("Обновление повреждено или подменено — не устанавливаем.")
	}
	val installer = context.packageManager.packageInstaller
	val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
	// setAppPackageName limits the session to this app's own package.
	params.setAppPackageName(context.packageName)
	if (Build.VERSION.SDK_INT >= 31) SessionParamsCompat.applyApi31(params)
	val sid = installer.createSession(params)
	val session = installer.openSession(sid)
	// The session id is used as the PendingIntent request code, which keeps each session's result
	// intent separate.
	session.use { sessionHandle ->
		sessionHandle.openWrite("lumora.apk", 0L, apk.length()).use { output ->
			FileInputStream(apk).use { input -> input.copyTo(output) }
			// fsync makes the written bytes durable before commit.
			sessionHandle.fsync(output)
		}
		// FLAG_UPDATE_CURRENT | FLAG_MUTABLE
		sessionHandle.commit(PendingIntent.getBroadcast(context, sid, Intent(context, InstallResultReceiver::class.java), 167772160).intentSender)
	}
	// commit only starts the install, and its result goes to InstallResultReceiver; the returned
	// value only says whether the cached APK was deleted.
	return apk.delete()
}

// The state names LaunchState.describe writes, read back (1 STARTING to 6 SEEN); any other name
// throws IllegalArgumentException.
private object CollectionHashing {
	/**
	 * "CLEAN" sits at index 3 and gives 4; a name not in the list has index -1 and throws.
	 */
	fun stateFromName(name: String): Int = listOf("STARTING", "RUNNING", "PAUSED", "CLEAN", "CRASHED", "SEEN").indexOf(name).takeIf { it >= 0 }?.plus(1)
		?: throw IllegalArgumentException("Unknown launch state: $name")
}

// What the home screen asks of the app, under the names it calls: a pack is installed and removed
// as the catalog does it; the check is the last start's report.

suspend fun GalravoApp.installPack(context: Context, card: PackCard): String? = BoostCatalog.install(context, this, card.entry)

fun GalravoApp.removePack(context: Context, card: PackCard): String? = BoostCatalog.uninstall(context, this, card.entry)

/** What the last game start left to tell (checkLaunchState); null when there is nothing. */
suspend fun GalravoApp.checkInstallation(context: Context): String? {
	// A fresh state holder collects the message; because checkLaunchState marks the record seen, a
	// second call for the same start returns null.
	val message = mutableStateOf<String?>(null)
	checkLaunchState(message, context, this)
	return message.value
}

/** The home's tips, which it draws as its friends: the friends who are online or playing (none when signed out or offline). */
suspend fun GalravoApp.loadTips(context: Context): List<Tip> = runCatching {
	// A status other than 200, a parse failure or any exception gives an empty list; only friends
	// whose presence is not OFFLINE are kept.
	account.request("GET", "friends", null).takeIf { it.status == 200 }?.let { ViewUtilsBase.parseFriends(it.body) }
}.getOrNull().orEmpty().filter { it.presence != PresenceStatus.OFFLINE }
