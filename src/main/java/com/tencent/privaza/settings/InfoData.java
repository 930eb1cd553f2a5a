/*
 * One config item: its id, update time, name and three group strings.
 */
package com.tencent.privaza.settings;

import androidx.annotation.Keep;

@Keep
class InfoData {

    String item_id;
    String item_update_time;
    String data_name;

    String official_group;
    String ios_official_group;
    String android_official_group;

}
