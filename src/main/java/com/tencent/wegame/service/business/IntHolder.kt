/*
 * Mutable box for one Int, letting a value change by reference.
 */
package com.tencent.wegame.service.business

class IntHolder(var value: Int)
