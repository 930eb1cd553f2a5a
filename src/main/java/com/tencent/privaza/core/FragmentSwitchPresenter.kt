/*
 * Keeps one fragment per tab inside a container, showing the selected one and hiding the rest, and
 * remembers the selected index across recreation. Each fragment is added under a tag equal to its
 * index as text, so later lookups use findFragmentByTag("0"), ("1") and so on instead of holding
 * references. onCreate must run first: it either restores the saved index or opens tab 0, and
 * saveInstanceState writes the index back under keyState. switchTab builds fragments lazily from
 * the class list and the per-index argument bundles, while updateFragments swaps both, removes
 * every fragment held by the manager and reopens a tab. Every index change goes through
 * setCurrentIndex, which also reports it to the viewer.
 */
package com.tencent.privaza.core

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.privaza.framework.common.tabs.UriCallback
import app.log2.Logger
import kotlin.reflect.KClass

class FragmentSwitchPresenter(
    private val viewer: OnPositionListener,
    private val keyState: String,
    private val containerId: Int,
    private val fragmentManager: FragmentManager,
    private var fragmentClass: List<KClass<out Fragment>>,
    private var fragmentArgs: Map<Int, Bundle>? = null
) {

    companion object {
        private val logger = Logger.TagLogger("", "FragmentSwitchPresenter")
    }

    private val TAG = keyState + "Tab"

    /**
     * -1 means no tab is shown yet, so switchTab skips hiding a current fragment; updateFragments
     * resets to it so the next switch cannot take the same-index shortcut.
     */
    private var currentIndex: Int = -1

    /**
     * Also called with -1 from updateFragments, so the viewer is told about that value too.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
        viewer.onPosition(index)
    }

    fun saveInstanceState(outState: Bundle) {
        Logger.d(TAG, "[performSaveInstance] save currentIndex=$currentIndex")
        outState.putInt(keyState, currentIndex)
    }

    private fun restorePreviousVisibleFragment(index: Int) {
        val ft = fragmentManager.beginTransaction()
        // Runs after the FragmentManager has restored its fragments; indexes without a fragment
        // are skipped, so a saved index whose fragment is missing leaves every tab hidden yet
        // still becomes currentIndex.
        for (idx in 0 until fragmentClass.size) {
            val restore = fragmentManager.findFragmentByTag("$idx")

            if (restore != null) {
                if (idx == index) {
                    Logger.d(TAG, "[performCreate] [restorePreviousVisibleFragment] show $restore with tag=idx-$idx")
                    ft.show(restore)
                } else {
                    Logger.d(TAG, "[performCreate] [restorePreviousVisibleFragment] hide $restore with tag=idx-$idx")
                    ft.hide(restore)
                }
            }
        }
        // This commit is not immediate, so the show and hide land later while currentIndex changes
        // at once.
        ft.commitAllowingStateLoss()
        Logger.d(TAG, "[performCreate] [restorePreviousVisibleFragment] currentIndex=$index")
        setCurrentIndex(index)
    }

    fun onCreate(bundle: Bundle?) {
        val index = bundle?.getInt(keyState, -1) ?: -1
        Logger.d(TAG, "[performCreate] restore index=$index")
        if (index != -1) {
            restorePreviousVisibleFragment(index)
        } else {
            Logger.d(TAG, "[performCreate] about to default switch to tab-idx-0")
            switchTab(0)
        }
    }

    fun switchTab(index: Int, uri: Uri? = null) {
        Logger.d(TAG, "[performSwitch] ======================")
        // Re-selecting the open tab runs no transaction; a uri is handed straight to the fragment
        // if it implements UriCallback.
        if (index == currentIndex) {
            Logger.d(TAG, "[performSwitch] same, do nothing")
            val target = fragmentManager.findFragmentByTag("$index")
            uri?.let {
                (target as? UriCallback)?.onUri(it)
            }
            return
        }
        val ft = fragmentManager.beginTransaction()
        if (currentIndex != -1) {
            val current = fragmentManager.findFragmentByTag("$currentIndex")
            Logger.d(TAG, "[performSwitch] hide $current with tag=idx-$currentIndex")
            current?.run {
                ft.hide(this)
            }
        }
        // With no classes nothing is committed and currentIndex keeps its old value.
        if (fragmentClass.isEmpty()) {
            Logger.d(TAG, "fragment is empty")
        } else {
            val target = (fragmentManager.findFragmentByTag("$index").also {
                Logger.d(TAG, "[performSwitch] find $it with tag=idx-$index")
            } ?: fragmentClass[index].java.newInstance().also {
                Logger.d(TAG, "[performSwitch] newInstance $it")
            }).also {
                // The uri is delivered only once the commit has put the fragment in place.
                ft.runOnCommit(Runnable {
                    uri?.let { uri ->
                        (it as? UriCallback)?.onUri(uri)
                    }
                })
                // The bundle for this index becomes the arguments, or is merged into existing
                // ones, where its keys overwrite earlier values.
                if (fragmentArgs?.containsKey(index) == true) {
                    if (it.arguments == null) {
                        it.arguments = fragmentArgs!![index]
                    } else {
                        it.arguments?.putAll(fragmentArgs!![index])
                    }
                }
                // A fragment with no activity is not attached yet, so it is added under its index
                // tag; an attached one is only shown.
                if (it.activity == null) {
                    Logger.d(TAG, "[performSwitch] add $it with tag=idx-$index")
                    ft.add(containerId, it, "$index")
                } else {
                    Logger.d(TAG, "[performSwitch] show $it")
                    ft.show(it)
                }
            }
            Logger.d(TAG, "[performSwitch] commitNowAllowingStateLoss with stateSaved=${fragmentManager.isStateSaved}")
            // Committed synchronously so the tag lookups of the next switch already see this
            // state.
            ft.commitNowAllowingStateLoss()
            setCurrentIndex(index)
        }
    }

    fun updateFragments(
        fragmentClass: List<KClass<out Fragment>>,
        map: Map<Int, Bundle>?,
        index: Int
    ) {
        this.fragmentClass = fragmentClass
        fragmentArgs = map ?: mutableMapOf()
        // Removes every fragment in the manager, including ones this presenter did not add, each
        // in its own transaction.
        fragmentManager.fragments?.forEach {
            it?.run {
                // qualified so that the fragment's own fragmentManager is not picked up
                val ft = this@FragmentSwitchPresenter.fragmentManager.beginTransaction()
                ft.remove(this)
                ft.commitAllowingStateLoss()
            }
        }
        try {
            // Flushes those removals so switchTab finds no old fragment by tag and builds new ones
            // from the new class list.
            fragmentManager.executePendingTransactions()
            setCurrentIndex(-1)
            // An out-of-range index falls back to tab 0, e.g. with three classes an index of 5 or
            // -2 opens tab 0.
            val index = if (index < 0 || index >= fragmentClass.size) 0 else index
            switchTab(index)
        } catch (npe: NullPointerException) {
            Logger.e(TAG, "Catch the NullPointerException in updateFragment")
        }
    }
}
