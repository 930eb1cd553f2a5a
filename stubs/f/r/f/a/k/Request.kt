/* Stand-in for the cloud object store SDK's request and result (see f.r.f.a.l). */
package f.r.f.a.k

/** A put request: bucket and key. */
class a(val bucket: String, val key: String)

/** A request's result: d is the URL the object is served under. */
class b_2(@JvmField val d: String)
