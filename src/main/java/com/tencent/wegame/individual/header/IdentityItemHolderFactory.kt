/*
 * Creates a new IdentityItemHolder on each call, using the parent view's context, for the roulette
 * adapter.
 */
package com.tencent.wegame.individual.header

import android.view.ViewGroup

import com.tencent.privaza.individual.header.roulette.TagAdapter

class IdentityItemHolderFactory : TagAdapter<IdentityItemHolder>{
    override fun createHolder(parent: ViewGroup): IdentityItemHolder {
        return IdentityItemHolder(parent.context)
    }
}
