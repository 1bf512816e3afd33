/*
 * Reads the app's listed version from its public store page and reports it to a
 * VersionCheckCallback. startVerCheck runs fetchStoreVersion in an RxJava Observable on the io
 * scheduler and delivers the result or error on the Android main thread. The fetched text is also
 * kept in storeVersion[0], and every failure is rethrown as an Exception whose message names the
 * failure kind before it reaches onFailure as a string.
 */
package app.store

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.jsoup.Jsoup

class VersionChecker(private val listener: VersionCheckCallback) {

    private lateinit var backgroundTask: Disposable
    /**
     * Single-slot holder written from the io thread by fetchStoreVersion before the listener gets
     * the same value.
     */
    var storeVersion: Array<String> =arrayOf("")
    companion object {
        // Takes the eighth element (index 7) matching the selector, so a page with fewer matches
        // throws IndexOutOfBoundsException, which the last catch wraps as "Unexpected error". The
        // specific network catches come before IOException because they are its subclasses.
        private fun fetchStoreVersion(versionChecker: VersionChecker): String? {
            return try {
                val document = Jsoup.connect("https://play.google.com/store/apps/details?id=kr.co.calronex.cha.android&hl=it")
                    .timeout(10000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()

                val version = document
                    .select(".hAyfc .htlgb")
                    .get(7)
                    .ownText()
                versionChecker.storeVersion[0] =version
                version
            } catch (e: SocketTimeoutException) {
                throw Exception("Network timeout: ${e.message}", e)
            } catch (e: ConnectException) {
                throw Exception("Connection failed: ${e.message}", e)
            } catch (e: UnknownHostException) {
                throw Exception("Unknown host: ${e.message}", e)
            } catch (e: IOException) {
                throw Exception("IO error: ${e.message}", e)
            } catch (e: IllegalArgumentException) {
                throw Exception("Invalid argument: ${e.message}", e)
            } catch (e: SecurityException) {
                throw Exception("Security violation: ${e.message}", e)
            } catch (e: Exception) {
                throw Exception("Unexpected error: ${e.message}", e)
            }
        }
    }
    fun startVerCheck() {
        val task = Observable.fromCallable {
            fetchStoreVersion(this)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The callbacks read backgroundTask, which relies on delivery through the main-thread
        // scheduler happening after subscribe has returned and the assignment is done.
        // error.toString() passes the class name as well, e.g. "java.lang.Exception: Network
        // timeout: ...".
        backgroundTask = task.subscribe(
            { result ->
                listener.onResponse(result)
                backgroundTask.dispose();

            },
            { error ->
                listener.onFailure(error.toString())
                backgroundTask.dispose()
            })

    }
}
