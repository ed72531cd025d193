package json

/**
 * What JsonConverter throws on text that is not the expected JSON (Gson's parse error).
 */
typealias JsonConversionException = com.google.gson.JsonParseException
