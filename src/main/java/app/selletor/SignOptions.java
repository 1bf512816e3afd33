/*
 * Parses a JSON string of signing options on top of a base SignConfig, and checks option
 * combinations once in the constructor, throwing f_2 on any violation. It builds its own copy of
 * the config's CertFilterManager, then adds issuer, subject and policy filters or removes the
 * cache filter as the JSON asks. Later getters read values lazily from the stored JSONObject.
 */
package app.selletor;

import certfilter.CacheCertFilter;
import certfilter.CertFilterManager;
import certfilter.IssuerCertFilter;
import certfilter.PolicyOidCertFilter;
import certfilter.SubjectCertFilter;
import com.unboundid.w.f_2;
import config.SignConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignOptions {


    private SignConfig options;
    private JSONObject json;
    private CertFilterManager filterManager;

    /**
     * The parameter named filterManager is the base SignConfig. An empty string is treated as an
     * empty object, so every option takes its default.
     */
    public SignOptions(SignConfig filterManager,String jsonStr) throws f_2 {
        if(jsonStr.length() == 0)jsonStr = "{}";
        try {
            JSONObject signOptions = new JSONObject(jsonStr);
            this.options = filterManager;
            this.json = signOptions;
            this.filterManager= options.certFilterManager;
            try {
                // The reference is replaced by a clone before any filter is added or removed
                // below.
                this.filterManager = (CertFilterManager) this.filterManager.clone();
            } catch (CloneNotSupportedException ex) {
                throw new RuntimeException("CertFilterManager clone exception",ex);
            }

            if (this.json.has("issuerCertFilter")) {
                this.filterManager.addFilter(new IssuerCertFilter(this.json.optString("issuerCertFilter")));
            }
            if (this.json.has("subjectCertFilter")) {
                this.filterManager.addFilter(new SubjectCertFilter(this.json.optString("subjectCertFilter")));
            }
            if (this.json.has("policyOidCertFilter"))
                this.filterManager.addFilter(new PolicyOidCertFilter(this.json.optString("policyOidCertFilter")));
            // Defaults to true, so the cache filter is dropped only when the key is present and
            // reads as false.
            if (!this.getBoolean("cacheCertFilter", true)) {
                this.filterManager.filters.remove(CacheCertFilter.class.getName());
            }

            // Once format is given, dataType must be form-urlencoded, string or strings; "strings"
            // (3) also needs a delimeter.
            if (isNotBlank(getString("format",null)) && this.getDataType() == 0) {
                throw new f_2("required 'dataType'");
            }
            if (isNotBlank(getString("format",null)) && this.getDataType() == 3) {
                if (isBlank(getString("delimeter",null))) {
                    throw new f_2("required 'delimeter'");
                }
            }
            // Defaults to utf8. Any other value, including "UTF-8", is rejected.
            if (!(getEncoding().equals("euckr") || getEncoding().equals("utf8"))) {
                throw new f_2("encoding:euckr|utf8");
            }
            // multiSign and multiSignDelimeter must appear together; either one without the other
            // is rejected.
            if (getBoolean("multiSign",false) && isBlank(getString("multiSignDelimeter",null))) {
                throw new f_2("required 'multiSignDelimeter'");
            }
            if (!getBoolean("multiSign",false) && isNotBlank(getString("multiSignDelimeter",null))) {
                throw new f_2("'multiSign:true'?");
            }
        }
        catch (JSONException ex) {
            throw new f_2("parse json fail",ex);
        }
    }

    /**
     * Presence is tested with has, so a key present with a non-string value still yields
     * optString's string form rather than the default.
     */
    private String getString(String key, String defaultValue) {
        if(this.json.has(key)) return this.json.optString(key);
        return defaultValue;
    }

    private static boolean isBlank(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * optBoolean gives false for a value that is not a boolean or a "true"/"false" string. For
     * example, "cacheCertFilter":"no" removes the cache filter.
     */
    private boolean getBoolean(String key, boolean defaultValue) {
        if(this.json.has(key)) return this.json.optBoolean(key);
        return defaultValue;
    }

    private static boolean isNotBlank(String val) {
        return val != null && val.length() > 0;
    }

    /**
     * Maps to 1, 2 or 3; a missing or unknown dataType yields 0.
     */
    private int getDataType() {
        String dataType = getString("dataType",null);
        if ("form-urlencoded".equals(dataType)) return 1;
        if ("string".equals(dataType)) return 2;
        if ("strings".equals(dataType)) return 3;
        return 0;
    }

    public String getEncoding() {
        return getString("encoding","utf8");
    }


    /**
     * An absent or unknown signType gives 0, the same as PKCS7.
     */
    public final int getSignType() {
        String signType = getString("signType",null);
        if("PKCS7".equals(signType)) return 0;
        if("signedData".equals(signType)) return 1;
        if("signature".equals(signType)) return 2;
        return 0;
    }

    // parsed flags are cached once any of them is set
    private int signedAttributeFlags =0;

    /**
     * Bits: signingTime 4, certStoreType 2, format 8. For example, "signingTime, format" gives 12.
     * Unknown names are ignored, and if nothing matches the result stays 0, so the string is
     * parsed again on every call.
     */
    public final int getSignedAttributeFlags() {
        if(signedAttributeFlags != 0 ) return signedAttributeFlags;
        String str = getString("signedAttribute",null);
        if(str == null) return 0;
        for(String name : str.split(",")){
            name = name.trim();
            if(name.equals("signingTime")) signedAttributeFlags |= 4;
            else if(name.equals("certStoreType")) signedAttributeFlags |= 2;
            else if(name.equals("format")) signedAttributeFlags |= 8;
        }
        return signedAttributeFlags;
    }



}
