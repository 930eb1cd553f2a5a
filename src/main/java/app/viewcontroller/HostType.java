/*
 * Kind of host an event targets; DUMMY matches any controller.
 */
package app.viewcontroller;

public enum HostType {
    ACTIVITY,
    FRAGMENT,
    DUMMY
}
