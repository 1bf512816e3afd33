/*
 * Declares Retrofit calls used around the web view screens: popup and banner lists, popup events,
 * push token registration, member service and menu lookups. Calls typed as Response do not throw
 * on HTTP errors, so callers must check isSuccessful themselves, while calls that return a DTO
 * throw on a non-2xx status. Paths that start with a slash resolve from the host root rather than
 * from the base URL path.
 */
package kr.co.calronex.cha.android.network.api

import kr.co.calronex.cha.android.crypto.BannerDTO
import kr.co.calronex.cha.android.crypto.MypageDTO
import kr.co.calronex.cha.android.network.data.request.BannerRequest
import kr.co.calronex.cha.android.network.data.request.PopupEventRequest
import kr.co.calronex.cha.android.network.data.request.PopupRequest
import kr.co.calronex.cha.android.network.data.request.PushTokenRequest
import kr.co.calronex.cha.android.ui.data.DrawerDealerMenu
import kr.co.calronex.cha.android.ui.data.DrawerMenu
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The three menu calls and getMemberService declare no body, so they send an empty POST; the
 * String body of getMemberService needs a converter that can produce a String.
 */
interface WebViewApiService {

    /** 팝업 조회*/
    @POST("/rest/public/common/main/popup/list")
    suspend fun getMainBannerList(
        @Body popupRequest: PopupRequest
    ): BannerDTO


    /** 팝업 닫기 조회*/
    @POST("/rest/public/common/close/popup/list")
    suspend fun getCloseBannerList(
        @Body bannerRequest: BannerRequest
    ): BannerDTO

    /** 멤버서비스*/
    @POST("/rest/secured/app/user-service")
    suspend fun getMemberService(): Response<String>

    /** 팝업 이벤트 전송*/
    @POST("/rest/public/common/popup/event")
    suspend fun sendPopupEvent(
        @Body popupEventRequest: PopupEventRequest
    ): Response<ResponseBody>

    /** 푸시토큰 등록 요청 */
    @POST("/rest/public/pushtoken")
    suspend fun setPushToken2(
        @Body tokenRequest: PushTokenRequest?
    ): Response<ResponseBody>

    /** 딜러 메뉴 조회*/
    @POST("/secured/app/dealer/mypage/menu/list.kbc")
    suspend fun getDealerMenuList(): DrawerDealerMenu

    /** 전체 메뉴 조회*/
    @POST("/public/app/mypage/main/menu.kbc")
    suspend fun getAllMenu(): MypageDTO

    /** 메뉴 조회 (드로어메뉴) */
    @POST("/public/app/mypage/main/menu/list.kbc")
    suspend fun getMenuList(): DrawerMenu
}
