/*
 * Sends WSP commands in six steps that line up one to one with CommandSender's sendFirst to
 * sendSixth. Each step prefixes the params with WSP through prependCommand.
 */
package scale.command;

import command.CommandSender;

public abstract class WspCommands {
    
    public static String[] prependCommand(String headCommand, String... params) {
        // The new array has length params.length + 1 so the head fits at index 0. With three
        // params the result has four entries, with the params at 1 to 3. A null params array
        // throws NullPointerException.
        String[] whole = new String[params.length + 1];
        whole[0] = headCommand;
        System.arraycopy(params, 0, whole, 1, params.length);
        return whole;
    }
    
    public static void sendStepOne(String... params) {
        CommandSender.sendFirst(prependCommand("WSP", params));
    }
    
    public static void sendStepTwo(String... params) {
        CommandSender.sendSecond(prependCommand("WSP", params));
    }
    
    public static void sendStepThree(String... params) {
        CommandSender.sendThird(prependCommand("WSP", params));
    }
    
    public static void sendStepFour(String... params) {
        CommandSender.sendFourth(prependCommand("WSP", params));
    }
    
    public static void sendStepFive(String... params) {
        CommandSender.sendFifth(prependCommand("WSP", params));
    }
    
    public static void sendStepSix(String... params) {
        CommandSender.sendSixth(prependCommand("WSP", params));
    }
}
