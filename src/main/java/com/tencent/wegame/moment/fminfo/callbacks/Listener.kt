/*
 * Declares an empty interface, so implementers take on no members.
 */
package com.tencent.wegame.moment.fminfo.callbacks

interface Listener
