package f.r.h.o

/** The app framework's user profile, with the accessors the app calls: h() the nick name, f() the head picture's url. */
class b_2(private val userId: String, private val nick: String?, private val headUrl: String?) {
    fun h(): String? = nick

    fun f(): String? = headUrl

    fun getUserId(): String = userId
}
