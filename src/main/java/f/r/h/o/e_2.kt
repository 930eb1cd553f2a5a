package f.r.h.o

import app.cache.CacheResult
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The app framework's request for the signed-in user's profile (CoreContext.getProfileModule()
 * .createProfileRequest()), under the names the app calls: a(c_2) sets who hears the profile, a(b_2)
 * who hears a failure, a(forceRefresh) sends it. It asks the profile service
 * (mwg_user_info/bt_get_user_info) for the user's own id.
 */
class e_2 {
    interface c_2 {
        fun a(profile: f.r.h.o.b_2)
    }

    interface b_2 {
        fun a(error: f.r.h.h.a)
    }

    private var profileListener: c_2? = null
    private var errorListener: b_2? = null

    fun a(listener: c_2) {
        profileListener = listener
    }

    fun a(listener: b_2) {
        errorListener = listener
    }

    /** Sends the request; every answer is fresh, so forceRefresh changes nothing. */
    fun a(forceRefresh: Boolean) {
        val userId = CoreContext.getWGAuthManager().userId
        if (userId.isNullOrEmpty()) {
            errorListener?.a(f.r.h.h.a(-1, "not signed in"))
            return
        }
        val request = Request().apply { idList = arrayOf(userId.toLongOrNull()) }
        CoreContext.getRetrofit(ServiceType.PROFILE).create(ProfileService::class.java).query(request)
                .enqueue(object : Callback<Result> {
                    override fun onResponse(call: Call<Result>, response: Response<Result>) {
                        val entry = response.body()?.info?.firstOrNull()
                        if (entry == null) {
                            errorListener?.a(f.r.h.h.a(response.body()?.result ?: response.code(), response.body()?.errmsg))
                        } else {
                            profileListener?.a(f.r.h.o.b_2(userId, entry.nick, entry.picUrl))
                        }
                    }

                    override fun onFailure(call: Call<Result>, t: Throwable) {
                        errorListener?.a(f.r.h.h.a(-1, t.message))
                    }
                })
    }

    class Request {
        @SerializedName("tgpid_list")
        var idList: Array<Long?> = emptyArray()
    }

    class Result : CacheResult() {
        var info: Array<Entry>? = null
    }

    class Entry {
        var nick: String? = null

        @SerializedName("picurl")
        var picUrl: String? = null
    }

    interface ProfileService {
        @Headers("Content-Type:application/json;charset=utf-8")
        @POST("mwg_user_info/bt_get_user_info")
        fun query(@Body request: Request): Call<Result>
    }
}
