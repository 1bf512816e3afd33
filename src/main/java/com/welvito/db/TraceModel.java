/*
 * Holds one row of a trace table: its idx key, its text value and its isCheck flag.
 */
package com.welvito.db;

public class TraceModel {
    private int idx;
    private String value;
    private int isCheck;

    /**
     * Package-private, so rows are built only inside com.welvito.db, as TraceDB does when reading.
     */
    TraceModel (int idx, String value, int check){
        setIdx(idx);
        setValue(value);
        setIsCheck(check);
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
