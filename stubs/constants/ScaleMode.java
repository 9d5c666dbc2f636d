package constants;

/** Stand-in for the scale SDK's scale modes (not served): the two "open" modes the scan filter keeps. */
public enum ScaleMode {
    OPEN, NEW_MODE_OPEN
}
