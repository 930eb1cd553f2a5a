/*
 * Builds, at construction, one item per AccessibilityType value that pairs the type's drawable
 * with its title, in enum order.
 */
package com.tencent.wegame.utils.accessibility

import com.tencent.wegame.service.business.AccessibilityServiceProtocol

class AccessibilityController: AccessibilityServiceProtocol {
    private val items: ArrayList<AccessibilityItem> = ArrayList()

    init {
        reloadItems()
    }

    private fun reloadItems() {
        // Cleared first so a reload rebuilds the list rather than adding duplicates.
        items.clear()

        AccessibilityType.values().forEach { type ->
            items.add(AccessibilityItem(type.drawable(), type.title()))
        }
    }

    companion object {
    }
}
