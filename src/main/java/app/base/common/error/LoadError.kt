package app.base.common.error

/** The error of a failed profile load: its code and message. */
class LoadError(val code: Int, val message: String?)
