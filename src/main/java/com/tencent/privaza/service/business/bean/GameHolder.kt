/*
 * Wraps one GameInfo; the no-argument constructor leaves game unset, so reading it first throws.
 */
package com.tencent.privaza.service.business.bean

import com.tencent.wegame.service.business.bean.GameInfo

/**
 * 对象包装
 */
class GameHolder : BaseBean {

    /**
     * 获取对象
     */
    lateinit var game: GameInfo

    public constructor()

    constructor (game: GameInfo) : this() {
        this.game = game
    }
}
