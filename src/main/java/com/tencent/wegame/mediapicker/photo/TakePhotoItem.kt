/*
 * Marker item that stands for the take-photo tile in the media list.
 */
package com.tencent.wegame.mediapicker.photo

import com.tencent.wegame.mediapicker.base.MediaItem

class TakePhotoItem: MediaItem()
