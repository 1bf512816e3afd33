package app.result2

sealed class Result {
    data class Success(val data: Any?) : Result()
    data class Error(val code: String? = null, private val message: String? = null, val type : ErrorCode = ErrorCode.NONE) : Result(){
        // Falls back to the type's default message when no explicit message was given
        fun getMessage() : String
        {
            return message?: type.message
        }
    }
}
