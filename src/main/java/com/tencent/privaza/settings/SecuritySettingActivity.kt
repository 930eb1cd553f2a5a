/*
 * Settings screen that lists four permission groups (phone state, storage, camera, microphone),
 * each with a granted or not-granted label. initDelegate builds the layout and the StringResIds
 * helper. onResume rebinds every row, so each label follows changes made while the screen was
 * away. Tapping a row calls release() on that helper, and tapping the row's button opens a web
 * page through OpenSDK.
 */
package com.tencent.privaza.settings

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.log.XlogHelper
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.ServerConfig
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK

class SecuritySettingActivity : ActionBarPage() {
    override fun initDelegate() {
        super.initDelegate()

        setTitle(AppUtils.value(R.string.security_setting_activity))
        setDividerVisible2(true)

        setContentView(R.layout.activity_security_setting)

        // Created after setContentView; until then permissionChecker is null and row taps do
        // nothing.
        permissionChecker = StringResIds(this, application.packageName)
    }

    /**
     * Runs on every return to the screen, so a permission granted elsewhere updates its label
     * here.
     */
    override fun onResume() {
        super.onResume()

        bindPermissionRow(R.id.layout_tel_setting, R.id.tel_setting_status, R.id.button_tel_setting,
                arrayOf(Manifest.permission.READ_PHONE_STATE), "https://${ServerConfig.host}/app/base/lawpage/telephone.html")

        bindPermissionRow(R.id.layout_sdcard_setting, R.id.tel_sdcard_status, R.id.button_sdcard_setting,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), "https://${ServerConfig.host}/app/base/lawpage/file.html")

        bindPermissionRow(R.id.layout_camera_setting, R.id.tel_camera_status, R.id.button_camera_setting,
                arrayOf(Manifest.permission.CAMERA), "https://${ServerConfig.host}/app/base/lawpage/camara.html")

        bindPermissionRow(R.id.layout_audio_setting, R.id.tel_audio_status, R.id.button_audio_setting,
                arrayOf(Manifest.permission.RECORD_AUDIO), "https://${ServerConfig.host}/app/base/lawpage/microphone.html")
    }

    /**
     * setOnClickListener replaces the previous listener, so repeated calls from onResume don't
     * stack handlers.
     */
    private fun bindPermissionRow(containerId: Int, statusId: Int, buttonId: Int, neededPermissions: Array<String>, url: String) {
        findViewById<View>(containerId).setOnClickListener { checkPermissions() }

        // The granted string appears only when every listed permission is held; the storage row
        // needs both READ and WRITE.
        val actionText = AppUtils.value(
                if (hasPermissions(this, neededPermissions))
                    R.string.security_setting_activity_1
                else
                    R.string.web_view_fragment_3
        )

        findViewById<TextView>(statusId) . text = actionText

        findViewById<View>(buttonId).setOnClickListener {
            // Builds a link of the form <scheme>://web?url=<url>&title=<user_policy text> and
            // hands it to OpenSDK along with this activity.
            OpenSDK.peekInstance().handle(this, getString(R.string.app_page_scheme) +
                    "://web?url=" + url + "&title=" + AppUtils.value(R.string.user_policy))
        }
    }

    private var permissionChecker: StringResIds? = null

    private fun checkPermissions() {
        permissionChecker?.release()
    }

    companion object

    /**
     * Returns true below API 23 without checking (for example on API 22); otherwise it returns
     * false when any listed permission is not granted.
     */
    private fun hasPermissions(activity: Activity, permissons: Array<String>): Boolean {

        val hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        if (hasPermission) {

            val lackedPermission = ArrayList<String>()

            try {
                for (permission in permissons) {
                    val granted = ContextCompat.checkSelfPermission(activity, permission)
                    if (granted != PackageManager.PERMISSION_GRANTED) {
                        lackedPermission.add(permission)
                    }
                }
            } catch (e: Throwable) {
                // A throw stops the loop; permissions checked before it still count, and the rest
                // count as held.
                XlogHelper.printStack(e)
            }

            if (lackedPermission.size != 0) {
                return false
            }
        }

        return true
    }
}
