// Stand-in for the gift SDK's contacts helper (sdk.web.core.manager): reads phone numbers and contacts from the
// device's contacts provider and holds the picked/updated contact for the shop page.
package sdk.web.core.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactManager {
    private static final ContactManager instance = new ContactManager();
    private JSONObject selectedContact;
    private JSONObject updatedContact;

    public static ContactManager getInstance() {
        return instance;
    }

    public String fetchPhoneNum(Context context, String contactId) {
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone._ID + " = ?", new String[]{contactId}, null);
        if (c == null) return "";
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public JSONObject fetchContact(Context context, String contactId, String lookUpKey) throws JSONException {
        JSONObject contact = new JSONObject();
        contact.put("id", contactId);
        contact.put("lookUpKey", lookUpKey);
        contact.put("phone", fetchPhoneNum(context, contactId));
        return contact;
    }

    public void setSelectedContact(JSONObject contact) {
        selectedContact = contact;
    }

    public boolean isShouldReturnUpdatedContact() {
        return updatedContact != null;
    }

    public JSONObject getUpdatedContact() {
        return updatedContact;
    }

    public void setUpdatedContact(JSONObject contact) {
        updatedContact = contact;
    }
}
