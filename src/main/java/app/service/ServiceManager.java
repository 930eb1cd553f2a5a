/*
 * Process-wide registry that maps a service interface to either a ready instance or a class to
 * create on demand. Both maps are keyed by the interface's simple name, so two interfaces with the
 * same simple name in different packages share an entry. Lookups try the instance map first, then
 * the class map, and yield null when neither has the key.
 */
package app.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    private Map<String, Class<? extends Service>> serviceClasses = new HashMap<>();
    private Map<String, Service> serviceInstances = new HashMap<>();

    /**
     * The holder class loads on the first getInstance call, which creates the single manager
     * lazily.
     */
    private static class InstanceHolder {
        private static final ServiceManager instance = new ServiceManager();
    }

    public static final ServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    private ServiceManager() {}

    public void registerService(Class<? extends Service> protocol, Service impl) {
        serviceInstances.put(protocol.getSimpleName(), impl);
    }

    public void registerServiceClass(Class<? extends Service> protocol, Class<? extends Service> implClass) {
        serviceClasses.put(protocol.getSimpleName(), implClass);
    }

    private <ServiceProtocol extends Service> ServiceProtocol lookupService(Class<ServiceProtocol> protocol) {
        String key = protocol.getSimpleName();

        Service ins = serviceInstances.get(key);
        if (ins != null) {
            return (ServiceProtocol) ins;
        }

        Class<? extends Service> cla = serviceClasses.get(key);
        if (cla == null) return null;
        try {
            // Creates a new object on every lookup and does not store it. The class needs an
            // accessible no-arg constructor.
            return (ServiceProtocol) cla.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <ServiceProtocol extends Service> ServiceProtocol getService(Class<ServiceProtocol> protocol) {
        return getInstance().lookupService(protocol);
    }

    /** The same lookup, under the name the pages call it by. */
    public static <ServiceProtocol extends Service> ServiceProtocol findService(Class<ServiceProtocol> protocol) {
        return getService(protocol);
    }

    /** The same lookup, under the name the player calls it by. */
    public static <ServiceProtocol extends Service> ServiceProtocol get(Class<ServiceProtocol> protocol) {
        return getService(protocol);
    }
}
