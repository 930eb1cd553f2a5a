package com.tencent.privaza.framework.common.netstate;

/**
 * For each broadcast a listener gets exactly one call: onNetworkLost when there is no network,
 * otherwise onNetworkChanged.
 */
public interface NetStateListener {

    void onNetworkLost();

    void onNetworkChanged(NetworkType type);
}
