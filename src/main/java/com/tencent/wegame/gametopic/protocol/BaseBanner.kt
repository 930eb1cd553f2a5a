/*
 * Empty open base type that banner classes extend, kept by @Keep.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep

@Keep
open class BaseBanner
