/*
 * Loads every MediaStore image, newest first and skipping names containing "web", into a staggered
 * grid, and handles taps on those images. A tap copies the image into the app folder. When
 * cameraType is "1" or "4", the copied path is added to files and the item gets a selection
 * number. Otherwise the copy goes to the parent PhotoMainFragment for cropping. The shared state
 * is images, files, selectedCount and totalFileCount; setSelectNo renumbers items and recounts
 * totalFileCount after each toggle, and the tap handler checks that count against maxCount. The
 * save button and the PhotoSelect result both end in the parent's uploadAlbumPhotos with "resize".
 */
package app.gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import app.session.CommonUtils2
import app.main.ViewIds
import app.di.GridSpacingItemDecoration
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kr.co.calronex.cha.android.databinding.PmGalleryfragmentBinding
import kr.co.calronex.cha.android.ui.photo.PhotoSelect

/**
 * 일반 앨범
 */
class GalleryFragment : Fragment() {
    private val tag: String = "GalleryFragment"

    //변수 --------------------------------------------------
    private val cropRequestCode = 100
    /**
     * Matched against requestCode in onActivityResult; the edit button starts PhotoSelect with
     * this code.
     */
    private val selectRequestCode = 200
    private var binding: PmGalleryfragmentBinding? = null
    private var glideManager: RequestManager? = null
    private var adapter: GalleryAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Goes up by one on each successful selection and down on each deselection, and becomes the
     * number shown on the newly picked item.
     */
    private var selectedCount = 0
    private var selectedFlag = false
    /**
     * Recounted from the isSelected flags at the end of every setSelectNo call; the tap handler
     * compares it with maxCount.
     */
    internal var totalFileCount: Int = 0
    private var maxCount: Int = 0
    private var spanCount: Int = 3
    /**
     * Holds the number being assigned, or on deselection the withdrawn number that setSelectNo
     * uses to shift later numbers.
     */
    private var selectNo: String = ""
    private val images = ArrayList<GalleryItem>()
    /**
     * App-folder paths of the selected copies, in pick order; deselection removes an entry by
     * rebuilding the same GetFilePath + "/" + fileName string.
     */
    internal var files = ArrayList<String>()
    /**
     * Replaced in onCreate by the fragment's real argument bundle, which may be null, so every
     * read uses a safe call.
     */
    private var arguments: Bundle? = Bundle()
    internal var listener: PhotoMainFragment? = null

    companion object {
        fun newInstance(): GalleryFragment {
            return GalleryFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys read later are "maxCount", "cameraType" and "menuTitle".
        arguments = super.getArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PmGalleryfragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped once the view is gone, so every later access goes through
        // binding?.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        glideManager = Glide.with(requireActivity())

        // 태블릿이면 5, 아닌 경우 3
        spanCount = if (CommonUtils2.isTabletDevice(requireActivity())) 5 else 3

        //상위 프래그먼트
        listener = requireActivity().supportFragmentManager
            .findFragmentById(ViewIds.container) as PhotoMainFragment?

        //최대 첨부 가능 장수 계산( 15장 넘으면 15장으로 고정)
        maxCount = arguments?.getString("maxCount")?.toInt() ?: 0
        // A missing "maxCount" gives 0 and "20" is clamped to 15; a value that is not a number
        // makes toInt throw.
        if (maxCount > 15) maxCount = 15

        /* 그리드 영역 설정 */
        //spanCount 열 그리드 매니저
        layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
            .apply {
                // Lets the layout move items between columns to close gaps left by items of
                // different heights.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            }
        binding?.recyclerViewGalleryFragment?.apply {
            layoutManager = this@GalleryFragment.layoutManager
            isNestedScrollingEnabled = false
        }

        //그리드 unit spacing
        binding?.recyclerViewGalleryFragment?.apply {
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount,
                    CommonUtils2.dipToPixels(requireActivity(), 1f).toInt(),
                    false
                )
            )
        }

        // 모든 이미지를 갤러리에서 가져온다.
        getImagesFromGallary(activity, images)

        // The adapter shares the same images list, so changes to item flags show after
        // notifyDataSetChanged.
        glideManager?.let {
            adapter = GalleryAdapter(requireActivity(), images, it)
        }

        // 어댑터 이벤트 구현
        adapter?.setOnItemClickListener(itemClickListener)
        binding?.recyclerViewGalleryFragment?.adapter = adapter

        binding?.buttonGalleryFragmentClose?.setOnClickListener(clickListener)
        binding?.buttonGalleryFragmentSave?.setOnClickListener(clickListener)
        binding?.buttonGalleryFragmentEdit?.setOnClickListener(clickListener)
        binding?.textViewGalleryFragmentImageType?.setOnClickListener(clickListener)
    }

    /**
     * Works out which control was pressed by comparing the view id with each bound view's id; the
     * image-type text does nothing.
     */
    private fun handleClick(view: View) {
        if (view.id == binding?.buttonGalleryFragmentClose?.id) {
            //닫기버튼 클릭 => 화면 종료
            requireActivity().finish()
        } else if (view.id == binding?.buttonGalleryFragmentEdit?.id) {
            //선택
            if (selectedCount > 0) {
                " files.size:${files.size}".d(tag)
                " gridSelectCount:$selectedCount".d(tag)

                // 편집하기 실행
                val intentPhotoEdit = Intent(requireActivity(), PhotoSelect::class.java).apply {
                    putExtra("files", files)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                // Reached only when at least one photo is selected; PhotoSelect's result is
                // handled in onActivityResult under selectRequestCode.
                startActivityForResult(intentPhotoEdit, selectRequestCode)
            }
        } else if (view.id == binding?.buttonGalleryFragmentSave?.id) {
            if (files.size > 0) {
                // The handler treats a positive msg.arg1 as confirmation and checks files again at
                // answer time before uploading.
                CommonUtils2.showYesNoDialog(
                    "사진을 등록하시겠습니까?",
                    "샘플앱",
                    requireActivity(),
                    "확인",
                    "취소",
                    object : Handler() {
                        override fun handleMessage(msg: Message) {
                            if (msg.arg1 > 0 && files.size > 0) {
                                listener?.uploadAlbumPhotos(
                                    files,
                                    totalFileCount,
                                    "resize"
                                )
                            }
                        }
                    })
            }
        } else if (view.id == binding?.textViewGalleryFragmentImageType?.id) {
            // 이미지 타입 버튼은 처리하지 않는다.
        }
    }

    /**
     * Marks only the first item whose photoUri is a substring of selectedUri, then stops;
     * selectedCount, files and countSelect are left unchanged.
     */
    fun addSelectedGallery(selectedUri: String) {
        val iLen: Int = images.size
        for (i in 0 until iLen) {
            images[i].photoUri?.let { uri ->
                if (selectedUri.contains(uri)) {
                    images[i].isSelected = true
                    adapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {
        handleClick(it)
    }

    //선택한 사진을 앱 폴더로 복사
    fun copyMyFolder(context: Context, uri: Uri, fileName: String): String {
        // Streams the content behind uri into GetFilePath/fileName, replacing any file of that
        // name, and returns that path. It returns "" if no descriptor opens or an IOException
        // occurs. The context argument is used only for its content resolver, and the destination
        // folder comes from the fragment's activity.
        var mReturn: String
        mReturn = ""

        try {
            val descriptor = context.contentResolver.openFileDescriptor(uri, "r", null)
            descriptor?.use { pfd ->
                FileInputStream(pfd.fileDescriptor).use { fis ->
                    val sdFile: File = File(CommonUtils2.GetFilePath(requireActivity()) + "/" + fileName)
                    FileOutputStream(sdFile).use { fos -> fis.copyTo(fos) }
                    // The path is set only after copyTo finishes, so a copy that fails midway
                    // still returns "".
                    mReturn =
                        CommonUtils2.GetFilePath(requireActivity()) + "/" + fileName
                }
            }
        } catch (e: IOException) {
            // 복사에 실패하면 빈 문자열을 돌려준다.
            "copyMyFolder error: ${e.message}".d(tag)
        }
        return mReturn
    }

    // 아이템 클릭 리스너
    private val itemClickListener: GalleryAdapter.OnItemClickListener =
        object : GalleryAdapter.OnItemClickListener {
            //onItemClick해주는 부분
            override fun onItemClick(v: View, item: GalleryItem, i: Int) {
                "*****photoUri : ${item.photoUri}".d(tag)
                "*****isSelected : ${item.isSelected}".d(tag)
                "*****p_bundle menuTitle : ${arguments?.getString("menuTitle")}".d(tag)
                "***** totalFileCount : $totalFileCount".d(tag)
                "***** maxFileCount : $maxCount".d(tag)

                //카메라 타입이 1 이거나, 4인경우 선택가능 갯수기준 처리
                if (arguments?.getString("cameraType") == "1"
                    || arguments?.getString("cameraType") == "4"
                ) {
                    // Example with maxCount 3: at totalFileCount 2 the tap toggles the item. At 3,
                    // an unselected item gets the limit dialog and nothing else happens, while a
                    // selected one is deselected. With maxCount 0 and nothing selected, every tap
                    // shows the limit dialog.
                    if (maxCount > totalFileCount) {  // 최대 장수에 이르지 않았으면 선택 상태를 바꾼다
                        item.isSelected = !item.isSelected // 선택유무에 따라 반대로 변경
                    } else if (maxCount == totalFileCount) { // 선택이 꽉 차서 메시지 보여주고 해제해줌.
                        if (!item.isSelected) {
                            CommonUtils2.showMessageDialog(
                                "한번에 첨부 가능한 사진은 최대 ${maxCount}장 입니다.", "샘플앱",
                                requireActivity(), "확인"
                            )
                            return
                        } else { //이미 선택된 사진은 해제만 가능하다.
                            item.isSelected = false
                        }
                    }

                    if (item.isSelected) {
                        // The copy is made when the item is picked; if it fails, the selection is
                        // undone and no counter or list changes.
                        val copiedPath = copyMyFolder(requireActivity(), item.contentUri, item.fileName)
                        if (copiedPath.isEmpty()) {
                            item.isSelected = false
                            return
                        }
                        selectedCount += 1
                        // The third successful pick, with no deselections, is shown as "3".
                        selectNo = selectedCount.toString()
                        selectedFlag = true

                        files.add(copiedPath)

                        // 선택 순서를 표시한다.
                        setSelectNo(i, selectNo, selectedFlag)
                    } else {
                        if (selectedCount > 0) selectedCount -= 1

                        // Removes the first entry equal to the rebuilt path, which matches the
                        // string copyMyFolder returned for this file name.
                        files.remove(
                            CommonUtils2.GetFilePath(requireActivity()) + "/" + item.fileName
                        )

                        selectedFlag = false
                        // The item's old number is passed on so that every higher-numbered
                        // selection shifts down by one.
                        selectNo = item.countSelect
                        // 해제된 이미지의 번호를 지우고 뒤 번호를 하나씩 당긴다.
                        setSelectNo(i, selectNo, selectedFlag)
                    }
                } else {
                    // In other camera types, a tap on an unselected image copies it and sends the
                    // path to cropPhoto; a selected image does nothing and no selection state
                    // changes.
                    if (!item.isSelected) {
                        val copiedPath = copyMyFolder(requireActivity(), item.contentUri, item.fileName)
                        if (copiedPath.isNotEmpty()) {
                            listener?.cropPhoto(copiedPath)
                        }
                    }
                }
            }
        }

    // 이미지 리스트
    @SuppressLint("Range")
    fun getImagesFromGallary(context: Context?, images: ArrayList<GalleryItem>) {
        // The id is used to build each content URI and the display name becomes the file name.
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN
        )
        // Sorts by date added, newest first.
        val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
        var cursor: Cursor? = null

        try {
            // A null context leaves the cursor null, so the loop never runs and images stays as it
            // was.
            val resolver = context?.applicationContext?.contentResolver
            cursor = resolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )

            while (cursor?.moveToNext() == true) {
                val photoMediaId =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                val uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    photoMediaId
                )

                val fileName = cursor.getString(cursor.getColumnIndex(projection[1]))
                "uri.toString():$uri".d(tag)
                "fileName:$fileName".d(tag)

                // 파일명에 web 이 들어간 이미지는 제외한다.
                if (fileName != null && !fileName.lowercase().contains("web")) {

                    val item = GalleryItem().apply {
                        photoUri = uri.toString()
                        isSelected = false
                        countSelect = ""
                        contentUri = uri
                        this.fileName = fileName
                    }

                    // Items are appended to the caller's list without clearing it, so a second
                    // call would add duplicates.
                    images.add(item)
                }
            }
        } catch (ignored: NullPointerException) {
        } catch (ignored: IllegalArgumentException) {
        } finally {
            // Runs even after a swallowed exception, so the cursor is closed on every path.
            cursor?.let {
                if (!it.isClosed) it.close()
            }
        }
    }

    // 이미지 크롭 결과, 여러장 선택 결과
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The crop result's data is read but not used.
            cropRequestCode -> {
                // 크롭 결과 데이터는 사용하지 않는다.
                data?.data
            }

            selectRequestCode -> {
                // 선택 화면에서 돌려받은 파일 목록을 업로드한다.
                " totalFileCount:${totalFileCount}".d(tag)
                val selectFiles = data?.toString()
                " selectFiles:$selectFiles".d(tag)

                if (data != null) {
                    // Expects PhotoSelect to return the "files" extra as a string list, which is
                    // uploaded together with the current totalFileCount.
                    val list = data.getSerializableExtra("files") as ArrayList<String>
                    listener?.uploadAlbumPhotos(
                        list,
                        totalFileCount,
                        "resize"
                    )
                }
            }
        }
    }

    // 선택된 사진의 선택순서를 표시한다.
    fun setSelectNo(i: Int, selectNo: String, selected: Boolean) {
        " pos:$i".d(tag)
        " selectNo:$selectNo".d(tag)
        " bSelect:$selected".d(tag)

        // A selected item simply takes the given number.
        if (selected) {
            images[i].countSelect = selectNo
        } else {
            // An empty selectNo skips renumbering. Otherwise the item's own number is cleared and
            // each selected item with a higher number moves down by one. For example, numbers 1,
            // 2, 3 with 2 withdrawn become 1, 2.
            if (selectNo != "") {
                images[i].countSelect = ""
                var currentCountSelect: Int
                var withdrawCount: Int
                for (item in images) {
                    if (item.isSelected) {
                        // A blank or non-numeric number counts as 0 and is never shifted.
                        currentCountSelect = item.countSelect?.toIntOrNull() ?: 0
                        withdrawCount = selectNo.toIntOrNull() ?: 0
                        "currentCountSelect: $currentCountSelect".d(tag)

                        if (withdrawCount < currentCountSelect) {
                            item.countSelect = currentCountSelect.minus(1).toString()
                        }
                    }
                }
            }
        }
        // Redraws the whole grid so every changed number shows.
        adapter?.notifyDataSetChanged()

        // 선택된 사진 수를 다시 센다.
        totalFileCount = 0
        val countSize = images.size
        for (i in 0 until countSize) {
            if (images[i].isSelected) totalFileCount += 1
        }
    }
}
