/*
 * Gson-mapped hero label whose equality, hash and text form use only the four serialized fields.
 * selected is transient UI state, so Gson skips it and all three methods leave it out.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Objects

@Keep
class LiveHeroLabel {
    @SerializedName("label_id")
    var id = ""
    @SerializedName("label_name")
    var name = ""
    @SerializedName("hero_logo")
    var logoUrl = ""
    @SerializedName("label_tag")
    var desc = ""
    @Transient
    var selected = false

    /**
     * Identity is checked first. Because && binds tighter than ||, the field comparisons apply
     * only to the is branch.
     */
    override fun equals(other: Any?): Boolean {
        return other === this || other is LiveHeroLabel
                && other.id == id
                && other.name == name
                && other.logoUrl == logoUrl
                && other.desc == desc
    }

    override fun hashCode(): Int {
        return Objects.hash(id, name, logoUrl, desc)
    }

    override fun toString(): String {
        return "LiveHeroLabel{id=$id, name=$name, logoUrl=$logoUrl, desc=$desc}"
    }
}
