/*
 * Creates the fragment named by the launching uri and shows it in a single container.
 * buildFragmentFromIntent loads the class given by the class query parameter through reflection.
 * It keeps the instance only if the class is a Fragment with a public no-argument constructor, and
 * otherwise uses VisibleFragment. Every query parameter, including class itself, is then copied
 * into the arguments. initDelegate sets the content view first, so the container exists when
 * replaceContentFragment runs.
 */
package com.tencent.privaza.livestream.home

import androidx.fragment.app.Fragment
import com.tencent.gpframework.common.ALog
import com.tencent.wegame.core.appbase.PresenterActivity
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import org.jetbrains.anko.bundleOf
import com.tencent.privaza.visibility.VisibleFragment

class TestPlaceholderActivity : PresenterActivity() {
    private val logger: ALog.ALogger by lazy {
        ALog.ALogger("testplaceholder", this.javaClass.simpleName)
    }

    // Instantiates the fragment class named by the "class" query parameter, falling back to VisibleFragment
    private fun buildFragmentFromIntent(): Fragment {
        var fragment: Fragment? = null
        intent?.data?.run {
            val className = getQueryParameter(Class_name)
            val className1 = className ?: ""
            // An empty or missing value becomes null, so no class lookup is attempted.
            val className2 = className1.takeIf { it.isNotEmpty() }

            fragment = className2?.run {
                try {
                    // Passing false loads the class without initializing it; initialization
                    // happens when the constructor runs.
                    val cls = Class.forName(className2, false, this@TestPlaceholderActivity.classLoader)
                    if (Fragment::class.java.isAssignableFrom(cls)) {
                        // A missing public no-argument constructor, or any exception from lookup
                        // or construction, yields null and the fallback.
                        cls.asSubclass(Fragment::class.java).getConstructor().newInstance()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
        }

        fragment = fragment ?: VisibleFragment()

        intent?.data?.let { uri ->
            val map = uri.queryParameterNames?.associate { it to uri.getQueryParameter(it) }
            if (map != null) {
                // Example: ?class=a.B&x=1 gives arguments class=a.B and x=1, replacing any
                // arguments the fragment already had.
                fragment!!.arguments = bundleOf(*map.map { it.toPair() }
                        .toTypedArray())
            }
        }

        return fragment!!
    }

    private fun replaceContentFragment(fragment: Fragment) {
        logger.log("[replaceContentFragment] fragment=$fragment")
        try {
            supportFragmentManager.beginTransaction().run {
                replace(IdRes._fragment_container_, fragment)
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setup(this)

        setContentView(LayoutIds.activity_test_placeholder)

        val fragment: Fragment = buildFragmentFromIntent()
        replaceContentFragment(fragment)
    }

    companion object {
        /**
         * Query parameter key that holds the fully qualified fragment class name.
         */
        const val Class_name: String = "class"
    }
}
