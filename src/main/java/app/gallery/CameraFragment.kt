/*
 * Runs a camera screen that shows a back-lens Fotoapparat preview, saves each shot to one fixed
 * file, and passes that file's path to the PhotoMainFragment found in ViewIds.container. The
 * "cameraType" argument picks the mode: "1" is a guided multi-shot flow with guide image, counter,
 * thumbnail, Next and Save; any other value hides those controls and sends each result straight to
 * cropping. After a shot, capture fires a handler message, the handler calls the listener, and the
 * host calls back into setPreviewPic and setPictureGuide. The arguments bundle, pictureCount and
 * flashOn are shared between the click handlers and these host callbacks. View access is null-safe
 * because the binding only exists between onCreateView and onDestroyView.
 */
package app.gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.main.DrawableIds
import app.main.ViewIds
import app.session.CommonUtils2
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.WhenDoneListener
import io.fotoapparat.result.transformer.scaled
import io.fotoapparat.selector.autoFlash
import io.fotoapparat.selector.back
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.off
import io.fotoapparat.selector.on
import io.fotoapparat.selector.torch
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.abs
import kr.co.calronex.cha.android.databinding.PmCamerafragmentBinding

class CameraFragment : Fragment(), ActivityCompat.OnRequestPermissionsResultCallback {



    /**
     * Backing field for the view binding, read through the binding getter; it is non-null only
     * while the fragment's view exists.
     */
    private var _binding: PmCamerafragmentBinding? = null
    /**
     * Host activity, set in onViewCreated; used as context for dialogs, the file directory and
     * display size, and to finish with a result.
     */
    private var activity: AppCompatActivity? = null

    /**
     * Camera session built in onViewCreated; it is started and stopped by the click handlers, by
     * the host through startFotoapparat and stopFotoapparat, and by onDestroy.
     */
    private var fotoapparat: Fotoapparat? = null

    /**
     * Previous distance in pixels between the first two pointers; handlePinchZoom compares each
     * new sample against it and then stores the new value.
     */
    internal var mDist            = 0f

    /**
     * Ceiling for zoom; pinch steps never start above it, and zoom-out steps never start at or
     * below 0.
     */
    internal val maxZoom          = 1.0f

    /**
     * Current zoom value sent to setZoom; pinch gestures move it in 0.005 steps.
     */
    internal var zoom             = 0.0f

    /**
     * onViewCreated resets this from cameraType: "1" gives 0.75, "3" gives 1.0 and anything else
     * gives 1.3333. For example, a 1080 px wide display in mode "1" gets a preview height of 810
     * px.
     */
    private var aspectRatio       = .75 // preview height = display width * aspectRatio
    /**
     * Torch state shown on the flash button and pushed to the camera by applyFlashMode; until the
     * first toggle, the camera keeps the flash mode picked in buildFotoapparat.
     */
    private var flashOn           = true
    /**
     * Receives captured paths and step navigation; looked up in onViewCreated by casting the
     * fragment in ViewIds.container.
     */
    private var listener          : PhotoMainFragment? = null
    /**
     * Index of the current guided shot; only setPictureGuide sets it. It is checked against
     * maxCount before each capture and must be above 0 for confirmRegister to show its dialog.
     */
    private var pictureCount      = 0
    private var maxCount          = 0
    /**
     * Parsed from the same "maxCount" argument; onViewCreated uses it to choose a guide image for
     * values 28 to 32.
     */
    private var guideType         = 0
    /**
     * Starts as an empty Bundle, but onCreate replaces it with the fragment's arguments, which may
     * be null. setPreviewPic also stores "orgUri" in it.
     */
    private var arguments         : Bundle? = Bundle()
    /**
     * Every capture overwrites this single file in the CommonUtils2.GetFilePath directory, and the
     * handler passes that same path on.
     */
    private val photoFileName     = "takephoto.jpg"

    /**
     * One listener serves every control. Each block compares the clicked view's id with one
     * binding view and returns once handled, so only one branch runs per click; with no binding,
     * no id matches.
     */
    private val clickListener : View.OnClickListener = View.OnClickListener { view ->

        binding?.imageButtonCameraFragmentTakePicture.let {

            if (view.id == it?.id) {

                 // The shutter acts only while the binding, and so the thumbnail view, exists.
                 if (binding?.imageViewCameraFragmentTakenPicture != null) {

                    ("***** totalFileCount : " + pictureCount).logD()
                    ("***** maxFileCount : " + maxCount).logD()

                    // With maxCount 5, a shot is taken while pictureCount is 4; at pictureCount 5
                    // the limit dialog is shown instead.
                    if (maxCount > pictureCount) {


                        capture()

                    } else {
                        CommonUtils2.showMessageDialog("한번에 첨부 가능한 사진은 최대 ${maxCount}장 입니다.", "CarCam", activity, "확인")


                    }

                }
                return@OnClickListener

            }
        }

        binding?.imageButtonCameraFragmentFlash.let {
            if (view.id == it?.id) {
                // Flips flashOn, swaps the button drawable to match, and reconfigures the camera
                // torch.
                if (!flashOn) {
                    binding?.imageButtonCameraFragmentFlash?.setBackgroundResource(DrawableIds.btn_flash_on)
                    flashOn = true
                    applyFlashMode()

                } else {
                    binding?.imageButtonCameraFragmentFlash?.setBackgroundResource(DrawableIds.btn_flash_off)
                    flashOn = false
                    applyFlashMode()

                }

               return@OnClickListener
            }
        }

        binding?.imageViewCameraFragmentTakenPicture.let {
            // Sends the orgUri last stored by setPreviewPic to be cropped; if no orgUri is stored,
            // toString on the null value passes the text "null".
            if (view.id == it?.id) {
                ("*****orgUri :" + arguments?.getString("orgUri")).logD()
                listener?.cropPhoto(arguments?.getString("orgUri").toString())

                return@OnClickListener
            }
        }

        binding?.buttonCameraFragmentNextPicture.let {
            if (view.id == it?.id) {
                // Advances only while the thumbnail is visible, meaning the current step's shot
                // has been previewed. Otherwise the dialog names the next shot, for example the
                // 3rd when pictureCount is 2.
                if (binding?.imageViewCameraFragmentTakenPicture?.visibility == View.VISIBLE) {
                    listener?.nextPicture()
                    fotoapparat?.start()
                    hideThumbnail()
                } else {
                    CommonUtils2.showMessageDialog((pictureCount+1).toString()+"번째 사진 촬영후 다음 버튼을 눌러주세요. ", "CarCam", activity, "확인")

                }

                return@OnClickListener
            }
        }

        binding?.buttonCameraFragmentClose.let {
            // Closes the activity with RESULT_OK and empty fileNames and filePaths extras.
            if (view.id == it?.id) {

                val bundle = Bundle()
                bundle.putString("fileNames", "")
                bundle.putString("filePaths", "")

                val returnIntent = Intent()
                returnIntent.putExtras(bundle)

                activity?.setResult(Activity.RESULT_OK, returnIntent)

                activity?.finish()
                return@OnClickListener
            }
        }

        binding?.buttonCameraFragmentSave.let {
            if (view.id == it?.id) {
                // If a preview is still showing, advance to the next step first, as Next does. The
                // confirmation dialog then opens 500 ms later on the click thread's looper.
                if (binding?.imageViewCameraFragmentTakenPicture?.visibility == View.VISIBLE) {
                    listener?.nextPicture()
                    fotoapparat?.start()
                    hideThumbnail()
                }

                Handler().postDelayed(
                    Runnable { confirmRegister() }, 500)


                return@OnClickListener
            }
        }

        binding?.imageButtonCameraFragmentChangeCarmera.let {
            if (view.id == it?.id) {
                // Sets a fixed zoom directly; the zoom field keeps its old value, so the next
                // pinch step starts from that value.
                fotoapparat?.setZoom(0.5f)
                return@OnClickListener
            }
        }

    }

    /**
     * Runs once capture has a decoded bitmap and hands the saved file path to the listener. Mode
     * "1" goes to takePhoto and every other mode goes to cropPhoto.
     */
    internal val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (arguments?.getString("cameraType").equals("1")) {
                ("takePhoto :" + arguments?.getString("imageType")).logD()
                ("takePhoto :" + arguments?.getString("cameraType")).logD()
                listener?.takePhoto(CommonUtils2.GetFilePath(activity) + "/" + photoFileName)
            } else {
                ("cropPhoto :" + arguments?.getString("imageType")).logD()
                ("cropPhoto :" + arguments?.getString("cameraType")).logD()
                listener?.cropPhoto(CommonUtils2.GetFilePath(activity) + "/" + photoFileName)
            }
        }
    }

    /**
     * Fades vShutter up to 0.8 alpha over 100 ms after a 100 ms delay, then back to 0 over 200 ms,
     * and hides it when the set ends, about 400 ms in total.
     */
    private fun flashShutter() {
        binding?.vShutter?.visibility = View.VISIBLE
        binding?.vShutter?.alpha = 0f
        binding?.vShutter?.isSoundEffectsEnabled
        val flasher = ObjectAnimator.ofFloat(binding?.vShutter, "alpha", 0f, 0.8f)

        flasher.duration = 100L
        flasher.startDelay = 100L
        flasher.interpolator = accelerateInterpolator
        val darken = ObjectAnimator.ofFloat(binding?.vShutter, "alpha", 0.8f, 0f)
        darken.duration = 200L
        darken.interpolator = decelerateInterpolator
        val animSet = AnimatorSet()
        animSet.playSequentially(flasher, darken)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding?.vShutter?.visibility = View.GONE
            }
        })

        animSet.start()
    }

    /**
     * Binds the preview to cameraView with the back lens and the first supported flash mode in the
     * listed order. Camera errors go to an empty callback. Returns null when there is no binding.
     */
    private fun buildFotoapparat(): Fotoapparat? {

        return binding?.cameraView?.let {

            Fotoapparat.with(requireActivity())
                    .into(it)           // view which will draw the camera preview
                    .flash(firstAvailable(autoFlash(), torch(), off(), on()))
                    .lensPosition(back())
                    .cameraErrorCallback { }
                    .build()
        }
    }

    /**
     * Takes one picture and writes it to the fixed file. The half-scale bitmap from the same
     * result serves only as the completion signal; a null photo stops the flow before the handler
     * runs.
     */
    private fun capture() {

        flashShutter()

        val photoResult = fotoapparat?.takePicture()

        photoResult?.saveToFile(File(CommonUtils2.GetFilePath(activity), photoFileName))

        photoResult?.toBitmap(scaled(.5f))?.whenDone(object : WhenDoneListener<BitmapPhoto> {
            override fun whenDone(photo: BitmapPhoto?) {
                if (photo == null) {

                    return

                }

                val message = handler.obtainMessage()
                handler.sendMessage(message)
            }
        })

    }

    private val binding: PmCamerafragmentBinding? get() = _binding

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the fragment arguments into the shared bundle that the click handlers and
        // callbacks read.
        arguments = getArguments()
    }

    /**
     * Straight-line distance between pointers 0 and 1; callers reach it only when at least two
     * pointers are down. Example: pointers at (0,0) and (30,40) give 50.
     */
    private fun getPinchDistance(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }


    /**
     * Each move nudges zoom by one 0.005 step in the direction the fingers moved, however far they
     * moved. i is the change truncated to Int, so a change under 1 px gives 0 and blocks the step.
     * Example: mDist 100 and newDist 103.4 give i = 3, and zoom goes from 0.2 to 0.205.
     */
    private fun handlePinchZoom(event: MotionEvent) {
        val newDist = getPinchDistance(event)

        ("newDist :" + newDist).logD()
        ("mDist: " + mDist).logD()

        val i = abs(newDist - mDist).toInt()


        ("abs: " + abs(newDist - mDist).toInt()).logD()

        if (newDist > mDist && i > 0.005) {
            if (zoom < maxZoom)
                zoom += .005f
        } // zoom in
        else if (newDist < mDist) {
            if (zoom > 0 && i > 0.005)
                zoom -= .005f
        } // zoom out
        mDist = newDist

        ("zoom :" + zoom).logD()

        fotoapparat?.setZoom(zoom)

    }

    fun handleFocus(event : MotionEvent) {
        // Reads the position of the first pointer after a single-finger lift.
        val pointerIndex = event.findPointerIndex(event.getPointerId(0))

        // Get the pointer's current position
        val x = event.getX(pointerIndex)
        val y = event.getY(pointerIndex)
    }

    fun hideThumbnail() {
        // INVISIBLE keeps the thumbnail's layout space, and the Next and Save checks treat it as
        // "no pending preview".
        binding?.imageViewCameraFragmentTakenPicture?.visibility = View.INVISIBLE
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = PmCamerafragmentBinding.inflate(inflater, container, false)
        return binding?.root

    }

    override
    fun onDestroy() {
        super.onDestroy()
        // Releases the camera when the fragment itself is destroyed, which happens after its view
        // is gone.
        fotoapparat?.stop()
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later binding?. access becomes a no-op.
        _binding = null
    }

    override
    fun onDetach() {
        super.onDetach()
    }

    override
    fun onPause() {
        super.onPause()

        // Turns the torch off when the screen is left and resets the button, so flash stays off on
        // return until toggled.
        if (flashOn) {
            binding?.imageButtonCameraFragmentFlash?.setBackgroundResource(DrawableIds.btn_flash_off)
            flashOn = false
            applyFlashMode()
        }

    }

    override
    fun onResume() {
        super.onResume()

    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host is not an AppCompatActivity.
        activity = getActivity() as AppCompatActivity

        listener = activity?.supportFragmentManager?.findFragmentById(ViewIds.container) as PhotoMainFragment?

        ("***** maxCount : " + arguments?.getString("maxCount")).logD()
        ("***** imageType : " + arguments?.getString("imageType")).logD()
        ("***** cameraType : " + arguments?.getString("cameraType")).logD()

        // "maxCount" must be a numeric string; if it is missing, the text "null" reaches toInt and
        // throws NumberFormatException.
        maxCount = arguments?.getString("maxCount").toString().toInt()

        guideType = arguments?.getString("maxCount").toString().toInt()

        if (maxCount > 15) maxCount = 15

        binding?.textViewCameraFragmentPictureCount?.setText("0/" + maxCount)

        // Returning true consumes every touch on the root view. Multi-finger moves drive pinch
        // zoom against mDist, and a single-finger lift goes to handleFocus.
        view.setOnTouchListener(object : View.OnTouchListener {

            override
            fun onTouch(view: View?, event: MotionEvent?): Boolean {

                val action = event?.getAction()

                if (event != null) {
                    if (event.getPointerCount() > 1) {
                        if (action == MotionEvent.ACTION_POINTER_DOWN) {
                            mDist = getPinchDistance(event)
                        } else if (action == MotionEvent.ACTION_MOVE) {
                            handlePinchZoom(event)
                        }
                    } else {
                        if (action == MotionEvent.ACTION_UP) {
                            handleFocus(event)
                        }
                    }
                }
                return true
            }
        })


        if (arguments?.getString("cameraType") == "1" ) aspectRatio = 0.75
        else{
            if (arguments?.getString("cameraType") == "3" ) aspectRatio = 1.0
            else aspectRatio = 1.3333
        }

        // Any mode other than "1" hides the guide, Next, Save, thumbnail and counter, leaving only
        // the shutter, flash, zoom and close controls.
        if (arguments?.getString("cameraType") != "1") {

            binding?.imageViewCameraFragmentPictureGuide?.visibility = View.INVISIBLE
            binding?.buttonCameraFragmentNextPicture?.visibility = View.INVISIBLE
            binding?.buttonCameraFragmentSave?.visibility = View.INVISIBLE
            binding?.imageViewCameraFragmentTakenPicture?.visibility = View.INVISIBLE
            binding?.textViewCameraFragmentPictureCount?.visibility = View.INVISIBLE
        }else{

            // Picks a guide image for guideType 28 to 32 and hides the guide for any other value.
            when (guideType) {
                28 //ENGINE
                -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_engine)

                29 //PANEL
                -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_panel)

                30 //BACKSIDE
                -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_backside)

                31 //BACK
                -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_back)

                32 //FRONT
                -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_front)
                else -> binding?.imageViewCameraFragmentPictureGuide?.visibility = View.INVISIBLE
            }

        }

        // Sizes the preview container to the display width times aspectRatio, centered vertically.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (CommonUtils2.getDisplayWidth(activity) * aspectRatio).toInt())
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        binding?.cameraViewBack?.setLayoutParams(layoutParams)

        this.binding?.imageButtonCameraFragmentTakePicture?.setOnClickListener(this.clickListener)
        this.binding?.imageButtonCameraFragmentChangeCarmera?.setOnClickListener(this.clickListener)
        this.binding?.imageButtonCameraFragmentFlash?.setOnClickListener(this.clickListener)
        this.binding?.imageViewCameraFragmentTakenPicture?.setOnClickListener(this.clickListener)
        this.binding?.buttonCameraFragmentClose?.setOnClickListener(this.clickListener)
        this.binding?.buttonCameraFragmentNextPicture?.setOnClickListener(this.clickListener)
        this.binding?.buttonCameraFragmentSave?.setOnClickListener(this.clickListener)

        binding?.imageViewCameraFragmentTakenPicture?.visibility = View.INVISIBLE

        // Builds the camera session and starts it; with no binding, the build returns null and
        // start does nothing.
        fotoapparat = buildFotoapparat()

        fotoapparat?.start()

    }


    /**
     * Called by the host for each guided step. Guide 0 to 4 selects an image (note the order
     * differs from the 28 to 32 mapping in onViewCreated), and any other value hides the guide. It
     * also sets the counter and pictureCount; for example, guide 2 with maxCount 5 shows "2/5".
     */
    @SuppressLint("SetTextI18n")
    fun setPictureGuide(guide: Int) {
        binding?.imageViewCameraFragmentPictureGuide?.visibility = View.VISIBLE
        when (guide) {
            0
            -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_front)

            1
            -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_back)

            2
            -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_backside)

            3
            -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_panel)

            4
            -> binding?.imageViewCameraFragmentPictureGuide?.setBackgroundResource(DrawableIds.img_car_engine)
            else -> binding?.imageViewCameraFragmentPictureGuide?.visibility = View.INVISIBLE
        }

        binding?.textViewCameraFragmentPictureCount?.text = guide.toString() + "/" + this.maxCount
        pictureCount = guide

    }

    /**
     * Stores orgUri for the thumbnail click and shows the file, decoded by CommonUtils2 with 100
     * and 100, as the thumbnail. Any decode exception is only logged and leaves the thumbnail
     * hidden. Outside mode "1", orgUri is sent to cropping at once.
     */
    fun setPreviewPic(filePath: String, orgUri : String) {
        "*****filePath :".plus(filePath).logD()

        arguments?.putString("orgUri", orgUri)

        try {
            binding?.imageViewCameraFragmentTakenPicture?.setImageBitmap(CommonUtils2.decodeBitmapFromFile(filePath, 100, 100))
            showThumbnail()

        } catch (e: FileNotFoundException) {
            "File not found error: ".plus(e.message).logD()
        } catch (e: IOException) {
            "IO error: ".plus(e.message).logD()
        } catch (e: SecurityException) {
            "Security violation error: ".plus(e.message).logD()
        } catch (e: IllegalArgumentException) {
            "Invalid argument error: ".plus(e.message).logD()
        } catch (e: NullPointerException) {
            "Null reference error: ".plus(e.message).logD()
        } catch (e: Exception) {
            "Unexpected error: ".plus(e.message).logD()
        }

        CommonUtils2.getNullCheck(arguments?.getString("cameraType")).let {
            if (it != "1") {
                listener?.cropPhoto(arguments?.getString("orgUri").toString())
            }
        }
    }

    /**
     * Rotates each control separately while the preview itself stays put. At 90 or 270 degrees the
     * preview height uses the display height instead of the width; for example, 1920 × 0.75 gives
     * 1440 px.
     */
    fun setRotate(degree : Float){

        try {
            binding?.imageButtonCameraFragmentTakePicture?.rotation = degree
            binding?.imageViewCameraFragmentTakenPicture?.rotation = degree
            binding?.imageButtonCameraFragmentFlash?.rotation = degree
            binding?.textViewCameraFragmentPictureCount?.rotation = degree
            binding?.imageViewCameraFragmentPictureGuide?.rotation = degree
            binding?.buttonCameraFragmentNextPicture?.rotation = degree
            binding?.buttonCameraFragmentClose?.rotation = degree
            binding?.buttonCameraFragmentSave?.rotation = degree


            if (degree == 90f || degree == 270f) {

                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (CommonUtils2.getDisplayHeight(activity) * aspectRatio).toInt())
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                binding?.cameraViewBack?.setLayoutParams(layoutParams)

            } else {
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (CommonUtils2.getDisplayWidth(activity) * aspectRatio).toInt())
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                binding?.cameraViewBack?.setLayoutParams(layoutParams)
            }
        } catch (e: IllegalStateException) {
            "Illegal state error: ".plus(e.message).logD()
        } catch (e: NullPointerException) {
            "Null reference error: ".plus(e.message).logD()
        } catch (e: IllegalArgumentException) {
            "Invalid argument error: ".plus(e.message).logD()
        } catch (e: SecurityException) {
            "Security violation error: ".plus(e.message).logD()
        } catch (e: Exception) {
            "Unexpected error: ".plus(e.message).logD()
        }


    }

    /**
     * Makes the thumbnail visible, which lets Next advance and Save advance before confirming.
     */
    fun showThumbnail() {

        binding?.imageViewCameraFragmentTakenPicture?.visibility = View.VISIBLE
    }

    /**
     * Lets the host resume the preview, for example after returning from cropping.
     */
    fun startFotoapparat() {
        fotoapparat?.start()
    }

    /**
     * Lets the host pause the preview while the camera is not needed.
     */
    fun stopFotoapparat() {
        fotoapparat?.stop()

    }

    /**
     * Replaces only the flash mode in the running configuration; torch keeps the light on
     * continuously, and off turns it off.
     */
    private fun applyFlashMode() {

        fotoapparat?.updateConfiguration(
            UpdateConfiguration(
                flashMode = if (flashOn) torch() else off()
            )
        )

    }

    /**
     * Shows the register dialog only after at least one guided step (pictureCount above 0);
     * otherwise Save does nothing more.
     */
    private fun confirmRegister() {
        if (pictureCount > 0) {
            CommonUtils2.showYesNoDialog(
                "사진을 등록하시겠습니까?",
                "CarCam",
                activity,
                "확인",
                "취소",
                ConfirmListener()
            )
        }
    }

    /**
     * Yes finishes the activity with RESULT_OK and empty extras, the same as Close; No only
     * dismisses the dialog. activity!! throws if the activity was never set.
     */
    private inner class ConfirmListener : DialogInterface.OnClickListener {

        override
        fun onClick(dialog: DialogInterface, which: Int) {

            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {

                    val bundle = Bundle()

                    bundle.putString("fileNames", "")
                    bundle.putString("filePaths", "")

                    val returnIntent = Intent()
                    returnIntent.putExtras(bundle)

                    activity!!.setResult(android.app.Activity.RESULT_OK, returnIntent)

                    activity!!.finish()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                }
            }

        }
    }

    /**
     * Interpolators are shared across all instances because they hold no per-animation state.
     */
    companion object {

        private val TAG = "CameraFragment"

        private val accelerateInterpolator      =     AccelerateInterpolator()
        private val decelerateInterpolator      =     DecelerateInterpolator()

        /**
         * Sets no arguments, so the caller has to supply them, at least a numeric maxCount, before
         * the view is created.
         */
        fun newInstance() : CameraFragment {

            val fragment = CameraFragment(

            )

            return fragment
        }

    }



}
