package kr.co.calronex.cha.android.crypto.sendbird.cardetail

import com.google.gson.annotations.SerializedName

// 채팅 차량 상세 (car detail reply of the chatting API; fields as AuthRepository reads them)
data class CardetailDTO(
    @SerializedName("errorCode") val errorCode: String,
    @SerializedName("errorMsg") val errorMsg: String,
    @SerializedName("mapData") val mapData: MapData
) {
    /** A reply is an error unless its errorCode is "0000". */
    val isError: Boolean get() = errorCode != "0000"
}

data class MapData(
    @SerializedName("data") val data: Data
)

data class Data(
    @SerializedName("car_seq") val carSeq: String,
    @SerializedName("member_no") val memberNo: String,
    @SerializedName("member_name") val memberName: String,
    @SerializedName("maker_name") val makerName: String,
    @SerializedName("car_name") val carName: String,
    @SerializedName("model_name") val modelName: String,
    @SerializedName("grade_name") val gradeName: String,
    @SerializedName("car_no") val carNo: String,
    @SerializedName("carpic_url") val carpicUrl: String,
    @SerializedName("profile_url") val profileUrl: String,
    @SerializedName("safe_tel") val safeTel: String,
    @SerializedName("sell_amt") val sellAmt: String,
    @SerializedName("sell_amt_gbn") val sellAmtGbn: String,
    @SerializedName("soldout") val soldout: Boolean
)
