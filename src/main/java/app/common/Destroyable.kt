/*
 * Lets an object report whether it has already been destroyed.
 */
package app.common

interface Destroyable {
    fun alreadyDestroyed(): Boolean
}
