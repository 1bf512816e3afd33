/*
 * Reports whether every listed runtime permission is granted, stopping at the first one that is
 * not. An empty list counts as all granted.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat

object PermissionUtils {
    fun hasPermissions(context: Context, permissionList: List<String>): Boolean {
        for (permission in permissionList)
            if (ContextCompat.checkSelfPermission(context, permission) != PERMISSION_GRANTED)
                return false
        return true
    }
}
