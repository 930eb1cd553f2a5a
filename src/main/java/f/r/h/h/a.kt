package f.r.h.h

/** The app framework's error of a failed request: its code and message. */
class a(val code: Int, val message: String?)
