/*
 * Sends VA commands in four steps, and the mapping skips the third sender: one goes to sendFirst,
 * two to sendSecond, three to sendFourth and four to sendFifth.
 */
package scale.command;

import command.CommandSender;

public abstract class VaCommands {
    
    public static String[] prependCommand(String headCommand, String... params) {
        // For example, prependCommand("VA", "1") yields [VA, 1], and the caller's array is left
        // untouched.
        String[] whole = new String[params.length + 1];
        whole[0] = headCommand;
        System.arraycopy(params, 0, whole, 1, params.length);
        return whole;
    }
    
    public static void sendStepOne(String... params) {
        CommandSender.sendFirst(prependCommand("VA", params));
    }
    
    public static void sendStepTwo(String... params) {
        CommandSender.sendSecond(prependCommand("VA", params));
    }
    
    public static void sendStepThree(String... params) {
        CommandSender.sendFourth(prependCommand("VA", params));
    }
    
    public static void sendStepFour(String... params) {
        CommandSender.sendFifth(prependCommand("VA", params));
    }
}
