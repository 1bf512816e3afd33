/*
 * Pairs a nullable BannerDTO with a success flag, so a result can report success with no banner.
 */
package kr.co.calronex.cha.android.ui.data

import kr.co.calronex.cha.android.crypto.BannerDTO

data class CloseBanner(val bannerData: BannerDTO?, val success: Boolean)
