package app.main

object IgnoreThrowableHandler : (Throwable) -> Unit {
    // The error is deliberately ignored.
    override fun invoke(e: Throwable) {
    }
}
