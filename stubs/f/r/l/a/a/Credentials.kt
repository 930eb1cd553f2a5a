/*
 * Stand-in for the cloud SDK's credential classes: a provider that fetches short-lived credentials when
 * asked (b(), which the app implements from its sign response), and the credentials themselves.
 */
package f.r.l.a.a

/** A credential provider; credentials() asks b() for fresh ones. */
abstract class a {
    @Throws(f.r.l.a.b.a::class)
    protected abstract fun b(): f_2

    @Throws(f.r.l.a.b.a::class)
    fun credentials(): f_2 = b()
}

/** Credentials with a lifetime. */
open class f_2(val secretId: String, val secretKey: String, val startTime: Long, val expiredTime: Long)

/** Session credentials: id, key, token, start and expiry (seconds). */
class k_2(secretId: String, secretKey: String, val token: String, startTime: Long, expiredTime: Long) :
        f_2(secretId, secretKey, startTime, expiredTime)
