/*
 * Holds a parsed common-config payload: version, update time and InfoData items.
 */
package com.tencent.privaza.settings;

import androidx.annotation.Keep;

import java.util.List;

@Keep
class APPCommonConfigInfo {

    String data_version;
    String update_time;
    List<InfoData> data;
}
