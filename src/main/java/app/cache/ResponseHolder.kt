/*
 * Base holding the raw response text; @Transient leaves it out of serialized copies.
 */
package app.cache

open class ResponseHolder {
    @Transient
    var rspString: String = ""
}
