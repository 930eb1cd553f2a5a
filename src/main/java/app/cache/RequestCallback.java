package app.cache;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The callback of CacheRequest: the parsed response wrapped in a Response, or the failure. (A Java
 * interface, so callers may take its arguments as nullable or not.)
 */
public interface RequestCallback<T> {
    void onSuccess(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
