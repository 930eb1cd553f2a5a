/*
 * Marker interface for a PlayerController that adds no methods of its own.
 */
package com.tencent.wegame.player

interface BasicVideoPlayer : PlayerController
