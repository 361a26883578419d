/*
 * Broadcast receiver that handles connectivity-change broadcasts by reporting either the new
 * network type or the loss of network to its NetworkStateListener. Other actions are ignored, and
 * nothing is reported while no listener is set.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 作用描述：监听网络连接切换的广播接收器
 * */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private NetworkStateListener listener;

    public void setNetworkListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //获取联网状态的NetworkInfo对象
            NetworkInfo info = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null active network, or one that is not available, falls through to onNetworkLost.
            if (info != null) { //如果当前的网络连接成功并且网络连接可用
                if (info.isAvailable()) {
                    int type = info.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        //wifi状态
                        if (listener != null) {
                            listener.onNetworkTypeChanged(type);
                        }
                    } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                        //以太网网络状态
                        if (listener != null) {
                            listener.onNetworkTypeChanged(type);
                        }
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        //移动网络状态
                        if (listener != null) {
                            listener.onNetworkTypeChanged(type);
                        }
                    }
                    // An available network of a type other than Wi-Fi, Ethernet or mobile reaches
                    // this return and reports nothing, not even onNetworkLost.
                    return;
                }
            }
            //无网络状态
            if (listener != null) {
                listener.onNetworkLost();
            }
        }
    }
}
