/*
 * Marker type for Parcelable data that ParcelableBuilder reads from.
 */
package app.parcel;

import android.os.Parcelable;

public interface ParcelableData extends Parcelable {

}
