package lib.base.game.query

/** A game as a GameQuery answers it: its name, icon and page. */
class GameInfo(val id: String, val name: String?, val icon: String?, val url: String?)
