package com.tencent.wegame.ui.state

import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cache.ConnectState
import com.gta.free.cheats.mod.R

/**
 * Page state view (loading, empty, error with retry) drawn inside the page's state root view,
 * which is shown while a state is up and hidden when the content shows. Icons and colours come
 * from the config's dark or light theme, picked by the app's night mode.
 */
open class StateViewController(
    private val rootView: View,
    private val config: AlertDialogBuilder,
    private val withHeader: Boolean = false,
    private val withFooter: Boolean = false
) {
    private var stateView: LinearLayout? = null
    private var lastCode = 0
    private var lastMessage: String? = null
    private var lastRetry: (() -> Unit)? = null

    /** True while a loading, empty or error state is up. */
    var isStateShown: Boolean = false
        private set

    private var loading = false

    private fun theme(): Theme {
        val night = (rootView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        return if (night) config.dark else config.light
    }

    private fun ensureStateView(): LinearLayout {
        stateView?.let { return it }
        val context = rootView.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(ImageView(context).apply { id = R.id.empty_icon_view })
        layout.addView(TextView(context).apply { gravity = Gravity.CENTER; id = R.id.empty_hint_view })
        layout.addView(TextView(context).apply { gravity = Gravity.CENTER; id = R.id.empty_retry_btn_view })
        (rootView as? ViewGroup)?.addView(layout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        stateView = layout
        return layout
    }

    private fun render(icon: Int, text: CharSequence?, textColor: Int, retry: (() -> Unit)?) {
        val layout = ensureStateView()
        val context = rootView.context
        val iconView = layout.getChildAt(0) as ImageView
        val hintView = layout.getChildAt(1) as TextView
        val retryView = layout.getChildAt(2) as TextView
        if (icon != 0) iconView.setImageResource(icon) else iconView.setImageDrawable(null)
        (iconView.drawable as? AnimationDrawable)?.start()
        hintView.text = text ?: ""
        if (textColor != 0) hintView.setTextColor(ContextCompat.getColor(context, textColor))
        if (retry == null) {
            retryView.visibility = View.GONE
            retryView.setOnClickListener(null)
        } else {
            val theme = theme()
            retryView.visibility = View.VISIBLE
            if (config.retryTextRes != 0) retryView.setText(config.retryTextRes)
            if (theme.retryTextColorRes != 0) retryView.setTextColor(ContextCompat.getColor(context, theme.retryTextColorRes))
            if (theme.retryBackgroundRes != 0) retryView.setBackgroundResource(theme.retryBackgroundRes)
            retryView.setOnClickListener { retry() }
        }
        layout.visibility = View.VISIBLE
        rootView.visibility = View.VISIBLE
        isStateShown = true
    }

    fun showLoading() {
        val theme = theme()
        loading = true
        render(theme.loadingAnimationRes,
                if (config.loadingHintRes != 0) rootView.context.getString(config.loadingHintRes) else null,
                theme.loadingTextColorRes, null)
    }

    /** Hides the state view only when it is showing the loading state. */
    fun hideLoading() {
        if (loading) hide()
    }

    /** Whether the state view shows an error (or empty) state rather than loading or nothing. */
    fun hasError(): Boolean = isStateShown && !loading

    fun showContent() {
        hide()
    }

    /** Covers the page's content with the state view's area, as before a page's first load. */
    fun hideContent() {
        rootView.visibility = View.VISIBLE
    }

    fun hide() {
        loading = false
        stateView?.visibility = View.GONE
        rootView.visibility = View.GONE
        isStateShown = false
    }

    fun reset() {
        lastCode = 0
        lastMessage = null
        lastRetry = null
        hide()
    }

    /**
     * The no-network code gets the no-network icon, 0 and -1 (no data) the empty icon, any other
     * code the server-error icon.
     */
    fun showError(code: Int, message: String?, retry: (() -> Unit)? = null) {
        val theme = theme()
        loading = false
        lastCode = code
        lastMessage = message
        lastRetry = retry
        val icon = when (code) {
            config.disconnectCode -> theme.noNetIconRes
            0, -1 -> theme.emptyIconRes
            else -> theme.serverErrorIconRes
        }
        render(icon, message, theme.hintTextColorRes, retry)
    }

    fun showError(message: String?) {
        showError(-1, message, null)
    }

    fun showEmpty() {
        showError(0, null, null)
    }

    fun showEmpty(code: Int, message: String?, retry: (() -> Unit)?) {
        showError(code, message, retry)
    }

    fun showState(code: Int, message: String?, retry: (() -> Unit)? = null) {
        showError(code, message, retry)
    }

    /** Shows the last error state again. */
    fun showState() {
        showError(lastCode, lastMessage, lastRetry)
    }

    /** Icons and colours of one theme, as resource ids (0 = unset). */
    class Theme {
        var emptyIconRes = 0
        var noNetIconRes = 0
        var serverErrorIconRes = 0
        var hintTextColorRes = 0
        var retryTextColorRes = 0
        var retryBackgroundRes = 0
        var loadingAnimationRes = 0
        var loadingTextColorRes = 0

        fun setEmptyIcon(id: Int) { emptyIconRes = id }
        fun setNoNetIcon(id: Int) { noNetIconRes = id }
        fun setServerErrorIcon(id: Int) { serverErrorIconRes = id }
        fun setHintTextColor(id: Int) { hintTextColorRes = id }
        fun setRetryTextColor(id: Int) { retryTextColorRes = id }
        fun setRetryBackground(id: Int) { retryBackgroundRes = id }
        fun setLoadingAnimation(id: Int) { loadingAnimationRes = id }
        fun setLoadingTextColor(id: Int) { loadingTextColorRes = id }
    }

    /** The state views' config: a dark and a light theme plus the shared texts and codes. */
    class AlertDialogBuilder {
        val dark = Theme()
        val light = Theme()
        internal var disconnectCodeValue = ConnectState.DISCONNECT.code
        internal var retryTextRes = 0
        internal var loadingHintRes = 0
        val disconnectCode: Int get() = disconnectCodeValue

        fun setDisconnectCode(code: Int) { disconnectCodeValue = code }
        fun setRetryText(id: Int) { retryTextRes = id }
        fun setLoadingHint(id: Int) { loadingHintRes = id }

        /** The message of the no-network code this config was given. */
        fun getDefaultMessage(): String =
                ConnectState.values().firstOrNull { it.code == disconnectCode }?.message ?: ""

        fun noNetCode(): Int = disconnectCode

        fun noNetMessage(): String = getDefaultMessage()

        /** The empty state's icon in both themes. */
        val emptyImage: StateImage? get() = StateImage { emptyIconRes = it }

        /** The server-error state's icon in both themes. */
        val errorImage: StateImage? get() = StateImage { serverErrorIconRes = it }

        inner class StateImage(private val apply: Theme.(Int) -> Unit) {
            fun setImage(id: Int) {
                dark.apply(id)
                light.apply(id)
            }
        }
    }

    companion object {
        fun buildConfig(block: AlertDialogBuilder.() -> Unit): AlertDialogBuilder =
                AlertDialogBuilder().apply(block)

        fun darkTheme(builder: AlertDialogBuilder, block: Theme.() -> Unit) {
            builder.dark.block()
        }

        fun lightTheme(builder: AlertDialogBuilder, block: Theme.() -> Unit) {
            builder.light.block()
        }

        @JvmStatic
        fun showEmpty(controller: StateViewController, code: Int, message: String?) {
            controller.showEmpty(code, message, null)
        }
    }
}
