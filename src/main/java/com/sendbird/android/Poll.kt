/*
 * Models a poll as an immutable id, title and optional Details, and builds it from server JSON
 * through newInstance and Details.create. The static get and create, and the instance methods
 * close, delete, update, vote and addOption, validate their input or go straight to queuing an
 * ApiTask on TaskManager, and each reports its outcome through its handler. Input errors found
 * before queuing are sent with SendBirdCore.runOnUIThread, and no task is queued for them. toJson
 * writes the same keys that Details.create reads, so serialize and buildFromSerializedData form a
 * round trip through JSON, Base64 and a byte-wise XOR keyed on position.
 */
package com.sendbird.android

import android.text.TextUtils
import android.util.Base64
import handlers.PollAddOptionHandler
import handlers.PollCloseHandler
import handlers.PollCreateHandler
import handlers.PollDeleteHandler
import handlers.PollGetHandler
import handlers.PollUpdateHandler
import handlers.PollVoteHandler
import log.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser
import java.io.UnsupportedEncodingException

data class Poll internal constructor(
    val id: Long,
    val title: String,
    val details: Details?
) {
    companion object {
        const val POLL_DEFAULT_ID = -1L
        private const val DEFAULT_POLL_TITLE = "DEFAULT_POLL_TITLE"
        const val POLL_DEFAULT_TS = -1L
        @JvmStatic
        fun get(params: PollGetParams,getHandler: PollGetHandler) {
            // Checks run in order: a negative pollId is reported before an empty channelUrl, so
            // only the first failing check reaches the handler.
            if(params.pollId<0L){
                SendBirdCore.runOnUIThread(PollGetIdError(getHandler, params))
                return
            }
            if(TextUtils.isEmpty(params.channelUrl)){
                SendBirdCore.runOnUIThread(PollGetChannelUrlError(getHandler,"channelUrl should be non-empty"))
                return
            }
            TaskManager.addTask(PollGetTask(params, getHandler))
        }
        @JvmStatic
        fun create(pollParams: PollParams,createHandler: PollCreateHandler){
            // The title check comes before the options check, and a null options list fails the
            // same way as an empty one.
            if (TextUtils.isEmpty(pollParams.title)){
                val message = "title should not be empty in pollParams=" + pollParams
                SendBirdCore.runOnUIThread(PollCreateTitleError(createHandler, message))
                return
            }
            if(pollParams.options.isNullOrEmpty()){
                val message = "options should be non-empty in pollParams=" + pollParams
                SendBirdCore.runOnUIThread(PollCreateOptionsError(createHandler, message))
                return
            }
            TaskManager.addTask(PollCreateTask(pollParams, createHandler))
        }
        @JvmStatic
        internal fun newInstance(obj: JsonObject): Poll {
            return Poll(
                obj.getAsLong("id",POLL_DEFAULT_ID),
                obj.getAsString("title", DEFAULT_POLL_TITLE),
                Details.create(obj)
            )
        }
        @JvmStatic
        internal fun firstIsNewer(first: Poll?, second: Poll?): Boolean? {
            // Returns null, meaning the polls cannot be compared, when either poll or its details
            // is missing. Otherwise only updatedAt decides: 200 vs 100 gives true, while 100 vs
            // 100 gives false.
            if (first == null || first.details == null) return null
            if (second == null || second.details == null) return null
            return first.details.updatedAt > second.details.updatedAt
        }
        /**
         * Reverses [serialize]: undoes the per-index XOR, then Base64-decodes
         * the bytes and parses the JSON.
         */
        @JvmStatic
        fun buildFromSerializedData(bytes: ByteArray?): Poll? {
            if (bytes == null) {
                return null
            }
            // Each byte is XORed with the low byte of its index, the same mask serialize applies,
            // so applying it again restores the Base64 text. For example, at index 300 the mask is
            // 300 and 255 = 44.
            var tag: ByteArray? = ByteArray(bytes.size)

            for (i in bytes.indices) {
                tag!![i] = (bytes[i].toInt() xor (i and 255)).toByte()
            }
            try {
                val decoded = Base64.decode(tag, Base64.DEFAULT)
                val tagString = String(decoded, Charsets.UTF_8)
                val json = JsonParser().parse(tagString)
                // The "version" key that serialize adds is not read by newInstance, so it is
                // ignored here.
                return newInstance(json.asJsonObject)
            } catch (e: Exception) {
                Logger.e(e)
                return null
            }
        }


    }
    /**
     * All fields are read from the same flat JSON object as the poll's id and title, not from a
     * nested one.
     */
    data class Details internal constructor(
        val data: PollData?,
        val voterCount: Long,
        val options: List<PollOption>,
        val createdBy: String?,
        @get:JvmName("isAnonymous")
        val anonymous: Boolean,
        @get:JvmName("allowsUserSuggestion")
        val allowUserSuggestion: Boolean,
        @get:JvmName("allowsMultipleVotes")
        val allowMultipleVotes: Boolean,
        val createdAt: Long,
        val updatedAt: Long,
        val closeAt: Long,
        val status: PollStatus,
        val votedOptionIds: List<Long>?
    ) {
        companion object {
            /**
             * These keys must match the ones toJson writes, or serialized polls lose fields when
             * read back.
             */
            private val KNOWN_KEYS = setOf(
                "data",
                "voter_count",
                "options",
                "created_by",
                "is_anonymous",
                "allow_user_suggestion",
                "allow_multiple_votes",
                "created_at",
                "updated_at",
                "close_at",
                "status",
                "voted_option_ids"
            )
            private const val POLL_DETAILS_DEFAULT_CREATED_BY = "POLL_DETAILS_DEFAULT_CREATED_BY"
            @JvmStatic
            internal fun create(obj: JsonObject): Details? {
                // The intersection holds the detail keys that are actually present. If it is
                // empty, for example when the object has only id and title, no Details is built.
                val keys = obj.keySet()
                val unknownKeys = keys.intersect(KNOWN_KEYS)
                if (unknownKeys.isEmpty()) {
                    return null
                }

                val data = PollData.create(obj["data"])

                // A missing voter_count becomes -1, so -1 cannot be told apart from a count that
                // was never sent.
                val voterCount = obj.getAsLongOrNull("voter_count") ?: -1L

                val optionsPayload = obj.getAsJsonArrayOrNull("options")
                // Array elements that are not objects are skipped, and null results from
                // PollOption.create are dropped. A missing array gives an empty list, never null.
                val options = optionsPayload?.filter { it.isJsonObject }
                    ?.mapNotNull { PollOption.create(it.asJsonObject) }
                    .orEmpty()

                val createdBy =
                    obj.getAsString("created_by", POLL_DETAILS_DEFAULT_CREATED_BY)

                val isAnonymous = obj.getAsBoolean("is_anonymous", false)
                val allowUserSuggestion = obj.getAsBoolean("allow_user_suggestion", false)
                val allowMultipleVotes = obj.getAsBoolean("allow_multiple_votes", false)
                val createdAt = obj.getAsLong("created_at", POLL_DEFAULT_TS)
                val updatedAt = obj.getAsLong("updated_at", POLL_DEFAULT_TS)
                // close_at falls back to Long.MIN_VALUE, while created_at and updated_at fall back
                // to -1.
                val closeAt = obj.getAsLong("close_at", Long.MIN_VALUE)

                // A missing or unrecognised status maps to REMOVED through PollStatus.from.
                val status = PollStatus.from(obj.getAsStringOrNull("status"))
                val votedOptionIds = obj.getAsLongArrayOrNull("voted_option_ids")

                return Details(
                    data,
                    voterCount,
                    options,
                    createdBy,
                    isAnonymous,
                    allowUserSuggestion,
                    allowMultipleVotes,
                    createdAt,
                    updatedAt,
                    closeAt,
                    status,
                    votedOptionIds
                )
            }


        }
    }
    internal fun toJson(): JsonElement {
        return JsonObject().also { json ->
            json.addProperty("id", id)
            json.addProperty("title", title)

            // With null details only id and title are written, and Details.create will then return
            // null for the result.
            details?.let { details ->
                json.add("data",details.data?.toJson())

                json.addProperty("voter_count", details.voterCount)

                json.add("options", JsonArray().also { array ->
                    for (option in details.options) {
                        array.add(option.toJson())
                    }
                })

                json.addProperty("created_by", details.createdBy)

                json.addProperty("is_anonymous", details.anonymous)
                json.addProperty("allow_user_suggestion", details.allowUserSuggestion)
                json.addProperty("allow_multiple_votes", details.allowMultipleVotes)

                json.addProperty("created_at", details.createdAt)
                json.addProperty("updated_at", details.updatedAt)
                json.addProperty("close_at", details.closeAt)

                // The lowercase key is written, which PollStatus.from matches ignoring case.
                json.addProperty("status", details.status.key)

                // The key is left out entirely when votedOptionIds is null, rather than being
                // written as an empty array.
                details.votedOptionIds?.let { votedOptionIds ->
                    json.add("voted_option_ids", JsonArray().also { array ->
                        for (id in votedOptionIds) {
                            array.add(id)
                        }
                    })
                }
            }
        }
    }
    enum class PollStatus(internal val key: String) {
        OPEN("open"),
        CLOSED("closed"),
        REMOVED("removed");

        companion object {
            @JvmStatic
            internal fun from(key: String?): PollStatus {
                // Matching ignores case, so "OPEN" and "open" both give OPEN. A null or unknown
                // key gives REMOVED.
                return values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: REMOVED
            }

            /**
             * Uses the same case-insensitive comparison as from, so it is true exactly when from
             * would match a key without falling back to REMOVED.
             */
            internal fun isValidKey(key: String?): Boolean {
                return values().map { it.key }
                    .any { it.equals(key, ignoreCase = true) }
            }
        }
    }
    fun close(closeHandler: PollCloseHandler) {
        // call runs the server request for this poll's id, and onResultForUiThread passes the poll
        // rebuilt from the response, or the exception, to the handler.
        TaskManager.addTask(object : ApiTask<Poll>() {
            @Throws(SendBirdException::class)
            override fun call(): Poll {
                return newInstance(APIClient.getInstance().closePoll(id).asJsonObject)
            }

            override fun onResultForUiThread(result: Poll?, e: SendBirdException?) {
                closeHandler.onResult(result, e)
            }
        })
    }

    fun delete(deleteHandler: PollDeleteHandler) {
        // The response body is not used; the handler receives only the exception, which is null on
        // success.
        TaskManager.addTask(object : ApiTask<JsonElement>() {
            @Throws(SendBirdException::class)
            override fun call(): JsonElement {
                return APIClient.getInstance().deletePoll(id)
            }

            override fun onResultForUiThread(result: JsonElement?, e: SendBirdException?) {
                deleteHandler.onResult(e)
            }
        })
    }
    fun update(pollParams: PollParams, updateHandler: PollUpdateHandler) {
        TaskManager.addTask(object : ApiTask<Poll>() {
            @Throws(SendBirdException::class)
            override fun call(): Poll {
                // Only the id is taken from this instance; the fields to change come from
                // pollParams, and the handler gets a new Poll built from the response.
                return newInstance(APIClient.getInstance().updatePoll(id, pollParams).asJsonObject)
            }

            override fun onResultForUiThread(result: Poll?, e: SendBirdException?) {
                updateHandler.onResult(result, e)
            }
        })
    }
    fun vote(options: Iterable<Long>, channelUrl: String, voteHandler: PollVoteHandler) {
        // The APIClient instance is fetched when vote is called, not when the task runs, unlike
        // close, delete and update.
        val instance = APIClient.getInstance()
        TaskManager.addTask(object : ApiTask<Poll>() {
            @Throws(SendBirdException::class)
            override fun call(): Poll {
                return newInstance(instance.votePoll(id, options, channelUrl).asJsonObject)
            }

            override fun onResultForUiThread(result: Poll?, e: SendBirdException?) {
                voteHandler.onResult(result, e)
            }
        })
    }
    fun addOption(optionText: String, channelUrl: String, addOptionHandler: PollAddOptionHandler) {
        // As in vote, the client is taken at call time. The returned Poll reflects the server's
        // option list after the addition.
        val instance = APIClient.getInstance()
        TaskManager.addTask(object : ApiTask<Poll>() {
            @Throws(SendBirdException::class)
            override fun call(): Poll {
                return newInstance(instance.addPollOption(id, channelUrl, optionText).asJsonObject)
            }

            override fun onResultForUiThread(result: Poll?, e: SendBirdException?) {
                addOptionHandler.onResult(result, e)
            }
        })
    }
    fun serialize(): ByteArray? {
        val json = toJson().asJsonObject
        // The SDK version is added only to the serialized form and is not part of toJson.
        json.addProperty("version", SendBirdCore.getSDKVersion())

        return try {
            val str = json.toString()
            val encrypted = str.toByteArray(Charsets.UTF_8)
            val base64Encoded = Base64.encode(encrypted, Base64.DEFAULT)
            // XOR each Base64 byte with the low byte of its index
            for (i in base64Encoded.indices) {
                // Kotlin infix calls share one precedence and group left to right, so this is
                // (byte xor i) and 255. After toByte it gives the same low byte as the decoder's
                // byte xor (i and 255).
                base64Encoded[i] = (base64Encoded[i].toInt() xor i and 255).toByte()
            }
            base64Encoded
        } catch (e: UnsupportedEncodingException) {
            Logger.e(e)
            null
        }
    }
    internal fun removedInstance(): Poll {
        // Only the status changes; if details is null the copy keeps null details and so carries
        // no REMOVED marker.
        return copy(details = details?.copy(status = PollStatus.REMOVED))
    }


}
