/*
 * On any error, has the fragment load the stored URL anyway.
 */
package app.main

class LoadUrlFailureHandler(
    private val mainWebFragment: MainWebFragment,
    private val url: String
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        mainWebFragment.loadWebUrl(url)
        e.message
    }
}
