/*
 * Checks an Android app's license and can fetch license data from a server. checkLicenseFile reads
 * the first line of an asset and hands it to checkLicenseData. That method passes the text through
 * IntegrityChecker, parses the JSON "LICENSE" object into the inherited licenseInfo, schema and
 * features fields, then calls runChecks, which returns 0 or the first failing negative code. One
 * instance per process comes from getInstance and keeps the Context used for the package name,
 * assets and shared preferences. requestLicense posts identifying fields as JSON and stores the
 * reply in responseInfo; on failure it sets the static errorCode and returns it.
 */
package license;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dalleria.license.LicenseException;

import app.encoding.IntegrityChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseChecker extends LicenseData
{
    /**
     * Sent as osType by requestLicense, and compared case-insensitively against schema.os by
     * checkOsType.
     */
    public static final String LIB_OS = "ANDROID";

    /**
     * Static, so a code set by one failing requestLicense call stays until some later call assigns
     * it again.
     */
    static int errorCode = 0;

    Context context;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LicenseChecker instance;

    /**
     * Private so that every instance comes from getInstance.
     */
    private LicenseChecker(Context context)
    {
        this.context = context;
    }

    private boolean isSdkEnabled()
    {
        return true;
    }

    private boolean checkOsType()
    {
        // Passes when schema.os is null or empty, because containsValue treats a missing list as
        // no restriction, or when any entry equals "ANDROID" ignoring case.
        return containsValue(LIB_OS, schema.os, true);
    }

    private boolean isLicenseTypeValid()
    {
        return true;
    }

    private boolean checkExpiry() throws LicenseException
    {
        try
        {
            // expireDate cannot be null here because parseLicenseInfo reads EXPIRE_DATE as a
            // required field (mt 23), which throws before this point if the value is missing or
            // empty.
            SimpleDateFormat licenseFormat = new SimpleDateFormat(LicenseData.anyValidIdentifierName(""));
            Date expiredDate = licenseFormat.parse(licenseInfo.expireDate);
            // Today is cut to midnight so the expiry day itself still passes. If the parsed date
            // carries no time of day, then on day D today equals expiredDate, after() is false,
            // and the check passes; on D+1 it fails with -308.
            Date today = truncateToDay(Calendar.getInstance().getTime());
            if (today.after(expiredDate))
                return false;
        } catch (ParseException e)
        {
            Logger.printStackTrace(e);
            // An unparseable date aborts the check chain; checkLicenseData turns this into the
            // return value -351.
            throw new LicenseException(-351);
        }
        return true;
    }

    private boolean checkPackageName()
    {
        // The package name of the running app is matched against the APP_ID patterns from the
        // FLOATING schema section.
        return matchesPattern(context.getPackageName(), schema.appId);
    }

    private boolean isTimeValid()
    {
        return true;
    }

    private boolean isCountValid()
    {
        return true;
    }

    private boolean isProductValid()
    {
        return true;
    }


    private boolean isHostValid()
    {
        return true;
    }

    private boolean isSignatureValid()
    {
        return true;
    }

    /**
     * A null or empty pattern list means no restriction and returns true. Entries without affixes
     * must equal str exactly, and the loop moves on when they don't. The first entry carrying the
     * affix from LicenseData.anyValidIdentifierName decides the result on its own: affix at both
     * ends means contains, affix only at the end means starts with, affix only at the start means
     * ends with. Later entries are not consulted.
     */
    private boolean matchesPattern(String str, String[] values)
    {
        String value;
        if (values != null && values.length > 0)
        {
            for (int i = 0; i < values.length; i++)
                if (values[i].startsWith(LicenseData.anyValidIdentifierName("")) && values[i].endsWith(LicenseData.anyValidIdentifierName("")))
                {
                    // replace strips every occurrence of the affix, not just the outer ones,
                    // before the contains test.
                    value = values[i].replace(LicenseData.anyValidIdentifierName(""), "");
                    return str.contains(value);
                } else if (values[i].endsWith(LicenseData.anyValidIdentifierName("")))
                {
                    value = values[i].replace(LicenseData.anyValidIdentifierName(""), "");
                    return str.startsWith(value);
                } else if (values[i].startsWith(LicenseData.anyValidIdentifierName("")))
                {
                    value = values[i].replace(LicenseData.anyValidIdentifierName(""), "");
                    return str.endsWith(value);
                } else if (values[i].equals(str))
                    return true;
            return false;
        } else
            return true;
    }

    /**
     * Like matchesPattern, this returns true for a null or empty list. With ignoreCase set, a
     * case-insensitive match returns first; otherwise only an exact match counts. Each comparison
     * is logged before it is made.
     */
    private boolean containsValue(String name, String[] values, boolean ignoreCase)
    {
        if (values != null && values.length > 0)
        {
            for (int i = 0; i < values.length; i++)
            {
                Logger.e(LicenseData.anyValidIdentifierName(""), name + LicenseData.anyValidIdentifierName("") + values[i] + LicenseData.anyValidIdentifierName(""));
                if (ignoreCase && values[i].equalsIgnoreCase(name))
                    return true;
                if (values[i].equals(name))
                    return true;
            }
            return false;
        } else
            return true;
    }

    /**
     * Runs all license checks in order.
     *
     * @return <code>0</code>, if Checking is successful, else an error code.
     * @throws LicenseException if the expiry date cannot be parsed.
     */
    private int runChecks() throws LicenseException
    {
        // Checks run in a fixed order and the first failure wins. For example, schema.os = ["IOS"]
        // returns -310 before the expiry date is ever parsed. Only checkExpiry can throw, and its
        // LicenseException reaches checkLicenseData.
        int check;

        check = (isCountValid() ? 0 : -301);
        if (check != 0)
            return check;

        /* check HostId, MacAddress, IpAddress... */
        check = (isHostValid() ? 0 : -302);
        if (check != 0)
            return check;

        /* check ProductName, ProductVersion */
        check = (isProductValid() ? 0 : -303);
        if (check != 0)
            return check;

        // check OS type
        check = (checkOsType() ? 0 : -310);
        if (check != 0)
            return check;
        // check LicenseType
        check = (isLicenseTypeValid() ? 0 : -306);
        if (check != 0)
            return check;
        /* check SdkEnabled */
        check = (isSdkEnabled() ? 0 : -304);
        if (check != 0)
            return check;
        /* check Time */
        check = (isTimeValid() ? 0 : -305);
        if (check != 0)
            return check;

        /* check Signature */
        check = (isSignatureValid() ? 0 : -307);
        if (check != 0)
            return check;

        /* check expiry... */
        check = (checkExpiry() ? 0 : -308);
        if (check != 0)
            return check;

        /* packageName */
        check = (checkPackageName() ? 0 : -309);
        if (check != 0)
            return check;

        return 0;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Only the Context from
     * the very first call is kept; contexts passed later are ignored.
     */
    public static synchronized LicenseChecker getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LicenseChecker(context);
        }
        return instance;
    }

    /**
     * Returns the text that checkLicenseData parses as JSON. A LicenseException thrown by the
     * checker becomes checkLicenseData's result through its errCode.
     */
    private String verifyIntegrity(String licenseData) throws LicenseException
    {
        IntegrityChecker integrityChecker = new IntegrityChecker();
        return integrityChecker.checkIntegrity(licenseData);
    }

    /**
     * Returns 0 on success, -100 for malformed JSON, or the errCode of any LicenseException thrown
     * during verification, parsing or checking. The verified text is kept in the inherited
     * licenseData field.
     */
    public int checkLicenseData(String licenseData)
    {
        JSONObject license = null;
        try
        {
            this.licenseData = verifyIntegrity(licenseData);
            license = new JSONObject(this.licenseData);
            // An mt of 16 marks the key as required with no extra offset, so a missing "LICENSE"
            // object gives -101.
            JSONObject jsonObject = getJsonObject(license, "LICENSE", 16);
            // Parsing order matters only for which error surfaces first: info, then schema, then
            // the optional features.
            parseLicenseInfo(jsonObject);
            parseLicenseSchema(jsonObject);
            parseFeatures(jsonObject);

            return runChecks();

        } catch (JSONException e)
        {
            Logger.printStackTrace(e);
            return -100;
        } catch (LicenseException e)
        {
            Logger.printStackTrace(e);
            return e.errCode;
        }
    }

    /**
     * Returns -1 if the asset cannot be opened, and -2 if reading it fails inside readStream.
     * checkLicenseData catches its own exceptions, so the LicenseException branch here only covers
     * readStream.
     */
    public int checkLicenseFile(String licenseFileName)
    {
        try
        {
            String licenseData = readStream(context.getAssets().open(licenseFileName));
            return checkLicenseData(licenseData);
        } catch (IOException e)
        {
            return -1;
        } catch (LicenseException e)
        {
            Logger.printStackTrace(e);
            return e.errCode;
        }
    }

    /**
     * Repeats the required-field test on the already parsed licenseInfo and returns false instead
     * of an error code. productVersion is not part of this test.
     */
    public boolean doubleCheckLicense()
    {
        try
        {
            if (licenseInfo == null)
                return false;

            if (licenseInfo.siteName == null || licenseInfo.siteName.length() == 0
                    || licenseInfo.siteCode == null || licenseInfo.siteCode.length() == 0
                    || licenseInfo.licenseCode == null || licenseInfo.licenseCode.length() == 0
                    || licenseInfo.issuer == null || licenseInfo.issuer.length() == 0
                    || licenseInfo.issuedDate == null || licenseInfo.issuedDate.length() == 0
                    || licenseInfo.licenseType == null || licenseInfo.licenseType.length() == 0
                    || licenseInfo.expireDate == null || licenseInfo.expireDate.length() == 0

                    || licenseInfo.productName == null || licenseInfo.productName.length() == 0)
                return false;
        } catch (NullPointerException e)
        {
            return false;
        }
        return true;
    }

    public String getLogType()
    {
        // The stored int moves through a small state sequence: an absent key or -1 becomes 0, and
        // 0 becomes 1. The value is then read back to pick the string. On the first call the key
        // is missing, 0 is written and read back, so the case-0 string is returned; on the second
        // call 0 turns into 1 and the case-1 string is returned from then on. Any other stored
        // value gives null.
        SharedPreferences sharedPref = context.getSharedPreferences("com.dalleria.rsl", Context.MODE_PRIVATE);
        if (!sharedPref.contains("RSL_LOG_TYPE"))
            saveLogType(0);
        else
        {
            // This local value is the one read before any write, so the -1 and 0 branches are
            // mutually exclusive in a single call.
            int log = sharedPref.getInt("RSL_LOG_TYPE", -1);
            if (log == -1)
                saveLogType(0);
            if (log == 0)
                saveLogType(1);
        }
        int log = sharedPref.getInt("RSL_LOG_TYPE", -1);
        switch (log)
        {
            case 0:
                return LicenseData.anyValidIdentifierName("");
            case 1:
                return LicenseData.anyValidIdentifierName("");
        }
        return null;
    }

    /**
     * commit writes synchronously and updates the in-memory preferences, so getLogType's read
     * right after it sees the new value.
     */
    private void saveLogType(int data)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.dalleria.rsl", Context.MODE_PRIVATE).edit();
        editor.putInt("RSL_LOG_TYPE", data); // value to store
        editor.commit();
    }

    /**
     * Returns the body stored by requestLicense. The responseInfo object is replaced at the start
     * of every request, so after a failed request this is the fresh object's value, not the
     * previous reply.
     */
    public String getOnlineActivationResponse()
    {
        return responseInfo.response;
    }

    public String getSdkVersion()
    {
        return "1.0.2";
    }

    /**
     * Builds a JSON body from the package name, log type, OS and inherited license getters, posts
     * it to url, and stores a 200 or 201 reply body in responseInfo. The return value is
     * errorCode, which only failure paths assign in this method.
     */
    public int requestLicense(String url)
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("appId", context.getPackageName());
            data.put("logType", getLogType());
            data.put("osType", LIB_OS);
            data.put("productName", getProductName());
            data.put("productVersion", getProductVersion());
            data.put("siteCode", getSiteCode());
            data.put("licenseCode", getLicenseCode());

        } catch (JSONException e)
        {
            // A JSON error is only logged, and the request is still sent with whatever fields were
            // added before it.
            Logger.printStackTrace(e);
        }
        try
        {
            URL targetURL = new URL(url);
            // The connection is wrapped by Firebase Performance monitoring, which records the
            // request's network timing.
            HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(targetURL.openConnection());
            Logger.e(LicenseData.anyValidIdentifierName(""), LicenseData.anyValidIdentifierName("") + data.toString());
            responseInfo = new ActivationResponse(this);
            if (con != null)
            {
                // 30000 * 4 = 120000 ms, so both connecting and reading wait up to two minutes.
                con.setConnectTimeout(30000 * 4);
                con.setReadTimeout(30000 * 4);
                con.setRequestMethod(LicenseData.anyValidIdentifierName(""));
                con.setDoInput(true);
                con.setDoOutput(true);
                con.setUseCaches(false);
                con.setRequestProperty(LicenseData.anyValidIdentifierName(""), LicenseData.anyValidIdentifierName(""));
                // Getting the output stream and writing to it sends the request body;
                // getResponseCode then waits for the server's status.
                OutputStream writer = con.getOutputStream();
                writer.write(data.toString().getBytes());
                writer.flush();
                int responseCode = con.getResponseCode();
                // Only 200 and 201 are read as success; any other status is logged and reported as
                // -504.
                if (responseCode == 200 || responseCode == 201)
                {
                    InputStream responseStream = con.getInputStream();
                    Reader reader = new InputStreamReader(responseStream, LicenseData.anyValidIdentifierName(""));
                    // The body is copied in 4096-char chunks until read returns -1 at end of
                    // stream.
                    char[] buffer = new char[4096];
                    StringWriter builder = new StringWriter();
                    int bytesRead;
                    while ((bytesRead = reader.read(buffer)) != -1)
                    {
                        builder.write(buffer, 0, bytesRead);
                    }
                    String response = builder.toString();
                    responseInfo.response = response;
                    con.disconnect();
                } else
                {
                    Logger.e(LicenseData.anyValidIdentifierName(""), LicenseData.anyValidIdentifierName("") + responseCode);
                    errorCode = -504;
                }
            }
        } catch (Exception e)
        {
            // Exceptions thrown anywhere in the request are logged here and mapped to negative
            // codes in errorCode by their type.
            Logger.printStackTrace(e);
            if (e instanceof SSLHandshakeException)
                errorCode = -501;
            if (e instanceof SSLPeerUnverifiedException)
                errorCode = -502;
            if (e instanceof ConnectException)
                errorCode = -502;
            if (e instanceof IOException)
                errorCode = -503;
            if (e instanceof SocketTimeoutException)
                errorCode = -503;
        }
        return errorCode;
    }

    /**
     * Only the first line of the stream is read, so a license file must keep its content on a
     * single line. Closing fis also ends the reader wrapped around it. A read failure becomes
     * error -2.
     */
    private String readStream(InputStream fis) throws LicenseException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
        StringBuilder sb = new StringBuilder();
        try
        {
            sb.append(reader.readLine());
            fis.close();
        } catch (IOException e)
        {
            throw new LicenseException(-2);
        }
        return sb.toString();
    }

    /**
     * Uses the default time zone and zeroes hour, minute, second and millisecond, so values from
     * the same local day compare equal.
     */
    private static Date truncateToDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Bit 0x10 of mt marks the key as required, and the remaining bits add to the error code. With
     * mt 16 the offset is 0 and the error is -101; with mt 20 it would be -104. A missing optional
     * object returns null.
     */
    private JSONObject getJsonObject(JSONObject jsonObject, String key, int mt) throws LicenseException
    {
        try
        {
            return jsonObject.getJSONObject(key);
        } catch (JSONException e)
        {
            Logger.e(LicenseData.anyValidIdentifierName(""), key + LicenseData.anyValidIdentifierName(""));
            if ((mt & 0x10) == 16)
            {
                mt = mt - 16;
                if (mt > 0)
                    throw new LicenseException(-100 - mt);
                else
                    throw new LicenseException(-101);
            } else
                return null;
        }
    }

    /**
     * Returns null when the key is absent or its value is not an array, so callers treat both
     * cases as "not given".
     */
    private JSONArray getJsonArray(JSONObject jsonObject, String key)
    {
        try
        {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e)
        {
            return null;
        }
    }

    /**
     * The mt parameter works as in getJsonObject. An empty or null value under a required key
     * throws -100 - (mt - 16): EXPIRE_DATE with mt 23 gives -107. An empty optional value comes
     * back as "".
     */
    private String getStringField(JSONObject jsonObject, String key, int mt) throws LicenseException
    {
        String value = null;
        try
        {
            Logger.e(LicenseData.anyValidIdentifierName(""), LicenseData.anyValidIdentifierName("") + jsonObject.toString());
            // getString on an absent key throws here, before the isNull test, so a missing key
            // always goes to the catch block: -101 if required, null if not.
            Logger.e(LicenseData.anyValidIdentifierName(""), key + LicenseData.anyValidIdentifierName("") + jsonObject.getString(key) + LicenseData.anyValidIdentifierName(""));
            if (jsonObject.isNull(key))
            {
                if ((mt & 0x10) == 16)
                    throw new LicenseException(-100 - (mt - 16), key + LicenseData.anyValidIdentifierName(""));
                return null;
            } else
            {
                value = jsonObject.getString(key);
                if (value.length() == 0)
                    if ((mt & 0x10) == 16)
                        throw new LicenseException(-100 - (mt - 16), key + LicenseData.anyValidIdentifierName(""));
            }
        } catch (JSONException e)
        {
            Logger.printStackTrace(e);
            if ((mt & 0x10) == 16)
            {
                Logger.e(LicenseData.anyValidIdentifierName(""), key + LicenseData.anyValidIdentifierName(""));
                throw new LicenseException(-101, key + LicenseData.anyValidIdentifierName(""));
            }
            return null;
        }
        return value;
    }

    /**
     * Returns null for a missing or empty array. Blank entries leave null in their slots, so the
     * array keeps the JSON length. The required bit only matters when getString throws.
     */
    private String[] parseStringArray(JSONObject jsonObject, String key, int mt) throws LicenseException
    {
        try
        {
            JSONArray jsonArray = getJsonArray(jsonObject, key);
            if (jsonArray == null || jsonArray.length() == 0)
                return null;

            int size = jsonArray.length();
            String[] string = new String[size];
            for (int i = 0; i < jsonArray.length(); i++)
            {
                String tmp = jsonArray.getString(i);
                if (tmp.trim().length() != 0)
                    string[i] = tmp;
            }
            return string;
        } catch (JSONException e)
        {
            Logger.e(LicenseData.anyValidIdentifierName(""), key + LicenseData.anyValidIdentifierName(""));
            if ((mt & 0x10) == 16)
                throw new LicenseException(-101, key + LicenseData.anyValidIdentifierName(""));
            return null;
        }
    }

    /**
     * mt values from 18 to 25 give each required field its own code from -102 to -109 when present
     * but empty. For example, SITE_NAME (18) gives -102 and ISSUED_DATE (25) gives -109.
     * PRODUCT_VERSION uses 32, which lacks bit 0x10, so it is optional.
     */
    private void parseLicenseInfo(JSONObject jsonObject) throws LicenseException
    {
        JSONObject licenseObject = getJsonObject(jsonObject, "LICENSE_INFO", 16);

        licenseInfo.productName = getStringField(licenseObject, "PRODUCT_NAME", 20);
        licenseInfo.productVersion = getStringField(licenseObject, "PRODUCT_VERSION", 32);
        licenseInfo.siteName = getStringField(licenseObject, "SITE_NAME", 18);
        licenseInfo.siteCode = getStringField(licenseObject, "SITE_CODE", 19);
        licenseInfo.licenseCode = getStringField(licenseObject, "LICENSE_CODE", 22);
        licenseInfo.issuer = getStringField(licenseObject, "ISSUER", 24);
        licenseInfo.issuedDate = getStringField(licenseObject, "ISSUED_DATE", 25);
        licenseInfo.licenseType = getStringField(licenseObject, "LICENSE_TYPE", 21);
        licenseInfo.expireDate = getStringField(licenseObject, "EXPIRE_DATE", 23);
    }

    private void parseLicenseSchema(JSONObject jsonObject) throws LicenseException
    {
        // The LICENSE_SCHEMA, NODE_LOCKED and FLOATING objects are required (-101 if missing), but
        // every field inside them uses mt 32 and may be absent.
        JSONObject licenseSchemaObject = getJsonObject(jsonObject, "LICENSE_SCHEMA", 16);
        JSONObject nodeLockedObject = getJsonObject(licenseSchemaObject, "NODE_LOCKED", 16);
        JSONObject floatObject = getJsonObject(licenseSchemaObject, "FLOATING", 16);

        schema.mac = parseStringArray(nodeLockedObject, "MAC", 32);
        schema.ip = parseStringArray(nodeLockedObject, "", 32);
        schema.domain = parseStringArray(nodeLockedObject, "DOMAIN", 32);
        schema.os = parseStringArray(nodeLockedObject, "", 32);
        schema.hostId = parseStringArray(nodeLockedObject, "HOST_ID", 32);
        schema.cpuCoreCount = getStringField(nodeLockedObject, "CPU_CORE_COUNT", 32);
        schema.wasInstanceCount = getStringField(nodeLockedObject, "WAS_INSTANCE_COUNT", 32);

        schema.userCount = getStringField(floatObject, "USER_COUNT", 32);
        schema.deviceCount = getStringField(floatObject, "DEVICE_COUNT", 32);
        schema.browser = parseStringArray(floatObject, "BROWSER", 32);
        schema.appId = parseStringArray(floatObject, "APP_ID", 32);
        schema.options = getStringField(floatObject, "OPTIONS", 32);
    }

    /**
     * Each FEATURE entry must be an object with a FEATURE_NAME and a FLOATING object. Any other
     * field may be missing. Helper LicenseExceptions propagate unchanged, while a JSONException
     * here, such as a non-object entry, becomes -351.
     */
    private void parseFeatures(JSONObject jsonObject) throws LicenseException
    {
        /* FEATURE is optional. */
        JSONArray jsonArray = getJsonArray(jsonObject, "FEATURE");
        if (jsonArray == null || jsonArray.length() == 0)
            return;

        try
        {
            // The inherited features array is replaced only when FEATURE has at least one entry;
            // otherwise the early return leaves it as it was.
            features = new Feature[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++)
            {
                features[i] = new Feature(this);
                features[i].featureName = getStringField(jsonArray.getJSONObject(i), "FEATURE_NAME", 16);
                features[i].expiredDate = getStringField(jsonArray.getJSONObject(i), "EXPIRE_DATE", 32);

                JSONObject floatObject = getJsonObject(jsonArray.getJSONObject(i), "FLOATING", 16);
                features[i].userCount = getStringField(floatObject, "USER_COUNT", 32);
                features[i].deviceCount = getStringField(floatObject, "DEVICE_COUNT", 32);
                features[i].browser = parseStringArray(floatObject, "BROWSER", 32);
                features[i].appIds = parseStringArray(floatObject, "APP_ID", 32);
                features[i].options = getStringField(floatObject, "OPTIONS", 32);
            }
        } catch (JSONException e)
        {
            Logger.printStackTrace(e);
            throw new LicenseException(-351);
        }
    }
}
