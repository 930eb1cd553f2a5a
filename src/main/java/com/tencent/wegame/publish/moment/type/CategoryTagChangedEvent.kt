/*
 * Event carrying the category tag the user picked in the picker.
 */
package com.tencent.wegame.publish.moment.type

class CategoryTagChangedEvent(val categoryTag: CategoryTag)
