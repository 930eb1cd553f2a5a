package com.tencent.wegame.core.user

import android.content.Context
import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegamex.service.business.SessionServiceProtocol

/**
 * What the app keeps of the signed-in user between pages: the games their profile lists (with a
 * role in each) and their highest level there, as the last profile load gave them.
 */
object UserSessionUtils {
    private const val PREFS = "user_session"
    private const val KEY_GAME_IDS = "game_ids"
    private const val KEY_LEVEL = "level"

    private fun prefs() = ContextHolder.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun saveGameIds(gameIds: List<String>) {
        prefs().edit().putStringSet(KEY_GAME_IDS, gameIds.toSet()).apply()
    }

    @JvmStatic
    fun saveLevel(level: Int) {
        prefs().edit().putInt(KEY_LEVEL, level).apply()
    }

    /** The session's login type (an AuthType value), -1 with no session service. */
    @JvmStatic
    fun getLoginType(): Int = ServiceManager.getService(SessionServiceProtocol::class.java)?.loginType ?: -1

    /** Whether the user's profile lists a role in the game. */
    @JvmStatic
    fun hasGameRole(gameId: String): Boolean = prefs().getStringSet(KEY_GAME_IDS, emptySet())!!.contains(gameId)

    /** Whether the game is bound to the user's account: they have a role in it. */
    @JvmStatic
    fun isGameBound(gameId: String): Boolean = hasGameRole(gameId)
}
