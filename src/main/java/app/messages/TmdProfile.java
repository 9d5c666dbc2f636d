/*
 * Declares the GATT layout expected from the device: a vendor service 0xFFF0 with a
 * write-without-response characteristic for commands and a notify characteristic for incoming
 * data, plus the standard Device Information service 0x180A with readable manufacturer name, model
 * number and serial number characteristics. The constructor builds both GattService objects once,
 * and getServices returns that same fixed two-element list on each call.
 */
package app.messages;

import androidx.annotation.NonNull;

import base.BaseProfile;

import advertising.GattService;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class TmdProfile extends BaseProfile {
    @NonNull
    public final List services;

    @NonNull
    @Override
    public final List getServices() {
        return this.services;
    }

    public TmdProfile() {
        // All UUIDs here are 16-bit values placed in the Bluetooth base UUID
        // 0000xxxx-0000-1000-8000-00805f9b34fb.
        UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

        UUID writeUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

        GattService.CharacteristicProperty[] writePropertyArray = new GattService.CharacteristicProperty[]
            { GattService.CharacteristicProperty.write_nores };

        List writeProperties = Arrays.asList(writePropertyArray);

        // Write without response means commands get no acknowledgement at the GATT level.
        GattService.Characteristic writeCharacteristic = new
            GattService.Characteristic("用于App发送命令", writeUuid, writeProperties, true);

        UUID notifyUuid = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

        GattService.CharacteristicProperty[] notifyPropertyArray = new GattService.CharacteristicProperty[]
            { GattService.CharacteristicProperty.notify };

        List notifyProperties = Arrays.asList(notifyPropertyArray);

        GattService.Characteristic notifyCharacteristic = new
            GattService.Characteristic("用于App接收 Notify 数据", notifyUuid, notifyProperties);

        List characteristics = Arrays.asList(writeCharacteristic, notifyCharacteristic);

        GattService gattService = new GattService(serviceUuid, characteristics);

        // Reusing the local does not change the first service, which already holds its own
        // reference to the fff0 UUID.
        serviceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

        UUID manufacturerUuid = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");

        GattService.CharacteristicProperty[] readPropertyArray = new GattService.CharacteristicProperty[]
            {GattService.CharacteristicProperty.read};

        List manufacturerProperties = Arrays.asList(readPropertyArray);

        GattService.Characteristic manufacturerCharacteristic = new
             GattService.Characteristic("设备制造商的信息", manufacturerUuid, manufacturerProperties);

        // Each characteristic gets its own array; Arrays.asList lists are views backed by their
        // array, so sharing one array would also share any element change.
        readPropertyArray = new GattService.CharacteristicProperty[]
                {GattService.CharacteristicProperty.read};

        UUID modelUuid = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");

        List modelProperties = Arrays.asList(readPropertyArray);

        GattService.Characteristic modelCharacteristic = new
             GattService.Characteristic("设备型号信息", modelUuid, modelProperties);

        readPropertyArray = new GattService.CharacteristicProperty[]
                {GattService.CharacteristicProperty.read};

        UUID serialUuid = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");

        List serialProperties = Arrays.asList(readPropertyArray);

        GattService.Characteristic serialCharacteristic = new
             GattService.Characteristic("序列号信息", serialUuid, serialProperties);

        characteristics = Arrays.asList(manufacturerCharacteristic, modelCharacteristic,
                serialCharacteristic);

        GattService deviceInfoService = new GattService(serviceUuid, characteristics);

        // Arrays.asList gives a fixed-size list, so callers of getServices cannot add or remove
        // services; the command service comes first.
        this.services = Arrays.asList(gattService, deviceInfoService);
    }
}
