/*
 * Search page that adds a SearchAreaGridFragment and asks the search service to build a search box
 * inside main_layout, linked to that fragment. The returned EditText is kept so the keyboard can
 * be hidden, and finishing applies a fade animation.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.gta.free.cheats.mod.R
import com.tencent.privaza.ViewIds
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.privaza.service.business.search.SearchServiceProtocol
import app.service.ServiceManager

class GameAreaSearchActivity : BaseActivity() {
    private var searchEditText: EditText? = null

    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_game_search_area)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment = SearchAreaGridFragment()
        transaction.add(R.id.gamearea_gridfragment, fragment)
        transaction.commit()

        val searchService = ServiceManager.getService(SearchServiceProtocol::class.java)
        // The fragment is passed to the search service so the search box can work with it.
        searchEditText = searchService.createSearchBox(this, findViewById<FrameLayout>(ViewIds.main_layout), fragment)
    }

    // Hides the soft keyboard of the search box
    fun hideSoftKeyboard() {
        val imm = (searchEditText?.context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        imm.hideSoftInputFromWindow(searchEditText?.windowToken, 0)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the fade pair applies to this activity's exit.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
    }
}
