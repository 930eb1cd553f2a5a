/*
 * Wraps a single area_id that is given at construction and can be changed afterwards.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep

@Keep
class RNLolParam(
    var area_id: Int
)
