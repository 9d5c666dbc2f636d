package app.types;

/** Stand-in for the device-manager SDK's (not served) UnitSettings, which a device reports in a data map; the repo names no member. */
public class UnitSettings {
}
