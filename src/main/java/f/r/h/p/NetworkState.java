package f.r.h.p;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The app framework's network helper: isConnected(context) whether a network is connected. */
public class NetworkState {
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
