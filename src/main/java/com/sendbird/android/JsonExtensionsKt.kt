/*
 * Adds Gson JsonObject helpers that write optional values and read typed values by key. Readers
 * come in three tiers: an OrNull form checks the key and the element kind, a default form falls
 * back through the elvis operator, and an OrThrow form raises the exception from
 * ExceptionFactory.malformedData with a lazily built message. Writers skip nulls, so a missing
 * value leaves the field out rather than storing JSON null.
 */
package com.sendbird.android

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Default message for the OrThrow readers; it embeds the whole object, so its length grows with
 * the JSON.
 */
internal fun missingValueMessage(type: String, key: String, json: JsonObject) =
    "Expected $type value with key=$key in $json."

/**
 * JsonObject extensions
 */
fun JsonObject.addIfNonNull(key: String, value: String?) {
    // A null value adds nothing, so any property already under key is left unchanged.
    if (value != null) {
        addProperty(key, value)
    }
}

fun JsonObject.addIfNonNull(key: String, value: Boolean?) {
    if (value != null) {
        addProperty(key, value)
    }
}

fun JsonObject.addIfNonNull(key: String, value: Long?) {
    if (value != null) {
        addProperty(key, value)
    }
}

internal fun JsonObject.getAsBooleanOrNull(key: String): Boolean? {
    // Gson's asBoolean parses non-boolean primitives as text, so the string "true" gives true and
    // a number such as 1 gives false, not null.
    if (!has(key) || !get(key).isJsonPrimitive) return null
    return try {
        get(key).asBoolean
    } catch (e: UnsupportedOperationException) {
        null
    }
}

internal fun JsonObject.getAsBoolean(key: String, defaultValue: Boolean) =
    getAsBooleanOrNull(key) ?: defaultValue

internal fun JsonObject.getAsIntOrNull(key: String): Int? {
    // A string primitive that is not numeric makes asInt throw NumberFormatException instead of
    // returning null.
    if (!has(key) || !get(key).isJsonPrimitive) return null
    return get(key).asInt
}

internal fun JsonObject.getAsJsonArrayOrNull(key: String): JsonArray? {
    if (!has(key) || !get(key).isJsonArray) return null
    return get(key).asJsonArray
}

internal fun JsonObject.getAsJsonArray(key: String, defaultValue: JsonArray): JsonArray {
    return getAsJsonArrayOrNull(key) ?: defaultValue
}

@Throws(SendBirdException::class)
internal fun JsonObject.getAsJsonArrayOrThrow(
    key: String,
    lazyMessage: () -> String = { missingValueMessage("JsonArray", key, this) }
): JsonArray {
    val value = getAsJsonArrayOrNull(key)
    if (value == null) {
        // The lambda runs only on failure, so the serialized-object text is built only when
        // needed.
        val message = lazyMessage()
        throw ExceptionFactory.malformedData(message.toString())
    } else {
        return value
    }
}

internal fun JsonObject.getAsJsonObjectOrNull(key: String): JsonObject? {
    if (!has(key) || !get(key).isJsonObject) return null
    return get(key).asJsonObject
}

internal fun JsonObject.getAsStringOrNull(key: String): String? {
    // Arrays pass this check, and a number comes back as its text, e.g. 5 gives "5".
    if (!has(key) || get(key).isJsonObject || get(key).isJsonNull) return null
    return get(key).asString
}

internal fun JsonObject.getAsString(key: String, defaultValue: String): String {
    return getAsStringOrNull(key) ?: defaultValue
}

@Throws(SendBirdException::class)
internal fun JsonObject.getAsStringOrThrow(
    key: String,
    lazyMessage: () -> String = { missingValueMessage("String", key, this) }
): String {
    val value = getAsStringOrNull(key)
    if (value == null) {
        val message = lazyMessage()
        throw ExceptionFactory.malformedData(message.toString())
    } else {
        return value
    }
}

internal fun JsonObject.getAsLongOrNull(key: String): Long? {
    if (!has(key) || !get(key).isJsonPrimitive) return null
    return get(key).asLong
}

internal fun JsonObject.getAsLongArrayOrNull(key: String): List<Long>? {
    // A missing or non-array key gives null, while an empty array gives an empty list.
    val jsonArray = getAsJsonArrayOrNull(key) ?: return null
    return jsonArray.map { it.asLong }
}

internal fun JsonObject.getAsStringArrayOrNull(key: String): List<String>? {
    val jsonArray = getAsJsonArrayOrNull(key) ?: return null
    return jsonArray.map { it.asString }
}

internal fun JsonObject.getAsLongArray(key: String, defaultValue: List<Long>): List<Long> =
    getAsLongArrayOrNull(key) ?: defaultValue

internal fun JsonObject.getAsStringArray(key: String, defaultValue: List<String>): List<String> =
    getAsStringArrayOrNull(key) ?: defaultValue

internal fun JsonObject.getAsFloatOrNull(key: String): Float? {
    if (!has(key) || !get(key).isJsonPrimitive) return null
    return get(key).asFloat
}

@Throws(SendBirdException::class)
internal fun JsonObject.getAsLongOrThrow(
    key: String,
    lazyMessage: () -> String = { missingValueMessage("Long", key, this) }
): Long {
    // A key holding JSON null fails the primitive check and throws like a missing key.
    val value = getAsLongOrNull(key)
    if (value == null) {
        val message = lazyMessage()
        throw ExceptionFactory.malformedData(message.toString())
    } else {
        return value
    }
}

internal fun JsonObject.getAsLong(key: String, defaultValue: Long): Long {
    return getAsLongOrNull(key) ?: defaultValue
}
