/*
 * Lets the user choose between taking a photo and picking one from the album. Either button opens
 * PhotoMainActivity with a menu title, plus the imageType, maxCount and refNo extras forwarded
 * from this activity's own intent, using a different request code for each choice. When that
 * screen returns RESULT_OK, onActivityResult copies its fileNames and filePaths strings into this
 * activity's result and closes; any other result leaves the popup open. The close button finishes
 * without setting a result, so the caller gets the default cancel.
 */
package kr.co.calronex.cha.android.ui.popup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.main.AnimResources
import kr.co.calronex.cha.android.databinding.CoPopupphotoBinding
import kr.co.calronex.cha.android.ui.photo.PhotoMainActivity

class DialogPhoto : AppCompatActivity() {

    private lateinit var binding: CoPopupphotoBinding

    private val tag = "DialogPhoto"
    private var extras: Bundle? = Bundle()
    /**
     * These request codes tell the two launches apart in onActivityResult, where both branches
     * build the same result.
     */
    private val CAMERA = 100
    private val ALBUM = 200

    override fun finish() {
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            //카메라 사진 촬영시
            if (requestCode == CAMERA) {
                // This local shadows the field of the same name; only the returned intent's extras
                // are read here.
                val extras = data?.extras

                val values = Bundle()
                values.putString("fileNames", extras?.getString("fileNames"))
                // A key that is missing from the returned extras is passed through as a null value
                // in this result.
                values.putString("filePaths", extras?.getString("filePaths") ?: null)

                val intent = Intent()
                intent.putExtras(values)

                setResult(RESULT_OK, intent)
                finish()

            } else if (requestCode == ALBUM) {
                //앨범선택후
                val extras = data?.extras

                val values = Bundle()
                values.putString("fileNames", extras?.getString("fileNames"))
                values.putString("filePaths", extras?.getString("filePaths") ?: null)

                val intent = Intent()
                intent.putExtras(values)

                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)
        super.onCreate(savedInstanceState)

        binding = CoPopupphotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Kept for the click listener, which forwards three of its entries to PhotoMainActivity;
        // this is null if the popup was started without extras.
        extras = intent.extras

        binding.textViewPopupPhotoTitle.text = "차량이미지"

        binding.buttonPopupPhotoCamera.setOnClickListener(clickListener)
        binding.buttonPopupPhotoAlbum.setOnClickListener(clickListener)
        binding.imageButtonPopupPhotoClose.setOnClickListener(clickListener)
    }

    /**
     * Buttons are matched by comparing the clicked view's id with the bound views' ids; a click on
     * any other view does nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        if (v?.id == binding.buttonPopupPhotoCamera.getId()) {
            val data: Bundle = Bundle().apply {
                putString("menuTitle", "카메라")
                putString("imageType", extras?.getString("imageType"))
                putString("maxCount", extras?.getString("maxCount"))
                putString("refNo", extras?.getString("refNo"))
            }

            val intent: Intent = Intent(this@DialogPhoto, PhotoMainActivity::class.java).apply {
                putExtras(data)
                // If a PhotoMainActivity is already in the task, the activities above it are
                // closed instead of another copy being stacked on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            startActivityForResult(intent, CAMERA)
        } else if (v?.id == binding.buttonPopupPhotoAlbum.getId()) {

            val data: Bundle = Bundle().apply {
                putString("menuTitle", "앨범")
                putString("imageType", extras?.getString("imageType"))
                putString("maxCount", extras?.getString("maxCount"))
                putString("refNo", extras?.getString("refNo"))
            }

            val intent: Intent = Intent(this@DialogPhoto, PhotoMainActivity::class.java).apply {
                putExtras(data)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            startActivityForResult(intent, ALBUM)
        } else if (v?.id == binding.imageButtonPopupPhotoClose.getId()) {
            // No setResult is called here, so the caller receives RESULT_CANCELED.
            finish()
        }
    }

}
