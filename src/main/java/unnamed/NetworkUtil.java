/*
 * Static connectivity checks through the system ConnectivityManager. Both public methods share one
 * active-network lookup: one uses the application's own context, the other the caller's.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdador.harbor.app.GlobalApplication;

/**
 * The device's network state.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        NetworkInfo network = activeNetwork(GlobalApplication.getInstance());
        // A network that exists but is not connected, such as one still connecting, counts as
        // unavailable.
        return network != null && network.isConnected();
    }

    /**
     * The ConnectivityManager type of the active network, or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network == null ? -1 : network.getType();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
