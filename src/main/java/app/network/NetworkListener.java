package app.network;

import android.os.Bundle;

/** Told when the connection changes; "network_type" holds NetworkUtils' type (1 is Wi-Fi). */
public interface NetworkListener {
    void onNetworkChanged(Bundle extras);
}
