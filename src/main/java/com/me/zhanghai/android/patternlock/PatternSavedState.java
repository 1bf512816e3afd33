/*
 * Carries a pattern view's grid size, serialized pattern, display mode and two flags across state
 * saving, on top of the base View state. writeToParcel and the Parcel constructor must keep one
 * field order: row count, column count, pattern string, display mode, then the two booleans;
 * reordering either side misreads everything after the change.
 */
package com.me.zhanghai.android.patternlock;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class PatternSavedState extends View.BaseSavedState {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; it delegates to the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<PatternSavedState> CREATOR = new Parcelable.Creator<PatternSavedState>() {
        @Override
        public PatternSavedState createFromParcel(Parcel parcel) {
            return new PatternSavedState(parcel);
        }

        @Override
        public PatternSavedState[] newArray(int i) {
            return new PatternSavedState[i];
        }
    };

    private final int columnCount;

    private final int displayMode;

    private final boolean inputEnabled;

    private final boolean inStealthMode;

    private final int rowCount;

    private final String serializedPattern;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.rowCount);
        out.writeInt(this.columnCount);
        out.writeString(this.serializedPattern);
        out.writeInt(this.displayMode);
        // writeValue records a type tag with each boolean, so the reader must use readValue and
        // cast back to Boolean.
        out.writeValue(Boolean.valueOf(this.inputEnabled));
        out.writeValue(Boolean.valueOf(this.inStealthMode));
    }

    PatternSavedState(Parcelable superState, int rowCount, int columnCount, String serializedPattern, int displayMode, boolean inputEnabled, boolean inStealthMode) {
        super(superState);
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.serializedPattern = serializedPattern;
        this.displayMode = displayMode;
        this.inputEnabled = inputEnabled;
        this.inStealthMode = inStealthMode;
    }

    private PatternSavedState(Parcel in) {
        super(in);
        this.rowCount = in.readInt();
        this.columnCount = in.readInt();
        this.serializedPattern = in.readString();
        this.displayMode = in.readInt();
        // A null class loader is enough for Boolean, a platform type; a parcel missing these
        // values makes the cast or unboxing fail.
        this.inputEnabled = ((Boolean) in.readValue(null)).booleanValue();
        this.inStealthMode = ((Boolean) in.readValue(null)).booleanValue();
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public String getSerializedPattern() {
        return this.serializedPattern;
    }

    public boolean isInStealthMode() {
        return this.inStealthMode;
    }

    public boolean isInputEnabled() {
        return this.inputEnabled;
    }
}
