/*
 * A tab whose page is a web view showing webUrl, which comes from the h5_url key. Equality and
 * hashing extend TabBaseBean's with webUrl, and toString renders the bean as JSON.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.WebViewFragment
import com.tencent.wegame.service.business.bean.TabBaseBean
import org.jetbrains.anko.bundleOf
import java.util.Objects

@Keep
class H5TabBean : TabBaseBean() {
    @SerializedName("h5_url")
    var webUrl = ""

    /**
     * Creates a new WebViewFragment on every call and hands it webUrl under the argument key url.
     */
    override fun buildTabFragment(): Fragment {
        return WebViewFragment().apply {
            arguments = bundleOf(
                "url" to webUrl
            )
        }
    }

    /**
     * Both the base-class check and the webUrl check must pass, so two tabs that match in
     * TabBaseBean but differ in URL are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }

        return other is H5TabBean && other.webUrl == this.webUrl
    }

    /**
     * Mixes the base hash with webUrl, so tabs that are equal under equals also get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), webUrl)
    }

    /**
     * Returns an empty string if Gson throws or returns null.
     */
    override fun toString(): String {
        return try {
            CoreContext.getGson().toJson(this)
        } catch (e: Exception) {
            ""
        } ?: ""
    }
}
