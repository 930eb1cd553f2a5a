/*
 * An empty class with no members, so instances carry no data.
 */
package com.tencent.privaza.service.business.photo

class PhotoOptions
