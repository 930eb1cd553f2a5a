/*
 * Declares an empty marker interface with no members to implement.
 */
package com.tencent.privaza.moment

interface PrefetchMarker
