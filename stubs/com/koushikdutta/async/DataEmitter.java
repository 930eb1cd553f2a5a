/*
 * The async networking library's data emitter, a stand-in: what
 * hands received data to a data callback; here the web socket is the only one.
 */
package com.koushikdutta.async;

public interface DataEmitter {
}
