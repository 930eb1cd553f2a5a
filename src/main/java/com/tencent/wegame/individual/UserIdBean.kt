/*
 * Wraps the numeric user id that IndividualFooterItem puts into its owner_main link.
 */
package com.tencent.wegame.individual

class UserIdBean(
        val userId: Long
)
