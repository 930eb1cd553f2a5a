/*
 * MemberComBean subtype that carries only a name, fixed at construction.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class MemberGroupBean(val name: String) : MemberComBean()
