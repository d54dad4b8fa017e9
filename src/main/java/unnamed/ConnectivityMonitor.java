package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the network each time a page comes back: tells the listener of a Wi-Fi connection or
 * of a lost network, and asks it to reset (reload) when the network is back after a loss.
 */
public class ConnectivityMonitor {
    private static boolean lost;

    public interface NetworkListener {
        void onWifiConnected();

        void onNetworkLost();

        void onReset();
    }

    public ConnectivityMonitor(Context context, NetworkListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            lost = true;
            listener.onNetworkLost();
            return;
        }
        if (lost) {
            lost = false;
            listener.onReset();
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onWifiConnected();
        }
    }
}
