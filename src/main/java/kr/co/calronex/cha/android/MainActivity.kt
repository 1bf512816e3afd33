package kr.co.calronex.cha.android

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.access.DrawerState
import app.auth3.AuthRepository
import app.dialog.FinishDialog
import app.main.MainWebFragment
import app.main.StringRes
import app.main.ViewIds
import app.menu.DealerMenuSectionAdapter
import app.menu.UserMenuSectionAdapter
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.SessionStore
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.calronex.cha.android.crypto.MypageDTO
import kr.co.calronex.cha.android.databinding.CoMainBinding
import kr.co.calronex.cha.android.ui.data.DealerMenuData
import kr.co.calronex.cha.android.ui.data.DealerMenuItem
import kr.co.calronex.cha.android.ui.data.DrawerDealerMenu
import kr.co.calronex.cha.android.ui.data.DrawerMenu
import kr.co.calronex.cha.android.ui.data.MenuData
import kr.co.calronex.cha.android.ui.data.MenuType
import kr.co.calronex.cha.android.vm.LaunchViewModel
import kr.co.calronex.cha.android.vm.MainViewModel
import listener.ClosedMenuListener
import listener.CryptoProviders

/**
 * The main screen: the main web fragment inside the side drawer (general or dealer menu from the
 * server, the my-page header) and the dealer bottom navigation. The loaders at the package root
 * follow the view model's flows into this activity's members. Back goes to the web history first,
 * then to the close banner (or the exit confirmation when there is none).
 */
class MainActivity : BaseMainActivity() {

    @Inject
    lateinit var auth: AuthRepository

    val mainViewModel: MainViewModel by viewModels()

    val launchViewModel: LaunchViewModel by viewModels()

    var binding: CoMainBinding? = null

    /** The launch path's extras (menuTitle, from, targetUrl, intentData, loginToken, did...), handed to the web fragment. */
    var intentExtras: Bundle? = null

    lateinit var session: SessionStore

    private var isLoggedIn = false

    private val disposables = CompositeDisposable()

    val webFragment: MainWebFragment?
        get() = supportFragmentManager.findFragmentById(ViewIds.container) as? MainWebFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        intentExtras = intent.extras ?: Bundle()
        session = SessionStore(applicationContext)

        if (savedInstanceState == null) {
            val fragment = MainWebFragment()
            fragment.arguments = intentExtras
            supportFragmentManager.beginTransaction().replace(ViewIds.container, fragment).commitNow()
        }

        binding!!.ivClose.setOnClickListener { closeSideDrawer() }
        binding!!.appbar.bottomNavigationView.setClosedListener(object : ClosedMenuListener {
            override fun onClickMyCar() = mainViewModel.setDrawerState(DrawerState.Open)
            override fun onClickSearch() = mainViewModel.loadWebUrl("/")
        })
        binding!!.appbar.bottomNavigationView.setOpenMenuListener(object : CryptoProviders {
            override fun onClickOpenMenu(url: String) = mainViewModel.loadWebUrl(url)
        })

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onMainBackPressed()
        })

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { DrawerStateLoader(this@MainActivity).invoke(this) }
                launch { MenuViewLoader(this@MainActivity).invoke(this) }
                launch { BottomNavVisibilityLoader(this@MainActivity).invoke(this) }
                launch { CloseBannerLoader(this@MainActivity).invoke(this) }
                launch { DealerMenuLoader(this@MainActivity).invoke(this) }
                launch { GeneralMenuLoader(this@MainActivity).invoke(this) }
                launch { NavInitializer(this@MainActivity).invoke(this) }
                launch { JaltaTixResultCollector(this@MainActivity).invoke(this) }
            }
        }

        mainViewModel.getMenu()
        if (AppConfig.isDealer(session)) mainViewModel.getDealerMenu() else mainViewModel.getGeneralMenu()

        // The FCM token goes to the backend's push-token endpoint with this device's id (as Main did at start)
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) task.result?.let { mainViewModel.setPushToken(it, CommonUtils2.getUUID(this)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras ?: return
        intentExtras = bundle
        val url = bundle.getString("intentData")?.takeIf { it.isNotEmpty() } ?: bundle.getString("targetUrl")
        if (!url.isNullOrEmpty()) webFragment?.loadWebUrl(url)
    }

    /** Back: the drawer closes first, then the page goes back in its history, then the close banner is asked for. */
    fun onMainBackPressed() {
        val drawer = binding?.drawerLayout
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            closeSideDrawer()
            return
        }
        if (webFragment?.goBack() == true) return
        mainViewModel.getCloseBannerList()
    }

    fun openSideDrawer() {
        binding?.drawerLayout?.openDrawer(GravityCompat.START)
    }

    fun closeSideDrawer() {
        binding?.drawerLayout?.closeDrawer(GravityCompat.START)
    }

    fun updateMyPageCounts(mypage: MypageDTO) {
        val b = binding ?: return
        isLoggedIn = mypage.loginYn == "Y"
        b.loginArea.root.isVisible = isLoggedIn
        b.logoutArea.root.isVisible = !isLoggedIn
        b.loginArea.tvLoginWelcome.text = mypage.memberName
        b.noReadCount.text = mypage.noReadNoticeCount.toString()
        b.noCountArea.isVisible = mypage.noReadNoticeCount == 0
        b.tvNew.isVisible = mypage.newEventCount > 0
    }

    fun setupGeneralMenu(menu: DrawerMenu) {
        val b = binding ?: return
        b.menu.layoutManager = LinearLayoutManager(this)
        b.menu.adapter = UserMenuSectionAdapter(menu.appMenu, object : UserMenuSectionAdapter.UserMenuClickListener {
            override fun onClickFirstMenuItem(menuData: MenuData) =
                if (isLoggedIn) moveToMenu(menuData.firstNormalLoginViewType, menuData.firstNormalLoginUrl)
                else moveToMenu(menuData.firstNoLoginViewType, menuData.firstNoLoginUrl)

            override fun onClickSecondMenuItem(menuData: MenuData) =
                if (isLoggedIn) moveToMenu(menuData.secondNormalLoginViewType, menuData.secondNormalLoginUrl)
                else moveToMenu(menuData.secondNoLoginViewType, menuData.secondNoLoginUrl)
        })
    }

    fun setupDealerMenu(menu: DrawerDealerMenu) {
        val b = binding ?: return
        // an answer without a list (a session the server has ended: errorCode 9001) leaves the menu as it is
        val items: List<DealerMenuItem>? = menu.appMenu
        if (items == null) return
        b.menu.layoutManager = LinearLayoutManager(this)
        b.menu.adapter = DealerMenuSectionAdapter(items, object : DealerMenuSectionAdapter.DealerMenuClickListener {
            override fun onClickFirstMenuItem(menuData: DealerMenuData) = moveToMenu(menuData.firstViewType, menuData.firstUrl)
            override fun onClickSecondMenuItem(menuData: DealerMenuData) = moveToMenu(menuData.secondViewType, menuData.secondUrl)
        })
    }

    /** A menu item moves the web view to its page (a popup item opens it as a popup) and closes the drawer. */
    private fun moveToMenu(type: MenuType?, url: String) {
        when (type) {
            MenuType.PopUp -> mainViewModel.openPopUpUrl(url)
            MenuType.Web -> mainViewModel.loadWebUrl(url)
            else -> {}
        }
        mainViewModel.setDrawerState(DrawerState.Close)
    }

    fun setBottomNavVisible(visible: Boolean) {
        binding?.appbar?.bottomNavigationView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun animateBottomNav(visible: Boolean) {
        val nav = binding?.appbar?.bottomNavigationView ?: return
        nav.visibility = View.VISIBLE
        nav.animate().translationY(if (visible) 0f else nav.height.toFloat())
            .withEndAction { if (!visible) nav.visibility = View.GONE }
            .start()
    }

    /** The close banner (bannerUrl/linkUrl/linkOpenGbn in intentExtras) with its exit and cancel buttons. */
    fun showBannerDialog() {
        mainViewModel.clearCloseBanner()
        val dialog = FinishDialog(this)
        dialog.setOnItemClickListener { v ->
            when (v.id) {
                ViewIds.button_DialogFinish_Exit -> {
                    dialog.dismiss()
                    ExitAppHandler(this, Looper.getMainLooper()).sendEmptyMessage(0)
                }
                ViewIds.imageView_DialogFinish_Banner -> {
                    dialog.dismiss()
                    val linkUrl = intentExtras?.getString("linkUrl")
                    if (!linkUrl.isNullOrEmpty()) webFragment?.loadWebUrl(linkUrl)
                }
                else -> dialog.dismiss()
            }
        }
        dialog.show()
        dialog.setBannerURL(CommonUtils2.getNullCheck(intentExtras?.getString("bannerUrl")).removeSuffix(";"), "")
    }

    /** The exit confirmation; yes ends the app. */
    fun showExitDialog() {
        mainViewModel.clearCloseBanner()
        CommonUtils2.showYesNoDialog(
            "종료합니다.\n사용해 주셔서 감사합니다.", getString(StringRes.app_name), this, "확인", "취소"
        ) { _, which ->
            if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                ExitAppHandler(this, Looper.getMainLooper()).sendEmptyMessage(0)
            }
        }
    }

    /** Logs the member in with the token the page or the dynamic link handed over, then reloads the page. */
    fun autoLoginToken(loginId: String, token: String, deviceId: String) {
        disposables.add(
            auth.loginWithToken(token, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.first) {
                        session.loginID = loginId
                        mainViewModel.getMenu()
                    }
                    webFragment?.reload()
                }, { webFragment?.reload() })
        )
    }

    /** The integrity check failed on the main screen: the app's message, whose button ends the app. */
    fun handleIronError(errorNo: String, errorMsg: String) {
        if (isFinishing) return
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) = AppConfig.ExitApp(this@MainActivity)
        }
        CommonUtils2.confrimMessageDialog("$errorMsg [code:$errorNo]", getString(StringRes.app_name), this, "확인", handler)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
