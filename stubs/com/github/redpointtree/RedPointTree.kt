// Stand-in for the red-point tree library (not served): named trees of unread-count points, read from the app's
// XML tree files (<RedPointGroup id="..."><RedPoint id="..."/></RedPointGroup>) or grown as points are asked for.
// A point's count is its own plus its children's; listeners hear each change. Counts live in memory.
// Under the names the app calls: RedPointManager, its tree and RedPointNode, RedPointConfig.
package com.github.redpointtree

import android.content.Context
import android.content.res.XmlResourceParser
import com.tencent.wegame.core.ContextHolder
import org.xmlpull.v1.XmlPullParser

interface RedPointListener {
    fun onRedPointChanged(count: Int)
}

/** A point of a tree: its own unread count, its children's, and who listens to it. */
open class RedPointNode(val id: String, internal val parent: RedPointNode?) {
    private var ownCount = 0
    internal val children = LinkedHashMap<String, RedPointNode>()
    private val listeners = mutableListOf<RedPointListener>()

    /** Its own count plus its children's. */
    fun getCount(): Int = ownCount + children.values.sumOf { it.getCount() }

    fun setCount(count: Int) {
        ownCount = count
        var node: RedPointNode? = this
        while (node != null) {
            node.refresh()
            node = node.parent
        }
    }

    fun setUnreadCount(count: Int) = setCount(count)

    fun addListener(listener: RedPointListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: RedPointListener) {
        listeners.remove(listener)
    }

    /** Tells the listeners the current count. */
    fun refresh() {
        val count = getCount()
        listeners.toList().forEach { it.onRedPointChanged(count) }
    }

    /** The point with this id under this one (itself included), made under it when the tree lacks it. */
    fun findRedPoint(id: String): RedPointNode = find(id) ?: RedPointNode(id, this).also { children[id] = it }

    internal fun find(id: String): RedPointNode? {
        if (this.id == id) return this
        for (child in children.values) {
            child.find(id)?.let { return it }
        }
        return null
    }

    internal fun clear() {
        ownCount = 0
        children.values.forEach { it.clear() }
    }
}

/** A named tree: its root point and the points under it, found by id or by a string resource's text. */
class RedPointTree(val name: String) {
    val root = RedPointNode(name, null)

    fun findRedPoint(id: String): RedPointNode = root.findRedPoint(id)

    fun findChild(idRes: Int): RedPointNode = findRedPoint(ContextHolder.getApplicationContext().getString(idRes))

    fun getNode(idRes: Int): RedPointNode = findChild(idRes)
}

/** The library's settings: whose points these are, and where its log lines go. */
object RedPointConfig {
    fun interface UserIdProvider {
        fun getUserId(): String?
    }

    interface LogPrinter {
        fun d(tag: String, msg: String)
        fun e(tag: String, msg: String)
        fun i(tag: String, msg: String)
        fun w(tag: String, msg: String)
    }

    var userIdProvider: UserIdProvider? = null
    var logger: LogPrinter? = null
}

class RedPointManager private constructor() {
    private val trees = HashMap<String, RedPointTree>()
    private var userId: String? = null

    /** The tree of this name, the points the user had being cleared when another user signed in. */
    @Synchronized
    fun getRedPointTree(name: String): RedPointTree {
        val user = RedPointConfig.userIdProvider?.getUserId()
        if (user != userId) {
            userId = user
            trees.values.forEach { it.root.clear() }
        }
        return trees.getOrPut(name) { RedPointTree(name) }
    }

    fun getTree(name: String): RedPointTree = getRedPointTree(name)

    fun getNode(name: String): RedPointTree = getRedPointTree(name)

    /** Reads a tree's points from the app's XML tree file (loaded once unless reload). */
    fun loadTree(context: Context, name: String, xmlRes: Int, reload: Boolean) {
        val root = getRedPointTree(name).root
        if (root.children.isNotEmpty() && !reload) return
        try {
            val parser: XmlResourceParser = context.resources.getXml(xmlRes)
            var node = root
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG) {
                    val idRes = parser.getAttributeResourceValue(null, "id", 0)
                    val id = if (idRes != 0) context.getString(idRes) else parser.getAttributeValue(null, "id")
                    if (id != null && parser.depth > 1) node = node.findRedPoint(id)
                } else if (parser.eventType == XmlPullParser.END_TAG && parser.depth > 1) {
                    node = node.parent ?: root
                }
            }
        } catch (e: Exception) {
            RedPointConfig.logger?.e("RedPointManager", "load $name: $e")
        }
    }

    /** A page was opened by its url: every tree's listeners hear their counts again. */
    fun update(url: String?) {
        RedPointConfig.logger?.d("RedPointManager", "update $url")
        trees.values.toList().forEach { refreshAll(it.root) }
    }

    private fun refreshAll(node: RedPointNode) {
        node.children.values.forEach { refreshAll(it) }
        node.refresh()
    }

    companion object {
        private val instance = RedPointManager()

        @JvmStatic
        fun getInstance(): RedPointManager = instance
    }
}
