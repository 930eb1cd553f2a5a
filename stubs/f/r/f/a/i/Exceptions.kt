/* Stand-in for the cloud object store SDK's exceptions (see f.r.f.a.l). */
package f.r.f.a.i

/** The client failed (no network, no file...). */
class a(message: String) : Exception(message)

/** The store answered with an error. */
class b_2(message: String) : Exception(message)
