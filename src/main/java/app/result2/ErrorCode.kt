/*
 * Maps an error code string to its ErrorCode by linear search, defaulting to NONE.
 */
package app.result2

enum class ErrorCode(val code: String, val message: String) {
    ERROR("1015", "새로운 기기로 로그인"),
    NONE("", "알 수 없는 오류입니다.");

    companion object {
        fun from(search: String): ErrorCode {
            values().forEach {
                if (it.code == search) return it
            }
            // Reached when no entry's code equals search.
            return NONE
        }
    }
}
