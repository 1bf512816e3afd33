/*
 * Pairs two reassignable strings with a mutable ArrayList of bannerList entries.
 */
package kr.co.calronex.cha.android.crypto

import java.util.ArrayList

data class bannerMapData (   var imagePath:String
                            ,var IMAGE_HOST:String
                            ,val list:ArrayList<bannerList>
){
}
