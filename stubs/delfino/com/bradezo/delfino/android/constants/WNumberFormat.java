// Stand-in for the PKI SDK's number formats used to print a serial number.
package com.bradezo.delfino.android.constants;

public enum WNumberFormat {
    DEC,
    HEX
}
