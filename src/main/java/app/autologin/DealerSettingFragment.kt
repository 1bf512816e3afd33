package app.autologin

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.main.StringRes
import app.network.ApiResult
import app.session.AppConfig
import kr.co.calronex.cha.android.common.SharedStorage
import kr.co.calronex.cha.android.network.data.response.BaseResponseData
import kr.co.calronex.cha.android.network.data.response.DealerService

class DealerSettingFragment {


    class RetireStatusCollector(
        private val context: DealerSettingFragment,
        private val appUrl: Boolean
    ) : suspend (ApiResult<*>?) -> Unit {
        override suspend fun invoke(value: ApiResult<*>?) {
            when (value) {
                is ApiResult.Success<*> -> {
                    val baseResponseData = value.data as BaseResponseData<DealerService?>?
                    val retireChecked = baseResponseData?.mapData
                    // 유료차량 및 이용권 이용중인 회원 확인
                    if (baseResponseData != null && retireChecked != null && retireChecked.hasServiceProduct) {
                        context.showWithdrawalDeniedDialog(
                            "유료 광고 이용중인 상사는 이용상품 취소/환불 후 탈퇴할 수 있습니다.\n플러스광고 > 결제관리에서 이용중인 상품을\n환불해주세요."
                        )
                    } else {//회원탈퇴 페이지로 이동합니다.
                        val sUrl = if (appUrl) AppConfig.sUrlShopRetire else AppConfig.sUrlDealerRetire
                        context.openWebUrl(sUrl, context.logoutRequestCode)
                    }
                }
                is ApiResult.Failure -> {
                    context.showWithdrawalDeniedDialog(context.resources.getString(StringRes.conn_error))
                }
                else -> {
                }
            }
        }

    }

    class ReloadHandler(private val context: DealerSettingFragment, mainLooper: Looper) : Handler(mainLooper) {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) {
                context.logout2()
            }
        }
    }
    class StorageClearHandler(private val context: DealerSettingFragment, mainLooper: Looper) : Handler(mainLooper) {

        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) SharedStorage.clearStorage(context.requireActivity())
        }
    }
}
