/*
 * Contract for reporting which named properties differ from another object.
 */
package com.tencent.privaza.service.business.im.bean

interface Diffable {
    fun diff(other: Any?): Set<String>?
}
