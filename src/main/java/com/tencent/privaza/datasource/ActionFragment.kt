/*
 * Gives a visible fragment a keyed action registry: registerAction and tryToRunAction both pass
 * straight to one ActionRegistry owned by this fragment.
 */
package com.tencent.privaza.datasource

import app.common.Destroyable
import com.tencent.privaza.visibility.VisibleFragment

open class ActionFragment : VisibleFragment(), Destroyable, ActionRunner {

    private val actionRegistry = ActionRegistry()

    fun registerAction(key: String, action: ActionRunner.Action) = actionRegistry.registerAction(key, action)

    override fun tryToRunAction(key: String, fuzzy: Boolean): Boolean {
        return actionRegistry.tryToRunAction(key, fuzzy)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
