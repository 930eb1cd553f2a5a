/*
 * A match tab that shows a web page from the url in its JSON.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.WebViewFragment
import org.jetbrains.anko.bundleOf
import java.util.Objects

@Keep
class MatchH5TabBean : MatchTabBaseBean() {

    @SerializedName(value = "url")
    var url: String = ""

    /**
     * Builds a new WebViewFragment whose arguments carry the url, with allow_refresh and nested
     * both set to 0.
     */
    override fun buildTabFragment(): Fragment {
        return WebViewFragment().apply {
            arguments = bundleOf(
                "url" to url,
                "allow_refresh" to 0,
                "nested" to 0
            )

        }
    }

    /**
     * Adds the url to the base bean's equality, and returns false when the other object is not a
     * MatchH5TabBean.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is MatchH5TabBean
                && other.url == url
    }

    /**
     * Combines the base hash with the url, matching the fields equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(super.hashCode(), url)
    }
}
