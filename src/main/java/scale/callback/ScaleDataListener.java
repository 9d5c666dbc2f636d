/*
 * Callback contract for raw weight with impedance bytes, packet data, scale type with Wi-Fi info,
 * lists and a status code.
 */
package scale.callback;

import java.util.List;

import wifi.WifiInfo;

public interface ScaleDataListener {

    void onRawData(int weight, byte[] impedance,  String address);

    void onPacket(int size,  byte[] dataEnd,  String address);

    void onInfo(int scaleType,  WifiInfo wifiInfo);

    void onList(int temperatureStatus,  List wifiInfo);

    void onStatus(int impeAnomalyStatus);


}
