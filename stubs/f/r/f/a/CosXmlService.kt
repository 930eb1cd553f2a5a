/*
 * Stand-in for the cloud object store SDK's client (its service config and its builder, and the service),
 * under the names the app's code calls. The store can't be had: the stand-in puts objects on the app's
 * backend stand-in (see TransferManager in f.r.f.a.l).
 */
package f.r.f.a

import android.content.Context

/** The service config: https, region, debug flag. */
class c_2 private constructor(val https: Boolean, val region: String, val debuggable: Boolean) {
    /** Its builder: a(Boolean) https, a(String) region, b(Boolean) debuggable, a() builds. */
    class a {
        private var https = false
        private var region = ""
        private var debuggable = false

        fun a(https: Boolean): a = apply { this.https = https }
        fun a(region: String): a = apply { this.region = region }
        fun b(debuggable: Boolean): a = apply { this.debuggable = debuggable }
        fun a(): c_2 = c_2(https, region, debuggable)
    }
}

/** The service: the config and the credential provider it signs with. */
class b_2(val context: Context, val config: c_2, val credentialProvider: f.r.l.a.a.a)
