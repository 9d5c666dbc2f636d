/*
 * Describes the GATT layout the ECG device is expected to expose. There are two services: a custom
 * one whose single characteristic is write-without-response and labelled for sending app commands,
 * and the standard Battery Service whose Battery Level characteristic can be read and subscribed
 * to. EcgBleProfile returns INSTANCE as its supported profile, and getServices hands out the same
 * list on every call.
 */
package ecg.measure;

import advertising.GattService;
import base.BaseProfile;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class EcgGattProfile extends BaseProfile {

    public final static EcgGattProfile INSTANCE = new EcgGattProfile();

    public final List<GattService> services;

    public EcgGattProfile() {
        // Despite its name, secondaryServiceUid is the UUID of the command characteristic, not of
        // a service. It differs from the service UUID only in its first group.
        final UUID primaryServiceUid = UUID.fromString("01FF0100-BA5E-F4EE-5CA1-EB1E5E4B1CE1");
        final UUID secondaryServiceUid = UUID.fromString("01FF0101-BA5E-F4EE-5CA1-EB1E5E4B1CE1");

        final GattService primaryService = new GattService(primaryServiceUid, Arrays.asList(
                new GattService.Characteristic("用于App发送命令", secondaryServiceUid, Arrays.asList(
                        GattService.CharacteristicProperty.write_nores
                ), true)
        ));

        // 0x180F and 0x2A19 are the standard Bluetooth Battery Service and Battery Level
        // characteristic, written in full on the Bluetooth base UUID.
        final UUID primaryServiceUid2 = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
        final UUID secondaryServiceUid2 = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");

        final GattService primaryService2 = new GattService(primaryServiceUid2, Arrays.asList(
                new GattService.Characteristic("读取&订阅通知", secondaryServiceUid2, Arrays.asList(
                        GattService.CharacteristicProperty.read,
                        GattService.CharacteristicProperty.notify
                ))
        ));

        // The custom command service comes first and the battery service second; the list is
        // fixed-size.
        this.services = Arrays.asList(
                primaryService, primaryService2
        );
    }

    @Override
    public List<GattService> getServices() {
        return services;
    }

}
