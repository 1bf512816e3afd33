package app.gallery

import android.net.Uri

class GalleryItem {
    // 페이지 이미지
    var photoUri = ""

    // 선택된 이미지인가?
    var isSelected = false

    // 선택된 순서
    var countSelect = ""

    // 이미지의 컨텐트 URI
    var contentUri: Uri = Uri.EMPTY
    var fileName = ""
}
