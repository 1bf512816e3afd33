/*
 * Bottom bar for the dealer screens that swaps between a two-tab navigation bar and an expanded
 * menu panel inside one FrameLayout. openMenu and closeMenu exchange the child view, show or hide
 * a scrim and record state, which toggleMenu reads to pick the next step. The scrim is moved into
 * this view's parent on attach so it can cover sibling content. The menu button, the panel's close
 * control and the scrim all toggle the menu.
 */
package kr.co.calronex.cha.android.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kr.co.calronex.cha.android.databinding.LayoutDealerBottomNavBinding
import kr.co.calronex.cha.android.databinding.LayoutDealerOpenMenuBinding
import listener.ClosedMenuListener
import listener.CryptoProviders

class DealerBottomNavLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bottomNavBinding: LayoutDealerBottomNavBinding
    private val openMenuBinding: LayoutDealerOpenMenuBinding
    private val scrimView: View
    /**
     * Tracks which binding is currently a child and must stay in step with the views, because
     * toggleMenu trusts it rather than inspecting children.
     */
    private var state: DrawerState = DrawerState.CLOSED

    init {
        bottomNavBinding = LayoutDealerBottomNavBinding.inflate(
            LayoutInflater.from(context),
            this@DealerBottomNavLayout,
            false
        )
        openMenuBinding = LayoutDealerOpenMenuBinding.inflate(
            LayoutInflater.from(context),
            this@DealerBottomNavLayout,
            false
        )
        scrimView = View(context).apply {
            // half-transparent black (0x80000000)
            setBackgroundColor(Int.MIN_VALUE)
            visibility = View.GONE
        }
        state = DrawerState.CLOSED

        // Only the bottom bar starts attached; the menu panel is inflated but stays detached until
        // openMenu.
        addView(bottomNavBinding.root)
    }

    private fun closeMenu() {
        removeView(openMenuBinding.root)
        // addView throws if the bar is already a child, so calling this while closed fails;
        // removeView of a non-child does nothing.
        addView(bottomNavBinding.root)
        scrimView.visibility = View.GONE
        state = DrawerState.CLOSED
    }

    private fun openMenu() {
        removeView(bottomNavBinding.root)
        addView(openMenuBinding.root)
        scrimView.visibility = View.VISIBLE
        // Moves this layout to the end of its parent's child order, so it draws above the scrim
        // that was added to the same parent.
        bringToFront()
        state = DrawerState.OPENED
    }

    private fun toggleMenu() {
        when (state) {
            DrawerState.CLOSED -> openMenu()
            DrawerState.OPENED -> closeMenu()
        }
    }

    fun clearSelect() {
        with(bottomNavBinding) {
            imgButtonMyCar.isSelected = false
            tvMyCar.isSelected = false
            imgButtonSearch.isSelected = false
            tvSearch.isSelected = false
        }
    }

    fun closeDrawer() {
        // Swallows the exception closeMenu throws when the menu is already closed, so callers may
        // call this in either state.
        runCatching { closeMenu() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach; the identity check keeps the scrim from being added twice and
        // moves it if the view is reattached under a different parent.
        if (scrimView.parent !== parent) {
            (scrimView.parent as? ViewGroup)?.removeView(scrimView)
            (parent as? ViewGroup)?.addView(scrimView)
        }
        bottomNavBinding.buttonMenu.setOnClickListener { toggleMenu() }
        openMenuBinding.clClose.setOnClickListener { toggleMenu() }
        scrimView.setOnClickListener { toggleMenu() }
    }

    // region listener settings
    fun setClosedListener(
        onClickClosedMenu: ClosedMenuListener
    ) {
        with(bottomNavBinding) {
            // The two tabs are mutually exclusive: each click selects its own icon and label,
            // deselects the other, then notifies the callback.
            llMyCar.setOnClickListener {
                imgButtonMyCar.isSelected = true
                tvMyCar.isSelected = true
                imgButtonSearch.isSelected = false
                tvSearch.isSelected = false
                onClickClosedMenu.onClickMyCar()
            }
            llSearch.setOnClickListener {
                imgButtonMyCar.isSelected = false
                tvMyCar.isSelected = false
                imgButtonSearch.isSelected = true
                tvSearch.isSelected = true
                onClickClosedMenu.onClickSearch()
            }
        }
    }

    fun setOpenMenuListener(
        onClickOpenMenu: CryptoProviders
    ) {
        with(openMenuBinding) {
            // Each menu item sends its server path to the callback, clears the tab selection and
            // returns to the bottom bar.
            clPlusAd.setOnClickListener {
                onClickOpenMenu.onClickOpenMenu("/secured/app/mydealer/car/plus/car/service/manage/v2/main.kbc")
                clearSelect()
                closeMenu()
            }
            clConsultManage.setOnClickListener {
                onClickOpenMenu.onClickOpenMenu("/secured/app/mydealer/counsel/v2/list.kbc")
                clearSelect()
                closeMenu()
            }
            clHome.setOnClickListener {
                onClickOpenMenu.onClickOpenMenu("/secured/app/mydealer/main/v2.kbc")
                clearSelect()
                closeMenu()
            }
            clBuyHelper.setOnClickListener {
                onClickOpenMenu.onClickOpenMenu("/secured/app/mydealer/car/one/shot/manage/v2/main.kbc")
                clearSelect()
                closeMenu()
            }
            clMarket.setOnClickListener {
                onClickOpenMenu.onClickOpenMenu("/secured/app/layer/sellme/v2/partner/bridge.kbc")
                clearSelect()
                closeMenu()
            }
        }
    }

    fun setDrawerStateListener(stateListener: CustomUiMarker) {
    }

    enum class DrawerState {
        OPENED,
        CLOSED
    }
    // endregion
}
