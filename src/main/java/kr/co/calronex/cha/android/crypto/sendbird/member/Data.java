/*
 * Holds one member profile record read by Gson, mapping seven snake_case JSON keys to String
 * fields. Every field is a String, so when Gson finds a JSON number or boolean it keeps that value
 * as text. An absent key leaves its field null. The accessors only read or replace the stored
 * strings.
 */
package kr.co.calronex.cha.android.crypto.sendbird.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Kept as the raw code string; nothing here checks it against any set of allowed values.
     */
    @SerializedName("member_gbn_code")
    @Expose
    private String memberGbnCode;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    /**
     * A String rather than a number, so the text is kept exactly as the JSON gives it, including
     * any leading zeros.
     */
    @SerializedName("member_no")
    @Expose
    private String memberNo;
    /**
     * Two image fields are held side by side; this one and profileUrl below are set independently,
     * and either may be null.
     */
    @SerializedName("profile_default_img")
    @Expose
    private String profileDefaultImg;
    @SerializedName("profile_url")
    @Expose
    private String profileUrl;
    /**
     * Both shop fields are plain strings read as they arrive; no trimming or formatting happens
     * here.
     */
    @SerializedName("shop_city_name")
    @Expose
    private String shopCityName;
    @SerializedName("shop_name")
    @Expose
    private String shopName;

    /**
     * @return
     *     The memberGbnCode
     */
    public String getMemberGbnCode() {
        return memberGbnCode;
    }

    /**
     *
     * @param memberGbnCode
     *     The member_gbn_code
     */
    public void setMemberGbnCode(String memberGbnCode) {
        this.memberGbnCode = memberGbnCode;
    }

    /**
     * @return
     *     The memberName
     */
    public String getMemberName() {
        return memberName;
    }

    /**
     *
     * @param memberName
     *     The member_name
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * @return
     *     The memberNo
     */
    public String getMemberNo() {
        return memberNo;
    }

    /**
     *
     * @param memberNo
     *     The member_no
     */
    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    /**
     * @return
     *     The profileDefaultImg
     */
    public String getProfileDefaultImg() {
        return profileDefaultImg;
    }

    /**
     *
     * @param profileDefaultImg
     *     The profile_default_img
     */
    public void setProfileDefaultImg(String profileDefaultImg) {
        this.profileDefaultImg = profileDefaultImg;
    }

    /**
     * @return
     *     The profileUrl
     */
    public String getProfileUrl() {
        return profileUrl;
    }

    /**
     *
     * @param profileUrl
     *     The profile_url
     */
    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    /**
     * @return
     *     The shopCityName
     */
    public String getShopCityName() {
        return shopCityName;
    }

    /**
     *
     * @param shopCityName
     *     The shop_city_name
     */
    public void setShopCityName(String shopCityName) {
        this.shopCityName = shopCityName;
    }

    /**
     * @return
     *     The shopName
     */
    public String getShopName() {
        return shopName;
    }

    /**
     *
     * @param shopName
     *     The shop_name
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

}
