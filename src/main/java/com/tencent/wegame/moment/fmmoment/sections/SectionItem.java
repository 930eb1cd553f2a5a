/*
 * Marker interface declaring no methods; implementing it only tags a type.
 */
package com.tencent.wegame.moment.fmmoment.sections;

public interface SectionItem {
}
