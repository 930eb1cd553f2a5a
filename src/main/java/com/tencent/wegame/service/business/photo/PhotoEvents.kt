package com.tencent.wegame.service.business.photo

/** Posted on EventBusHelper when the media picker closes: whoever waits for a photo stops waiting. */
class MediaDestoryEvent

/** Posted on EventBusHelper with the paths the person picked in the media picker. */
class SelectPhotoEvent(val photos: List<String>)

/** Posted on EventBusHelper with the path of a photo the person took with the camera. */
class TakePhotoEvent(val path: String)
