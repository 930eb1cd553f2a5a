/*
 * Empty open base type shared by MemberBean and MemberGroupBean.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
open class MemberComBean
