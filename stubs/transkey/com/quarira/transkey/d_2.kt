// Stand-in for the secure-keypad SDK (not obtainable): per-key listener.
// Codes as the app reads them: 0 = a character entered, 1 = delete, 2 = clear all.
package com.quarira.transkey

interface d_2 {
    fun input(keyType: Int)
}
