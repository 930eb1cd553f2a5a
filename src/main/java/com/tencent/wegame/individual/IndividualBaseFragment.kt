package com.tencent.wegame.individual

import com.tencent.privaza.datasource.ListFragment

/**
 * Shared base for individual list fragments; onDestroyView only defers to ListFragment.
 */
abstract class IndividualBaseFragment : ListFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
