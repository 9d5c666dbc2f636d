package protocol;

/**
 * The analyser's commands: byte 4 of a packet names one, and results carry its code as "checkCode" and its
 * name as "check". The repo gives two codes: a history record rebuilds a result packet from byte 4 and a
 * payload of 8 bytes for code 1 (the layout of the To/Tot result) or 5 bytes for code 15 (the blood pressure
 * result). The other codes are the device protocol's and are not in the repo (README): they stay NOT_GIVEN,
 * which no packet byte matches.
 */
public enum CommandCode {
    Ub(CommandCode.NOT_GIVEN, "尿液分析"),
    To(1, "尿酸血酮血糖"),
    Tot(CommandCode.NOT_GIVEN, "尿酸血酮血糖"),
    Tp(CommandCode.NOT_GIVEN, "体温"),
    Gh(CommandCode.NOT_GIVEN, "糖化血红蛋白"),
    Bf(CommandCode.NOT_GIVEN, "血脂"),
    Pb(CommandCode.NOT_GIVEN, "肺功能"),
    DDevice(CommandCode.NOT_GIVEN, "设备"),
    Bp(15, "血压"),
    Ch(CommandCode.NOT_GIVEN, "试纸检测"),
    Ox(CommandCode.NOT_GIVEN, "血氧");

    public static final int NOT_GIVEN = -1;

    private final int code;
    private final String zhName;

    CommandCode(int code, String zhName) {
        this.code = code;
        this.zhName = zhName;
    }

    public int getCode() {
        return code;
    }

    public String getZhName() {
        return zhName;
    }

    /**
     * A code no command has reads as DDevice, whose result carries only the check fields.
     */
    public static CommandCode fromCode(int code) {
        for (CommandCode command : values()) {
            if (command.code == code) {
                return command;
            }
        }
        return DDevice;
    }
}
