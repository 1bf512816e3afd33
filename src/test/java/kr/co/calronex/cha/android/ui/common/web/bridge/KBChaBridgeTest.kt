package kr.co.calronex.cha.android.ui.common.web.bridge

import kr.co.calronex.cha.android.ui.data.web.CommonBridgeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The page's "jscall|@|command|@|data..." messages as the main web screen receives them. */
class KBChaBridgeTest {

    private val received = mutableListOf<CommonBridgeData>()

    private val bridge = KBChaBridge().apply {
        setMainBridgeListener(object : KBChaBridge.MainJavaScriptInterfaceListener {
            override fun setMessage(bridgeData: CommonBridgeData) {
                received.add(bridgeData)
            }
        })
    }

    @Test
    fun commandAndItsDataReachTheListener() {
        bridge.setMessage("jscall|@|BottomNavigationView|@|Y|@|N")
        assertEquals(KBChaBridge.Command.SHOW_OR_HIDE_BOTTOM_NAV, received.single().commandName)
        assertEquals(listOf("Y", "N"), received.single().parameters)
    }

    @Test
    fun unknownCommandArrivesWithoutACommandAndOtherFlagsAreDropped() {
        bridge.setMessage("jscall|@|NoSuchCommand|@|x")
        assertNull(received.single().commandName)

        bridge.setMessage("log|@|OpenUrl|@|/buy")
        assertEquals(1, received.size)
    }

    @Test
    fun messageWithoutACommandIsIgnored() {
        bridge.setMessage("jscall")
        assertTrue(received.isEmpty())
    }
}
