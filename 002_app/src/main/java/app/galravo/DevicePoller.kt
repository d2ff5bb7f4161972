/*
 * Polls the device-login endpoint until approval, an error status or expiry, backing off on
 * failures. On approval or error it clears the stored device value; an approved body goes to
 * ApiClient.completeLogin.
 */
package app.galravo

import a3.B_2
import a3.z_2
import app.json.JsonParser
import app.net.CdnClient
import app.ui2.ApiClient

internal class DevicePoller(private val session: ApiClient, private val deviceCode: DeviceCode) {
    suspend fun poll(scope: z_2): Any {
        val storage = session.storage
        var intervalSec = deviceCode.intervalSec.toLong()
        // If no device value is stored, polling ends at once as expired, before any request is
        // sent.
        val code = storage.readEncrypted("galravo-device") ?: return AuthFailure("Начни вход заново.", "expired", null)
        while (true) {
            if (System.currentTimeMillis() >= deviceCode.expiresAtMs) return AuthFailure("Код устарел. Начни вход заново.", "expired", null)
            kotlinx.coroutines.delay(intervalSec * 1000)
            val res = runCatching {
                CdnClient.sendRequest(
                    "https://play.example" + "/api/device/poll", "POST", mapOf("device" to code, "platform" to "android"),
                )
            }.getOrNull()
            if (res == null) {
                // A failed request doubles the wait up to 60 s, e.g. 5 → 10 → 20 → 40 → 60 → 60.
                intervalSec = (intervalSec * 2).coerceAtMost(60)
                continue
            }
            if (res.status == 429) {
                // With no retryAfter the wait is 30 s; any value is clamped, so 5 becomes 15 and
                // 600 becomes 300.
                intervalSec = (res.retryAfter ?: 30L).coerceIn(15L, 300L)
                continue
            }
            if (res.status >= 400) {
                storage.writeEncrypted("galravo-device", null)
                return AuthFailure(ApiClient.errorMessage(res.body, "Код устарел. Начни вход заново."), "expired", null)
            }
            val body = runCatching { JsonParser.parseObject(65536, res.body) }.getOrNull()
            if (body?.get("status") == "approved") {
                storage.writeEncrypted("galravo-device", null)
                return ApiClient.completeLogin(session, res.body)
            }
            // A pending or unparseable body resets the wait to deviceCode's interval, undoing any
            // backoff.
            intervalSec = deviceCode.intervalSec.toLong()
        }
    }
}
