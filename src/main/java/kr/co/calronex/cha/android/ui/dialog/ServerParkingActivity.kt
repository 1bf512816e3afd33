/*
 * Shows a maintenance notice whose time range comes from a ServerParking value in the intent
 * extras, falling back to the start and end strings held in the session store. The range is
 * formatted into a string resource once in onCreate, and pressing back closes the whole task
 * instead of returning to earlier screens.
 */
package kr.co.calronex.cha.android.ui.dialog

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import app.session.SessionStore
import app.main.StringRes
import javax.inject.Inject
import kr.co.calronex.cha.android.databinding.ActivityAppParkingBinding
import kr.co.calronex.cha.android.ui.data.ServerParking

/**
 * 서버 점검 팝업 Activity
 */
class ServerParkingActivity : AppCompatActivity() {

    private val binding by lazy {
        ActivityAppParkingBinding.inflate(layoutInflater)
    }

    /**
     * Read lazily on first use. On API 33 and above the typed getSerializable overload is used,
     * and below it the deprecated one with a safe cast, so a missing or wrongly typed extra yields
     * null.
     */
    private val parkingData by lazy {
        intent?.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= 33) {
                extras.getSerializable("server_parking_data", ServerParking::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("server_parking_data") as? ServerParking
            }
        }
    }

    @Inject
    lateinit var sessionManager : SessionStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionStore(this)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback {
            finishAffinity()
        }

        updateTimeDescription()
    }

    private fun updateTimeDescription() {
        val startDateTime : String?
        val endDateTime : String?

        val parking = parkingData
        if (parking != null) {
            startDateTime = parking.startDateTime.replace("-", ".")
            endDateTime = parking.endDateTime.replace("-", ".")
        } else {
            // Session values are shown as stored, without the dash-to-dot replacement applied to
            // intent data.
            startDateTime = sessionManager.startDateTime
            endDateTime = sessionManager.endDateTime
        }

        binding.tvTimeDesc.text = String.format(
            resources.getString(StringRes.server_parking_time_content),
            startDateTime,
            endDateTime
        )
    }
}
