/*
 * Holds the main screen's shared UI state and runs its network calls. Each fetch method launches a
 * coroutine in viewModelScope, calls WebViewRepository or OutsideDataService, and writes the
 * result into a private mutable flow that observers read through a read-only counterpart. Drawer
 * menus travel through replaying SharedFlows; banners, popups, URLs, menu moves, drawer state and
 * bottom-nav state travel through StateFlows that keep only the latest value. Several StateFlows
 * have clear methods that reset them to null so an equal value can be delivered again. Failures
 * are caught inside each coroutine and are either logged or turned into a null or failure value.
 */
package kr.co.calronex.cha.android.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.session.AppConfig
import app.util.LogUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import kr.co.calronex.cha.android.crypto.BannerDTO
import kr.co.calronex.cha.android.crypto.MypageDTO
import kr.co.calronex.cha.android.network.data.request.ActionType
import kr.co.calronex.cha.android.network.data.request.PopupEventRequest
import kr.co.calronex.cha.android.network.data.request.PopupRequestData
import kr.co.calronex.cha.android.network.data.request.PushTokenRequest
import kr.co.calronex.cha.android.network.data.request.PushTokenRequestData
import kr.co.calronex.cha.android.ui.data.CloseBanner
import kr.co.calronex.cha.android.ui.data.DrawerDealerMenu
import kr.co.calronex.cha.android.ui.data.DrawerMenu

import network.service.OutsideDataService
import network.service.WebViewRepository

import app.access.BottomNavVisibility
import app.access.DrawerState
import app.access.MoveMenuState

/**
 * Hilt supplies both services through the injected constructor. Every coroutine launched here
 * lives in viewModelScope, so the framework cancels unfinished requests when the ViewModel is
 * cleared.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    webViewApiServiceImpl: WebViewRepository,
    outsideApiServiceImpl: OutsideDataService
) : ViewModel() {
    private val webViewApiService: WebViewRepository = webViewApiServiceImpl
    private val outsideApiService: OutsideDataService = outsideApiServiceImpl

    private val tag: String = MainViewModel::class.java.simpleName

    // 각각은 “공유 SharedFlow(브로드캐스트)” / “상태 StateFlow(최신값 유지)”로 나뉩니다.
    // 내부 Mutable Flow 는 private 으로 노출을 차단하고, 외부에는 읽기 전용 인터페이스만 공개 -> 캡슐화 보장
    private val menuHeaderFlow = MutableSharedFlow<MypageDTO>(replay = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * With replay = 2, a collector that subscribes late still receives the two most recent
     * emissions. DROP_OLDEST means emit never suspends: a third emission discards the oldest
     * replayed value.
     */
    val menuView: SharedFlow<MypageDTO> = menuHeaderFlow.asSharedFlow()

    private val generalMenuFlow = MutableSharedFlow<DrawerMenu?>(replay = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Null is emitted when getGeneralMenu fails, so collectors must treat null as a failure signal
     * rather than an empty menu.
     */
    val generalMenuList: SharedFlow<DrawerMenu?> = generalMenuFlow.asSharedFlow()

    private val dealerMenuFlow = MutableSharedFlow<DrawerDealerMenu?>(replay = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val dealerMenuList: SharedFlow<DrawerDealerMenu?> = dealerMenuFlow.asSharedFlow()

    private val closeBannerFlow = MutableStateFlow<CloseBanner?>(null)                  // Drawer 닫기 배너
    val closeBannerData: StateFlow<CloseBanner?> = closeBannerFlow.asStateFlow()

    private val mainBannerFlow = MutableStateFlow<BannerDTO?>(null)                     // 메인 배너 팝업
    val mainBannerList: StateFlow<BannerDTO?> = mainBannerFlow.asStateFlow()

    private val mainPopupFlow = MutableStateFlow<BannerDTO?>(null)                      // 메인 팝업 리스트
    val mainPopupList: StateFlow<BannerDTO?> = mainPopupFlow.asStateFlow()

    private val openPopupUrlFlow = MutableStateFlow<String?>(null)                      // 메인 팝업 오픈 위한 url event
    val openPopupUrl: StateFlow<String?> = openPopupUrlFlow.asStateFlow()

    private val urlFlow = MutableStateFlow<String?>(null)                               // url loading event
    /**
     * StateFlow ignores an assignment equal to its current value. Loading the same URL twice
     * therefore notifies collectors only once, unless clearUrl resets the flow to null in between.
     */
    val moveToUrl: StateFlow<String?> = urlFlow.asStateFlow()

    private val moveMenuFlow = MutableStateFlow<MoveMenuState?>(null)                   // move menu action
    val moveMenu: StateFlow<MoveMenuState?> = moveMenuFlow.asStateFlow()

    private val drawerFlow = MutableStateFlow<DrawerState?>(null)
    val drawerState: StateFlow<DrawerState?> = drawerFlow.asStateFlow()

    /**
     * Starts as Hidden instead of null, so collectors always receive a non-null visibility state.
     */
    private val bottomNavVisibilityFlow = MutableStateFlow<BottomNavVisibility>(BottomNavVisibility.Hidden)
    val bottomNavVisibilityState: StateFlow<BottomNavVisibility> = bottomNavVisibilityFlow.asStateFlow()

    private val disposables = CompositeDisposable()

    // push token 전송
    fun setPushToken(
        token: String,
        deviceId: String
    ) {
        sendPushToken(token, deviceId)
    }

    private fun sendPushToken(token : String, deviceId: String) {
        // The caller gets no result back. Any error from building or sending the request is only
        // logged.
        viewModelScope.launch {
            try {
                val request = PushTokenRequest(mapData = PushTokenRequestData(
                    pushToken = token,
                    deviceId = deviceId
                ))
                webViewApiService.setPushToken(request)
            } catch (e: Throwable) {
                LogUtils.e(tag, e.stackTraceToString())
            }
        }
    }

    // 닫기 배너 리스트 전송
    fun getCloseBannerList() {
        viewModelScope.launch {
            try {
                val data = webViewApiService.getCloseBannerList()

                // errorCode is compared as a string. For example, a response with errorCode "1"
                // yields CloseBanner(null, true), "0" yields CloseBanner(data, true), and a thrown
                // exception yields CloseBanner(null, false). The second argument is therefore
                // false only when no response arrived at all.
                if (data.errorCode == "0") {
                    closeBannerFlow.value = CloseBanner(data, true)
                } else {
                    closeBannerFlow.value = CloseBanner(null, true)
                }
            } catch (e: Throwable) {
                closeBannerFlow.value = CloseBanner(null, false)
            }
        }
    }

    // 배너데이터 Null 처리
    fun clearCloseBanner() {
        // Resetting to null lets a later fetch with identical content notify collectors again,
        // because StateFlow skips equal values.
        closeBannerFlow.value = null
    }

    // 메인 배너 리스트 전송
    fun getMainBanner() {
        viewModelScope.launch {
            try {
                // getMainBanner and getMainPopup call the same endpoint and differ only in the
                // popupGbn taken from AppConfig. Their results land in separate flows, so the two
                // can be observed and cleared independently.
                val data = PopupRequestData(popupGbn = AppConfig.adPopupGbn)
                val response =  webViewApiService.getMainPopUpBannerList(data)

                // On failure the previous value stays in place, because only the log runs.
                mainBannerFlow.value = response
            } catch (e: Throwable) {
                LogUtils.e(tag, e.stackTraceToString())
            }
        }
    }

    // 배너데이터 Null 처리
    fun clearMainBanner() {
        mainBannerFlow.value = null
    }

    // 메인 팝업 리스트 전송
    fun getMainPopup() {
        viewModelScope.launch {
            try {
                val data = PopupRequestData(popupGbn = AppConfig.mainPopupGbn)
                val response =  webViewApiService.getMainPopUpBannerList(data)

                mainPopupFlow.value = response
            } catch (e: Throwable) {
                LogUtils.e(tag, e.stackTraceToString())
            }
        }
    }

    // 배너데이터 Null 처리
    fun clearMainPopup() {
        mainPopupFlow.value = null
    }

    // 일반 mypage 메뉴 전송
    fun getMenu() {
        // This is the only fetch that runs on Dispatchers.IO. Emitting from that thread is
        // allowed, and with DROP_OLDEST the emit does not suspend.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = webViewApiService.getMenuHeader()

                menuHeaderFlow.emit(data)
            } catch (e: Throwable) {
                LogUtils.e(tag, e.stackTraceToString())
            }
        }
    }

    // 일반 서비스 메뉴 전송
    fun getGeneralMenu() {
        viewModelScope.launch {
            try {
                val data = webViewApiService.getMenuList()

                generalMenuFlow.emit(data)
            } catch (e: Throwable) {
                // The null emission also enters the replay cache, so a late subscriber may see a
                // failure null among the last two values.
                generalMenuFlow.emit(null)
            }
        }
    }

    // 딜러 서비스 메뉴 전송
    fun getDealerMenu() {
        viewModelScope.launch {
            try {
                val data = webViewApiService.getDealerMenuList()

                dealerMenuFlow.emit(data)
            } catch (e: Throwable) {
                // Same failure convention as the general menu: null stands for a failed load.
                dealerMenuFlow.emit(null)
            }
        }
    }

    // 팝업 이벤트 전송
    fun sendPopupEvent(seqNo: String?, actionType: ActionType) {
        // A null seqNo skips the event silently, and no request is sent.
        if (seqNo != null) {
            viewModelScope.launch {
                popupEvent(seqNo, actionType, this@MainViewModel)
            }
        }
    }

    /**
     * The ViewModel is passed in explicitly and its repository is read through vm. Here vm is
     * always this instance, so the call reaches the same service field as the other methods.
     */
    private suspend fun popupEvent(seqNo: String, actionType: ActionType, vm: MainViewModel) {
        try {
            vm.webViewApiService.sendPopupEvent(PopupEventRequest(seqNo, actionType.code))
        } catch (e: Throwable) {
            LogUtils.e(tag, e.stackTraceToString())
        }
    }

    // 푸시 수신 결과 전송
    fun postPushResult(msgSndNo: String, msgSndSeqno: String) {
        viewModelScope.launch {
            try {
                // The response is ignored; only a thrown error has an effect, and that effect is a
                // log entry.
                outsideApiService.myDataPush(msgSndNo, msgSndSeqno)
            } catch (e: Throwable) {
                LogUtils.e(tag, e.stackTraceToString())
            }
        }
    }

    // 팝업 URL
    fun openPopUpUrl(url: String) {
        // This flow has no clear method, so setting the same URL again does not re-notify
        // collectors.
        openPopupUrlFlow.value = url
    }

    // url 전송
    fun loadWebUrl(url: String) {
        urlFlow.value = url
    }

    fun clearUrl() {
        urlFlow.value = null
    }

    // 메뉴 이동 동작 전달
    fun moveMenu(moveMenuState: MoveMenuState?) {
        moveMenuFlow.value = moveMenuState
    }

    fun setDrawerState(drawerState: DrawerState?) {
        drawerFlow.value = drawerState
    }

    fun setBottomNavVisibility(visible: Boolean, deepLink: Boolean) {
        // Visible(false, ...) remains a separate state from Hidden. For example,
        // setBottomNavVisibility(false, true) produces Visible(false, true), not Hidden.
        bottomNavVisibilityFlow.value = BottomNavVisibility.Visible(visible, deepLink)
    }

    fun resetBottomNavVisibility() {
        // Returns to the initial state that the flow starts with.
        bottomNavVisibilityFlow.value = BottomNavVisibility.Hidden
    }

    override fun onCleared() {
        // Clears the composite before the base class teardown runs.
        disposables.clear()
        super.onCleared()
    }
}
