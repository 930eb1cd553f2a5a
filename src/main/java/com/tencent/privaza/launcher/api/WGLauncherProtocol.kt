/*
 * Service interface that declares no members of its own.
 */
package com.tencent.privaza.launcher.api

import app.service.Service

interface WGLauncherProtocol : Service {
}
