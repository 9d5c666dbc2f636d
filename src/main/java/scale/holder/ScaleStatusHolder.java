/*
 * A shared ScaleStatusHolder is built eagerly in the nested ScaleStatusInstance. The outer
 * getInstance forwards there, so every caller gets the same holder.
 */
package scale.holder;

public class ScaleStatusHolder {
    
    public static ScaleStatusHolder getInstance() {
        return ScaleStatusInstance.getInstance();
    }
    
    public ScaleStatus getStatus() {
        return null;
    }
    
    public abstract static class ScaleStatusInstance {
        public static ScaleStatusHolder instance = new ScaleStatusHolder();
        
        public static ScaleStatusHolder getInstance() {
            return instance;
        }
    }
}
