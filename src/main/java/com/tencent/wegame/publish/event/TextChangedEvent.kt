package com.tencent.wegame.publish.event

/** Posted on the app's event bus after each edit of the publish page's title or text. */
class TextChangedEvent
