package kr.co.calronex.cha.android.ui.data.web

import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge

/**
 * 웹으로부터 전송 받은 명령어를 브릿지에 전달 하기 위함
 */
data class CommonBridgeData(val commandName: KBChaBridge.Command?, val parameters: ArrayList<String>)
