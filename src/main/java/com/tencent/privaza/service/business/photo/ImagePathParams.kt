/*
 * Holds one image path string as a read-only property.
 */
package com.tencent.privaza.service.business.photo

class ImagePathParams(val imgPath: String)
