package app.util

// Log output is disabled; every call is a no-op.
object LogUtils {
    @JvmStatic
    fun d(tag: String, msg: String) {
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
    }

}
