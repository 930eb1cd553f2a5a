/*
 * Interface implemented by the player factory; it declares no members.
 */
package com.tencent.wegame.player

interface VideoPlayerFactoryApi {
}
