package f.r.r.d

import app.service.Service2
import app.service.ServiceManager

/** The app framework's service lookup under the name the app calls it: ServiceManager.getService. */
class a {
    companion object {
        @JvmStatic
        fun <T : Service2> a(service: Class<T>): T? = ServiceManager.getService(service)
    }
}
