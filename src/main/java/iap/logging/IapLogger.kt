/*
 * Logs in-app purchases once the billing service has answered a query. startIapLogging checks that
 * the billing library is present and the service is connected. It then asks for either the
 * purchase history or the current purchases of type "inapp". Either query's callback ends in
 * filterAndClearPurchases, which passes the shared BottomSheetDialog2 detail maps to PurchaseLogs.
 * Each method returns at once while CrashGuard flags the logger and routes any thrown error back
 * to CrashGuard.
 */
package iap.logging

import android.content.Context
import crashguard.CrashGuard

/**
 * Logs in-app purchase related events.
 */
object IapLogger {
    /**
     * Hands both detail maps to PurchaseLogs, then empties only the purchase map, so later queries
     * don't log the same purchases again while SKU details stay cached.
     */
    private fun filterAndClearPurchases() {
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            PurchaseLogs.filterPurchaseLogging(
                BottomSheetDialog2.purchaseDetailsMap,
                BottomSheetDialog2.skuDetailsMap
            )
            BottomSheetDialog2.purchaseDetailsMap.clear()
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    /**
     * Both query callbacks end in the same filtering step; they differ only in which query
     * triggered them.
     */
    private fun onPurchaseHistoryQueried() {
        if (CrashGuard.isObjectCrashing(IapLogger::class.java)) {
            return
        }
        try {
            filterAndClearPurchases()
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, IapLogger::class.java)
        }
    }

    private fun onPurchaseQueried() {
        if (CrashGuard.isObjectCrashing(IapLogger::class.java)) {
            return
        }
        try {
            filterAndClearPurchases()
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, IapLogger::class.java)
        }
    }

    @JvmStatic
    fun startIapLogging(context: Context) {
        if (CrashGuard.isObjectCrashing(IapLogger::class.java)) {
            return
        }
        try {
            // Returns when the billing library's Purchase class can't be loaded at runtime, so no
            // billing type is touched below.
            if (ReflectUtil.getClass("com.android.billingclient.api.Purchase") == null) {
                return
            }
            val billingClientWrapper =
                BottomSheetDialog2.getOrCreateInstance(context) ?: return
            // With no connected service, no query is sent and nothing is logged on this call.
            if (BottomSheetDialog2.isServiceConnected.get()) {
                if (PurchaseLogs.eligibleQueryPurchaseHistory()) {
                    billingClientWrapper.queryPurchaseHistory("inapp") {
                        onPurchaseHistoryQueried()
                    }
                } else {
                    billingClientWrapper.queryPurchase("inapp") {
                        onPurchaseQueried()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, IapLogger::class.java)
        }
    }
}
