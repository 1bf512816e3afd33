package kr.co.calronex.cha.android.crypto.sendbird.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
