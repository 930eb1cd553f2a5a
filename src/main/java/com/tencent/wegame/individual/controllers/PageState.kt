/*
 * Holds three integer paging values, total, page and size, each starting at 0 and changed only by
 * its setter, with no checks or links between them.
 */
package com.tencent.wegame.individual.controllers

class PageState {
    private var total = 0
    private var page = 0
    private var size = 0

    fun getSize(): Int {
        return size
    }

    fun setSize(size: Int) {
        this.size = size
    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getTotal(): Int {
        return total
    }

    fun setTotal(total: Int) {
        this.total = total
    }
}
