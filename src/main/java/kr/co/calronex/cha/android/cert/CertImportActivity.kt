/*
 * Lets the user enter a 12-character auth code across three fields, fetches a PKCS#12 certificate
 * for it on a worker thread, and hands the certificate bytes to the password-input screen. Text
 * watchers move focus between the fields and enable the import button. The click listener
 * validates the code, shows a spinner and starts RequestPkcs12Thread, which calls requestPkcs12.
 * That method posts its result to certImportHandler, which runs on the main thread, dismisses the
 * spinner, and either opens CertPasswordInputActivity or shows an error dialog. authCode and
 * progressDialog are the state shared between these steps.
 */
package kr.co.calronex.cha.android.cert

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.bradezo.certmove.BradezoCertMove
import com.bradezo.certmove.BradezoCertMoveResult

import app.session.AppConfig
import app.session.CommonUtils2
import app.main.DrawableIds
import app.main.StringRes
import app.main.ViewIds

import kr.co.calronex.cha.android.databinding.CertImportMainLayoutBinding

class CertImportActivity : Activity() {

	private val tag = javaClass.simpleName
	private lateinit var binding: CertImportMainLayoutBinding

	private var progressDialog: ProgressDialog? = null
	/**
	 * Built once per instance and passed to BradezoCertMove in requestPkcs12.
	 */
	private val relayUrl =
		AppConfig.gBaseDomain + "/mydata/bradezo/delfino/svc/delfino_certRelay.jsp"
	/**
	 * Written by validateAuthCode on the main thread before the worker thread starts, and read by
	 * requestPkcs12 on that thread; Thread.start makes the write visible to the worker.
	 */
	private var authCode: String? = null
	private lateinit var certImportHandler: Handler
	private var certMove: BradezoCertMove? = null
	/**
	 * Values for Message.what, sent by requestPkcs12 and matched in certImportHandler.
	 */
	private val msgSuccess: Int = 0
	private val msgFailure: Int = 1
	private val msgCancel: Int = 2

	// ================================
	//  버튼 활성화 상태 업데이트
	// ================================
	private fun updateButtonState() {
		val len1 = binding.etAuthCodeNum1.text.length
		val len2 = binding.etAuthCodeNum2.text.length
		val len3 = binding.etAuthCodeNum3.text.length

		// The button is enabled only once the three lengths sum to 12 or more. For example,
		// 4+4+4=12 enables it, while 4+4+3=11 disables it.
		if (len1 + len2 + len3 > 11) {
			binding.btCertImport.isEnabled = true
			binding.btCertImport.setBackgroundResource(DrawableIds.cert_import_button)
		} else {
			binding.btCertImport.isEnabled = false
			binding.btCertImport.setBackgroundResource(DrawableIds.cert_import_button_disabled)
		}
	}

	// ================================
	//  입력값 검증
	// ================================
	private fun validateAuthCode(): Boolean {
		if (binding.etAuthCodeNum1.text.toString().isEmpty()) {
			binding.etAuthCodeNum1.requestFocus()
			Toast.makeText(this, "첫번째 인증 번호를 입력하세요.", Toast.LENGTH_LONG).show()
			return false
		}

		if (binding.etAuthCodeNum2.text.toString().isEmpty()) {
			binding.etAuthCodeNum2.requestFocus()
			Toast.makeText(this, "두번째 인증 번호를 입력하세요.", Toast.LENGTH_LONG).show()
			return false
		}

		if (binding.etAuthCodeNum3.text.toString().isEmpty()) {
			binding.etAuthCodeNum3.requestFocus()
			Toast.makeText(this, "세번째 인증 번호를 입력하세요.", Toast.LENGTH_LONG).show()
			return false
		}

		// The fields are joined before trimming, so trim strips only characters at or below a
		// space from the two ends of the whole code. Inner spaces still count toward the length.
		var temp = binding.etAuthCodeNum1.text.toString() +
				binding.etAuthCodeNum2.text.toString() +
				binding.etAuthCodeNum3.text.toString()

		// 앞뒤 공백 제거
		temp = temp.trim { it <= ' ' }
		authCode = temp

		// For example, "1234"+"5678"+"9012" gives 12 characters and passes, while
		// "1234"+"5678"+"901" gives 11 and fails even though no field is empty.
		if (authCode!!.length != 12) {
			Toast.makeText(this, "총 12자리 인증번호를 입력하세요.", Toast.LENGTH_LONG).show()
			return false
		}
		return true
	}

	// ================================
	//  다이얼로그
	// ================================
	private fun showMessageDialog(title: String, message: String) {
		// The confirm handler ignores every message, so pressing the button only closes the
		// dialog.
		val confirmHandler: Handler = EmptyHandler()
		CommonUtils2.confrimMessageDialog(message, getString(StringRes.app_name), this, "확인", confirmHandler)
	}

	private class EmptyHandler : Handler() {
		override fun handleMessage(msg: Message) {
		}
	}

	private fun showCertError(title: String, resultCode: Int) {
		val builder = AlertDialog.Builder(this)
		// The dialog cannot be dismissed by back or by an outside touch. Its only button closes it
		// and finishes the activity.
		builder.setCancelable(false)
		builder.setMessage("인증서를 가져오는 동안 에러가 발생하였습니다.[" + resultCode + "]")
		builder.setPositiveButton("확인") { dialog, _ ->
			dialog.dismiss()
			finish()
		}
		val dialog = builder.create()
		dialog.show()
	}

	// ================================
	//  비밀번호 입력 화면 이동
	// ================================
	private fun openPasswordInput(byteArray: ByteArray) {
		val intent = Intent(this, CertPasswordInputActivity::class.java)
		// The raw certificate bytes travel in the extra named CERT_BYTE. finish() removes this
		// screen, so back navigation from the next screen skips it.
		intent.putExtra("CERT_BYTE", byteArray)
		startActivity(intent)
		finish()
	}

	// ================================
	//  버튼 클릭 처리 및 인증서 요청 쓰레드 실행
	// ================================
	inner class ButtonClickListener : View.OnClickListener {

		override fun onClick(v: View) {
			val view = v

			if (view.id == ViewIds.bt_cert_import) {
				if (!validateAuthCode()) {
					showMessageDialog("인증번호 입력 오류", "인증번호를 확인하시기 바랍니다.")
					return
				}

				progressDialog = ProgressDialog(this@CertImportActivity)
				progressDialog?.apply {
					setProgressStyle(ProgressDialog.STYLE_SPINNER)
					setMessage("인증서를 가져오는 중입니다.")
					// An outside touch cannot close the spinner. The back key can, and that cancel
					// is routed to onBackPressed, which finishes the activity.
					setCanceledOnTouchOutside(false)
					setOnCancelListener {
						onCancelProgress()
					}
					show()
				}

				// The certificate request runs on this thread instead of the UI thread. Its result
				// returns only through certImportHandler.
				RequestPkcs12Thread(this@CertImportActivity).start()

			} else if (view.id == ViewIds.bt_cert_back) {
				finish()

			} else if (view.id == ViewIds.bt_cert_import_confirm) {
				finish()
			}
		}

		private fun onCancelProgress() {
			onBackPressed()
		}
	}

	// ================================
	//  PKCS12 요청
	// ================================
	internal fun requestPkcs12() {
		// Each call creates a new BradezoCertMove, and the requestPKCS12 call blocks this worker
		// thread until the library returns.
		certMove = BradezoCertMove(relayUrl, this)
		val resultObj = certMove!!.requestPKCS12(authCode)

		val msg = certImportHandler.obtainMessage()

		// An errorCode of 0 maps to msgSuccess and 308 maps to msgCancel. Any other code maps to
		// msgFailure.
		if (resultObj.errorCode == 0) {
			msg.what = msgSuccess
		} else if (resultObj.errorCode == 308) {
			msg.what = msgCancel
		} else {
			msg.what = msgFailure
		}

		// The whole result is attached so the handler can read either pkcS12 or errorCode.
		msg.obj = resultObj
		certImportHandler.sendMessage(msg)
	}

	internal class RequestPkcs12Thread(_act: CertImportActivity) : Thread() {
		/**
		 * Holds the activity until requestPkcs12 returns, even if the screen has already been
		 * closed.
		 */
		private val parentAct: CertImportActivity = _act
		override fun run() {
			parentAct.requestPkcs12()
		}
	}

	override fun onBackPressed() {
		// Dismisses the spinner before the default back handling finishes the activity.
		if (progressDialog != null && progressDialog!!.isShowing) {
			progressDialog!!.dismiss()
		}
		super.onBackPressed()
	}

	// ================================
	//  OnCreate
	// ================================
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = CertImportMainLayoutBinding.inflate(layoutInflater)
		setContentView(binding.root)

		AppConfig.configureWindowInsets(window)

		// ---------------------------
		//  인증번호 입력 이벤트들
		// ---------------------------
		binding.etAuthCodeNum1.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				text: CharSequence,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(text: CharSequence, start: Int, count: Int, before: Int) {
				// onTextChanged sees the text after the edit, so focus jumps as soon as the field
				// holds exactly 4 characters, whether typed or pasted.
				if (binding.etAuthCodeNum1.text.length == 4) binding.etAuthCodeNum2.requestFocus()
			}

			override fun afterTextChanged(text: Editable) {
				updateButtonState()
			}
		})

		binding.etAuthCodeNum2.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				text: CharSequence,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(text: CharSequence, start: Int, count: Int, before: Int) {
				if (binding.etAuthCodeNum2.text.length == 4) binding.etAuthCodeNum3.requestFocus()
			}

			override fun afterTextChanged(text: Editable) {
				updateButtonState()
			}
		})

		binding.etAuthCodeNum3.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(text: CharSequence, start: Int, count: Int, before: Int) {
				// When the last field reaches 4 characters, the keyboard is hidden and focus moves
				// to the import button. The button has to be made focusable first so that
				// requestFocus can land on it.
				if (binding.etAuthCodeNum3.text.length == 4) {
					(getSystemService(INPUT_METHOD_SERVICE)
							as InputMethodManager).hideSoftInputFromWindow(binding.etAuthCodeNum3.windowToken, 0)
					binding.btCertImport.apply {
						isFocusable = true
						isFocusableInTouchMode = true
						requestFocus()
					}
				}
			}

			override fun afterTextChanged(text: Editable) {
				updateButtonState()
			}
		})

		// ---------------------------
		//  버튼 리스너
		// ---------------------------
		val clickListener = ButtonClickListener()

		binding.btCertBack.apply {
			setOnClickListener(clickListener)
		}

		binding.btCertImport.apply {
			setOnClickListener(clickListener)
		}

		// ---------------------------
		//  Handler 설정
		// ---------------------------
		certImportHandler = object : Handler() {
			@SuppressLint("HandlerLeak")
			override fun handleMessage(msg: Message) {
				// If the user has already backed out, the late result is dropped, so no dialog or
				// new screen opens over a finishing activity.
				if (isFinishing) return
				val result = msg.obj as BradezoCertMoveResult

				when (msg.what) {
					msgSuccess -> {
						progressDialog?.dismiss()
						openPasswordInput(result.pkcS12)
					}

					msgFailure -> {
						progressDialog?.dismiss()
						showCertError("", result.errorCode)
					}

					msgCancel -> {
						// 아무 처리 없음
					}

					else -> {
						progressDialog?.dismiss()
					}
				}
			}
		}
	}

	override fun onDestroy() {
		// Dismissing here keeps the spinner's window from staying attached to a destroyed
		// activity.
		if (progressDialog != null && progressDialog!!.isShowing) {
			progressDialog!!.dismiss()
		}
		super.onDestroy()
	}
}
