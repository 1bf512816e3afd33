// Stand-in for the gift SDK's push item (sdk.web.core.model): a contact's name and phone number.
package sdk.web.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushBean implements Parcelable {
    public final String name;
    public final String phone;

    public PushBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    protected PushBean(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
        public PushBean createFromParcel(Parcel in) { return new PushBean(in); }
        public PushBean[] newArray(int size) { return new PushBean[size]; }
    };
}
