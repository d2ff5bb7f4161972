package app.json

/** The JSON object in [text] (at most [maxLength] characters); any other value throws. */
@Suppress("UNCHECKED_CAST")
fun parseJsonObject(maxLength: Int, text: String): Map<String, Any?> = JsonParser.parseObject(maxLength, text) as Map<String, Any?>
