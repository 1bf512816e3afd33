package kr.co.calronex.cha.android.crypto

import com.google.gson.JsonObject

// 마이페이지
data class MypageDTO(
    val memberCountInfo: JsonObject,
    val memberPointDetail: JsonObject,
    val newCount: Int,
    val IMAGE_HOST: String, // 이미지 호스트 도메인
    val newEventCount: Int,
    val loginYn: String,
    val memberName: String,
    val noReadNoticeCount: Int,
    val memberHomeService: JsonObject,
    val memberGbnCode2: String
)
