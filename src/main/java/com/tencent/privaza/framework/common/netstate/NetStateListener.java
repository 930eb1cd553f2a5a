/*
 * Callback for a lost network and for a change to a network type.
 */
package com.tencent.privaza.framework.common.netstate;

import com.blankj.utilcode.util.NetworkUtils.NetworkType;

public interface NetStateListener {

    void onNetworkLost();

    void onNetworkChanged(NetworkType type);
}
