package com.tencent.privaza.common.share

/** A share dialog's item-click callback (ShareItemClickListener) under the name the web page's share handler uses. */
typealias ShareInterceptCallBack = com.tencent.wegame.common.share.ShareItemClickListener
