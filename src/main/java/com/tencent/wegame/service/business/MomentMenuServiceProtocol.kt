package com.tencent.wegame.service.business

import app.service.Service

/**
 * Declares no members; it only adds a distinct type extending Service.
 */
interface MomentMenuServiceProtocol : Service
