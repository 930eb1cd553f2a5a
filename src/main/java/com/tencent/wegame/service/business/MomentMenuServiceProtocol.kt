package com.tencent.wegame.service.business

import app.service.Service2

/**
 * Declares no members; it only adds a distinct type extending Service2.
 */
interface MomentMenuServiceProtocol : Service2
