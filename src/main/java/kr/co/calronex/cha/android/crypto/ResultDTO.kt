package kr.co.calronex.cha.android.crypto

import com.google.gson.JsonObject

data class ResultDTO (
    val errorCode : String,
    val errorMsg : String,
    val mapData : JsonObject
)
