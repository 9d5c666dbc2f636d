/*
 * One eagerly built ItemHolder that stores a raw List by reference.
 */
package scale.holder;

import java.util.List;

// 单例模式
public class ItemHolder {
    
    public static final ItemHolder INSTANCE = new ItemHolder();
    
    public static ItemHolder getInstance() {
        return INSTANCE;
    }
    
    /**
     * Null until setItems is called; getItems returns the stored list itself.
     */
    public List items;
    
    public List getItems() {
        return items;
    }
    
    public void setItems(List items) {
        this.items = items;
    }
}
