/*
 * Gson maps two fixed JSON keys to Long values here; any other key in the same object is dropped
 * during parsing.
 */
package kr.co.calronex.cha.android.crypto.sendbird.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadReceipt {
    /**
     * The getter and setter take their names from this key as it stands.
     */
    @SerializedName("100302")
    @Expose
    private Long receipt100302;
    @SerializedName("chattest")
    @Expose
    private Long chattest;

    public Long get100302() {
        return receipt100302;
    }

    public Long getChattest() {
        return chattest;
    }

    public void set100302(Long receipt100302) {
        this.receipt100302 = receipt100302;
    }

    public void setChattest(Long chattest) {
        this.chattest = chattest;
    }
}
