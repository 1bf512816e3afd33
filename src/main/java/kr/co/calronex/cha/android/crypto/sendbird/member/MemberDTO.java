package kr.co.calronex.cha.android.crypto.sendbird.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberDTO {

    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("errorMsg")
    @Expose
    private String errorMsg;
    @SerializedName("mapData")
    @Expose
    private MapData mapData;

    /**
     * @return
     *     The errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     *
     * @param errorCode
     *     The errorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return
     *     The errorMsg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     *
     * @param errorMsg
     *     The errorMsg
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * @return
     *     The mapData
     */
    public MapData getMapData() {
        return mapData;
    }

    /**
     *
     * @param mapData
     *     The mapData
     */
    public void setMapData(MapData mapData) {
        this.mapData = mapData;
    }

    /** A reply is an error unless its errorCode is "0000". */
    public boolean isError() {
        return !"0000".equals(errorCode);
    }


}
