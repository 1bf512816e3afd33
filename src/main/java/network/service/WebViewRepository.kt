/*
 * Fetches banners, popups and drawer menus, and sends push tokens and popup events, by handing
 * each call to one injected WebViewApiService method. Every call runs inside
 * withContext(Dispatchers.IO), so callers on the main thread suspend instead of blocking. No state
 * is kept between calls, so they can run in any order, and results or thrown errors pass back to
 * the caller unchanged.
 */
package network.service

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.calronex.cha.android.crypto.BannerDTO
import kr.co.calronex.cha.android.crypto.MypageDTO
import kr.co.calronex.cha.android.network.api.WebViewApiService
import kr.co.calronex.cha.android.network.data.request.BannerRequest
import kr.co.calronex.cha.android.network.data.request.PopupEventRequest
import kr.co.calronex.cha.android.network.data.request.PopupRequest
import kr.co.calronex.cha.android.network.data.request.PopupRequestData
import kr.co.calronex.cha.android.network.data.request.PushTokenRequest
import kr.co.calronex.cha.android.ui.data.DrawerDealerMenu
import kr.co.calronex.cha.android.ui.data.DrawerMenu
import okhttp3.ResponseBody
import retrofit2.Response

class WebViewRepository @Inject constructor(
    private val apiService: WebViewApiService
) {

    suspend fun getCloseBannerList() : BannerDTO = withContext(Dispatchers.IO){
        // Always sends a BannerRequest built from its default values, so callers cannot change the
        // request.
        apiService.getCloseBannerList(bannerRequest = BannerRequest())
    }
    /**
     * Returns the raw Response, so the caller must check the HTTP status itself.
     */
    suspend fun setPushToken(pushTokenRequest: PushTokenRequest): Response<ResponseBody> =
        withContext(Dispatchers.IO) { apiService.setPushToken2(tokenRequest = pushTokenRequest) }

    /**
     * Hands off to getMemberService and returns its Response as is.
     */
    suspend fun getDealerService(): Response<String> = withContext(Dispatchers.IO){
        apiService.getMemberService()
    }

    suspend fun getMainPopUpBannerList(popupRequestData: PopupRequestData) : BannerDTO = withContext(Dispatchers.IO){
        // Wraps the caller's data in a PopupRequest before sending it.
        apiService.getMainBannerList(PopupRequest(popupRequestData))
    }

    suspend fun sendPopupEvent(popupEventRequest: PopupEventRequest) : Response<ResponseBody> = withContext(Dispatchers.IO){
        apiService.sendPopupEvent(popupEventRequest)
    }

    suspend fun getMenuHeader() : MypageDTO = withContext(Dispatchers.IO){
        apiService.getAllMenu()
    }

    suspend fun getDealerMenuList() : DrawerDealerMenu = withContext(Dispatchers.IO){
        apiService.getDealerMenuList()
    }

    suspend fun getMenuList() : DrawerMenu = withContext(Dispatchers.IO){
        apiService.getMenuList()
    }
}
