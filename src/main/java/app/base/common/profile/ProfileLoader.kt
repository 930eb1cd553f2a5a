package app.base.common.profile

import app.base.common.error.ErrorInfo
import app.base.common.error.LoadError
import app.base.common.task.ValueCallback

/**
 * Loads the signed-in user's own profile (CoreContext.getProfileModule().createProfileRequest()) through the
 * profile factory's self task: setOnProfileListener sets who hears the profile, setOnErrorListener who hears a
 * failure, load sends the request.
 */
class ProfileLoader(private val factory: UserProfileFactory) {
    interface OnProfileListener {
        fun onProfile(profile: Profile)
    }

    interface OnErrorListener {
        fun onError(error: LoadError)
    }

    private var profileListener: OnProfileListener? = null
    private var errorListener: OnErrorListener? = null

    fun setOnProfileListener(listener: OnProfileListener) {
        profileListener = listener
    }

    fun setOnErrorListener(listener: OnErrorListener) {
        errorListener = listener
    }

    /** Sends the request; the factory asks the server every time, so forceRefresh changes nothing. */
    fun load(forceRefresh: Boolean) {
        factory.createSelfTask().loadSelfProfile().setListener(object : ValueCallback<SelfUserProfile> {
            override fun onResult(value: SelfUserProfile) {
                profileListener?.onProfile(Profile(value.id.toLongOrNull() ?: 0, listOfNotNull(value.profile)))
            }

            override fun onError(error: ErrorInfo) {
                errorListener?.onError(LoadError(error.code, error.message))
            }
        })
    }
}
