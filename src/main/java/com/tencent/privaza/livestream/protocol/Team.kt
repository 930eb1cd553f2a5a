/*
 * Holds one team's score-board data parsed by Gson, with JSON keys mapped to readable property
 * names. equals and hashCode both cover the same five fields, and merge updates an instance in
 * place from a possibly partial newer copy, telling the caller whether anything changed.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Objects

@Keep
class Team {

    @SerializedName("team_id")
    var id: Long = 0

    @SerializedName("score")
    var score: Int = 0

    @SerializedName("team_name")
    var name: String = ""

    @SerializedName("team_picurl")
    var logoUrl: String = ""

    @SerializedName("team_666")
    var thumbCountText: String = ""

    /**
     * Compares all five data fields; the type check above ensures other is a Team, so the cast and
     * !! cannot fail.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Team) return false
        val team = other as Team?
        return (team!!.id == id
                && team.name == name
                && team.logoUrl == logoUrl
                && team.score == score
                && team.thumbCountText == thumbCountText

                )
    }

    /**
     * Hashes exactly the fields equals compares, so equal Teams share a hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, name, logoUrl, score, thumbCountText)
    }

    /**
     * Leaves out logoUrl, so two Teams that print alike may still be unequal.
     */
    override fun toString(): String {
        return "Team{" +
                "id=" + id +
                ", name=" + name +
                ", score=" + score +
                ", thumbCountText=" + thumbCountText +
                '}'.toString()
    }

    /**
     * 合并对象，返回值表示有没有数据更新
     */
    fun merge(other: Team): Boolean {
        // A field is copied only when other holds a different, non-default value, so 0 or empty
        // counts as absent: score 3 merged with 0 stays 3 and returns false, merged with 5 becomes
        // 5 and returns true.
        var change = false
        // 用other的非空数据刷新
        if (id != other.id && other.id != 0L) {
            id = other.id
            change = true
        }

        if (name != other.name && other.name.isNotEmpty()) {
            name = other.name
            change = true
        }

        if (logoUrl != other.logoUrl && other.logoUrl.isNotEmpty()) {
            logoUrl = other.logoUrl
            change = true
        }

        if (score != other.score && other.score != 0) {
            score = other.score
            change = true
        }

        if (thumbCountText != other.thumbCountText && other.thumbCountText.isNotEmpty()) {
            thumbCountText = other.thumbCountText
            change = true
        }

        return change
    }
}
