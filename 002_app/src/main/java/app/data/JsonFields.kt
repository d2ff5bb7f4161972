package app.data

import app.json.JsonParser
import app.launch.LaunchUtils
import app.util.AbstractSequenceBase
import java.io.File

// Readers of parsed JSON objects and the install's path checks, as the install code calls them;
// a field of the wrong type throws with the field's name, as LaunchUtils' readers do.

@Suppress("UNCHECKED_CAST")
fun requireMap(name: String, value: Any?): Map<String, Any?> = LaunchUtils.requireMap(name, value) as Map<String, Any?>

fun asObject(name: String, value: Any?): Map<String, Any?> = requireMap(name, value)

@Suppress("UNCHECKED_CAST")
fun asList(name: String, value: Any?): List<Any?> = LaunchUtils.requireList(name, value) as List<Any?>

fun requireString(map: Map<String, Any?>, key: String): String = LaunchUtils.getStringOrThrow(map, key)

fun requireLong(map: Map<String, Any?>, key: String): Long = LaunchUtils.requireLong(map, key)

fun stringOrNull(map: Map<String, Any?>, key: String): String? = LaunchUtils.getString(map, key)

fun longOr(map: Map<String, Any?>, key: String, fallback: Long): Long = LaunchUtils.getLong(map, key, fallback)

fun boolOr(map: Map<String, Any?>, key: String, fallback: Boolean): Boolean = LaunchUtils.getBoolean(map, key, fallback)

/** The list under [key]; an absent key gives an empty list. */
@Suppress("UNCHECKED_CAST")
fun listAt(map: Map<String, Any?>, key: String): List<Any?> = LaunchUtils.getList(map, key) as List<Any?>

fun Map<String, Any?>.stringOrThrow(key: String): String = requireString(this, key)

fun Map<String, Any?>.longOrThrow(key: String): Long = requireLong(this, key)

fun Map<String, Any?>.getList(key: String): List<Any?> = listAt(this, key)

fun Map<String, Any?>.getString(key: String): String? = stringOrNull(this, key)

fun Map<String, Any?>.getBoolean(key: String, fallback: Boolean): Boolean = boolOr(this, key, fallback)

/** Any JSON value of at most [maxLength] characters. */
fun parseJson(maxLength: Int, text: String): Any? = JsonParser.parseRoot(maxLength, text)

fun sanitizeRelativePath(path: String): String = LaunchUtils.sanitizeRelativePath(path)

@JvmName("sanitizedPath")
fun String.sanitizeRelativePath(): String = LaunchUtils.sanitizeRelativePath(this)

fun resolveInside(root: File, path: String): File = LaunchUtils.resolveInside(root, path)

/** "a:b:1.0" as its path in a Maven repository. */
fun String.toMavenPath(): String = AbstractSequenceBase.toMavenPath(this)

/** True for a path inside a folder whose name starts with a dot (".git/config", "a/.cache/b"). */
fun isHiddenDotDirectory(path: String): Boolean = path.split('/').dropLast(1).any { it.startsWith(".") }

/** The strings as a JSON array. */
fun jsonArrayOf(items: List<String>): String = LaunchUtils.toJsonValue(items)

/** The pairs as a JSON object, in their order. */
fun jsonObjectOf(vararg pairs: Pair<String, Any?>): String = LaunchUtils.toJsonObject(*pairs)
