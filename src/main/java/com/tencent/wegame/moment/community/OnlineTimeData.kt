/*
 * Holds an integer action paired with an OnlineTimeInfo value, both read-only.
 */
package com.tencent.wegame.moment.community

class OnlineTimeData(val action: Int, val clockInfo: OnlineTimeInfo) {}
