/*
 * Wraps one data object with an in-use flag and a count of how often it was assigned.
 */
package com.tencent.privaza.individual.header.roulette

class TagBean( bean: Any) {
    //是否已被分配使用
    var used = false
    //被分配次数
    var count = 0
    //标签数据
    val bean: Any

    fun copy() : TagBean {
        return TagBean(bean)
    }

    init {
        this.bean = bean
    }

}
