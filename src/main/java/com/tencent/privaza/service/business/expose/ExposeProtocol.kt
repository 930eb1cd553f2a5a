/*
 * Service interface that resolves a string value from an entity id and an expose id.
 */
package com.tencent.privaza.service.business.expose

import app.service.Service

interface ExposeProtocol : Service {

    fun resolveValue(entityId: String, exposeId: Int): String

}
