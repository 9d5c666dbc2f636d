/*
 * Describes a GATT service as a UUID plus a list of Characteristic objects. Each characteristic
 * carries a name, UUID, a writable flag and a list of CharacteristicProperty values that its
 * getter exposes as descriptors. All of these fields are final and set only through the
 * constructors.
 */
package advertising;

import java.util.List;
import java.util.UUID;

/**
 * GattService
 * 主服务
 */
public class GattService {

    public static enum CharacteristicProperty {
        write,           // withResponse
        write_nores,     // withoutResponse
        indicate,        // withResponse
        indicate_nores,  // withoutResponse
        notify,
        read;
    }

    public static class Characteristic {
        public final String name;

        public final boolean writable;

        public final UUID uuid;

        /**
         * Despite the name, the getter returns these as CharacteristicProperty values through an
         * unchecked conversion.
         */
        public final List descriptors;

        public List<CharacteristicProperty> getDescriptors() {
            return descriptors;
        }

        public UUID getUuid() {
            return uuid;
        }

        public Characteristic(String name_, UUID uuid_, List descriptors_, boolean writable_) {
            name = name_;
            writable = writable_;
            uuid = uuid_;
            descriptors = descriptors_;
        }

        /**
         * Same as the four-argument form with writable fixed to false.
         */
        public Characteristic(String name_, UUID uuid_, List descriptors_) {
            name = name_;
            writable = false;
            uuid = uuid_;
            descriptors = descriptors_;
        }
    }

    public final UUID uuid;

    /**
     * A raw list, expected to hold Characteristic objects.
     */
    public final List characteristics;

    public GattService(UUID uuid_, List characteristics_) {
        uuid = uuid_;
        characteristics = characteristics_;
    }

    public List getCharacteristics() {
        return characteristics;
    }

    public UUID getUuid() {
        return uuid;
    }
}
