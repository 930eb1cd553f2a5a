/*
 * The app framework's layout center, a stand-in: the registry of which item builder shows which
 * bean class.
 */
package frame.base.layout.center

import frame.base.layout.item.builder.ItemBuilder

class LayoutCenter private constructor() {
    private val builders = HashMap<Class<*>, ItemBuilder<*>>()

    fun <T> register(beanClass: Class<T>, builder: ItemBuilder<T>) {
        synchronized(builders) { builders[beanClass] = builder }
    }

    companion object {
        private val instance = LayoutCenter()

        @JvmStatic
        fun getInstance(): LayoutCenter = instance
    }
}
