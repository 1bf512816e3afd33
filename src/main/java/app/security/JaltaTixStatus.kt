package app.security

/** Outcome of the app-integrity check: its result code, the error message and whether the app passed. */
data class JaltaTixStatus(val code: String, val errorMsg: String, val isPassed: Boolean)
