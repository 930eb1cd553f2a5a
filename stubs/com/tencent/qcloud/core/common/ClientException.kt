/* Stand-in for the cloud SDK's client exception (see auth.BasicLifecycleCredentialProvider). */
package com.tencent.qcloud.core.common

class QCloudClientException(message: String) : Exception(message)
