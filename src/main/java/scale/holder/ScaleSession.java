/*
 * One eagerly created ScaleSession, reached through INSTANCE or getInstance, that declares
 * accessors for a ScaleUser and a MeasureData2.
 */
package scale.holder;

public class ScaleSession {
    
    public static final ScaleSession INSTANCE = new ScaleSession();
    
    public static ScaleSession getInstance() {
        return INSTANCE;
    }
    
    public MeasureData2 getMeasureData() {
        return null;
    }
    
    public void setUser(ScaleUser user) {
    }
    
    public ScaleUser getUser() {
        return null;
    }
    
    public void setMeasureData(MeasureData2 measureData) {
    }
}
