package network.result

/** Outcome of DealerRepository's user-service call: the parsed reply, or the error code and message. */
sealed class DealerResult {
    data class Success(val data: Any?) : DealerResult()

    data class Error(val errorCode: String = "", val errorMsg: String?) : DealerResult()
}
