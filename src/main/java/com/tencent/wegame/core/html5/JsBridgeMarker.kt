/*
 * Marker interface with no members, for JavaScript bridge types.
 */
package com.tencent.wegame.core.html5

public interface JsBridgeMarker
