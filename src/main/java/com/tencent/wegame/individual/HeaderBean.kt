/*
 * Carries the one flag that IndividualHeaderItem reads to choose its heading text.
 */
package com.tencent.wegame.individual

class HeaderBean(
        /**
         * 查看他人userId为true，查看自己为false
         * */
        val isOtherUser: Boolean
)
