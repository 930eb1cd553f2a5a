/* Stand-in for the cloud object store SDK's listeners (see f.r.f.a.l). */
package f.r.f.a.j

/** Result listener: a(request, result) on success, a(request, client error, service error) on failure. */
interface b_2 {
    fun a(request: f.r.f.a.k.a, result: f.r.f.a.k.b_2)
    fun a(request: f.r.f.a.k.a, clientException: f.r.f.a.i.a?, serviceException: f.r.f.a.i.b_2?)
}

/** Progress listener: bytes done of the total. */
interface a {
    fun a(complete: Long, target: Long)
}
