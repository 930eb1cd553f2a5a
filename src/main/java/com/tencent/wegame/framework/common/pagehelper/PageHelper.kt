/*
 * Configures a StateViewController for a page's empty, no-network, server-error and loading
 * states, with separate icons and colors for the dark and light themes. The retry text, loading
 * hint and disconnect code are shared by both. Each PageHelper gets its own freshly built config
 * from createConfig. The companion also exposes one prebuilt copy, the disconnect values, and a
 * text read when the companion loads.
 */
package com.tencent.wegame.framework.common.pagehelper

import android.view.View
import app.cache.ConnectState
import com.tencent.privaza.framework.common.ColorResources
import com.tencent.privaza.framework.common.DrawableIds
import com.tencent.privaza.framework.common.StringRes
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.ui.state.StateViewController

class PageHelper(
    pageHelperRootView: View,
    withHeader: Boolean = false,
    withFooter: Boolean = false
) : StateViewController(pageHelperRootView, createConfig(), withHeader, withFooter) {

    companion object {

        /**
         * The two themes differ in icons and in hint and loading text colors (C3 dark, C6 light);
         * the retry color and loading animation are the same.
         */
        fun createConfig(): StateViewController.AlertDialogBuilder =
            StateViewController.buildConfig {
                StateViewController.darkTheme(this) {
                    setEmptyIcon(DrawableIds.icon_no_data_on_dark_bkg)
                    setNoNetIcon(DrawableIds.icon_no_net_on_dark_bkg)
                    setServerErrorIcon(DrawableIds.icon_svr_err_on_dark_bkg)
                    setHintTextColor(ColorResources.C3)
                    setRetryTextColor(ColorResources.C7)
                    setRetryBackground(DrawableIds.ds_wg_page_helper_empty_retry_btn_bkg_on_dark)
                    setLoadingAnimation(DrawableIds.wg_loading_anim_yellow)
                    setLoadingTextColor(ColorResources.C3)
                }
                StateViewController.lightTheme(this) {
                    setEmptyIcon(DrawableIds.icon_no_data_on_light_bkg)
                    setNoNetIcon(DrawableIds.icon_no_net_on_light_bkg)
                    setServerErrorIcon(DrawableIds.icon_svr_err_on_light_bkg)
                    setHintTextColor(ColorResources.C6)
                    setRetryTextColor(ColorResources.C7)
                    setRetryBackground(DrawableIds.ds_wg_page_helper_empty_retry_btn_bkg_on_light)
                    setLoadingAnimation(DrawableIds.wg_loading_anim_yellow)
                    setLoadingTextColor(ColorResources.C6)
                }
                // disconnectCode is declared below. defaults must stay after it in the companion,
                // since createConfig running during companion initialization would otherwise read
                // it before it is assigned.
                setDisconnectCode(disconnectCode)
                setRetryText(StringRes.refresh)
                setLoadingHint(StringRes.page_helper_loading_hint)
            }

        val disconnectCode = ConnectState.DISCONNECT.code

        val disconnectMessage: String = ConnectState.DISCONNECT.message

        /**
         * Read once when the companion initializes; it becomes an empty string when the lookup
         * gives null.
         */
        val pageHelperText: String =
            AppUtils.getString(StringRes.w_g_page_helper) ?: ""

        /**
         * The shared config as one instance, for pages and toasts that read its defaults.
         */
        @JvmField
        val defaults: StateViewController.AlertDialogBuilder = createConfig()
    }
}
