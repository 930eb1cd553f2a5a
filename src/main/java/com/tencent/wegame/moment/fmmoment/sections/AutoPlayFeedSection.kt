/*
 * Abstract feed section type: an AutoPlayItem with nothing added.
 */
package com.tencent.wegame.moment.fmmoment.sections

import com.tencent.wegame.autoplay.AutoPlayItem

abstract class AutoPlayFeedSection : AutoPlayItem
