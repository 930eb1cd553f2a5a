/*
 * Holds the response body for set_title, which has no fields beyond CacheResult.
 */
package com.tencent.wegame.individual.header

import androidx.annotation.Keep

import app.cache.CacheResult

@Keep
class SetTitleData : CacheResult()
