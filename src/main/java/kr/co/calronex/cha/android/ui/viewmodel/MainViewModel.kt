/*
 * Loads menu, banner and popup data for the main screen through the injected API services, exposes
 * the results as flows for the UI, and sends push token and push receipt results to the server.
 * Each public fetch method launches a coroutine in viewModelScope, wraps the service call in
 * runCatching, and publishes either the result or a failure marker. Menu results go through shared
 * flows that replay the latest two emissions, so a collector that starts late still receives them.
 * Banner data lives in state flows holding one current value, which the UI resets through the
 * clear methods once it has shown the banner.
 */
package kr.co.calronex.cha.android.ui.viewmodel

import banner.CloseBannerState
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kr.co.calronex.cha.android.crypto.AppMenuDTO
import kr.co.calronex.cha.android.crypto.BannerDTO
import kr.co.calronex.cha.android.crypto.MypageDTO
import kr.co.calronex.cha.android.network.data.request.PushTokenRequest
import kr.co.calronex.cha.android.network.data.request.PushTokenRequestData
import log.LogUtil
import service.OutsideApiService
import service.WebViewApiService
import ub.b_2

@HiltViewModel
class MainViewModel @Inject constructor(
    webViewApiServiceImpl: WebViewApiService,
    outsideApiServiceImpl: OutsideApiService,
) : ViewModel() {

    private val webViewApiService = webViewApiServiceImpl

    private val outsideApiService = outsideApiServiceImpl

    private val TAG = MainViewModel::class.java.simpleName

    // 메뉴 데이터
    private val _menuView = MutableSharedFlow<MypageDTO>(
        replay = 2,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With replay 2 and DROP_OLDEST, emit never suspends: a new collector gets the latest two
     * values, and a third emission discards the oldest. The type is nullable, but getMenu emits
     * only successful results.
     */
    val menuView: SharedFlow<MypageDTO?> = _menuView.asSharedFlow()

    private val _generalMenuList = MutableSharedFlow<AppMenuDTO?>(
        replay = 2,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * getGeneralMenu emits null here when its call throws, so collectors must read null as a
     * failed load.
     */
    val generalMenuList: SharedFlow<AppMenuDTO?> = _generalMenuList.asSharedFlow()

    private val _dealerMenuList = MutableSharedFlow<AppMenuDTO?>(
        replay = 2,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * getDealerMenu emits null here when its call throws, so collectors must read null as a failed
     * load.
     */
    val dealerMenuList: SharedFlow<AppMenuDTO?> = _dealerMenuList.asSharedFlow()

    private val _closeBannerData = MutableStateFlow<CloseBannerState?>(null)
    /**
     * Null means nothing is pending. The boolean in CloseBannerState is true when the request
     * returned, even with an error code, and false when it threw.
     */
    val closeBannerData: StateFlow<CloseBannerState?> = _closeBannerData.asStateFlow()

    // 메인 팝업 데이터
    private val _mainBannerList = MutableStateFlow<BannerDTO?>(null)
    /**
     * Keeps the last successful popup result, because a failed call leaves the previous value in
     * place.
     */
    val mainBannerList: StateFlow<BannerDTO?> = _mainBannerList.asStateFlow()

    var isLaunchVisible: Boolean = false

    private val compositeDisposable = b_2()

    private fun uploadPushToken(
        pushToken: String,
        pushTokenOs: String
    ) {
        // runCatching catches any exception from the call, so a failed upload is only logged and
        // never crashes the scope.
        viewModelScope.launch {
            runCatching {
                webViewApiService.setPushToken(
                    data = PushTokenRequest(
                        PushTokenRequestData(pushToken, pushTokenOs)
                    )
                )
            }.onSuccess { res ->
                res.isSuccessful()
            }.onFailure {
                LogUtil.e(TAG, it.stackTraceToString())
            }
        }
    }

    fun clearCloseBanner(){
        // StateFlow skips values equal to the current one. Resetting to null lets the next fetch
        // notify collectors again, even if it returns identical data.
        _closeBannerData.value = null
    }

    fun clearMainBanner(){
        _mainBannerList.value = null
    }

    /**
     * 닫히는 팝업 리스트 조회
     */
    fun getCloseBannerList() {
        viewModelScope.launch {
            runCatching {
                webViewApiService.getCloseBannerList()
            }.onSuccess {
                // "0" counts as success. Any other code yields a state with null data but true,
                // which tells a server-side error apart from a thrown failure (false, below).
                if (it.errorCode == "0") {
                    _closeBannerData.value = CloseBannerState(it, true)
                } else {
                    _closeBannerData.value = CloseBannerState(null, true)
                }
            }.onFailure {
                Log.e(TAG, it.stackTraceToString())
                _closeBannerData.value = CloseBannerState(null, false)
            }
        }
    }

    /**
     * 딜러용 전체 메뉴 데이터 조회
     */
    fun getDealerMenu() {
        viewModelScope.launch {
            runCatching {
                webViewApiService.getDealerMenuList()
            }.onSuccess {
                _dealerMenuList.emit(it)
            }.onFailure {
                Log.e(TAG, it.stackTraceToString())
                _dealerMenuList.emit(null)
            }
        }
    }

    /**
     * 일반용 전체 메뉴 데이터 조회
     */
    fun getGeneralMenu() {
        viewModelScope.launch {
            runCatching {
                webViewApiService.getMenuList()
            }.onSuccess {
                _generalMenuList.emit(it)
            }.onFailure {
                Log.e(TAG, it.stackTraceToString())
                _generalMenuList.emit(null)
            }
        }
    }

    /**
     * 메인용 팝업 데이터 조회
     */
    fun getMainBanner(){
        viewModelScope.launch {
            runCatching {
                webViewApiService.getMainPopUpBannerList()
            }.onSuccess {
                _mainBannerList.value = it
            }.onFailure {
                LogUtil.e(TAG, it.stackTraceToString())
            }
        }
    }

    /**
     * 전체 메뉴 조회
     */
    fun getMenu() {
        // This runs on Dispatchers.IO. On failure nothing is emitted, so collectors get no signal
        // and keep the replayed values.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                webViewApiService.getAllMenu()
            }.onSuccess {
                _menuView.emit(it)
            }.onFailure {
                Log.e(TAG, it.stackTraceToString())
            }
        }
    }


    override fun onCleared() {
        // The shown code calls clear on compositeDisposable before super.onCleared.
        this.compositeDisposable.clear()

        super.onCleared()
    }

    /**
     *  PUSH 수신 결과를 서버에 전송
     */
    fun postPushResult(
        msgSndNo: String,
        msgSndSeqno: String
    ) {
        // The response is ignored, and a failure is only logged.
        viewModelScope.launch {
            runCatching {
                outsideApiService.myDataPush(msgSndNo, msgSndSeqno)
            }.onSuccess {
            }.onFailure {
                LogUtil.e(TAG, it.stackTraceToString())
            }
        }
    }

    fun setPushToken(
        token: String,
        deviceId: String
    ) {
        // Returns immediately, while the upload continues in viewModelScope.
        uploadPushToken(token, deviceId)
    }

}
