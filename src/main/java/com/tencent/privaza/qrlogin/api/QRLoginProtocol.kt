package com.tencent.privaza.qrlogin.api

import app.service.Service

/**
 * Declares no members of its own, only the Service type.
 */
interface QRLoginProtocol: Service {
}
