package app.base.common.profile

/**
 * A profile that ProfileLoader loaded: the user's numeric id and the profile entries the service gave for
 * it; the nick name and the head picture's url are the first entry's.
 */
class Profile(private val id: Long, private val items: List<UserProfile>) {
    fun getId(): Long = id

    fun getItems(): List<UserProfile> = items

    fun getNick(): String? = items.firstOrNull()?.nick

    fun getHeadUrl(): String? = items.firstOrNull()?.headUrl
}
