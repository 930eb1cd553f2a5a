/* Stand-in for the cloud object store SDK's exceptions (see transfer.TransferManager). */
package com.tencent.cos.xml.exception

/** The client failed (no network, no file...). */
class CosXmlClientException(message: String) : Exception(message)

/** The store answered with an error. */
class CosXmlServiceException(message: String) : Exception(message)
