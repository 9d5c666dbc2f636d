/*
 * Single-step KITCHEN command: sendStepOne puts KITCHEN before the given params and passes the
 * array to CommandSender.sendFirst.
 */
package scale.command;

import command.CommandSender;

public abstract class KitchenCommands {
    
    public static String[] prependCommand(String headCommand, String... params) {
        String[] whole = new String[params.length + 1];
        whole[0] = headCommand;
        System.arraycopy(params, 0, whole, 1, params.length);
        return whole;
    }
    
    public static void sendStepOne(String... params) {
        CommandSender.sendFirst(prependCommand("KITCHEN", params));
    }
}
