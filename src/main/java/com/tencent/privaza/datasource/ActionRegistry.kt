/*
 * Keeps keyed one-shot actions. It runs those whose key matches and whose canRun returns true, and
 * removes each one before it runs.
 */
package com.tencent.privaza.datasource

class ActionRegistry : ActionRunner {

    private val actions = mutableMapOf<String, ActionRunner.Action>()

    fun registerAction(key: String, action: ActionRunner.Action) {
        actions[key] = action
    }

    /**
     * Fuzzy mode matches by substring, so key "tab" picks "tab_open" and "my_tab". Returns true if
     * anything ran. Actions whose canRun is false stay registered.
     */
    override fun tryToRunAction(key: String, fuzzy: Boolean): Boolean {
        // Matches are collected first so the actions map is not changed while it is being
        // iterated.
        val matchedActions = mutableMapOf<String, ActionRunner.Action>()
        actions.forEach { (k, action) ->
            if (if (fuzzy) k.contains(key) else k == key) {
                if (action.canRun()) matchedActions[k] = action
            }
        }
        matchedActions.forEach { (k, action) ->
            actions.remove(k)
            action.run()
        }
        return matchedActions.isNotEmpty()
    }

}
