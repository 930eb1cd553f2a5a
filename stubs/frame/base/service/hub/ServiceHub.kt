/*
 * The app framework's service hub, a stand-in: finds a registered service by its protocol, from
 * the app's own registry (app.service.ServiceManager), where the modules register theirs.
 */
package frame.base.service.hub

import app.service.Service
import app.service.ServiceManager

object ServiceHub {
    @JvmStatic
    fun <T : Service> find(protocol: Class<T>): T = ServiceManager.getService(protocol)
}
