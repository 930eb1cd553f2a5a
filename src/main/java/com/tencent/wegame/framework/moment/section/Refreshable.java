/*
 * Contract for objects that can be refreshed on request, with no arguments.
 */
package com.tencent.wegame.framework.moment.section;

public interface Refreshable {

    void refresh();

}
