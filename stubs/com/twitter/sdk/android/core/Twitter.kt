/*
 * Stand-in for the Twitter kit's core set-up, which no registry here serves: the config and its builder
 * (logger, auth config, debug flag), the logger (a log level), the auth config (consumer key and secret)
 * and the kit's entry, whose initialize keeps the config it was given.
 */
package com.twitter.sdk.android.core

import android.content.Context

class TwitterConfig private constructor(val context: Context, val logger: DefaultLogger?,
                                        val authConfig: TwitterAuthConfig?, val debug: Boolean) {
    class Builder(private val context: Context) {
        private var logger: DefaultLogger? = null
        private var authConfig: TwitterAuthConfig? = null
        private var debug = false

        fun logger(logger: DefaultLogger): Builder = apply { this.logger = logger }
        fun twitterAuthConfig(authConfig: TwitterAuthConfig): Builder = apply { this.authConfig = authConfig }
        fun debug(debug: Boolean): Builder = apply { this.debug = debug }
        fun build(): TwitterConfig = TwitterConfig(context, logger, authConfig, debug)
    }
}

class DefaultLogger(val logLevel: Int)

class TwitterAuthConfig(val consumerKey: String, val consumerSecret: String)

object Twitter {
    @JvmStatic
    var config: TwitterConfig? = null
        private set

    @JvmStatic
    fun initialize(config: TwitterConfig) {
        this.config = config
    }
}
