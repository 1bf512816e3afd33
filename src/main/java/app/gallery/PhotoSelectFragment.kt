/*
 * Lets the user page through image paths taken from the host activity's intent, rotate or crop the
 * current image, and return the edited list. setImagesAdapter connects the ViewPager to its
 * adapter, and onPageSelected maps each page to an index in photoPaths, shows that image and
 * resets the rotation angle. Rotate and crop write new PNG files into the CommonUtils2.GetFilePath
 * directory, replace the entry at selectedPosition and ask the adapter to reload it. photoPaths is
 * the list all of these steps share, and Save returns it under the "files" extra.
 */
package app.gallery

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.di.PhotoPagerAdapter
import app.main.ColorRes
import app.photo.ImageAttacher
import app.session.CommonUtils2
import app.session.SessionStore
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import kr.co.calronex.cha.android.databinding.PmSelectphotofragmentBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PhotoSelectFragment : Fragment() {

    private val logTag = "PhotoSelectFragment"
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every view access goes
     * through a safe call.
     */
    private var binding: PmSelectphotofragmentBinding? = null
    private var activity: AppCompatActivity? = null
    private var fileHelper: SessionStore? = null
    private var adapter: PhotoPagerAdapter? = null
    private var requestManager: RequestManager? = null

    /**
     * Stays null until the first onPageSelected; every use falls back to index 0 with ?: 0.
     */
    private var selectedPosition: Int? = null
    private var imageAttacher: ImageAttacher? = null
    private var adapterCount: Int? = null

    private var argumentsBundle: Bundle? = Bundle()
    private val filePrefix = "carphoto"

    /**
     * Angle for the next rotate press. It grows by 90 per press and goes back to 90 on a page
     * change or a finished crop.
     */
    private var rotationAngle: Float = 90F

    private val storageDir: String =
        Environment.getExternalStorageDirectory().toString()

    private var croppedPath = ""
    private var photoPaths = arrayListOf<String>()
    private var originalPaths = arrayListOf<String>()


    companion object {
        fun newInstance(): PhotoSelectFragment {
            return PhotoSelectFragment()
        }
    }

    interface OnItemClickListener {

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the empty default Bundle with the fragment's arguments, which may be null.
        argumentsBundle = arguments

        context?.also {
            // The Glide RequestManager is only created when a context is attached. Later loads and
            // the adapter receive null otherwise.
            requestManager = Glide.with(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = PmSelectphotofragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        activity = getActivity() as AppCompatActivity
        fileHelper = SessionStore(requireActivity().applicationContext)

        binding?.buttonSelectPhotoFragmentClose?.setOnClickListener(buttonClickListener)
        binding?.buttonSelectPhotoFragmentSave?.setOnClickListener(buttonClickListener)
        binding?.buttonSelectPhotoFragmentRotate?.setOnClickListener(buttonClickListener)
        binding?.buttonSelectPhotoFragmentCrop?.setOnClickListener(buttonClickListener)

        binding?.imageViewSelectPhotoFragment?.also {
            imageAttacher = ImageAttacher(it)
        }

        imageAttacher?.setRotatable(true)
        imageAttacher?.setToRightAngle(true)

        // The host activity's intent must carry "files" as an ArrayList of strings. A missing or
        // differently typed extra fails this cast.
        val data = requireActivity().intent.getSerializableExtra("files") as ArrayList<String>
        photoPaths = data
        "data *** :${photoPaths}".d(logTag)

        setImagesAdapter(data)
    }

    private val pagerClickListener = PhotoPagerAdapter.OnPhotoClickListener { _, _ ->
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(i: Int, v: Float, i1: Int) {
        }

        override fun onPageSelected(position: Int) {
                // set position
                selectedPosition = position % photoPaths.size

                rotationAngle = 90F

                requestManager?.let { requestManager ->

                    selectedPosition?.also { index ->
                        val path = Uri.parse(photoPaths.getOrNull(index)).path
                        if (!path.isNullOrEmpty()) {
                            val requestOptions = RequestOptions().priority(Priority.HIGH)
                            binding?.imageViewSelectPhotoFragment?.also { photoView ->
                                requestManager.load(path)
                                    .apply(requestOptions)
                                    .into(photoView)
                            }
                            binding?.textviewSelectPhotoFragmentTitle?.also {
                                it.text = "${index + 1}/${photoPaths.size}"
                            }

                        } else {
                            "Invalid file path for position $index".d(logTag)
                        }
                    }
                }
        }

        override fun onPageScrollStateChanged(i: Int) {
        }
    }

    private val buttonClickListener = View.OnClickListener { onButtonClick(it) }

    private fun onButtonClick(v: View) {

        binding?.also {
            when (v.id) {
                // 닫기
                it.buttonSelectPhotoFragmentClose.id -> {
                    // Finishes with RESULT_OK but no data Intent, so the caller gets no "files"
                    // extra from Close.
                    requireActivity().setResult(RESULT_OK)
                    requireActivity().finish()
                }

                // 회전
                it.buttonSelectPhotoFragmentRotate.id -> {
                    // The attacher rotates the on-screen view. The lines after it separately write
                    // a rotated copy of the drawable's bitmap, so the returned path reflects the
                    // turn.
                    imageAttacher?.setBaseRotation(rotationAngle)
                    imageAttacher?.update() // 회전된 이미지 updated

                    val drawable: Drawable? = it.imageViewSelectPhotoFragment.drawable
                    // Only a BitmapDrawable yields a bitmap. For any other drawable no file is
                    // written, but the angle still grows by 90.
                    val bitmapDrawable: BitmapDrawable? = if (drawable is BitmapDrawable) drawable else null
                    val bitmap = bitmapDrawable?.bitmap

                    val rotatePhoto =
                        File("${CommonUtils2.GetFilePath(activity).toString()}/rotatePhoto_${selectedPosition}.png")

                    if (bitmap != null) {
                        try {
                            // The angle applied grows with each press and is used on the image
                            // view's drawable, which this branch does not reload. Three presses
                            // therefore write copies at 90, 180 and 270 degrees.
                            val rotatedBitmap = rotate(bitmap, rotationAngle)

                            // use closes the stream even when compress or flush throws. PNG is
                            // lossless, so the quality value 100 has no effect.
                            FileOutputStream(rotatePhoto).use { stream ->
                                rotatedBitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                stream.flush()
                            }

                            // Replaces the entry in the same list instance that setImagesAdapter
                            // handed to the adapter.
                            photoPaths[selectedPosition ?: 0] = rotatePhoto.path
                            "rotatePhoto.path : ${rotatePhoto.path}".d(logTag)

                            // Handler() binds to the main looper here. The adapter reload runs 100
                            // ms later, after the file has been written and closed.
                            Handler().postDelayed({
                                reloadRotated(rotatePhoto)
                            }, 100)
                        } catch (e: FileNotFoundException) {
                            "File not found error: ${e.message}".d(logTag)
                        } catch (e: IOException) {
                            "IO error: ${e.message}".d(logTag)
                        } catch (e: SecurityException) {
                            "Security violation error: ${e.message}".d(logTag)
                        } catch (e: IllegalArgumentException) {
                            "Invalid argument error: ${e.message}".d(logTag)
                        } catch (e: NullPointerException) {
                            "Null reference error: ${e.message}".d(logTag)
                        } catch (e: Exception) {
                            "Unexpected error: ${e.message}".d(logTag)
                        }
                    }

                    // 다음 회전을 위해 증가
                    rotationAngle += 90F
                }

                // 이미지 자르기
                it.buttonSelectPhotoFragmentCrop.id -> {
                    // Crops whatever is currently stored at the index, which may already be a
                    // rotated or earlier cropped file.
                    val croppedPath: String = photoPaths[selectedPosition ?: 0]
                    cropPhoto(croppedPath)
                }

                // 저장
                it.buttonSelectPhotoFragmentSave.id -> {
                    "files.size : ${photoPaths.size}".d(logTag)

                    // With an empty list, Save does nothing and the activity stays open.
                    if (photoPaths.size > 0) {
                        val intent = Intent().apply {
                            this.putExtra("files", photoPaths)
                        }

                        requireActivity().setResult(RESULT_OK, intent)
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    private fun reloadRotated(rotatePhoto: File) {
        // seReload updates the item at the index, and notifyDataSetChanged makes the pager rebind
        // its pages.
        adapter?.seReload(selectedPosition ?: 0, rotatePhoto.path)
        adapter?.notifyDataSetChanged()
    }

    @Throws(IOException::class)
    fun cropPhoto(uriString: String) {
        if (uriString.isNotEmpty()) {
            val sourceUri: Uri = if (uriString.startsWith("content://")) {
                Uri.parse(uriString)
            } else {
                Uri.fromFile(File(uriString))
            }
            // The destination is named by prefix and index, e.g. carphoto2.png for index 2.
            // Cropping the same page again overwrites it.
            val destinationUri: Uri = Uri.fromFile(File(CommonUtils2.GetFilePath(activity), "${filePrefix}${selectedPosition}.png" ))
            // Stores the same location as destinationUri so onActivityResult can use it without
            // reading the returned Intent.
            croppedPath = "${CommonUtils2.GetFilePath(activity).toString()}/${filePrefix}${selectedPosition}.png"

            // Locks the crop frame to a 4:3 aspect ratio.
            val ucrop = UCrop.of(sourceUri, destinationUri).withAspectRatio(4F, 3F)

            // Starting UCrop with this fragment routes its result to this fragment's
            // onActivityResult with UCrop.REQUEST_CROP.
            applyCropOptions(ucrop).start(requireContext(), this)
        }
    }

    private fun applyCropOptions(uCrop: UCrop): UCrop {
        val options = UCrop.Options().apply {
            setToolbarTitle("사진수정")
            setToolbarWidgetColor(ContextCompat.getColor(requireActivity(), ColorRes.yellow))
            setToolbarColor(ContextCompat.getColor(requireActivity(), ColorRes.black))
            setStatusBarColor(ContextCompat.getColor(requireActivity(), ColorRes.black))
            setActiveWidgetColor(ContextCompat.getColor(requireActivity(), ColorRes.colorPrimaryDark))
        }

        return uCrop.withOptions(options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed crops, and results for other requests, are ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            "carPhotos :$croppedPath".d(logTag)

            photoPaths[selectedPosition ?: 0] = croppedPath
            // Updates the adapter's entry now, but the rebind is deferred to refreshAdapter 100 ms
            // later.
            adapter?.seReload(selectedPosition ?: 0, photoPaths[selectedPosition ?: 0])

            // The displayed image is now the cropped file, so rotation starts again at 90.
            rotationAngle = 90F
            binding?.imageViewSelectPhotoFragment?.also { photoView ->
                requestManager?.load(croppedPath)?.into(photoView)
            }

            Handler().postDelayed({
                refreshAdapter()
            }, 100)
        }
    }

    private fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    fun rotate(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // The output size comes from the rotated bounds, so a 400x300 bitmap turned 90 degrees
        // becomes 300x400. Filtering is off.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)

    }


    fun setImagesAdapter(selectedImages: java.util.ArrayList<String>) {
        // photoPaths, originalPaths and the adapter all receive the same list instance.
        photoPaths = selectedImages
        originalPaths = selectedImages

        binding?.viewPagerSelectPhotoFragment?.also {
            it.addOnPageChangeListener(pageChangeListener)
        }
        // Keeps two pages on each side of the current one alive.
        binding?.viewPagerSelectPhotoFragment?.offscreenPageLimit = 2

        adapter = PhotoPagerAdapter(context, selectedImages, requestManager)

        binding?.viewPagerSelectPhotoFragment?.adapter = adapter
        adapterCount = adapter?.realCount
        binding?.viewPagerSelectPhotoFragment?.also {
            // Starts the pager at the page whose index equals the adapter's realCount.
            // onPageSelected then reduces any page index modulo the list size.
            it.currentItem = adapterCount as Int
        }

        adapter?.setOnClickListener(pagerClickListener)
    }
}
