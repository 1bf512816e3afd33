/*
 * Hosts a two-page camera and gallery pager and turns the chosen photos into a multipart upload
 * whose result is handed back to the activity. The page fragments call takePhoto, nextPicture,
 * cropPhoto, uploadPhotos or uploadAlbumPhotos. Photo paths gather in files, are copied into
 * uploadFiles, are split into groups of three by uploadAllBatches and are sent concurrently by
 * uploadBatch. Batches report through onBatchSuccess or onBatchFailure, which share completedCount
 * and batchCount; when the count reaches the total, the collected server file names and paths go
 * back through setResult, or an error dialog appears.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.di.BackgroundTask
import app.di.FragmentListPagerAdapter
import app.di.ProgressDialogFragment
import app.image.ImageResizer
import app.main.ColorRes
import app.main.StringRes
import app.session.AppConfig
import app.session.CommonUtils2
import app.session.RetrofitProvider
import com.yalantis.ucrop.UCrop
import kr.co.calronex.cha.android.databinding.PmPhotofragmentBinding
import kr.co.calronex.cha.android.system.RxApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoMainFragment : Fragment() {

    /**
     * View binding, non-null only between onCreateView and onDestroyView, so every use goes
     * through ?. and view calls made outside that window do nothing.
     */
    private var binding: PmPhotofragmentBinding? = null
    /**
     * Built in onViewCreated over the camera page (index 0) and the gallery page (index 1). Its
     * currentFragment is checked with is before each cast, so calls aimed at the camera page are
     * skipped while the gallery page is shown.
     */
    var fragmentAdapter: FragmentListPagerAdapter? = null
    /**
     * Source of the latest take or crop, set by takePhoto and cropPhoto; its string form is what
     * crop results pass to the gallery page.
     */
    private var imageUri: Uri? = null
    /**
     * Created in onViewCreated, and in onResume if still null; enabled in onStart and disabled in
     * onStop.
     */
    private var orientationListener: OrientationListener? = null
    /**
     * Index of the photo being taken. It is built into carPhotos and local file names as
     * carphoto<fileCount>.jpg, rises by one in nextPicture and is overwritten by
     * uploadAlbumPhotos.
     */
    var fileCount = 0
    // ProgressDialogFragment 변수 선언
    private lateinit var mProgressDialogFragment: ProgressDialogFragment
    /**
     * Last bitmap processed by takePhoto. nextPicture does nothing until it has been set, and
     * savePhotoToGallery writes it out on API 29 and above.
     */
    private lateinit var saveBmp: Bitmap

    // 배치 업로드 추적을 위한 변수
    private var batchCount = 0
    /**
     * Number of batches that have reported, either way. onBatchSuccess and onBatchFailure compare
     * it with batchCount to find the last report, so the finish step expects exactly one report
     * per batch.
     */
    private var completedCount = 0

    private val tag = "PhotoMainFragment"
    /**
     * Shadows Fragment.arguments inside this class. onCreate replaces the empty Bundle with the
     * real arguments, which may be null, so every read uses ?.
     */
    private var arguments: Bundle? = Bundle()
    /**
     * Committed local photo paths, in order. nextPicture and handleCropResult append carPhotos,
     * uploadAlbumPhotos replaces the whole list, and each upload entry point rebuilds uploadFiles
     * from it.
     */
    private var files = ArrayList<String>()

    private val filePrefix = "carphoto"
    /**
     * Original uriString of the last takePhoto call; it is passed back to the camera page together
     * with carPhotos for its preview.
     */
    private var lastUriString = ""
    /**
     * Full local path for the photo at fileCount; with fileCount 2 it ends in /carphoto2.jpg. It
     * is recomputed in onViewCreated and in nextPicture.
     */
    var carPhotos: String = ""
    /**
     * File objects for the current upload run; cleared and refilled from files before each run,
     * then chunked into batches.
     */
    private var uploadFiles: ArrayList<File> = arrayListOf()
    /**
     * Server-reported names from successful batches, appended in response order while holding the
     * uploadFileNames lock, which also covers uploadFilePaths. If it is empty at the end, no batch
     * was accepted.
     */
    private val uploadFileNames: MutableList<String> = ArrayList()
    private val uploadFilePaths: MutableList<String> = ArrayList()



    /**
     * Maps the device tilt, reported in degrees from 0 to 359, onto four rotation codes. A code is
     * forwarded only when it differs from the last one sent, so the camera page is not told the
     * same rotation again and again. Readings in the gaps between bands, such as 40 or 130, change
     * nothing, which keeps the code steady near a boundary.
     */
    private inner class OrientationListener(context: Context) :
        OrientationEventListener(context) {
        // Never reassigned, so it stays 0 and serves as the upright code. lastRotateTo also starts
        // at 0, so an upright start sends nothing.
        private var currentRotation = 0
        private var lastRotateTo = 0
        // Code 1 covers readings around 270 and becomes a 90 degree rotation in
        // updateCameraRotation; code 3 covers readings around 90 and becomes 270.
        private val rotation270Code = 1
        private val rotation180Code = 2
        private val rotation90Code = 3
        override fun onOrientationChanged(orientation: Int) {

            // Upright band, 0 plus or minus 34. ORIENTATION_UNKNOWN is -1, which is below 35, so a
            // device lying flat also lands here and reports code 0.
            if ((orientation < 35 || orientation > 325) && lastRotateTo != currentRotation) {
                lastRotateTo = currentRotation
                updateCameraRotation(currentRotation)
            }

            // The other bands are 180, 90 and 270, each plus or minus 34. For example, a reading
            // of 250 lies in 236..304 and sends code 1 once; later readings in that band are
            // ignored until another band is entered.
            if ((orientation in 146..214) && lastRotateTo != rotation180Code) {
                lastRotateTo = rotation180Code
                updateCameraRotation(rotation180Code)
            }
            if ((orientation in 56..124) && lastRotateTo != rotation90Code) {
                lastRotateTo = rotation90Code
                updateCameraRotation(rotation90Code)
            }
            if ((orientation in 236..304) && lastRotateTo != rotation270Code) {
                lastRotateTo = rotation270Code
                updateCameraRotation(rotation270Code)
            }

        }
    }

    /**
     * Turns a rotation code into degrees for the camera page: 0 gives 0, 1 gives 90, 2 gives 180
     * and 3 gives 270. Nothing is sent while the gallery page is current.
     */
    private fun updateCameraRotation(rotation: Int) {
        if(fragmentAdapter?.currentFragment is CameraFragment) {
            when(rotation) {
                0 -> (fragmentAdapter?.currentFragment as CameraFragment).setRotate(0F)
                1 -> (fragmentAdapter?.currentFragment as CameraFragment).setRotate(90F)
                2 -> (fragmentAdapter?.currentFragment as CameraFragment).setRotate(180F)
                3 -> (fragmentAdapter?.currentFragment as CameraFragment).setRotate(270F)
            }
        }
    }

    companion object {
        /**
         * Passed to scaleCenterCrop in takePhoto, height first and width second.
         */
        const val IMAGE_HEIGHT = 768
        const val IMAGE_WIDTH = 1024

        fun newInstance(): PhotoMainFragment {
            return PhotoMainFragment()
        }
    }

    /**
     * Upload path for crop results when cameraType is not 1. It restarts the camera page, or adds
     * the crop source to the gallery selection. It then appends carPhotos, whose name uses the
     * same fileCount as the crop destination set in cropPhoto, to files and uploads every
     * committed file at once.
     */
    private fun handleCropResult(intent: Intent) {
        val resultUri = UCrop.getOutput(intent)
        if (resultUri != null) {
            if (fragmentAdapter?.currentFragment is CameraFragment) {
                (fragmentAdapter?.currentFragment as CameraFragment).startFotoapparat()
            }
            if (fragmentAdapter?.currentFragment is GalleryFragment) {
                (fragmentAdapter?.currentFragment as GalleryFragment).addSelectedGallery(imageUri.toString())
            }

            files.add(carPhotos)
            Log.d(tag, "carPhotos :" + carPhotos)
            if (files.size > 0) {
                showProgress("")
                uploadFiles.clear()

                for (i in 0 until files.size) {
                    uploadFiles.add(File(files[i]))
                }

                uploadAllBatches()
            }
        } else {
            // A null output means UCrop returned no result URI, so nothing is uploaded.
            Toast.makeText(
                requireContext(),
                "처리중 에러가 발생하였습니다.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Reads the EXIF orientation from the file at fileNm, not from the bitmap, and returns a
     * rotated copy. Only 90, 180 and 270 cause a rotation; every other value, including the
     * mirrored ones and undefined, gives a 0 degree copy. If reading EXIF throws IOException, the
     * input bitmap comes back unchanged after a toast.
     */
    private fun rotateBitmapByExif(img: Bitmap, fileNm: String): Bitmap {
        try {
            val ei =  ExifInterface(fileNm)
            val orientation =  ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            )
            Log.d(tag, "fileName :" + fileNm)
            Log.d(tag, "ExifInterface :" + orientation)

            val orientationInDegree: Float = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }

            val matrix = Matrix()
            matrix.postRotate(orientationInDegree)
            // With a 90 or 270 rotation, width and height swap; for example, 1024x768 becomes
            // 768x1024. Passing true turns on filtering.
            val rotatedBitmap: Bitmap = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)

            return rotatedBitmap
        } catch (e: IOException) {
            Log.d(tag, "Exception:" + e.message)
            Toast.makeText(context, "지원하지 않는 파일 형식이에요.", Toast.LENGTH_SHORT).show()
            return img
        }
    }

    // 원본 압축용.
    private fun compressToJpegBytes(file: File): ByteArray {

        // ImageResizer writes a JPEG version of file and decodeFile reads it back. A null decode
        // makes the !! throw NullPointerException, which uploadBatch's per-file catch turns into
        // an unsupported-format failure.
        var resizedBitmap = BitmapFactory.decodeFile(ImageResizer(context).setOutputFormat(
            "JPEG").setSourceImage(file).getResizedFile().path)
        // EXIF is read from the source file's own path, file.path, not from the resized copy.
        val originalBitmap = rotateBitmapByExif(resizedBitmap!!, file.path)
        // scaleCenterCrop gets the rotated bitmap's own height and width.
        resizedBitmap = CommonUtils2.scaleCenterCrop(originalBitmap, originalBitmap.height, originalBitmap.width)

        // JPEG quality on the 0 to 100 scale. The bytes stay in memory and become one multipart
        // part.
        val QUALITY = 90
        val outputStream = ByteArrayOutputStream()
        resizedBitmap!!.compress(
            Bitmap.CompressFormat.JPEG,
            QUALITY,
            outputStream
        )

        return outputStream.toByteArray()
    }

    /**
     * Asks the media scanner to index a copy written on pre-API 29 devices so that gallery apps
     * can list it; the callback only logs.
     */
    private fun scanMediaFile(photoPath: String) {
        MediaScannerConnection.scanFile(
            requireContext(),  // MediaScannerConnection을 사용하기 위한 컨텍스트
            arrayOf(photoPath),  // 스캔할 파일 경로 배열
            null
        ){ path, uri -> onScanCompleted(path, uri) }
    }

    private fun onScanCompleted(path: String, uri: Uri?) {
        // 미디어 스캔이 완료된 후 호출되는 콜백 메서드

        // 파라미터:
        // 1. path: 스캔이 완료된 미디어(이미지 또는 비디오)의 파일 시스템 경로
        // 2. uri: 스캔이 완료된 미디어의 URI
        //        이미지의 경우 MediaStore에서 해당 이미지를 가리키는 URI를 반환
        //        실패하거나 URI가 없는 경우 null

        // 로그 출력
        // 형식: "Finished scanning [파일 경로]"
        Log.d("Scanning", "Finished scanning $path")
    }

    /**
     * Builds one multipart form for up to three files and sends it asynchronously. The form
     * carries imageType and refNo from the arguments (empty strings when missing), the batch
     * index, and batchCount as totalBatches. Each file becomes one part, all under the field name
     * file1, with a URL-encoded file name. The finish logic expects exactly one onBatchSuccess or
     * onBatchFailure call per batch.
     */
    private fun uploadBatch(batchFiles: List<File>, batchIndex: Int) {

        try {
            val requestBody: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("imageType", arguments?.getString("imageType") ?: "")
                .addFormDataPart("refNo", arguments?.getString("refNo") ?: "")
                .addFormDataPart("batchIndex", batchIndex.toString())
                .addFormDataPart("totalBatches", batchCount.toString())
                .apply {
                    // apply is inline, so a return in these catch blocks leaves uploadBatch
                    // itself. One bad file therefore reports the whole batch as failed, and no
                    // request is sent for the other files in it.
                    for (i in batchFiles.indices) {
                        try {

                            // Compression runs synchronously here, before the request exists, so
                            // it delays the loop in uploadAllBatches.
                            val compressedBytes = compressToJpegBytes(batchFiles[i])

                            addFormDataPart(
                                "file1",
                                URLEncoder.encode(batchFiles[i].name, "utf-8"),
                                RequestBody.create(
                                    "image/jpg".toMediaTypeOrNull(),
                                    compressedBytes
                                )
                            )

                        } catch (e: IllegalStateException) {
                            Log.e(tag, "배치 $batchIndex 파일 처리 오류: ${e.message}")
                            onBatchFailure(batchIndex, "파일형식 잘못된 사진이 있습니다.")
                            return
                        } catch (e: Exception) {
                            Log.e(tag, "배치 $batchIndex 예외 발생: ${e.message}")
                            onBatchFailure(batchIndex, "지원하지 않는 파일 형식이에요.")
                            return
                        }
                    }
                }.build()

            // The outer catches cover only the preparation up to enqueue; the callbacks below
            // handle their own outcomes.
            val call =
                RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, requireContext())
                    .create(RxApiService::class.java).uploadImageMulti(requestBody)

            // 요청 로그
            Log.d(tag, "배치 $batchIndex (${batchFiles.size}개 파일) 업로드 시작: ${call.request().url}")

            // enqueue returns at once. All batches started by uploadAllBatches are therefore in
            // flight together and may answer in any order.
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Log.e(tag, "배치 $batchIndex 업로드 실패: ${t.message}")
                    onBatchFailure(batchIndex, "네트워크 오류: ${t.message}")
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    Log.d(tag, "배치 $batchIndex 응답 수신")
                    if (response.isSuccessful) {
                        try {
                            val body = response.body()?.string()
                            Log.d(tag, "배치 $batchIndex 응답: $body")

                            // The server answers with JSON. errCode "0" means the batch was
                            // accepted; any other value, including a missing one, is reported with
                            // the extension message.
                            val jsonRes = JSONObject(body)
                            val errCode = jsonRes.optString("errCode", "")

                            if (errCode == "0") {
                                // 성공한 배치의 파일명 추가
                                synchronized(uploadFileNames) {
                                    val fileNames = jsonRes.optString("fileNames", "")
                                    val filePaths = jsonRes.optString("filePaths", "")
                                    if (fileNames.isNotEmpty()) {
                                        // Values are comma-separated; "a.jpg,b.jpg" adds two
                                        // entries.
                                        uploadFileNames.addAll(fileNames.split(","))
                                    }
                                    if (filePaths.isNotEmpty()) {
                                        uploadFilePaths.addAll(filePaths.split(","))
                                    }
                                    Log.d(
                                        tag,
                                        "배치 $batchIndex 성공 - 파일명: $fileNames"
                                    )
                                }
                                onBatchSuccess(batchIndex)
                            } else {
                                onBatchFailure(batchIndex, "지원되는 이미지 확장자(JPG,PNG)가 아닙니다.")
                            }
                        } catch (e: JSONException) {
                            Log.e(tag, "배치 $batchIndex JSON 파싱 오류: ${e.message}")
                            onBatchFailure(batchIndex, "응답 처리 중 오류가 발생했습니다.")
                        }
                    } else {
                        // A non-2xx HTTP status fails the batch with its status code, for example
                        // 500.
                        onBatchFailure(batchIndex, "서버 응답 오류: ${response.code()}")
                    }
                }
            })

        } catch (e: SecurityException) {
            Log.e(tag, "배치 $batchIndex 업로드 준비 중 SecurityException (권한 오류): ${e.message}")
            onBatchFailure(batchIndex, "권한 문제로 업로드 준비 중 오류가 발생했습니다.")
        } catch (e: Exception) {
            Log.e(tag, "배치 $batchIndex 업로드 준비 중 오류: ${e.message}")
            onBatchFailure(batchIndex, "업로드 준비 중 오류가 발생했습니다.")
        } catch (t: Throwable) {
            Log.e(tag, "배치 $batchIndex 업로드 준비 중 Critical Error (Throwable): ${t.message}")
            onBatchFailure(batchIndex, "업로드 준비 중 치명적인 시스템 오류가 발생했습니다.")
        }
    }

    /**
     * Resets the counter and the result lists, then starts every batch. chunked(3) splits in
     * order: 7 files give batches of 3, 3 and 1, so batchCount is 3 and the indices run from 0 to
     * 2. batchCount is set before any batch starts because a batch that fails during compression
     * reports immediately and is compared with it.
     */
    private fun uploadAllBatches() {
        try {
            // 1. 상태 변수 초기화
            completedCount = 0
            uploadFileNames.clear()
            uploadFilePaths.clear()

            // 2. 파일 배치 분할
            val batches = uploadFiles.chunked(3)
            batchCount = batches.size

            Log.d(tag, "총 ${uploadFiles.size}개 파일을 ${batchCount}개 배치로 나눠서 업로드 시작")

            // 3. 각 배치 업로드
            batches.forEachIndexed { index, batch ->
                uploadBatch(batch, index)
            }
        } catch (e: IllegalStateException) {
            // Only these two exception types are caught here; each closes the progress dialog.
            Log.d(tag, "IllegalStateException:"+e.message)
            dismissProgress()
        } catch ( e: NullPointerException) {
            Log.d(tag, "NullPointerException:"+e.message)
            dismissProgress()
        }

    }

    /**
     * Album path. It copies files into uploadFiles inside a BackgroundTask's doInBackground,
     * counting into fileCnt. onPostExecute then starts the batches only when at least one file was
     * added. The progress dialog is shown before the task starts.
     */
    private fun prepareUploadFiles() {
        showProgress("")
        var fileCnt = 0
        uploadFiles.clear()

        object : BackgroundTask(requireActivity())  {

            override fun doInBackground() {

                try {
                    if (files.size > 0) {
                        for (i in 0 until files.size) {
                            uploadFiles.add(File(files[i]))
                            fileCnt++
                        }
                    }
                } catch (e: JSONException) {
                    Log.d(tag, "Exception:" + e.message)
                }
            }

            override fun onPostExecute() {

                if (fileCnt > 0) {
                    uploadAllBatches()
                }
            }
        }.execute()
    }

    /**
     * Sets the crop screen's title and its toolbar, status bar and widget colours. cameraType 2 or
     * 4 also allows a free-form crop frame. withOptions adds these options to the same UCrop
     * builder that cropPhoto set up.
     */
    private fun configureCrop(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        options.setToolbarTitle("사진수정")
        options.setToolbarWidgetColor(ContextCompat.getColor(requireContext(), ColorRes.yellow))
        options.setToolbarColor(ContextCompat.getColor(requireContext(), ColorRes.black))
        options.setStatusBarColor(ContextCompat.getColor(requireContext(), ColorRes.black))
        options.setActiveWidgetColor(
            ContextCompat.getColor(
                requireContext(),
                ColorRes.colorPrimaryDark
            )
        )

        if (arguments?.getString("cameraType") == "2" || arguments?.getString("cameraType") == "4") {
            options.setFreeStyleCropEnabled(true)
        }

        return uCrop.withOptions(options)
    }

    /**
     * Preview path for cameraType 1, where nothing is uploaded. The camera page is restarted and
     * shown carPhotos and lastUriString, while the gallery page gets the source URI instead.
     */
    private fun handlePreviewCropResult(intent: Intent) {
        val resultUri = UCrop.getOutput(intent)
        if (resultUri != null) {
            if (fragmentAdapter?.currentFragment is CameraFragment) {
                (fragmentAdapter?.currentFragment as CameraFragment).startFotoapparat()
            }
            if (fragmentAdapter?.currentFragment is GalleryFragment) {
                (fragmentAdapter?.currentFragment as GalleryFragment).addSelectedGallery(imageUri.toString())
            }
            if (fragmentAdapter?.currentFragment is CameraFragment) {
                (fragmentAdapter?.currentFragment as CameraFragment).setPreviewPic(
                    carPhotos,
                    lastUriString
                )
            }
        } else {
            Toast.makeText(
                requireContext(),
                "처리중 에러가 발생하였습니다.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Writes the current photo to the public Camera folder under DCIM. The name is carphoto, then
     * a 14-digit yyyyMMddHHmmss stamp, then .jpg. If every formatting attempt fails, formattedDate
     * is null and the name contains the text null, because string concatenation prints null that
     * way.
     */
    private fun savePhotoToGallery() {
        val format: DateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val date = Date(System.currentTimeMillis())
        val formattedDate: String? = try {
            format.format(date)
        } catch (e: IllegalArgumentException) {
            Log.d(tag, "Invalid date format pattern: ${e.message}")
            val alternativeFormat: DateFormat =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            alternativeFormat.format(date)
        } catch (e: NullPointerException) {
            Log.d(tag, "Null pointer exception while formatting date: ${e.message}")
            val defaultFormat: DateFormat =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            defaultFormat.format(Date())
        } catch (e: Exception) {
            Log.d(tag, "Exception:" + e.message)
            // 로그만 남기고 계속 진행한다
            Log.e(tag, "${e.message} Parse Exception")
            null
        }
        val folderName = "Camera"

        // 이미지 저장
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29, the bitmap saveBmp goes to copyFileApi29. Older versions copy the
            // carPhotos file by path and then scan the copy.
            CommonUtils2.copyFileApi29(
                requireContext(),
                saveBmp,
                folderName,
                filePrefix + formattedDate + ".jpg"
            )
        } else {
            val saveFile =
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + Environment.DIRECTORY_DCIM + "/" + folderName + "/" + filePrefix + formattedDate + ".jpg"
            CommonUtils2.copyFile(carPhotos, saveFile)
            scanMediaFile(saveFile)
        }
    }

    /** Creates a list of {@link Fragment}s which will populate the {@link ViewPager}.*/
    private fun createFragments(): List<Fragment> {
        // Pages are added in a fixed order, camera at index 0 and gallery at index 1, which
        // setViewPagerItem and onViewCreated rely on. Each page gets its own Bundle holding the
        // same five argument values.
        val fragments: MutableList<Fragment> = ArrayList()

        val bundle1 = Bundle()
        bundle1.putString("menuTitle", arguments?.getString("menuTitle"))
        bundle1.putString("imageType", arguments?.getString("imageType"))
        bundle1.putString("refNo", arguments?.getString("refNo"))
        bundle1.putString("maxCount", arguments?.getString("maxCount"))
        bundle1.putString("cameraType", arguments?.getString("cameraType"))

        val cameraFragment = CameraFragment()
        cameraFragment.arguments = bundle1

        val bundle2 = Bundle()
        bundle2.putString("menuTitle", arguments?.getString("menuTitle"))
        bundle2.putString("imageType", arguments?.getString("imageType"))
        bundle2.putString("refNo", arguments?.getString("refNo"))
        bundle2.putString("maxCount", arguments?.getString("maxCount"))
        bundle2.putString("cameraType", arguments?.getString("cameraType"))

        val galleryFragment = GalleryFragment()
        galleryFragment.arguments = bundle2

        fragments.add(cameraFragment)
        fragments.add(galleryFragment)
        return fragments
    }

    /**
     * Only a successful UCrop.REQUEST_CROP result is handled; cancelled crops and other requests
     * are ignored. cameraType "1" previews the crop, and any other value, including missing
     * arguments, uploads straight away.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        when (resultCode) {

            Activity.RESULT_OK -> when (requestCode) {
                UCrop.REQUEST_CROP ->                     // 사진 전체 수정
                    if (arguments?.getString("cameraType") == "1") {
                        if (data != null)
                            handlePreviewCropResult(data)
                    } else {
                        if (data != null)
                            handleCropResult(data)
                    }
            }
        }
    }

    /**
     * Called to do initial creation of a fragment.  이 콜백이 호출되었다는 뜻은 이 프래그먼트가 호스트 액티비티에 추가되었다는 뜻이다.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stores the host's arguments in the private field; this is null when none were set.
        arguments = super.getArguments()
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PmPhotofragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * null view hierarchy 를 초기화 시키기 위해서는 onDestroyView() 에서 바인딩 클래스에 대한 모든 참조를 정리해야한다. 그렇게 하면 프래그먼트가 제거되고 null view hierarchy 상태에 있을 때 프래그먼트에 대한 참조를 보유하는 메모리 유출이 방지된다.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Creates the listener only if it is still null. onStart has already run by this point, so a
     * listener created here is not enabled until the next onStart.
     */
    override fun onResume() {
        super.onResume()
        if (orientationListener == null) {
            orientationListener = OrientationListener(requireActivity())
        }
    }

    /**
     * Enables the listener created in onViewCreated, which runs before onStart.
     */
    override fun onStart() {
        orientationListener?.enable()
        super.onStart()
    }

    override fun onStop() {
        orientationListener?.disable()
        super.onStop()
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.  This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //리스트형태 fragment 정의
        // FragmentListPagerAdapter를 사용하기 위해서 Tab마다 Fragment instance를 정의한다.
        val manager = requireActivity().supportFragmentManager
        val pageItems = createFragments()
        fragmentAdapter = FragmentListPagerAdapter(manager, pageItems)
        //뷰페이져는 화면에 탭간 전환하는 애니메이션 효과 제공
        binding?.viewPagerPhotoMainFragment?.offscreenPageLimit = 2
        binding?.viewPagerPhotoMainFragment?.adapter = fragmentAdapter

        binding?.viewPagerPhotoMainFragment?.addOnPageChangeListener(PageChangeListener())
        binding?.tabLayoutPhotoMainFragment?.setupWithViewPager(binding?.viewPagerPhotoMainFragment)

        // A null menuTitle becomes the text null through toString, so it opens the gallery page.
        if (arguments?.getString("menuTitle").toString().contains("카메라")) {
            setViewPagerItem(0) // 카메라
        } else {
            setViewPagerItem(1) // 갤러리
        }

        orientationListener = OrientationListener(requireActivity())

        // First local photo path, ending in /carphoto0.jpg while fileCount is still 0.
        carPhotos =
            CommonUtils2.GetFilePath(requireActivity()) + "/" + filePrefix + fileCount + ".jpg"


        Log.d(tag, "***** imageType : " + arguments?.getString("imageType"))
        Log.d(tag, "***** maxCount :" + arguments?.getString("maxCount")?.toInt())
        Log.d(tag, "***** fileCount :" + fileCount)
    }

    /**
     * Runs finishUpload on the UI thread; runOnUiThread runs it at once if the call is already on
     * that thread.
     */
    private fun postFinishUpload() {
        requireActivity().runOnUiThread {
            finishUpload()
        }
    }

    /**
     * An empty uploadFileNames means no batch was accepted, so the user sees a failure toast and
     * the screen stays open. Otherwise the lists are joined in arrival order. For example, batches
     * answering "a.jpg,b.jpg" and then "c.jpg" give "a.jpg,b.jpg,c.jpg". The joined lists go back
     * as fileNames and filePaths with RESULT_OK, and then the activity finishes.
     */
    private fun finishUpload() {
        dismissProgress()
        if (uploadFileNames.isEmpty()) {
            Toast.makeText(requireContext(), "업로드 실패", Toast.LENGTH_SHORT).show()
        } else {
            if (fragmentAdapter?.currentFragment is CameraFragment) {
                (fragmentAdapter?.currentFragment as CameraFragment).stopFotoapparat()
            }
            val fileNames = uploadFileNames.joinToString(separator = ",")
            val filePaths = uploadFilePaths.joinToString(separator = ",")

            Log.d(tag, "최종 결과 - 파일명: $fileNames")
            Log.d(tag, "최종 결과 - 경로: $filePaths")

            val bundle = Bundle()
            bundle.putString("fileNames", fileNames)
            bundle.putString("filePaths", filePaths)

            val intent = Intent()
            intent.putExtras(bundle)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
    }

    // in Fragment's View
    fun setViewPagerItem(index: Int) {

        // Passing true animates the page change; while binding is null the call does nothing.
        binding?.viewPagerPhotoMainFragment?.setCurrentItem(index, true)
    }

    // ProgressDialogFragment 관련 메서드
    fun showProgress(title: String) {
        // Each call replaces the stored dialog reference, so dismissProgress closes only the most
        // recent dialog.
        mProgressDialogFragment = ProgressDialogFragment.newInstance(title)
        mProgressDialogFragment.show(requireActivity().supportFragmentManager, "ProgressDialog")
    }

    fun takePhoto(uriString: String) {
        Log.d(tag, "takePhoto maxCount :" + arguments?.getString("maxCount")?.toInt())
        Log.d(tag, "takePhoto fileCount :" + fileCount)

        lastUriString = uriString
        this.imageUri =
            if (uriString.startsWith("content://")) {
                Uri.parse(uriString)
            } else {
                Uri.fromFile(File(uriString))
            }

        try {
            var bitmap = if (uriString.startsWith("content://")) {
                requireContext().contentResolver.openInputStream(this.imageUri!!)?.use { BitmapFactory.decodeStream(it) }
            } else {
                BitmapFactory.decodeFile(this.imageUri?.path)
            }
            // The EXIF source is uriString itself, which ExifInterface reads as a file name.
            bitmap = rotateBitmapByExif(bitmap!!, uriString)
            bitmap = CommonUtils2.scaleCenterCrop(
                bitmap,
                IMAGE_HEIGHT,
                IMAGE_WIDTH
            )!!

            saveBmp = bitmap
            CommonUtils2.saveBitmaptoJpeg(requireContext(), bitmap, filePrefix + fileCount + ".jpg")
            if (fragmentAdapter?.currentFragment is CameraFragment) {
                (fragmentAdapter?.currentFragment as? CameraFragment)?.setPreviewPic(
                    carPhotos,
                    lastUriString
                )
            }

        } catch (e: OutOfMemoryError) {
            Log.e(tag, "Out of memory while processing image: ${e.message}")
        } catch (e: IllegalArgumentException) {
            Log.e(tag, "Invalid argument while processing image: ${e.message}")
        } catch (e: SecurityException) {
            Log.e(tag, "Security exception while accessing image: ${e.message}")
        } catch (e: IOException) {
            Log.e(tag, "IO exception while processing image: ${e.message}")
        } catch (e: Exception) {
            Log.e(tag, "ApiException : ${e.message}")
        }
    }

    /**
     * Commits the photo at fileCount and needs a prior takePhoto. It saves a gallery copy, appends
     * carPhotos to files and moves on. For example, with fileCount 0, files gains
     * .../carphoto0.jpg, fileCount becomes 1, carPhotos ends in /carphoto1.jpg, and the camera
     * page's guide is told 1.
     */
    fun nextPicture() {

        if (!::saveBmp.isInitialized) return
        savePhotoToGallery()

        files.add(carPhotos)

        fileCount += 1
        carPhotos = CommonUtils2.GetFilePath(requireContext()) + "/" + filePrefix + fileCount + ".jpg"

        if (fragmentAdapter?.currentFragment is CameraFragment) {
            (fragmentAdapter?.currentFragment as? CameraFragment)?.setPictureGuide(fileCount)
        }
        Log.d(tag, "files :" + files)

    }

    /**
     * Starts UCrop from uriString into carphoto<fileCount>.jpg in the GetFilePath folder; the
     * result comes back through onActivityResult with REQUEST_CROP. cameraType 1 uses 4:3,
     * cameraType 3 uses a square 4:4, and any other value passes 0:0.
     */
    fun cropPhoto(uriString: String) {

        imageUri =
            if (uriString.startsWith("content://")) {
                Uri.parse(uriString)
            } else {
                Uri.fromFile(File(uriString))
            }

        val sourceUri = imageUri
        if (sourceUri != null) {
            val destinationUri = Uri.fromFile(
                File(
                    CommonUtils2.GetFilePath(requireContext()),
                    filePrefix + fileCount + ".jpg"
                )
            )

            val uCrop = UCrop.of(sourceUri, destinationUri)

            when (arguments?.getString("cameraType")) {
                "1" -> uCrop.withAspectRatio(4f, 3f)
                "3" -> uCrop.withAspectRatio(4f, 4f)
                else -> uCrop.withAspectRatio(0f, 0f)
            }

            configureCrop(uCrop).start(requireContext(), this)
        }

    }

    /**
     * Camera upload path. With at least one committed photo, it shows progress and sends every
     * path in files, split into batches; with none, it does nothing.
     */
    fun uploadPhotos() {

        if (files.size > 0) {
            showProgress("")
            uploadFiles.clear()

            for (i in 0 until files.size) {
                uploadFiles.add(File(files[i]))
            }

            uploadAllBatches()
        }
    }

    // 배치 업로드 전용 성공/실패 처리 메소드
    @Synchronized
    private fun onBatchSuccess(batchIndex: Int) {
        // Runs under the fragment's monitor, as onBatchFailure does, so the increment and the
        // comparison happen together. Only the report that makes completedCount equal batchCount
        // finishes the run; with 3 batches, the third report of either kind ends it.
        completedCount++
        Log.d(tag, "배치 완료: $completedCount / $batchCount")

        if (completedCount == batchCount) {

            Toast.makeText(requireContext(), "업로드 성공", Toast.LENGTH_SHORT).show()
            postFinishUpload()
        }
    }

    /**
     * Counts the failed batch just as a success is counted, and shows a toast with the batch index
     * and message. If this is the last report, reportUploadError runs on the UI thread with this
     * batch's message.
     */
    @Synchronized
    private fun onBatchFailure(batchIndex: Int, errorMsg: String) {
        completedCount++
        Log.e(tag, "배치 $batchIndex 오류: $errorMsg (완료: $completedCount / $batchCount)")
        Toast.makeText(
            requireContext(),
            "[${batchIndex}]번째 배치 실패 (오류: $errorMsg)",
            Toast.LENGTH_SHORT
        ).show()

        if (completedCount == batchCount) {
            requireActivity().runOnUiThread {
                reportUploadError(errorMsg)
            }
        }
    }

    // 에러 리포팅 메소드
    private fun reportUploadError(errorMsg: String) {
        // The progress dialog closes first. The dialog text is the message of the last batch to
        // report, even if earlier batches failed for other reasons.
        dismissProgress()
        if (uploadFileNames.isEmpty()) {
            CommonUtils2.showMessageDialog(
                errorMsg,
                requireContext().getString(StringRes.app_name),
                requireContext(),
                "확인"
            )
        } else {
            // 일부 파일이라도 업로드에 성공했다면 종료 처리
            postFinishUpload()
        }
    }

    /**
     * Gallery entry point. It stops the camera, replaces files with albumFiles, sets fileCount to
     * index and hands off to prepareUploadFiles.
     */
    fun uploadAlbumPhotos(
        albumFiles: ArrayList<String>,
        index: Int,
        uploadGbn: String
    ) {
        if (fragmentAdapter?.currentFragment is CameraFragment) {
            (fragmentAdapter?.currentFragment as? CameraFragment)?.stopFotoapparat()
        }

        // 리스트 통째로 할당
        files.clear()
        files.addAll(albumFiles)

        // 갤러리 이미지 개수로 현재 파일카운트 세팅
        fileCount = index

        prepareUploadFiles()
    }

    fun dismissProgress() {
        // Requires an earlier showProgress call, because mProgressDialogFragment is lateinit.
        mProgressDialogFragment.dismiss()
    }
}
