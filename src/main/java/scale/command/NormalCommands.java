/*
 * Prefixes params with NORMAL and sends them in three steps that map to even sender slots: one to
 * sendSecond, two to sendFourth and three to sendSixth.
 */
package scale.command;

import command.CommandSender;

public abstract class NormalCommands {
    
    // 工具方法：添加命令前缀
    public static String[] prependCommand(String headCommand, String... params) {
        // Params are copied into a new array, so later changes to the caller's array do not reach
        // the sent command.
        String[] whole = new String[params.length + 1];
        whole[0] = headCommand;
        System.arraycopy(params, 0, whole, 1, params.length);
        return whole;
    }
    
    public static void sendStepOne(String... params) {
        CommandSender.sendSecond(prependCommand("NORMAL", params));
    }
    
    public static void sendStepTwo(String... params) {
        CommandSender.sendFourth(prependCommand("NORMAL", params));
    }
    
    public static void sendStepThree(String... params) {
        CommandSender.sendSixth(prependCommand("NORMAL", params));
    }
}
