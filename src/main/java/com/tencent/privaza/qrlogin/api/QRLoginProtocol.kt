package com.tencent.privaza.qrlogin.api

import app.service.Service2

/**
 * Declares no members of its own, only the Service2 type.
 */
interface QRLoginProtocol: Service2 {
}
