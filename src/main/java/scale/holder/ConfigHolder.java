/*
 * Keeps one shared BleScaleConfig in a process-wide ConfigHolder reached through the nested
 * ConfigInstance. The config is created on first read if none has been set.
 */
package scale.holder;

import com.qingniu.scale.model.BleScaleConfig;

public class ConfigHolder {
    
    public BleScaleConfig config;
    
    // 静态内部类单例
    public abstract static class ConfigInstance {
        public static ConfigHolder instance = new ConfigHolder();
        
        public static ConfigHolder getInstance() {
            return instance;
        }
    }
    
    public static ConfigHolder getInstance() {
        return ConfigInstance.getInstance();
    }
    
    public BleScaleConfig getConfig() {
        // After setConfig(null), the next getConfig call builds a fresh default BleScaleConfig.
        if (config == null) {
            config = new BleScaleConfig();
        }
        return config;
    }
    
    public void setConfig(BleScaleConfig config) {
        this.config = config;
    }
}
