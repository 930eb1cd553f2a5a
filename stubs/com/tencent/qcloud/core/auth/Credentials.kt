/*
 * Stand-in for the cloud SDK's credential classes: a provider that fetches short-lived credentials when
 * asked (fetchNewCredentials(), which the app implements from its sign response), and the credentials themselves.
 */
package com.tencent.qcloud.core.auth

import com.tencent.qcloud.core.common.QCloudClientException

/** A credential provider; getCredentials() asks fetchNewCredentials() for fresh ones. */
abstract class BasicLifecycleCredentialProvider {
    @Throws(QCloudClientException::class)
    protected abstract fun fetchNewCredentials(): QCloudLifecycleCredentials

    @Throws(QCloudClientException::class)
    fun getCredentials(): QCloudLifecycleCredentials = fetchNewCredentials()
}

/** Credentials with a lifetime. */
open class QCloudLifecycleCredentials(val secretId: String, val secretKey: String, val startTime: Long, val expiredTime: Long)

/** Session credentials: id, key, token, start and expiry (seconds). */
class SessionQCloudCredentials(secretId: String, secretKey: String, val token: String, startTime: Long, expiredTime: Long) :
        QCloudLifecycleCredentials(secretId, secretKey, startTime, expiredTime)
