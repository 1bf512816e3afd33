/*
 * Holds ten read-only String fields as one value, with generated equality, hashing and copy.
 */
package kr.co.calronex.cha.android.crypto

/**
 * All fields are non-null, so each needs a value.
 */
data class bannerList(val popupSeq:String
                        ,val popupTitle:String
                        ,val buttonName:String
                        ,val linkOpenGbnApp:String
                        ,val linkUrlApp:String
                        ,val contentsLob:String
                        ,val notiType:String
                        ,val imagePath:String
                        ,val popupImageMobile:String
                        ,val appViewUrl:String
)
