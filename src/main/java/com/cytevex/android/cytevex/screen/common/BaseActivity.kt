/*
 * Base class for the app's activities, providing helpers that subclasses call directly. These
 * cover non-cancelable alert dialogs with a single positive button, hiding the soft keyboard, two
 * system-bar window styles, opening this app's system settings page, and runtime permission
 * checks. The permission helpers work together: checkPermissions reports whether every permission
 * is granted and can delegate to requestMissingPermissions, while allGranted evaluates
 * grantResults arrays such as those returned after a request.
 */
package com.cytevex.android.cytevex.screen.common

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.cytevex.android.cytevex.R
import androidx.core.content.ContextCompat

open class BaseActivity : AppCompatActivity() {
    /**
     * The Int goes to setTitle, so it is read as a string resource for the title, not as an icon.
     * The positive button has no listener and only dismisses the dialog. The dialog cannot be
     * cancelled with back or an outside tap.
     */
    fun showIconAlert(icon: Int, message: String) {
        AlertDialog.Builder(this)
                .setTitle(icon)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, null)
                .setCancelable(false)
                .show()
    }

    fun showTitledAlert(title: String, message: String) {
        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, null)
                .setCancelable(false)
                .show()
    }

    /**
     * Delegates to showIconAlertRes, so both arguments are string resource ids.
     */
    fun showAlert(titleRes: Int, messageRes: Int) = showIconAlertRes(titleRes, messageRes)

    fun showIconAlertRes(icon: Int, messageRes: Int) {
        AlertDialog.Builder(this)
                .setTitle(icon)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.yes, null)
                .setCancelable(false)
                .show()
    }

    /**
     * A null view is ignored. Otherwise the keyboard is hidden using the view's window token.
     */
    fun hideKeyboard(view: View?) {
        if (view != null) {
            val inputMan = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMan.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Makes both system bars transparent and lets the window's gradient drawable show through
     * behind them.
     */
    fun applyStatusBarStyle() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawableResource(R.drawable.gradiant_status_bar_background)
    }

    fun openAppSettings() {
        val uri = Uri.parse("package:$packageName")
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Clears translucency and lays content out under the status bar, which is transparent.
     */
    fun setLightStatusBar() {

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.statusBarColor = Color.TRANSPARENT
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * True only if both external storage read and write permissions are granted.
     */
    fun hasStoragePermissions(): Boolean {
        val storageWritePerm = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
        val storageReadPerm = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
        return storageWritePerm == PackageManager.PERMISSION_GRANTED &&
                storageReadPerm == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request code passed with the storage request, so the result can be matched to it later.
     */
    val storagePermissionRequestCode = 103
    fun requestStoragePermissions() {
        ActivityCompat.requestPermissions(this, arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), storagePermissionRequestCode)
    }

    /**
     * On API levels below M, the loop is skipped and the method returns true without requesting
     * anything. The loop stops at the first denied permission, and an empty array yields true.
     * Passing -1 as requestCode together with requestIfMissing throws only when a permission is
     * missing.
     */
    fun checkPermissions(permissions: Array<String>, requestIfMissing: Boolean, requestCode: Int): Boolean {
        var allGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (perm in permissions) {
                allGranted = ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED
                if (!allGranted) {
                    break
                }
            }
        }
        if (!allGranted) {
            if (requestIfMissing) {
                if (requestCode == -1) throw RuntimeException("Send request code in third parameter")
                requestMissingPermissions(permissions, requestCode)
            }
        }
        return allGranted
    }

    /**
     * Requests only the permissions that are currently denied. On API levels below M, nothing is
     * requested.
     */
    fun requestMissingPermissions(permissions: Array<String>, requestCode: Int) {
        val requestList = ArrayList<String>()
        for (perm in permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_DENIED) {
                requestList.add(perm)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(requestList.toTypedArray(), requestCode)
        }
    }

    /**
     * Stops at the first non-granted result. For example, [GRANTED, DENIED] returns false, and an
     * empty array returns true.
     */
    fun allGranted(grantResults: IntArray): Boolean {
        var all = true
        for (result in grantResults) {
            all = result == PackageManager.PERMISSION_GRANTED
            if (!all) {
                break
            }
        }
        return all
    }


}
