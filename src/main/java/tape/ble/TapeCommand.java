/*
 * Builds command arrays and sends those headed by "TAPE" through CommandSender.
 */
package tape.ble;

import command.CommandSender;

public abstract class TapeCommand {

    /**
     * buildCommand("TAPE", "A", "B") gives ["TAPE", "A", "B"]; with no params the result is just
     * [command].
     */
    public static String[] buildCommand(String command, String... params) {
        String[] result = new String[params.length + 1];
        result[0] = command;
        System.arraycopy(params, 0, result, 1, params.length);
        return result;
    }

    public static void sendCommand(String... args){
        String[] command = TapeCommand.buildCommand("TAPE", args);
        CommandSender.send(command);
    }

}
