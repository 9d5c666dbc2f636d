/*
 * Single shared registry, reached through RegistryHolder, holding one MeasureValidator and one
 * ScaleDataListener. Each setter replaces the previous value, and both fields are null until set.
 */
package scale.holder;

import scale.callback.ScaleDataListener;

public class ScaleCallbackRegistry {
    
    public MeasureValidator validator;
    /**
     * Only a setter is declared for this field; unlike validator, it has no getter.
     */
    public ScaleDataListener listener;
    
    // 单例模式
    public abstract static class RegistryHolder {
        public static ScaleCallbackRegistry instance = new ScaleCallbackRegistry();
        
        public static ScaleCallbackRegistry getInstance() {
            return instance;
        }
    }
    
    public static ScaleCallbackRegistry getInstance() {
        return RegistryHolder.getInstance();
    }
    
    public MeasureValidator getValidator() {
        return validator;
    }
    
    public void setValidator(MeasureValidator validator) {
        this.validator = validator;
    }
    
    public void setListener(ScaleDataListener listener) {
        this.listener = listener;
    }
}
