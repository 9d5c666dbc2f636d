/*
 * Sends HEIGHT_SCALE commands in two steps whose sender numbers skip: step one goes to sendSecond
 * and step two to sendFourth.
 */
package scale.command;

import command.CommandSender;

public abstract class HeightScaleCommands {
    
    public static String[] prependCommand(String headCommand, String... params) {
        // The head word goes at index 0 and the params follow from index 1, as in the other
        // command classes.
        String[] whole = new String[params.length + 1];
        whole[0] = headCommand;
        System.arraycopy(params, 0, whole, 1, params.length);
        return whole;
    }
    
    public static void sendStepOne(String... params) {
        CommandSender.sendSecond(prependCommand("HEIGHT_SCALE", params));
    }
    
    public static void sendStepTwo(String... params) {
        CommandSender.sendFourth(prependCommand("HEIGHT_SCALE", params));
    }
}
