/*
 * Holds one mutable background image URL string and nothing else.
 */
package com.tencent.wegame.individual

class BackgroundHolder(
        var bg_url: String
)
