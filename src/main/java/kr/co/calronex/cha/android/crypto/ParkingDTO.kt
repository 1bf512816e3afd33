package kr.co.calronex.cha.android.crypto

data class ParkingDTO(
    val fromdatetime: String, // 주차 시작일시
    val todatetime: String,   // 주차 종료일시
    val url: String
)
