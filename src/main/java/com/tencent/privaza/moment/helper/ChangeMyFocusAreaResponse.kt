/*
 * Response type for the focus-area change request; it adds nothing to CacheResult.
 */
package com.tencent.privaza.moment.helper

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class ChangeMyFocusAreaResponse : CacheResult()
