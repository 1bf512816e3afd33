/*
 * Shows the open source notice. onCreate inflates the layout, wires the back button and fills the
 * text view with the open_source.txt asset read by readOpenSourceText. Both the back key and the
 * on-screen back button simply finish the activity.
 */
package kr.co.calronex.cha.android.setting

import android.os.Bundle
import android.view.View
import app.main.BaseActivity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kr.co.calronex.cha.android.databinding.PostNoticeBinding

class OpenLibrary : BaseActivity() {

    private lateinit var binding : PostNoticeBinding

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PostNoticeBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // backClickListener is a property set during construction, before onCreate, so it is ready
        // here. It reads binding only when clicked, after binding has been assigned.
        binding.textViewSettingFragmentBack.setOnClickListener(backClickListener)

        // A null result from a failed read is handed straight to the text view.
        binding.openSourceTxt.text = readOpenSourceText()
    }

    /**
     * readLine drops line endings, so each line is appended followed by a newline; a file with lines
     * "a" and "b" yields "a\nb\n". Returns null when opening or reading the asset throws IOException.
     */
    private fun readOpenSourceText():String? {
        var result : String? = null
        val sb = StringBuilder()
        //assets 폴더의 텍스트 파일을 불러오는 처리
        try {
            val `is` = BufferedReader(InputStreamReader(assets.open("open_source.txt")))
            var str : String? /* 문자열로 불어온 내용을 저장할 곳 */
            while (true) {
                str = `is`.readLine()
                if (str == null) break
                sb.append(str).append('\n')
            }
            `is`.close()
            //파일 내용을 string 형태로 변환 시킨다.
            result = sb.toString()
        } catch (e: IOException) {
            // 읽기 실패 시 null 반환
        }


        return result
    }

    private val backClickListener = View.OnClickListener { view ->
            when (view.id) {
                binding.textViewSettingFragmentBack.id -> {

                    onBackClicked(view)
                }
                else -> {
                    // do nothing.
                }
            }
        }

    private fun onBackClicked(view: View) {
        finish()
    }

}
