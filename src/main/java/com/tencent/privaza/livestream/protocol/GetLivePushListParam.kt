/*
 * Has no fields, so the request body carries no values.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class GetLivePushListParam
