/*
 * Carries a list of strings in photoList; intentPageKey is accepted but never stored.
 */
package com.tencent.privaza.service.business.photo

class PhotoListParams(intentPageKey: String, val photoList: ArrayList<String>)
