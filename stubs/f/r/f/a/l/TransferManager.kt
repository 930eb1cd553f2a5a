/*
 * Stand-in for the cloud object store SDK's transfer manager and upload task. The store can't be had:
 * an upload PUTs the file to the app's backend stand-in (the setting app.server.url) under
 * cos/BUCKET/KEY, which keeps it and serves it back under that URL; the task's listeners hear the
 * progress and the result (its d is the URL) or the failure.
 */
package f.r.f.a.l

import f.r.f.a.b_2
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File

/** The transfer config, made by its builder. */
class f_2 private constructor() {
    class b_2 {
        fun a(): f_2 = f_2()
    }
}

/** The transfer manager: a(bucket, key, local path, upload id) starts an upload task. */
class g_2(private val service: b_2, private val config: f_2) {
    fun a(bucket: String, key: String, srcPath: String, uploadId: String?): a {
        val task = f.r.f.a.l.a(bucket, key, File(srcPath), service)
        Thread({ task.run() }, "cos-upload").start()
        return task
    }
}

/** An upload task: a(result listener), a(progress listener). Listeners set before it ends are heard. */
class a internal constructor(private val bucket: String, private val key: String, private val file: File,
                             private val service: b_2) {
    @Volatile private var resultListener: f.r.f.a.j.b_2? = null
    @Volatile private var progressListener: f.r.f.a.j.a? = null
    private val lock = Object()
    private var outcome: (() -> Unit)? = null

    fun a(listener: f.r.f.a.j.b_2) {
        synchronized(lock) { resultListener = listener; outcome?.invoke() }
    }

    fun a(listener: f.r.f.a.j.a) {
        progressListener = listener
    }

    internal fun run() {
        val request = f.r.f.a.k.a(bucket, key)
        val finish: () -> Unit = try {
            val base = System.getProperty("app.server.url") ?: throw IllegalStateException("no app.server.url")
            val url = base + "cos/" + bucket + "/" + key.trimStart('/')
            // the credentials are asked for as the real client signs each request
            service.credentialProvider.credentials()
            val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            OkHttpClient().newCall(Request.Builder().url(url).put(body).build()).execute().use { response ->
                if (!response.isSuccessful) throw f.r.f.a.i.b_2("HTTP " + response.code())
            }
            progressListener?.a(file.length(), file.length())
            val result = f.r.f.a.k.b_2(url);
            { resultListener?.a(request, result); Unit }
        } catch (e: f.r.f.a.i.b_2) {
            { resultListener?.a(request, null, e); Unit }
        } catch (e: Exception) {
            val error = f.r.f.a.i.a(e.toString());
            { resultListener?.a(request, error, null); Unit }
        }
        synchronized(lock) {
            outcome = { finish(); outcome = null }
            if (resultListener != null) outcome?.invoke()
        }
    }
}
