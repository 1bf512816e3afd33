/*
 * Shows a screen the back button cannot dismiss: an empty back callback swallows the press, a
 * header row opens and closes a detail text, and the exit button closes this activity and every
 * one below it in the task.
 */
package kr.co.calronex.cha.android.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kr.co.calronex.cha.android.databinding.ActivityRemoteAppDetectBinding
import app.main.DrawableIds

/**
 * 원격 제어 앱 탐지 Activity
 */
class RemoteAppDetectActivity : AppCompatActivity() {

    private val binding by lazy {
        ActivityRemoteAppDetectBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * 백버튼 비활성화를 위한 Callback
         */
        onBackPressedDispatcher.addCallback {}

        setContentView(binding.root)

        /**
         * 상세정보 토글
         */
        binding.clDetail.setOnClickListener {
            // The detail text's visibility is the only toggle state, and each click flips it while
            // setting the arrow to point down when hiding and up when showing.
            if (binding.tvRemoteDetail.visibility == View.VISIBLE) {
                binding.ivArrow.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.icon_16_arrow_down_gray))
                binding.tvRemoteDetail.visibility = View.GONE
            } else {
                binding.ivArrow.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.icon_16_arrow_upper_gray))
                binding.tvRemoteDetail.visibility = View.VISIBLE
            }
        }

        /**
         * 종료
         */
        binding.tvExitBtn.setOnClickListener {
            finishAffinity()
        }
    }
}
