/*
 * Pairs a server name and port with mutable connected and selected flags, both false by default.
 */
package kr.co.calronex.cha.android.ui.data.dialog

data class ServerDialogData(
    val serverName: String,
    val portName: String,
    var isConnected: Boolean = false,
    var isSelected: Boolean = false
)
