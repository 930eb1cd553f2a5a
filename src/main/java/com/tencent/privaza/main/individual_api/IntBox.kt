/*
 * Wraps a single immutable Int value inside an object.
 */
package com.tencent.privaza.main.individual_api

class IntBox(val value: Int)
