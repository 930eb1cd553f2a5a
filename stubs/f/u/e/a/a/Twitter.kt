/*
 * Stand-in for the Twitter kit's core set-up under the names the share helper calls: the config builder
 * (y.b_2: logger, auth config, debug flag, a() builds), the logger (d_2, a log level), the auth config
 * (v: consumer key and secret) and the kit's entry (s_2.b initializes). It keeps the config it was given.
 */
package f.u.e.a.a

import android.content.Context

class y private constructor(val context: Context, val logger: d_2?, val authConfig: v?, val debug: Boolean) {
    class b_2(private val context: Context) {
        private var logger: d_2? = null
        private var authConfig: v? = null
        private var debug = false

        fun a(logger: d_2): b_2 = apply { this.logger = logger }
        fun a(authConfig: v): b_2 = apply { this.authConfig = authConfig }
        fun a(debug: Boolean): b_2 = apply { this.debug = debug }
        fun a(): y = y(context, logger, authConfig, debug)
    }
}

class d_2(val logLevel: Int)

class v(val consumerKey: String, val consumerSecret: String)

object s_2 {
    @JvmStatic
    var config: y? = null
        private set

    @JvmStatic
    fun b(config: y) {
        this.config = config
    }
}
