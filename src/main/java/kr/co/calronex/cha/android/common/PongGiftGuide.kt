/*
 * Activity that performs only the default creation steps and sets no content view of its own.
 */
package kr.co.calronex.cha.android.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class PongGiftGuide : AppCompatActivity() {
    private var stateBundle: Bundle? = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
