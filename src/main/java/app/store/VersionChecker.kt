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
    var storeVersion: Array<String> =arrayOf("")
    companion object {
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
                "Network timeout: ${e.message}"
                null
            } catch (e: ConnectException) {
                "Connection failed: ${e.message}"
                null
            } catch (e: UnknownHostException) {
                "Unknown host: ${e.message}"
                null
            } catch (e: IOException) {
                "IO error: ${e.message}"
                null
            } catch (e: IllegalArgumentException) {
                "Invalid argument: ${e.message}"
                null
            } catch (e: SecurityException) {
                "Security violation: ${e.message}"
                null
            } catch (e: Exception) {
                "Unexpected error: ${e.message}"
                null
            }
        }
    }
    fun startVerCheck() {
        val task = Observable.fromCallable {
            fetchStoreVersion(this)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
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
