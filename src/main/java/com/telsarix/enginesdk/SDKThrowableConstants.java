/*
 * Turns an exception into a small integer code by comparing the exact runtime class name against
 * the fully qualified names in Name and returning the matching constant from Code. Two overloads
 * share one comparison chain: one takes the throwable itself and one takes a name string. Both
 * reject null with IllegalArgumentException. Matching is by string equality, never by type
 * hierarchy, so only the 22 listed classes get a non-zero code. Any other class, including a
 * subclass of a listed one, yields Undefined (0).
 */
package com.telsarix.enginesdk;

import com.telsarix.enginesdk.exception.PatchRequiredException;

/**
 * Holds no state; both nested classes and both lookups are static and package-private, so code in
 * this package uses them without an instance.
 */
class SDKThrowableConstants {
    /**
     * These must be the names that Class.getName() returns, because the lookups compare them with
     * equals; a simple name or a different letter case never matches.
     */
    static class Name {
        static final String IllegalStateException = "java.lang.IllegalStateException";
        static final String IllegalArgumentException = "java.lang.IllegalArgumentException";
        static final String InvalidParameterException = "java.security.InvalidParameterException";
        static final String InvalidPropertiesFormatException = "java.util.InvalidPropertiesFormatException";
        static final String UnsupportedOperationException = "java.lang.UnsupportedOperationException";
        static final String NullPointerException = "java.lang.NullPointerException";
        static final String Exception = "java.lang.Exception";
        static final String IOException = "java.io.IOException";
        static final String FileNotFoundException = "java.io.FileNotFoundException";
        static final String JSONException = "org.json.JSONException";
        static final String NoSuchElementException = "java.util.NoSuchElementException";
        static final String SignatureException = "java.security.SignatureException";
        static final String NoSuchAlgorithmException = "java.security.NoSuchAlgorithmException";
        static final String UnsupportedEncodingException = "java.io.UnsupportedEncodingException";
        static final String InstantiationException = "java.lang.InstantiationException";
        static final String ExceptionInInitializerError = "java.lang.ExceptionInInitializerError";
        static final String RemoteException = "android.os.RemoteException";
        static final String RuntimeException = "java.lang.RuntimeException";
        static final String SecurityException = "java.lang.SecurityException";
        /**
         * These three are read from the class objects when Name is initialised, so they always
         * equal what getName() reports for those classes at runtime.
         */
        static final String SDKVerify_IntegrityException = SDKVerify.IntegrityException.class.getName();
        static final String SDKVerify_InvalidDataException  = SDKVerify.InvalidDataException.class.getName();
        static final String PatchRequiredException = PatchRequiredException.class.getName();
    }

    /**
     * Every code is distinct, with 1 to 19 for platform and library types and 100 to 102 for this
     * SDK's own types, so each code points back to exactly one name.
     */
    static class Code {
        /**
         * Returned by both lookups whenever no name matches.
         */
        static final int Undefined = 0;
        static final int IllegalStateException = 1;
        static final int IllegalArgumentException = 2;
        static final int InvalidParameterException = 3;
        static final int InvalidPropertiesFormatException = 4;
        static final int UnsupportedOperationException = 5;
        static final int NullPointerException = 6;
        static final int Exception = 7;
        static final int IOException = 8;
        static final int FileNotFoundException = 9;
        static final int JSONException = 10;
        static final int NoSuchElementException = 11;
        static final int SignatureException = 12;
        static final int NoSuchAlgorithmException = 13;
        static final int UnsupportedEncodingException = 14;
        static final int InstantiationException = 15;
        static final int ExceptionInInitializerError = 16;
        static final int RemoteException = 17;
        static final int RuntimeException = 18;
        static final int SecurityException = 19;
        static final int SDKVerify_IntegrityException = 100;
        static final int SDKVerify_InvalidDataException = 101;
        static final int PatchRequiredException = 102;
    }

    /**
     * Uses the runtime class, not the declared type, so the most specific class decides the code.
     * A FileNotFoundException yields 9 rather than IOException's 8, while an unlisted class
     * extending RuntimeException yields 0 rather than 18.
     */
    static int getThrowableCode(Throwable throwable) {

        if (throwable == null) {
            // A null throwable is treated as a caller error rather than an unknown type, so it
            // throws instead of returning Undefined.
            throw new IllegalArgumentException("Invalid param");
        }

        String name = throwable.getClass().getName();

        // Since each name appears once and comparison is exact, the order of branches never
        // changes the result. A new type needs a Name entry, a Code entry and a branch in both
        // overloads.
        if (name.equals(Name.IllegalStateException)) {
            return Code.IllegalStateException;
        } else if (name.equals(Name.IllegalArgumentException)) {
            return Code.IllegalArgumentException;
        } else if (name.equals(Name.InvalidParameterException)) {
            return Code.InvalidParameterException;
        } else if (name.equals(Name.InvalidPropertiesFormatException)) {
            return Code.InvalidPropertiesFormatException;
        } else if (name.equals(Name.UnsupportedOperationException)) {
            return Code.UnsupportedOperationException;
        } else if (name.equals(Name.NullPointerException)) {
            return Code.NullPointerException;
        } else if (name.equals(Name.Exception)) {
            return Code.Exception;
        } else if (name.equals(Name.IOException)) {
            return Code.IOException;
        } else if (name.equals(Name.FileNotFoundException)) {
            return Code.FileNotFoundException;
        } else if (name.equals(Name.JSONException)) {
            return Code.JSONException;
        } else if (name.equals(Name.NoSuchElementException)) {
            return Code.NoSuchElementException;
        } else if (name.equals(Name.SignatureException)) {
            return Code.SignatureException;
        } else if (name.equals(Name.NoSuchAlgorithmException)) {
            return Code.NoSuchAlgorithmException;
        } else if (name.equals(Name.UnsupportedEncodingException)) {
            return Code.UnsupportedEncodingException;
        } else if (name.equals(Name.InstantiationException)) {
            return Code.InstantiationException;
        } else if (name.equals(Name.ExceptionInInitializerError)) {
            return Code.ExceptionInInitializerError;
        } else if (name.equals(Name.RemoteException)) {
            return Code.RemoteException;
        } else if (name.equals(Name.RuntimeException)) {
            return Code.RuntimeException;
        } else if (name.equals(Name.SecurityException)) {
            return Code.SecurityException;
        } else if (name.equals(Name.SDKVerify_IntegrityException)) {
            return Code.SDKVerify_IntegrityException;
        } else if (name.equals(Name.SDKVerify_InvalidDataException)) {
            return Code.SDKVerify_InvalidDataException;
        } else if (name.equals(Name.PatchRequiredException)) {
            return Code.PatchRequiredException;
        }

        // Reached for any class not listed above.
        return Code.Undefined;
    }

    /**
     * Same lookup for a name already held as text. The string must be fully qualified, so
     * "java.io.IOException" gives 8 while "IOException" gives 0.
     */
    static int getThrowableCode(String name) {

        if (name == null) {
            // Null is rejected the same way as in the throwable overload.
            throw new IllegalArgumentException("Invalid param");
        }

        if (name.equals(Name.IllegalStateException)) {
            return Code.IllegalStateException;
        } else if (name.equals(Name.IllegalArgumentException)) {
            return Code.IllegalArgumentException;
        } else if (name.equals(Name.InvalidParameterException)) {
            return Code.InvalidParameterException;
        } else if (name.equals(Name.InvalidPropertiesFormatException)) {
            return Code.InvalidPropertiesFormatException;
        } else if (name.equals(Name.UnsupportedOperationException)) {
            return Code.UnsupportedOperationException;
        } else if (name.equals(Name.NullPointerException)) {
            return Code.NullPointerException;
        } else if (name.equals(Name.Exception)) {
            return Code.Exception;
        } else if (name.equals(Name.IOException)) {
            return Code.IOException;
        } else if (name.equals(Name.FileNotFoundException)) {
            return Code.FileNotFoundException;
        } else if (name.equals(Name.JSONException)) {
            return Code.JSONException;
        } else if (name.equals(Name.NoSuchElementException)) {
            return Code.NoSuchElementException;
        } else if (name.equals(Name.SignatureException)) {
            return Code.SignatureException;
        } else if (name.equals(Name.NoSuchAlgorithmException)) {
            return Code.NoSuchAlgorithmException;
        } else if (name.equals(Name.UnsupportedEncodingException)) {
            return Code.UnsupportedEncodingException;
        } else if (name.equals(Name.InstantiationException)) {
            return Code.InstantiationException;
        } else if (name.equals(Name.ExceptionInInitializerError)) {
            return Code.ExceptionInInitializerError;
        } else if (name.equals(Name.RemoteException)) {
            return Code.RemoteException;
        } else if (name.equals(Name.RuntimeException)) {
            return Code.RuntimeException;
        } else if (name.equals(Name.SecurityException)) {
            return Code.SecurityException;
        } else if (name.equals(Name.SDKVerify_IntegrityException)) {
            return Code.SDKVerify_IntegrityException;
        } else if (name.equals(Name.SDKVerify_InvalidDataException)) {
            return Code.SDKVerify_InvalidDataException;
        } else if (name.equals(Name.PatchRequiredException)) {
            return Code.PatchRequiredException;
        }

        // An empty or unrecognised string falls through to Undefined.
        return Code.Undefined;
    }
}
