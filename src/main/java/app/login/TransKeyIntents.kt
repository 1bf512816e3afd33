/*
 * Builds intents that open the TransKey secure keypad activity, combining caller-given labels,
 * hints, length limits, margin and reduce rate with fixed options and the shared secure key as
 * extras. createIntent and getIntentParam accept the same parameters but fix different option
 * sets, and getSecureKey hands out the key both builders embed.
 */
package app.login

import android.content.Context
import android.content.Intent
import com.quarira.transkey.TransKeyActivity

/**
 * TransKey 키패드 인텐트 팩토리
 */
object TransKeyIntents {

    // Placeholder for the 16-byte TransKey secure key
    private val secureKey = byteArrayOf(
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    )

    /**
     * Fixed choices in this builder: clear button off, capture prevention off, TalkBack and keypad
     * animation off, a numpad cancel button shown, and ATM mode taken from the caller.
     */
    fun createIntent(
        context: Context,
        keypadType: Int,
        inputType: Int,
        label: String,
        hint: String,
        maxLength: Int,
        maxLengthMessage: String,
        minLength: Int,
        minLengthMessage: String,
        keypadMargin: Int,
        editCharReduceRate: Int,
        atmMode: Boolean
    ): Intent {
        val intent = Intent(context, TransKeyActivity::class.java).apply {
            putExtra("mTK_keypadType", keypadType)
            putExtra("mTK_inputType", inputType)
            putExtra("mTK_label", label)
            putExtra("mTK_disableSpace", false)
            putExtra("mTK_maxLength", maxLength)
            putExtra("mTK_maxLengthMessage", maxLengthMessage)
            putExtra("mTK_minLength", minLength)
            putExtra("mTK_minLengthMessage", minLengthMessage)
            // Both builders send the same crypt type and the same secure key array, so keypads
            // opened by either use matching settings.
            putExtra("mTK_cryptType", 1)
            putExtra("mTK_secureKey", secureKey)
            putExtra("mTK_setHint", hint)
            putExtra("mTK_setHintTextSize", 0)
            putExtra("mTK_showCursor", true)
            putExtra("mTK_Use_ClearButton", false)
            putExtra("mTK_SetEditCharReduceRate", editCharReduceRate)
            putExtra("mTK_disableSymbol", false)
            putExtra("mTK_disableSymbolMessage", "심볼키는 사용할 수 없습니다.")
            putExtra("mTK_SetKeypadMargin", keypadMargin)
            putExtra("mTK_UseTalkBack", false)
            putExtra("mTK_Prevent_Capture", false)
            putExtra("mTK_Hide_Timer_Delay", 6)
            putExtra("mTK_Use_Keypad_Animation", false)
            putExtra("mTK_NumpadUseCancelBtn", true)
            putExtra("mTK_Use_ATM_Mode", atmMode)
            // Both builders name the same license file for the keypad activity.
            putExtra("mTK_license_file_name", "license_mtranskey.rsl")
        }
        return intent
    }

    /**
     * Returns a fresh copy, so a caller changing the result does not alter the key placed into
     * later intents.
     */
    fun getSecureKey(): ByteArray = secureKey.copyOf()

    /**
     * Same inputs as createIntent, but this builder turns on TalkBack with spoken password support
     * and keypad animation, hides the numpad cancel button and sets mTK_new_type_keyboard.
     */
    fun getIntentParam(
        context: Context,
        keypadType: Int,
        inputType: Int,
        label: String,
        hint: String,
        maxLength: Int,
        maxLengthMessage: String,
        minLength: Int,
        minLengthMessage: String,
        keypadMargin: Int,
        editCharReduceRate: Int,
        atmMode: Boolean
    ): Intent {
        val intent = Intent(context, TransKeyActivity::class.java).apply {
            putExtra("mTK_keypadType", keypadType)
            putExtra("mTK_inputType", inputType)
            putExtra("mTK_label", label)
            putExtra("mTK_disableSpace", false)
            putExtra("mTK_maxLength", maxLength)
            putExtra("mTK_maxLengthMessage", maxLengthMessage)
            putExtra("mTK_minLength", minLength)
            putExtra("mTK_minLengthMessage", minLengthMessage)
            putExtra("mTK_cryptType", 1)
            putExtra("mTK_secureKey", secureKey)
            putExtra("mTK_setHint", hint)
            putExtra("mTK_setHintTextSize", 0)
            putExtra("mTK_showCursor", true)
            putExtra("mTK_SetEditCharReduceRate", editCharReduceRate)
            putExtra("mTK_disableSymbol", false)
            putExtra("mTK_disableSymbolMessage", "심볼키는 사용할 수 없습니다.")
            putExtra("mTK_SetKeypadMargin", keypadMargin)
            // TalkBack is on here, while createIntent sends it off.
            putExtra("mTK_UseTalkBack", true)
            putExtra("mTK_SupportSpeakPassword", true)
            putExtra("mTK_NumpadUseCancelBtn", false)
            putExtra("mTK_license_file_name", "license_mtranskey.rsl")
            putExtra("mTK_Use_Keypad_Animation", true)
            putExtra("mTK_new_type_keyboard", 2)
        }
        return intent
    }
}
