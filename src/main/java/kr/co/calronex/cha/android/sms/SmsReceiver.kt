/*
 * Receives the SMS Retriever broadcast and passes its outcome to the single SmsListener held in
 * the companion object. A successful retrieval reports the message's digits through onSuccess, and
 * a timeout calls onFailure.
 */
package kr.co.calronex.cha.android.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsReceiver : BroadcastReceiver() {

    interface SmsListener {
        fun onSuccess(message: String?)
        fun onFailure()
    }

    companion object {
        /**
         * Shared by all receiver instances. Binding replaces any earlier listener, and while none
         * is bound, results are dropped.
         */
        private var listener: SmsListener? = null

        fun bindListener(smsListener: SmsListener) {
            listener = smsListener
        }

        fun unbindListener() {
            listener = null
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            // A null status or any other status code calls neither method. Digits are taken from
            // anywhere in the text, so "Code 1234, valid 5 min" gives "12345".
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get SMS message contents
                    val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    // Keep only the digits of the received message
                    listener?.onSuccess(message?.replace("[^\\d]".toRegex(), ""))
                }
                CommonStatusCodes.TIMEOUT -> {
                    listener?.onFailure()
                }
            }
        }
    }
}
