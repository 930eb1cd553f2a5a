/*
 * Text-only request body that adds nothing to PublishParam.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

@Keep
class PublishTextParam : PublishParam()
