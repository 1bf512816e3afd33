/*
 * Parcelable holder for two optional picker enums, the view appearance and the orientation. Each
 * enum travels as its name behind a presence flag. createFromParcel reads the fields back in the
 * same order as writeToParcel writes them.
 */
package com.kakao.sdk.friend.picker2

import android.os.Parcel
import android.os.Parcelable
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.ViewAppearance

class PickerOptions(val viewAppearance: ViewAppearance?, val orientation: PickerOrientation?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 followed by the enum name, or just 0 when absent; with appearance null and
        // orientation set the parcel holds 0, 1, name.
        viewAppearance?.let {
            out.writeInt(1)
            out.writeString(viewAppearance.name)
        } ?: out.writeInt(0)

        orientation?.let {
            out.writeInt(1)
            out.writeString(orientation.name)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickerOptions> = object : Parcelable.Creator<PickerOptions> {
            override fun createFromParcel(parcel: Parcel): PickerOptions {
                // Argument order matches the write order; valueOf throws IllegalArgumentException
                // if a name matches no constant.
                return PickerOptions(
                    if (parcel.readInt() == 0) null else ViewAppearance.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else PickerOrientation.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<PickerOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
