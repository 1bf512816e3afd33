// Stand-in for the gift SDK's JSON converter (gift.sdk.core.util): birthday items from a JSON array of
// {"name": ..., "phone": ...} objects.
package gift.sdk.core.util;

import gift.sdk.core.model.BirthdayPushBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BeanConverter {
    public static ArrayList<BirthdayPushBean> toBirthdayPushBeans(JSONArray array) throws JSONException {
        ArrayList<BirthdayPushBean> beans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            beans.add(new BirthdayPushBean(o.getString("name"), o.optString("phone")));
        }
        return beans;
    }
}
