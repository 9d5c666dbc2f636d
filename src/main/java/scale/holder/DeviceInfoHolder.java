/*
 * A shared DeviceInfoHolder is created eagerly in the nested DeviceInfoInstance. The outer
 * getInstance forwards to it, so both return the same object.
 */
package scale.holder;

public class DeviceInfoHolder {
    
    public static DeviceInfoHolder getInstance() {
        return DeviceInfoInstance.getInstance();
    }
    
    public DeviceInfo getDeviceInfo() {
        return null;
    }
    
    public abstract static class DeviceInfoInstance {
        public static DeviceInfoHolder instance = new DeviceInfoHolder();
        
        public static DeviceInfoHolder getInstance() {
            return instance;
        }
    }
}
