package com.tencent.privaza.service.business.search

/**
 * 搜索回调接口
 */
interface SearchCallback
