/* Stand-in for the cloud object store SDK's request and result (see transfer.TransferManager). */
package com.tencent.cos.xml.model

/** A put request: bucket and key. */
class CosXmlRequest(val bucket: String, val key: String)

/** A request's result: accessUrl is the URL the object is served under. */
class CosXmlResult(@JvmField val accessUrl: String)
