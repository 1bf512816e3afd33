// Stand-in for the PKI SDK's secure-keypad bridge (not obtainable): its failure.
package com.bradezo.skeypad

class WSecureKeyPadException(message: String) : Exception(message)
