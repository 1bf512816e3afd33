/*
 * Holds one row read from a trace table: its autoincrement index, stored text and check flag, in
 * the column order TraceDB reads them from the cursor.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.db;

public class TraceModel {
    private int idx;
    private String value;
    private int isCheck;

    /**
     * Package-private, so rows are built inside the db package, as TraceDB does for each cursor
     * row.
     */
    TraceModel(int idx, String value, int isCheck) {
        this.idx = idx;
        this.value = value;
        this.isCheck = isCheck;
    }

    public int getIdx() {
        return idx;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public String getValue() {
        return value;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
