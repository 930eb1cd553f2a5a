/*
 * Curries a load reason and a force flag into a new RequestAction bound to the fragment. Each call
 * returns a fresh action, and that action reads fragment state only when invoked.
 */
package com.tencent.wegame.livestream.home

import com.tencent.wegame.livestream.home.MatchGameFragment.LoadReason

internal class RequestActionFactory(internal val fragment: MatchGameFragment) : (LoadReason, Boolean) -> () -> Unit {
    override fun invoke(reason: LoadReason, force: Boolean): () -> Unit = createRequestAction(reason, force)

    fun createRequestAction(reason: LoadReason, force: Boolean): () -> Unit = RequestAction(this, force, reason)
}
