package app.ui2;

/**
 * NetworkChangeReceiver reports only WIFI, MOBILE and ETHERNET; other available types trigger
 * neither callback.
 */
public interface NetworkStateListener {

    /**
     * 网络状态改变的回调
     * <p>
     * type 网络类型
     * ConnectivityManager.TYPE_WIFI = 1
     * ConnectivityManager.TYPE_MOBILE = 0
     * ConnectivityManager.TYPE_ETHERNET = 9
     */
    void onNetworkTypeChanged(int type);

    /**
     * 无网络状态的回调
     */
    void onNetworkLost();
}
