package com.tencent.privaza.launcher.api

import app.service.Service2 as Service

/**
 * Adds no members of its own beyond those of Service.
 */
interface WGLauncherProtocol : Service {
}
