/*
 * Lets the user pick camera or album, passes the caller's imageType, maxCount and refNo extras on
 * to PhotoMain, and sends the chosen files back to its own caller. onCreate stores the incoming
 * extras, sets the title and gives one listener to the camera, album and close buttons. The
 * listener starts PhotoMain for a result, with request code 100 for camera or 200 for album. When
 * the result is RESULT_OK, onActivityResult copies fileNames and filePaths into a new Intent,
 * returns RESULT_OK and closes.
 */
package kr.co.calronex.cha.android.popup

import a.b.k.h_2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import kr.co.calronex.cha.android.ResourceIds

import kr.co.calronex.cha.android.R
import kr.co.calronex.cha.android.photo.PhotoMain

class DialogPhoto : h_2() {

    /**
     * Holds the launching Intent's extras once onCreate has run; it becomes null if the popup was
     * started without extras.
     */
    private var extras: Bundle? = Bundle()
    /**
     * Let onActivityResult tell which button started PhotoMain; both branches copy the same two
     * keys.
     */
    private val cameraRequestCode = 100
    private val albumRequestCode = 200

    private val clickListener = View.OnClickListener { v ->
        val viewId = v.id

        val i: Intent
        when {
            viewId == findViewById<Button>(ResourceIds.button_PopupPhoto_Camera).id -> {
                val args = Bundle()
                args.putString("menuTitle", "카메라")
                // If a key is missing, or extras is null, a null string is put under the same key.
                args.putString("imageType", extras?.getString("imageType"))
                args.putString("maxCount", extras?.getString("maxCount"))
                args.putString("refNo", extras?.getString("refNo"))
                i = Intent(this, PhotoMain::class.java)
                i.putExtras(args)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(i, cameraRequestCode)
            }
            viewId == findViewById<Button>(ResourceIds.button_PopupPhoto_Album).id -> {
                val args = Bundle()
                args.putString("menuTitle", "앨범")
                args.putString("imageType", extras?.getString("imageType"))
                args.putString("maxCount", extras?.getString("maxCount"))
                args.putString("refNo", extras?.getString("refNo"))
                i = Intent(this, PhotoMain::class.java)
                i.putExtras(args)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivityForResult(i, albumRequestCode)
            }
            viewId == findViewById<ImageButton>(ResourceIds.imageButton_PopupPhoto_Close).id -> {
                finish()
            }
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val i: Intent
        // Any other result code, such as a cancelled PhotoMain, leaves this popup open and sets no
        // result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                // Shadows the field, so the file data that came back is read instead of the launch
                // extras; for example, requestCode 100 with RESULT_OK arrives here.
                val extras = data?.extras
                val args = Bundle()
                args.putString("fileNames", extras?.getString("fileNames"))
                args.putString("filePaths", extras?.getString("filePaths"))
                i = Intent()
                i.putExtras(args)
                setResult(Activity.RESULT_OK, i)
                finish()
            } else if (requestCode == albumRequestCode) {
                val extras = data?.extras
                val args = Bundle()
                args.putString("fileNames", extras?.getString("fileNames"))
                args.putString("filePaths", extras?.getString("filePaths"))
                i = Intent()
                i.putExtras(args)
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_up, R.anim.stay)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.co_popupphoto)

        val intent = intent
        extras = intent.extras

        val textView_PopupPhoto_Title = findViewById<TextView>(ResourceIds.textView_PopupPhoto_Title)
        textView_PopupPhoto_Title.text = "차량이미지"

        findViewById<Button>(ResourceIds.button_PopupPhoto_Camera).setOnClickListener(clickListener)
        findViewById<Button>(ResourceIds.button_PopupPhoto_Album).setOnClickListener(clickListener)
        findViewById<ImageButton>(ResourceIds.imageButton_PopupPhoto_Close).setOnClickListener(clickListener)
    }
}
