package com.tencent.privaza.framework.common.imageloader

/**
 * 图片资源
 */
interface ImageResource<Resource>
