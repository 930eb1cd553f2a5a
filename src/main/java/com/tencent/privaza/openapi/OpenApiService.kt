package com.tencent.privaza.openapi

import com.tencent.wegame.service.business.OpenApiServiceProtocol

/**
 * The open-API service the module registers; its protocol declares no members (third-party
 * authorization runs through WGAAuthProActivity).
 */
class OpenApiService : OpenApiServiceProtocol
