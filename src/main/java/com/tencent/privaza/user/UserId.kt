/*
 * Wraps a user id string in its own type.
 */
package com.tencent.privaza.user

class UserId(val userId : String)
