/*
 * An interface for content that can be copied, with copy reporting success or failure.
 */
package com.tencent.privaza.im.item

import android.content.Context

interface Copyable { fun copy(context: Context): Boolean }
