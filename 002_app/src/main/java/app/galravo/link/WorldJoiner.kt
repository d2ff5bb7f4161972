/*
 * Turns a friend's world id into something the device can join. joinWorld posts to link/join,
 * turns any non-200 reply into a LinkException carrying the site's error text or the status, then
 * passes the parsed ticket to connectAndRecoverPort. That method sends the ticket as one JSON line
 * to port 25600 of the resolved host, reads back a port, and probes it up to 10 times until a
 * valid status reply arrives. addServer uses the same endpoint with platform bedrock and returns
 * the link from the reply instead of a port.
 */
package app.galravo.link

import app.json.JsonParser.parseObject
import app.launch.LaunchUtils.buildHandshake
import app.launch.LaunchUtils.getString
import app.launch.LaunchUtils.parseLinkPort
import app.launch.LaunchUtils.parseTicket
import app.launch.LaunchUtils.readLimitedLine
import app.launch.LaunchUtils.readVarInt
import app.launch.LaunchUtils.requireMap
import app.launch.LaunchUtils.resolveHostIpv4
import app.launch.LaunchUtils.toJsonObject
import app.link.LinkException
import app.ui2.ApiClient
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.StandardCharsets
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Присоединяет устройство к миру друга через GALRAVO Link.
 *
 * Сайт выдаёт ticket, клиент предъявляет его Link-серверу, получает порт
 * и ждёт, пока мир друга ответит на запрос статуса в Minecraft-протоколе.
 */
object WorldJoiner {
    /**
     * Matches 1 to 80 characters drawn from ASCII letters, digits, underscore and hyphen.
     */
    @JvmField
    val TICKET_PATTERN = Regex("[A-Za-z0-9_-]{1,80}")

    /**
     * Returns the port that answered the status probe; rejection, no Link reply and exhausted
     * probes all end in LinkException.
     */
    @JvmStatic
    @Throws(LinkException::class)
    suspend fun joinWorld(apiClient: ApiClient, hostId: String): Int {
        val response = apiClient.request(
            method = "POST",
            path = "link/join",
            body = toJsonObject("hostId" to hostId),
        )
        if (response.status != 200) {
            // runCatching swallows any parse failure, and takeIf drops blank text or text over 300
            // characters, so in those cases the message falls back to one quoting the HTTP status.
            val serverMessage = runCatching {
                getString(parseObject(65_536, response.body), "error")
            }.getOrNull()?.takeIf { it.isNotBlank() && it.length <= 300 }
            throw LinkException(
                serverMessage ?: "Сайт GALRAVO не выдал пропуск в мир друга (${response.status}).",
                null
            )
        }
        val ticket = parseTicket(response.body)
        return connectAndRecoverPort(ticket)
    }

    /**
     * Moves joinWorld onto Dispatchers.IO so its blocking socket calls and sleeps stay off the
     * caller's thread.
     */
    suspend fun joinWorldInBackground(apiClient: ApiClient, hostId: String, hostName: String): Int =
        withContext(Dispatchers.IO) {
            joinWorld(apiClient, hostId)
        }

    /** What the site hands out for a friend's world in Bedrock: the link Bedrock opens. */
    class BedrockTicket(@JvmField val link: String)

    /**
     * Bedrock takes no Link ticket: asked through the same join call (the one Link call ApiRules
     * allows) for the Bedrock platform, the site answers with the link that adds the friend's
     * world to Minecraft Bedrock as a server, under the player's nickname.
     */
    @JvmStatic
    @Throws(LinkException::class)
    suspend fun addServer(apiClient: ApiClient, worldId: String, nickname: String): BedrockTicket {
        val response = apiClient.request(
            method = "POST",
            path = "link/join",
            body = toJsonObject("hostId" to worldId, "platform" to "bedrock", "nickname" to nickname),
        )
        /**
         * The link is parsed before the status is checked, so a 200 reply whose link is missing,
         * blank or unparsable still throws.
         */
        val link = runCatching { getString(parseObject(16_384, response.body), "link") }.getOrNull()
        if (response.status != 200 || link.isNullOrBlank()) {
            // The site's own text, as joinWorld shows it; the status only when it gives none.
            val serverMessage = runCatching { getString(parseObject(16_384, response.body), "error") }.getOrNull()?.takeIf { it.isNotBlank() && it.length <= 300 }
            throw LinkException(serverMessage ?: "Сайт GALRAVO не выдал адрес мира друга для Bedrock (${response.status}).", null)
        }
        return BedrockTicket(link)
    }

    private suspend fun connectAndRecoverPort(ticket: String): Int {
        val hostAddress = resolveHostIpv4()
        val announcedPort = try {
            // Both the connect and each read are bounded by 8000 ms, so a silent Link server
            // surfaces as an IOException.
            Socket().use { socket ->
                socket.connect(InetSocketAddress(hostAddress, 25600), 8_000)
                socket.soTimeout = 8_000
                val output = socket.getOutputStream()
                // Экранируем обратный слеш и кавычку, чтобы ticket не ломал JSON.
                val payload = buildString {
                    append("{\"t\":\"guest\",\"ticket\":\"")
                    // For example, a ticket a"b is written as a\"b inside the quoted value.
                    ticket.forEach { character ->
                        if (character == '"' || character == '\\') append('\\')
                        append(character)
                    }
                    // The trailing newline ends the request line; the reply is likewise read as a
                    // single line by readLimitedLine.
                    append("\"}\n")
                }.toByteArray(StandardCharsets.UTF_8)
                output.write(payload)
                output.flush()

                val reply = readLimitedLine(socket.getInputStream())
                parseLinkPort(reply)
            }
        } catch (e: IOException) {
            throw LinkException(
                "GALRAVO Link не отвечает. Проверь интернет и нажми «Присоединиться» ещё раз.",
                null
            )
        }
        // До 10 попыток с паузой 650 мс ждём, пока мир друга ответит на запрос статуса.
        repeat(10) {
            // Checked at the start of each attempt, so a cancelled coroutine stops before opening
            // another probe socket.
            if (!coroutineContext.isActive) {
                throw LinkException("Подключение к миру друга отменено.", null)
            }
            val ready = try {
                Socket().use { probe ->
                    probe.connect(InetSocketAddress(hostAddress, announcedPort), 1_600)
                    probe.soTimeout = 1_600
                    val stream = probe.getOutputStream()
                    stream.write(buildHandshake(announcedPort))
                    stream.flush()
                    val input = DataInputStream(probe.getInputStream())
                    // The status reply is a VarInt frame length, then inside the frame a VarInt
                    // packet id that must be 0, a VarInt string length and that many UTF-8 bytes
                    // of JSON.
                    val frameLength = readVarInt(input)
                    // Checked before allocating the buffer: a length of 1 or 300000 counts as not
                    // ready instead of reading further.
                    if (frameLength !in 2..200_000) {
                        return@use false
                    }
                    val frame = ByteArray(frameLength)
                    input.readFully(frame)
                    val decoded = DataInputStream(ByteArrayInputStream(frame))
                    if (readVarInt(decoded) != 0) return@use false
                    val jsonLength = readVarInt(decoded)
                    // A JSON length above what the frame holds is rejected here; a shorter frame
                    // makes readFully throw EOFException, caught below as not ready.
                    if (jsonLength <= 0 || jsonLength > frameLength) return@use false
                    val utf8 = ByteArray(jsonLength)
                    decoded.readFully(utf8)
                    val status = parseObject(
                        200_000,
                        String(utf8, StandardCharsets.UTF_8)
                    )
                    // version must be a map; a protocol that is missing or not a Long yields null,
                    // so the world counts as not ready.
                    val protocol = status["version"]?.let { version ->
                        requireMap("version", version)["protocol"]
                    } as? Long
                    protocol != null && status.containsKey("description")
                }
            } catch (e: IOException) {
                false
            } catch (e: RuntimeException) {
                false
            }
            if (ready) return announcedPort
            try {
                // The pause also follows the tenth failure, so waiting adds 10 × 650 = 6500 ms on
                // top of the probe timeouts before the final error.
                Thread.sleep(650)
            } catch (cancelled: InterruptedException) {
                // Restoring the interrupt flag lets code further up still see the interruption
                // after it becomes a LinkException.
                Thread.currentThread().interrupt()
                throw LinkException("Подключение к миру друга отменено.", null)
            }
        }
        // Reached only when all 10 probes failed, even if the Link server itself answered with a
        // port.
        throw LinkException(
            "Мир друга пока не отвечает через GALRAVO Link. " +
                "Проверь, что друг остаётся в мире, и повтори подключение.",
            null
        )
    }

}
