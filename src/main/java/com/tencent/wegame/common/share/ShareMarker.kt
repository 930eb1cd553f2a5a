package com.tencent.wegame.common.share

/**
 * Marker interface with no members; implementing it adds no behaviour.
 */
interface ShareMarker
