/*
 * Declares the Retrofit endpoints the app calls: a GET to a caller-supplied URL, certificate and
 * token issuance keyed by a device UUID, and POSTs for login, password pattern and PIN changes,
 * member detail, forced-URL check, logout and image upload. Each method returns an unexecuted Call
 * of raw ResponseBody, so the caller runs it and parses the body itself.
 */
package kr.co.calronex.cha.android.system;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<ResponseBody> getUsers(@Url String url);

    /**
     * The uuid fills {UUID}; Retrofit URL-encodes path values by default.
     */
    @POST("/rest/issue/cert/device/{UUID}/cert")
    Call<ResponseBody> getIssueToken(@Path(value = "UUID") String uuid);

    /**
     * Both segments come from the arguments, e.g. uuid "a" and code "b" give
     * /rest/issue/token/device/a/code/b/token.
     */
    @POST("/rest/issue/token/device/{UUID}/code/{CODE}/token")
    Call<ResponseBody> getRestToken(@Path(value = "UUID") String uuid, @Path(value = "CODE") String code);

    /**
     * 로그인
     */
    @POST("/rest/public/logintrans")
    Call<ResponseBody> setLogin(
            @Body JsonObject jsonObject
    );

    /**
     * 비밀번호 패턴 수정
     */
    @POST("/rest/secured/member/loginpass/pattern/modify")
    Call<ResponseBody> setLoginPattern(@Body JsonObject jsonObject);

    /**
     * 비밀번호 PIN 수정
     */
    @POST("/rest/secured/member/loginpass/pin/modify")
    Call<ResponseBody> setLoginPin(@Body JsonObject jsonObject);

    /**
     * 로그인 시 멤버상세정보조회
     */
    @POST("/rest/secured/login/member/detail")
    Call<ResponseBody> getMemberDetail(@Body JsonObject jsonObject);


    /**
     * 멀티이미지 업로드
     */
    @POST("/rest/public/common/image/upload.json")
    Call<ResponseBody> uploadImageMulti(@Body RequestBody body);


    /**
     * 강제 URL 체크
     */
    @POST("/rest/secured/login/force/url/check")
    Call<ResponseBody> getCheckUrls(@Body JsonObject jsonObject);

    /**
     * 로그아웃
     */
    @POST("/rest/secured/logout")
    Call<ResponseBody> doLogout(@Body JsonObject jsonObject);

}
