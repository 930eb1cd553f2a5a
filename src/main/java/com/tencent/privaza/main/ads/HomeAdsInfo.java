/*
 * One ad from the reply; display_type picks the display rule in HomeAdsManager.
 */
package com.tencent.privaza.main.ads;

import androidx.annotation.Keep;

@Keep
class HomeAdsInfo {
    int id;
    int display_type;
    String title;
    String content;
    String uri;
    String img_url;
    String icon_url;
}
