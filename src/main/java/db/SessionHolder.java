/*
 * Holds the session for the whole process. current() and getConfig() return the same reference,
 * which is null until setSession is first called.
 */
package db;

import com.qn.device.out.SessionInfo;

/** The scale SDK's session settings in force. */
public class SessionHolder {
    private static final SessionHolder instance = new SessionHolder();
    private SessionInfo session;

    public static SessionHolder getInstance() {
        return instance;
    }

    public void setSession(SessionInfo session) {
        this.session = session;
    }

    public SessionInfo current() {
        return session;
    }

    public SessionInfo getConfig() {
        return session;
    }
}
