/*
 * A Builder that is filled from ParcelableData and then produces an object through build.
 */
package app.parcel;

import app.builder.Builder;

public interface ParcelableBuilder extends Builder {

    ParcelableBuilder readFrom(ParcelableData data);

    Object build();
}
