/*
 * Describes the vendor GATT layout the base profile exposes: one private service with three
 * characteristics. The first is written and indicated, and carries commands and their replies for
 * control, configuration and queries. The second is write-without-response, used by the app for
 * bulk data such as firmware. The third is indicate-only, used by the device for bulk records such
 * as motion, sleep and heart rate.
 */
package ble.device;

import advertising.GattService;

import base.BaseProfile;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class YcServiceProfile extends BaseProfile {
    /**
     * The UUID constants below are static, so they are set before this instance field is
     * initialised, even though they are declared after it.
     */
    public final List services = Arrays.asList(new GattService[]{new GattService(UUID.fromString(PRIVATE_SERVICE), Arrays.asList(new GattService.Characteristic[]{new GattService.Characteristic("【说明】本特征属性用于APP或设备发送命令和接收回复，用于控制、配置、信息查询等。", UUID.fromString(WRITE_READ_INDICATE), Arrays.asList(new GattService.CharacteristicProperty[]{GattService.CharacteristicProperty.write, GattService.CharacteristicProperty.indicate}), true), new GattService.Characteristic("【说明】本特征属性用于APP发送批量数据，通常用于发送数据量大的数据，如固件升级时传输固件。", UUID.fromString(WRITE_NO_RES), Arrays.asList(new GattService.CharacteristicProperty[]{GattService.CharacteristicProperty.write_nores})), new GattService.Characteristic("【说明】本特征属性用于设备发送批量数据，通常用于APP获取设备端的运动、睡眠、心率记录等。", UUID.fromString(REPO), Arrays.asList(new GattService.CharacteristicProperty[]{GattService.CharacteristicProperty.indicate}))}))});
    private static final String PRIVATE_SERVICE = "BE940000-7333-BE46-B7AE-689E71722BD5";
    private final static String WRITE_READ_INDICATE = "BE940001-7333-BE46-B7AE-689E71722BD5";
    private final static String WRITE_NO_RES = "BE940002-7333-BE46-B7AE-689E71722BD5";
    private final static String REPO = "BE940003-7333-BE46-B7AE-689E71722BD5";
    @Override
    public final List getServices() {
        return this.services;
    }
}
