package com.tencent.wegame.service.business

import app.service.Service2

/**
 * Declares no members; GameStoreProtocol.getSubscribeProtocol returns this type.
 */
interface GameSubscribeProtocol : Service2
