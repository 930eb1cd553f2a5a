/*
 * Declares an ObservableViewModel typed with Void and Boolean, adding no members.
 */
package com.tencent.privaza.recommendpage.manager.model

import com.tencent.wegame.livedata.ObservableViewModel

class AreaFlagModel: ObservableViewModel<Void, Boolean>()
