/*
 * Shared slot for one ScaleDataProcessor, held by the single ProcessorRegistry in the nested
 * ProcessorHolder. getProcessor returns null until setProcessor has run, and a later set replaces
 * the earlier processor.
 */
package scale.holder;

public class ProcessorRegistry {
    
    public ScaleDataProcessor processor;
    
    // 单例模式
    public abstract static class ProcessorHolder {
        public static ProcessorRegistry instance = new ProcessorRegistry();
        
        public static ProcessorRegistry getInstance() {
            return instance;
        }
    }
    
    public static ProcessorRegistry getInstance() {
        return ProcessorHolder.getInstance();
    }
    
    public ScaleDataProcessor getProcessor() {
        return processor;
    }
    
    public void setProcessor(ScaleDataProcessor processor) {
        this.processor = processor;
    }
}
