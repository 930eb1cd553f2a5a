package com.tencent.wegame.moment

import com.tencent.wegame.service.business.MomentMenuServiceProtocol

/** The moment module's menu service, registered under MomentMenuServiceProtocol (which declares no members). */
class MomentMenuService : MomentMenuServiceProtocol
