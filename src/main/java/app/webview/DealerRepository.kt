/*
 * Fetches the dealer service and turns every outcome into one DealerResult emitted from a cold
 * flow. A failed HTTP status is read from the JSON error body, a successful body goes to
 * parseBody, and network or parsing exceptions become Error results with a message.
 */
package app.webview

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.flow
import kr.co.calronex.cha.android.network.data.response.BaseResponseWithData
import kr.co.calronex.cha.android.network.data.response.DealerService
import network.result.DealerResult
import network.service.WebViewRepository
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class DealerRepository @Inject constructor(
    private val webViewApiServiceImpl: WebViewRepository
) {

    fun getDealerService() = flow<DealerResult> {
        var finalResult: DealerResult

        try {
            val response = webViewApiServiceImpl.getDealerService()
            // A missing body becomes the text "null", which Gson reads as JSON null, so parseBody
            // then returns Success with a null payload.
            val responseBody = response.body() ?: "null"

            if (!response.isSuccessful) {
                // A missing error body, a non-object body or a missing errorCode or errorMsg key
                // all throw here and end in the final generic catch.
                val obj = JSONObject(response.errorBody()?.string() ?: "null")

                val errorCode = obj.getString("errorCode")
                val errorMsg = obj.getString("errorMsg")

                finalResult = DealerResult.Error(
                    errorCode = errorCode,
                    errorMsg = errorMsg
                )
            } else {
                finalResult = parseBody(responseBody)
            }

        } catch (e: HttpException) {
            finalResult = DealerResult.Error(
                errorCode = e.code().toString(),
                errorMsg = "HTTP error: ${e.message()}"
            )
        } catch (e: SocketTimeoutException) {
            finalResult = DealerResult.Error(
                errorMsg = "Network timeout: ${e.localizedMessage}"
            )
        } catch (e: ConnectException) {
            finalResult = DealerResult.Error(
                errorMsg = "Connection failed: ${e.localizedMessage}"
            )
        } catch (e: UnknownHostException) {
            finalResult = DealerResult.Error(
                errorMsg = "Unknown host: ${e.localizedMessage}"
            )
        } catch (e: IOException) {
            // This catch must stay after the three above, because all of them are IOException
            // subclasses and would otherwise be swallowed here.
            finalResult = DealerResult.Error(
                errorMsg = "IO error: ${e.localizedMessage}"
            )
        } catch (e: Exception) {
            finalResult = DealerResult.Error(
                errorMsg = e.localizedMessage
            )
        }

        // Emitting outside the try keeps exceptions thrown by downstream collectors from being
        // caught and turned into Error results.
        emit(finalResult)
    }

    private fun parseBody(responseBody: String): DealerResult {
        try {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
            // DealerService inside the envelope.
            val type = object : TypeToken<BaseResponseWithData<DealerService>>() {}.type
            val response: Any? = Gson().fromJson(responseBody, type)

            // Only a non-empty errorMsg marks failure: {"errorCode":"E1","errorMsg":""} still
            // becomes Success.
            if (response is BaseResponseWithData<*> && response.errorMsg.isNotEmpty()) {
                return DealerResult.Error(
                    errorCode = response.errorCode,
                    errorMsg = response.errorMsg
                )
            } else {
                // Success wraps the whole parsed envelope, not just its data, and may hold null.
                return DealerResult.Success(response)
            }
        } catch (e: JsonSyntaxException) {
            return DealerResult.Error(
                errorMsg = "Failed to parse JSON response: ${e.localizedMessage}"
            )
        } catch (e: JsonParseException) {
            return DealerResult.Error(
                errorMsg = "Invalid JSON format: ${e.localizedMessage}"
            )
        } catch (e: ClassCastException) {
            return DealerResult.Error(
                errorMsg = "Type conversion failed: ${e.localizedMessage}"
            )
        } catch (e: Exception) {
            return DealerResult.Error(
                errorMsg = "Failed to parse the response: ${e.localizedMessage}"
            )
        }
    }
}
