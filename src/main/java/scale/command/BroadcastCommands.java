/*
 * Builds BROADCAST command arrays and hands them to CommandSender, with steps one through five
 * mapping in order to sendFirst through sendFifth. The class is abstract and has only static
 * members.
 */
package scale.command;

import command.CommandSender;

public abstract class BroadcastCommands {
    
    public static String[] prependCommand(String headCommand, String... params) {
        // The result is one longer than params: prependCommand("X", "a", "b") gives [X, a, b], and
        // no params gives [X]. Passing a null array throws NullPointerException.
        String[] whole = new String[params.length + 1];
        whole[0] = headCommand;
        System.arraycopy(params, 0, whole, 1, params.length);
        return whole;
    }
    
    public static void sendStepOne(String... params) {
        CommandSender.sendFirst(prependCommand("BROADCAST", params));
    }
    
    public static void sendStepTwo(String... params) {
        CommandSender.sendSecond(prependCommand("BROADCAST", params));
    }
    
    public static void sendStepThree(String... params) {
        CommandSender.sendThird(prependCommand("BROADCAST", params));
    }
    
    public static void sendStepFour(String... params) {
        CommandSender.sendFourth(prependCommand("BROADCAST", params));
    }
    
    public static void sendStepFive(String... params) {
        CommandSender.sendFifth(prependCommand("BROADCAST", params));
    }
}
