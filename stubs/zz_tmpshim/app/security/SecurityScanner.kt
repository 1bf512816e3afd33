// TEMPORARY local shim (never merged): lets the DI root compile until the security part lands.
package app.security
object SecurityScanner { fun runEngineSDK(app: kr.co.calronex.cha.android.common.KBCApplication) {} }
