/*
 * Adds no members; GameStoreProtocol.getSubscribeProtocol returns this type.
 */
package com.tencent.wegame.service.business

import app.service.Service

interface GameSubscribeProtocol : Service
