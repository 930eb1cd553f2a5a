/* Stand-in for the cloud object store SDK's listeners (see transfer.TransferManager). */
package com.tencent.cos.xml.listener

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult

/** Result listener: success, or failure with the client or the service error. */
interface CosXmlResultListener {
    fun onSuccess(request: CosXmlRequest, result: CosXmlResult)
    fun onFail(request: CosXmlRequest, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?)
}

/** Progress listener: bytes done of the total. */
interface CosXmlProgressListener {
    fun onProgress(complete: Long, target: Long)
}
