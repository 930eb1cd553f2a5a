/* Stand-in for the cloud SDK's client exception (see f.r.l.a.a). */
package f.r.l.a.b

class a(message: String) : Exception(message)
