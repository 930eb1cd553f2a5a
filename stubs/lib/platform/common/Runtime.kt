/* Stand-in for the IM SDK's runtime: the one connection manager of the app (see session/ConnectionManager). */
package lib.platform.common

import lib.platform.common.session.ConnectionManager

object Runtime {
    private val connectionManager = ConnectionManager()

    fun getConnectionManager(): ConnectionManager = connectionManager
}
