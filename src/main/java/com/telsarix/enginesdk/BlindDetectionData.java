package com.telsarix.enginesdk;

/** A blind-detection record that the root checker reports to the native engine (RootChecker.report). */
class BlindDetectionData {
}
