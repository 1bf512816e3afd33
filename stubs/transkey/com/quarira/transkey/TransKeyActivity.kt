// Stand-in for the secure-keypad SDK's full-screen keypad activity (not obtainable). The app only names it
// as the target of its keypad intents (app/login/TransKeyIntents); the in-place keypad is TransKeyCtrl.
package com.quarira.transkey

import android.app.Activity

open class TransKeyActivity : Activity()
