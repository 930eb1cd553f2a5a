/*
 * Log levels from most to least verbose; XlogHelper.setLogLevel maps them onto Xlog levels.
 */
package app.log;

public enum LogLevel {
    ALL,
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL,
    OFF,
}
