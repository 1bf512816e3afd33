/*
 * Top-level Gson target for a channel list response. The channels array becomes Channel objects,
 * next is kept as text and ts as a 64-bit number.
 */
package kr.co.calronex.cha.android.crypto.sendbird.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListDTO {

    /**
     * Null when the channels key is absent, and an empty list when it is an empty array.
     */
    @SerializedName("channels")
    @Expose
    private List<Channel> channels = null;
    @SerializedName("next")
    @Expose
    private String next;
    @SerializedName("ts")
    @Expose
    private Long ts;

    public List<Channel> getChannels() {
        return channels;
    }

    public String getNext() {
        return next;
    }

    public Long getTs() {
        return ts;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

}
