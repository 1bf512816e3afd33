/*
 * Hosts the friend picker screen. On creation it checks the shared PickerState instance for
 * parameters, applies a light or dark theme and a fixed orientation from the picker options,
 * stores the picker's width and height in SortCounters, and adds one fragment chosen by which
 * params are set. Errors and cancellation go through finishWithError, which sends the error to the
 * state's result receiver with RESULT_CANCELED, then clears FriendPickerLauncher.current and
 * PickerState.instance and finishes. onDestroy does the same clearing unless the activity is only
 * being recreated for a configuration change.
 */
package com.kakao.sdk.friend.picker4

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.model.KakaoSdkError
import com.kakao.sdk.friend.R
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.ViewAppearance
import com.kakao.sdk.friend.picker.FriendPickerLauncher
import com.kakao.sdk.friend.picker2.PickerState
import com.kakao.sdk.friend.ui.SortCounters

/**
 * Picker Activity Controller
 */
public abstract class PickerActivity : AppCompatActivity() {

    /**
     * Obtained from PickerState.create() at construction; theme, orientation, size and fragment
     * choice below read this field, while the params check reads PickerState.instance.
     */
    val pickerState: PickerState = PickerState.create()

    /**
     * The error goes in the bundle under "key.exception"; with no result receiver nothing is sent,
     * but the shared state is still cleared and the activity still finishes.
     */
    fun finishWithError(error: KakaoSdkError) {
        if (PickerState.instance == null) {
            PickerState.instance = PickerState()
        }
        PickerState.instance!!.resultReceiver?.let { resultReceiver ->
            val bundle = Bundle()
            bundle.putSerializable("key.exception", error)
            resultReceiver.send(Activity.RESULT_CANCELED, bundle)
        }

        FriendPickerLauncher.current = null
        // the shared state is created if missing and then cleared
        if (PickerState.instance == null) {
            PickerState.instance = PickerState()
        }
        PickerState.instance = null
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (PickerState.instance == null) {
            PickerState.instance = PickerState()
        }
        val state = PickerState.instance!!
        // The first non-null of the four parameter sets is taken; only whether any of them is
        // present matters here.
        val params = state.friendsParams ?: state.chatParams ?: state.pickerFriendsParams ?: state.tabParams
        if (params == null) {
            finishWithError(ClientError(ClientErrorCause.IllegalState))
            return
        }

        // resolve theme
        val isPopup = pickerState.isSelectable
        val viewAppearance = pickerState.options?.viewAppearance
        // Any other value, including null options, leaves the activity's existing theme in place.
        when (viewAppearance) {
            ViewAppearance.LIGHT -> setTheme(if (isPopup) R.style.DayOnlyPopup else R.style.DayOnlyFull)
            ViewAppearance.DARK -> setTheme(if (isPopup) R.style.NightOnlyPopup else R.style.NightOnlyFull)
            else -> {
                // do nothing
            }
        }

        val orientation = pickerState.options?.orientation
        // An IllegalStateException from setting requestedOrientation is swallowed, so the picker
        // still opens with the default orientation.
        try {
            if (orientation == PickerOrientation.PORTRAIT) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else if (orientation == PickerOrientation.LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        } catch (e: IllegalStateException) {
            // ignored
        }

        // calc view size
        val context = applicationContext
        val popupup = pickerState.isSelectable
        // The current configuration orientation is stored here and then selects the portrait or
        // landscape popup margin.
        SortCounters.nextSequence = context.resources.configuration.orientation
        // If the system status_bar_height dimen is not found, the height counts as 0 and the full
        // display height is used.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val pickerStatusBarHeight = if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }

        val pickerDisplayWidth = context.resources.displayMetrics.widthPixels
        val pickerDisplayHeight = context.resources.displayMetrics.heightPixels - pickerStatusBarHeight

        val pickerPopupMargin: Int = if (SortCounters.nextSequence == Configuration.ORIENTATION_PORTRAIT) {
            context.resources.getDimensionPixelSize(R.dimen.popup_min_margin)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.popup_min_margin_landscape)
        }
        var width = pickerDisplayWidth
        var height = pickerDisplayHeight

        val pickerPopupMaxWidth = context.resources.getDimensionPixelSize(R.dimen.popup_max_width)
        val pickerPopupMaxHeight = context.resources.getDimensionPixelSize(R.dimen.popup_max_height)
        // A popup is at most popup_max_width wide but must leave the margin on both sides; with
        // display 1080, margin 60 and max 1000, 1000 + 120 > 1080, so width becomes 960.
        // Full-screen keeps the display width.
        if (popupup) {
            if (pickerPopupMaxWidth + pickerPopupMargin * 2 > pickerDisplayWidth) {
                width = pickerDisplayWidth - pickerPopupMargin * 2
            } else {
                width = pickerPopupMaxWidth
            }
        }
        SortCounters.count = width

        // Height follows the same rule against the display height minus the status bar.
        if (popupup) {
            if (pickerPopupMaxHeight + pickerPopupMargin * 2 > pickerDisplayHeight) {
                height = pickerDisplayHeight - pickerPopupMargin * 2
            } else {
                height = pickerPopupMaxHeight
            }
        }
        SortCounters.total = height

        // Only on a fresh start; after recreation the fragment manager restores its fragments, so
        // adding again would give a duplicate.
        if (savedInstanceState == null) {

            // tabParams takes priority; when none of these three is set, for example only
            // pickerFriendsParams, the tag is empty and TabFragment is used.
            val tag = if (pickerState.tabParams != null) {
                "tab"
            } else if (pickerState.friendsParams != null) {
                "friend"
            } else if (pickerState.chatParams != null) {
                "chat"
            } else {
                ""
            }

            val clazz = when (tag) {
                "friend" -> FriendsFragment::class.java
                "chat" -> ChatFragment::class.java
                else -> TabFragment::class.java
            }

            // clazz.newInstance() builds the fragment through its no-argument constructor.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, clazz.newInstance())
                .commit()
        }

        // From API 33, back presses reach this callback, which reports Cancelled when no fragment
        // is on the back stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackPressedDispatcher.addCallback(object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (supportFragmentManager.backStackEntryCount == 0) {
                        finishWithError(ClientError(ClientErrorCause.Cancelled, "cancelled."))
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // During rotation isChangingConfigurations is true, so the shared state survives for the
        // recreated activity.
        if (!isChangingConfigurations) {
            FriendPickerLauncher.current = null
            if (PickerState.instance == null) {
                PickerState.instance = PickerState()
            }
            PickerState.instance = null
            finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // On the older back path an empty back stack reports Cancelled; super.onBackPressed still
        // runs afterwards and pops a fragment when entries exist.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finishWithError(ClientError(ClientErrorCause.Cancelled, "cancelled."))
        }

        super.onBackPressed()
    }
}
