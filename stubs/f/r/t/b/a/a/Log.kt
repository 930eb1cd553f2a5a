/* Stand-in for the utility library's logger: a debug line to the Android log. */
package f.r.t.b.a.a

fun debug(tag: String, msg: String) {
    android.util.Log.d(tag, msg)
}
