package com.tencent.privaza.service.business.search

import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import app.service.Service

/**
 * 搜索服务接口
 */
interface SearchServiceProtocol : Service{

    /**
     * @param activity 调用方Activity
     * @param container 父view
     * @param callback 回调
     */
    fun createSearchBox(activity: Activity, container: ViewGroup, callback:SearchCallback): EditText
}
