// Stand-in for the gift SDK's birthday push item (gift.sdk.core.model): one contact whose birthday it is.
package gift.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import sdk.web.core.model.PushBean;

public class BirthdayPushBean extends PushBean {
    public BirthdayPushBean(String name, String phone) {
        super(name, phone);
    }

    BirthdayPushBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BirthdayPushBean> CREATOR = new Parcelable.Creator<BirthdayPushBean>() {
        public BirthdayPushBean createFromParcel(Parcel in) { return new BirthdayPushBean(in); }
        public BirthdayPushBean[] newArray(int size) { return new BirthdayPushBean[size]; }
    };
}
