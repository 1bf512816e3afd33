/*
 * Shows a popup activity that slides up, with its layout chosen at run time from the layout name
 * in the "VIEW" extra; co_popup stays only when no extras are sent. The close button, the confirm
 * button and back all end it with RESULT_OK and no data. Only the co_popup layout adds a notice
 * link, which returns a URL to the caller instead.
 */
package kr.co.calronex.cha.android.ui.popup

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.main.AnimResources
import app.main.LayoutIds
import app.main.ViewIds
import app.session.AppConfig

class CommonPopup : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the slide-up animation applies to this activity's
        // entrance.
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.co_popup)

        if (intent.extras != null) {
            // Replaces the default layout; the extra's text is looked up as a layout name in this
            // package, and the matching id is used.
            setContentView(
                resources.getIdentifier(
                    intent.extras?.get("VIEW").toString(),
                    "layout",
                    packageName
                )
            )
        }

        // Both views must exist in whichever layout was chosen, because the non-null assertion
        // throws otherwise.
        findViewById<ImageButton>(ViewIds.imageButton_Close)!!.setOnClickListener(clickListener)
        findViewById<Button>(ViewIds.button_confirm)!!.setOnClickListener(clickListener)

        /**
         * co_popup 화면의 공지 확인 링크 클릭리스너 설정
         */
        if (intent.extras?.get("VIEW").toString().equals("co_popup")) {
            findViewById<TextView>(ViewIds.text_notice)?.setOnClickListener() {
                val postNo = "110942"
                // The caller reads this URL from the "url" extra of the RESULT_OK result.
                val url = "${AppConfig.gBaseDomain}/secured/app/mydealer/notice/detail.kbc?postNo=${postNo}"
                val data = Bundle()
                data.putString("url", url)
                val intent = Intent()
                intent.putExtras(data)
                setResult(RESULT_OK, intent)
                finish()
            }
            findViewById<TextView>(ViewIds.text_notice)?.text = Html.fromHtml("<u>공지 확인하기</u>" , Html.FROM_HTML_MODE_LEGACY)
        }

    }

    override fun onBackPressed() {
        closeWithOk()
    }

    private fun closeWithOk() {
        setResult(RESULT_OK)
        finish()
    }

    private val clickListener = View.OnClickListener { v ->
        when (v?.id) {
            ViewIds.imageButton_Close -> closeWithOk()
            ViewIds.button_confirm -> closeWithOk()
        }
    }

}
