/*
 * Wraps the androidx compat calls for runtime permissions. checkPermission says whether one is
 * held, requestPermission asks for a single permission under a request code, and
 * requestPermissionsResult reads that permission's answer from the arrays the activity gets back
 * with the same code.
 */
package com.vivo.common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime permissions: whether one is held, asking for it, and reading the answer. */
object PermissionUtils {

    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        // Asks for one permission at a time, wrapped in an array.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    fun shouldShowRequestPermissionRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** Whether the answer to a request grants [permission]. */
    fun requestPermissionsResult(permission: String, permissions: Array<out String>, grantResults: IntArray): Boolean {
        // indexOf gives -1 when the permission was not in the request, and the size check stops a
        // short grantResults from throwing. Example: asking about the second of two permissions
        // with a grantResults of length 1 gives index 1, which fails the size check and returns
        // false.
        val index = permissions.indexOf(permission)
        return index >= 0 && index < grantResults.size && grantResults[index] == PackageManager.PERMISSION_GRANTED
    }
}
