/*
 * Carries the chosen topic name to EventBus subscribers.
 */
package com.tencent.privaza.publish.topic

class TopicSelectedEvent(val topic: String)
