/*
 * Declares the app's HTTP endpoints as a Retrofit interface. They cover login and logout, token
 * issuance, device and push-token registration, notification consent flags, member details,
 * banners, menus, chat channels and cars, image upload and SMS certification. Most methods post a
 * Gson JsonObject and return an RxJava 2 Observable of a response DTO, so the Retrofit instance
 * that creates this interface needs an RxJava 2 call adapter and converters for JsonObject and the
 * DTOs. Methods returning Call are run by the caller with execute or enqueue. No host is named
 * here, and each leading-slash path replaces any path in the base URL.
 */
package kr.co.calronex.cha.android.system

import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Observable

import kr.co.calronex.cha.android.crypto.AppMenuDTO
import kr.co.calronex.cha.android.crypto.AuthDTO
import kr.co.calronex.cha.android.crypto.BannerDTO
import kr.co.calronex.cha.android.crypto.MypageDTO
import kr.co.calronex.cha.android.crypto.ParkingDTO
import kr.co.calronex.cha.android.crypto.ResponseDTO
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.crypto.TokenDTO
import kr.co.calronex.cha.android.crypto.VersionDTO
import kr.co.calronex.cha.android.crypto.sendbird.cardetail.CardetailDTO
import kr.co.calronex.cha.android.crypto.sendbird.channel.ChannelDTO
import kr.co.calronex.cha.android.crypto.sendbird.list.ChannelListDTO
import kr.co.calronex.cha.android.crypto.sendbird.member.MemberDTO

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The return type decides how errors arrive. An Observable of a DTO emits the parsed body once and
 * completes, and a non-2xx reply becomes onError with HttpException. An Observable of
 * retrofit2.Response, as in login, logout and loginWithQuery, emits even on error codes and
 * exposes status and headers. setPushToken's Completable discards the body. Several paths appear
 * twice with different result types, and the Call<ResponseBody> twins leave parsing to the caller.
 * FormUrlEncoded methods send their fields as a form body. getChannelList sends
 * order=latest_last_message when Kotlin callers omit it.
 */
interface RxApiService {

    /** 로그인여부 체크 **/
    @POST("/rest/public/member/auto/login/check")
    fun getAutoLoginYn(@Body objects: JsonObject): Observable<ResultDTO>

    /** 앱 최신 버전 체크 **/
    @POST("/rest/issue/app/version/list")
    fun getAppVersion(@Body objects: JsonObject): Observable<VersionDTO>

    /** 하이브리드 앱 런처 **/
    @POST("/proc/20191106/config.asp")
    fun checkLaunchApp(): Observable<ParkingDTO>

    /** 토큰 발행 **/
    @POST("/rest/issue/token/device/{UUID}/code/{CODE}/token")
    fun getRestToken(
        @Path("UUID") uuid: String, @Path("CODE") code: String
    ): Call<ResponseBody>

    /** 로그인 **/
    @POST("/rest/public/auth/login/v4/process")
    fun login(
        @Body body: JsonObject
    ): Observable<retrofit2.Response<ResultDTO>>

    /** 로그아웃 **/
    @POST("/rest/secured/logout")
    fun logout(
        @Header("Cookie") cookieString: String,  @Body body: JsonObject
    ): Observable<retrofit2.Response<ResultDTO>>

    /** 로그아웃 **/
    @POST("/rest/secured/logout")
    fun doLogout(@Body objects: JsonObject): Observable<ResultDTO>

    /** SNS 로그인 **/
    @POST("/rest/public/sns/logintrans")
    fun doSNSLogin(@Body objects: JsonObject): Observable<ResultDTO>

    /** 토큰 쿼리 포함 로그인 **/
    @POST("/rest/public/auth/login/v4/process")
    fun loginWithQuery(
        @Query("t") token: String, @Query("s") did: String, @Body body: JsonObject
    ): Observable<retrofit2.Response<ResultDTO>>

    /** 회원 설정 정보 조회 **/
    @POST("/rest/public/member/config/data")
    fun getLoginIdCheck(@Body objects: JsonObject): Observable<ResultDTO>

    /** 닉네임 등록 **/
    @POST("/rest/public/community/member/nickname/regist")
    fun getMyNickName(@Body objects: JsonObject): Observable<ResultDTO>

    /** 푸시 TOKEN값 갱신 **/
    @POST("/rest/public/pushtoken")
    fun setPushToken(@Body objects: JsonObject): Completable

    /** 디바이스 정보 업데이트 **/
    @POST("/rest/public/member/v2/device/regist")
    fun setDeviceRegist(@Body objects: JsonObject):  Observable<ResultDTO>

    /** 푸시 수신여부 체크 **/
    @POST("/rest/public/push/agree/detail")
    fun getPushAgreeYn(@Body objects: JsonObject): Observable<ResultDTO>

    /** 로그인 패턴 비밀번호 **/
    @POST("/rest/secured/member/loginpass/pattern/modify")
    fun setLoginPattern(@Body objects: JsonObject): Observable<ResultDTO>

    /** 로그인 PIN 비밀번호 **/
    @POST("/rest/secured/member/loginpass/pin/modify")
    fun setLoginPin(@Body objects: JsonObject): Observable<ResultDTO>

    /** 강제 로그인 URL 확인 **/
    @POST("/rest/secured/login/force/url/check")
    fun getCheckUrls(@Body objects: JsonObject): Observable<ResultDTO>

    /** 패턴 , PIN 초기화 **/
    @POST("/rest/secured/member/pattern/clear")
    fun setClearLoginPattern(@Body objects: JsonObject): Observable<ResultDTO>

    /**
     * Posts to the PIN clear path, which is separate from setClearLoginPattern's pattern path. The
     * JsonObject body is sent as given, and the reply is parsed into ResultDTO.
     */
    @POST("/rest/secured/member/pin/clear")
    fun setClearLoginPin(@Body objects: JsonObject): Observable<ResultDTO>

    /** SNS 회원 등록 **/
    @POST("/rest/public/member/v2/sns/member/regist")
    fun setSnsMemberRegi(@Body objects: JsonObject): Observable<ResultDTO>

    /** SNS 회원 탈퇴 **/
    @POST("/rest/secured/member/sns/member/retire")
    fun setSnsMemberRetire(@Body objects: JsonObject): Observable<ResultDTO>
    
    /** 알림 수신 동의 업데이트 **/
    @POST("/rest/public/push/agree")
    fun setPushAgreeYn(@Body objects: JsonObject): Observable<ResultDTO>

    /** 게시판 알림수신동의 업데이트 **/
    @POST("/rest/public/community/best/push/agree")
    fun setBestPushAgreeYn(@Body objects: JsonObject): Observable<ResultDTO>

    /** 알림수신동의 차량반영 업데이트 **/
    @POST("/rest/public/community/best/mycar/push/agree")
    fun setBestMyCarPushAgreeYn(@Body objects: JsonObject): Observable<ResultDTO>

    /** 마이데이터 고객구분 조회 **/
    @POST("/rest/secured/member/mydata/check")
    fun getMemberGbn(@Body objects: JsonObject): Observable<ResultDTO>

    /** 차량 등록 알림 수신동의 업데이트 **/
    @POST("/rest/public/car/regist/push/agree")
    fun setCarRegiPushAgreeYn(@Body objects: JsonObject): Observable<ResultDTO>

    /**
     * Car tag consent setter. Like the other push-agree methods, it posts the caller's JsonObject
     * unchanged, so the body's field names and values are set entirely by the caller, and the
     * reply arrives as one ResultDTO.
     */
    @POST("/rest/public/community/car/tag/push/agree")
    fun setCarTagPushAgreeYn(@Body objects: JsonObject): Observable<ResultDTO>

    /**
     * Comment consent setter with the same shape as setCarTagPushAgreeYn. Nothing here combines it
     * with the other consent flags, so each flag changes through its own request.
     */
    @POST("/rest/public/community/comment/push/agree")
    fun setCommentPushAgreeYn(@Body objects: JsonObject): Observable<ResultDTO>

    /** 시세 알림 수신동의 업데이트 **/
    @POST("/rest/public/market/price/push/agree")
    fun setMaketPricePushYn(@Body objects: JsonObject): Observable<ResultDTO>

    /**
     * The returned Observable is cold: nothing is sent until something subscribes, and each
     * further subscription sends the registration request again.
     */
    @POST("/rest/public/app/danji/push/tip/regist")
    fun setPushTipRegi(@Body objects: JsonObject): Observable<ResultDTO>

    /**
     * Posts to the mydata modify path. As with every Observable method here, an error emitted to a
     * subscriber without an onError handler goes to RxJava's global error handler, which by
     * default crashes the app.
     */
    @POST("/rest/secured/member/mydata/modify")
    fun setMyDataMemberModify(@Body objects: JsonObject): Observable<ResultDTO>

    /** 회원 상세 조회 **/
    @POST("/rest/secured/login/member/detail")
    fun getMemberDetail(@Body objects: JsonObject): Observable<ResultDTO>

    /** 닫기 팝업 리스트 **/
    @POST("/rest/public/common/close/popup/list")
    fun getCloseBannerList(@Body objects: JsonObject): Observable<BannerDTO>

    /** 메인 팝업 리스트 **/
    @POST("/rest/public/common/main/popup/list")
    fun getMainBannerList(@Body objects: JsonObject): Observable<BannerDTO>

    /** Intro 배경 **/
    @POST("/rest/issue/app/splash/device/file/info")
    fun getLuncherBG(@Body objects: JsonObject): Observable<ResultDTO>

    /** 마이페이지 리스트**/
    @POST("/public/app/mypage/main/menu.kbc")
    fun getAllMenu(): Observable<MypageDTO>

    /** 마이페이지 리스트**/
    @POST("/public/app/mypage/main/menu/list.kbc")
    fun getMenuList(): Observable<AppMenuDTO>

    /** 채팅 차량 상세 조회 **/
    @POST("/rest/secured/chatting/v2/car/detail")
    fun getCarDetail(@Body objects: JsonObject): Observable<CardetailDTO>

    /** 채팅방 멤버 정보 조회 **/
    @POST("/rest/secured/chatting/v2/member/detail")
    fun getSenderIdDetail(@Body objects: JsonObject): Observable<MemberDTO>

    /** 채팅방 목록 조회 **/
    @GET("/user/my_group_channels")
    fun getChannelList(
            @Query("search_query") search_query: String,
            @Query("show_member") show_member: String,
            @Query("limit") limit: String,
            @Query("token") token: String,
            @Query("order") order: String ="latest_last_message"
    ): Observable<ChannelListDTO>

    /** 채팅방 목록 조회 **/
    @GET("/user/my_group_channels")
    fun getChannelList2(): Call<ChannelListDTO>

    /** 사용자 체크인 **/
    @POST("/check_in")
    @FormUrlEncoded
    fun setCheckIn(
            @Field("member_name") member_name: String,
            @Field("push_token_type") push_token_type: String,
            @Field("push_token") push_token: String
    ): Observable<AuthDTO>

    /** 광고 ID 전송 **/
    @POST("/api/v1/resp_adid.asp")
    fun sendPromoToken(@Body objects: String): Call<ResponseBody>


    /** 채팅방 생성 **/
    @POST("/buying_channel")
    @FormUrlEncoded
    fun setBuyingChannel(
            @Field("car_seq") car_seq: String,
            @Field("maker_name") maker_name: String,
            @Field("car_name") car_name: String,
            @Field("model_name") model_name: String,
            @Field("grade_name") grade_name: String,
            @Field("car_no") car_no: String,
            @Field("member_no") member_no: String,
            @Field("member_name") member_name: String,
            @Field("carpic_url") carpic_url: String

    ): Observable<ChannelDTO>

    /** 이미지 업로드 **/
    @POST("/rest/public/common/image/upload.json")
    fun uploadImageMulti(
            @Body file: RequestBody
    ): Call<ResponseBody>

    /** 채팅 SMS 전송 **/
    @POST("/rest/secured/chatting/v2/chat/sms/send")
    fun sendSmsChatMsg(@Body objects: JsonObject?): Observable<CardetailDTO>

    /** TOKEN값 갱신 **/
    @POST("/rest/public/pushtoken")
    fun setPushToken2(@Body objects: JsonObject): Call<ResponseBody>

    /** 토큰 발행 **/
    @POST("/rest/issue/token/device/{UUID}/code/{CODE}/token")
    fun getRestToken2(
        @Path("UUID") uuid: String, @Path("CODE") code: String
    ): Observable<TokenDTO>

    /** 인증 토큰 발행 **/
    @POST("/rest/issue/cert/device/{UUID}/cert")
    fun getIssueToken2(
        @Path("UUID") uuid: String
    ): Observable<TokenDTO>

    /** 인증 토큰 발행 **/
    @POST("/rest/issue/cert/device/{UUID}/cert")
    fun getIssueToken(
        @Path("UUID") uuid: String
    ): Call<ResponseBody>

    /** 인증 문자 전송 */
    @FormUrlEncoded @POST("/public/web/common/sms/cert/send.json")
    fun sendSMSCert(
            @Field("mobileNo") mobileNo: String,
            @Field("smsKind") smsKind: String
    ): Observable<ResponseDTO>

    /** 인증 확인 */
    @FormUrlEncoded @POST("/public/web/common/sms/cert/valid.json")
    fun validSMSCert(
        @Field("mobileNo") mobileNo: String,
        @Field("certCode") certCode: String
    ): Observable<ResponseDTO>

    /**딜러 메뉴 **/
    @POST("/public/app/dealer/mypage/menu/list.kbc")
    fun getDealerMenuList(): Observable<AppMenuDTO>
}
