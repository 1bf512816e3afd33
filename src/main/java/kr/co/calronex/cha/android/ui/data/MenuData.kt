/*
 * Holds one row of two menu entries, first and second, as read from JSON by Gson. Each entry has a
 * title, a tag title, and a view type plus URL for each of three login states: normal login, no
 * login and social login.
 */
package kr.co.calronex.cha.android.ui.data

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name. Each login state has its own ViewType and Url pair, so
 * one entry can carry a different type and URL for each state. ViewType values are read from the
 * one-letter codes in MenuType.
 */
data class MenuData (
    @SerializedName("firstTitle")
    val firstTitle: String,
    @SerializedName("firstNormalLoginViewType")
    val firstNormalLoginViewType: MenuType,
    @SerializedName("firstNormalLoginUrl")
    val firstNormalLoginUrl: String,
    @SerializedName("firstNoLoginViewType")
    val firstNoLoginViewType: MenuType,
    @SerializedName("firstNoLoginUrl")
    val firstNoLoginUrl: String,
    @SerializedName("firstSocialLoginViewType")
    val firstSocialLoginViewType: MenuType,
    @SerializedName("firstSocialLoginUrl")
    val firstSocialLoginUrl: String,
    @SerializedName("firstTagTitle")
    val firstTagTitle: String,
    @SerializedName("secondTitle")
    val secondTitle: String,
    @SerializedName("secondNormalLoginViewType")
    val secondNormalLoginViewType: MenuType,
    @SerializedName("secondNormalLoginUrl")
    val secondNormalLoginUrl: String,
    @SerializedName("secondNoLoginViewType")
    val secondNoLoginViewType: MenuType,
    @SerializedName("secondNoLoginUrl")
    val secondNoLoginUrl: String,
    @SerializedName("secondSocialLoginViewType")
    val secondSocialLoginViewType: MenuType,
    @SerializedName("secondSocialLoginUrl")
    val secondSocialLoginUrl: String,
    @SerializedName("secondTagTitle")
    val secondTagTitle: String
)
