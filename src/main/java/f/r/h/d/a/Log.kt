@file:JvmName("LogKt")

package f.r.h.d.a

import app.log2.Logger

// The app framework's log calls under their short names: a(tag, msg) info, b(tag, msg) error, a(error) its stack.

fun a(tag: String, msg: String) = Logger.info(tag, msg)

fun b(tag: String, msg: String) = Logger.error(tag, msg)

fun a(error: Throwable) = Logger.printStackTrace(error)
