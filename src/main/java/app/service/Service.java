package app.service;

/**
 * Marker type that ServiceManager requires of every protocol and implementation it stores.
 */
public interface Service {
    // Service protocol
}
