package com.qn.device.out;

/**
 * Stand-in for the scale SDK's session settings (not served), at their defaults: scan without an
 * automatic stop (duration 0), report each scale once, every mode, no broadcast session, location
 * not ignored.
 */
public class SessionInfo {
    private int type;
    private int mode;
    private int flag;
    private int duration;
    private boolean broadcast;
    private boolean locationIgnored;
    private boolean allowDuplicates;
    private boolean onlyOpenMode;

    public int getType() { return type; }

    public int getMode() { return mode; }

    public void setFlag(int flag) { this.flag = flag; }

    public int getDuration() { return duration; }

    public boolean isBroadcast() { return broadcast; }

    public boolean isLocationIgnored() { return locationIgnored; }

    public boolean isAllowDuplicates() { return allowDuplicates; }

    public boolean isOnlyOpenMode() { return onlyOpenMode; }
}
