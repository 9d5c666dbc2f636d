/*
 * Looks up status descriptions for device replies: three fixed tables map numeric status keys to
 * ErrorCode entries, and getStatus picks a table by command code and returns the chosen entry as a
 * map. A key missing from its table, or a command code without a table, falls back to an entry
 * built from the key itself with an unknown-information text.
 */
package app.messages;

import java.util.HashMap;

import advertising.ErrorCode;
import protocol.CommandCode;

public abstract class StatusMessages {

    /**
     * Drip-stage statuses with keys 0 to 3; each table is filled once by an instance initializer
     * when the class loads, and the maps are shared by all callers.
     */
    public static final HashMap dripStatuses = new HashMap() {
        {
            Integer zeroV = 0;
            ErrorCode status = new ErrorCode(zeroV, "正在等待滴血", "请滴血");
            this.put(zeroV, status);

            Integer oneV = 1;
            status = new ErrorCode(oneV, "正在检测滴血量", "正在测量检测血液中");
            this.put(oneV, status);

            Integer two = 2;
            status = new ErrorCode(two, "滴血完成", "请等待测量反馈");
            this.put(two, status);

            Integer threeV = 3;
            status = new ErrorCode(threeV, "滴血不足（血脂）", "请重新滴血");
            this.put(threeV, status);
        }

    };

    /**
     * Holds only key 1, so any other self-check key falls to the default in getStatus.
     */
    public static final HashMap selfCheckStatuses = new HashMap() {
        {
            Integer oneV = 1;
            ErrorCode status = new ErrorCode(oneV, "自检完成", "请继续操作");
            this.put(oneV, status);
        }
    };

    /**
     * Sample-handling statuses with keys 97 to 105; int values are boxed to Integer so lookups
     * with Integer keys match by equals.
     */
    public static final HashMap sampleStatuses = new HashMap() {

        {

            Integer ninetySevenV = 97;
            ErrorCode status = new ErrorCode(ninetySevenV, "插入检测卡", "请插入检测卡");
            this.put(ninetySevenV, status);

            int ninetyEightV = 98;
            Integer ninetyEight = ninetyEightV;
            status = new ErrorCode(ninetyEight, "请求校准信息", "请请求校准信息");
            this.put(ninetyEight, status);

            int ninetyNineV = 99;
            Integer ninetyNine = ninetyNineV;
            status = new ErrorCode(ninetyNine, "添加缓冲液A", "请添加缓冲液A");
            this.put(ninetyNine, status);

            int oneHundredV = 100;
            Integer oneHundred = oneHundredV;
            status = new ErrorCode(oneHundred, "添加血样", "请添加血样");
            this.put(oneHundred, status);

            int oneHundredAndOneV = 101;
            Integer oneHundredAndOne = oneHundredAndOneV;
            status = new ErrorCode(oneHundredAndOne, "添加缓冲液B", "请添加缓冲液B");
            this.put(oneHundredAndOne, status);

            int oneHundredAndTwoV = 102;
            Integer oneHundredAndTwo = oneHundredAndTwoV;
            status = new ErrorCode(oneHundredAndTwo, "缓冲液A已加入", "请缓冲液A已加入");
            this.put(oneHundredAndTwo, status);

            int oneHundredAndThreeV = 103;
            Integer oneHundredAndThree = oneHundredAndThreeV;
            status = new ErrorCode(oneHundredAndThree, "血样正在添加", "请血样正在添加");

            this.put(oneHundredAndThree, status);

            int oneHundredAndFourV = 104;
            Integer oneHundredAndFour = oneHundredAndFourV;
            status = new ErrorCode(oneHundredAndFour, "血样添加完成", "请血样添加完成");
            this.put(oneHundredAndFour, status);

            int oneHundredAndFiveV = 105;
            Integer oneHundredAndFive = oneHundredAndFiveV;
            status = new ErrorCode(oneHundredAndFive, "缓冲液B已加入", "请缓冲液B已加入");
            this.put(oneHundredAndFive, status);

        }
    };

    /**
     * Example: getStatus(Gh, 100) returns the map of the key-100 entry, while getStatus(Ub, 0)
     * returns the default entry carrying key 0. A null commandCode makes the switch throw
     * NullPointerException.
     */
    public static HashMap getStatus(CommandCode commandCode, Integer key) {

        // The default is built on every call, even when a table has the key, because getOrDefault
        // takes it as an argument.
        ErrorCode defaultErrorCode = new ErrorCode(key, "未知信息", "无操作建议");
        HashMap retVal = null;

        switch (commandCode) {

            case Ub:
                ErrorCode selfCheck = (ErrorCode) StatusMessages.selfCheckStatuses.getOrDefault(
                        key, defaultErrorCode);
                retVal = selfCheck.toMap();
                break;

            case Bf:
                ErrorCode previous = (ErrorCode) StatusMessages.dripStatuses.getOrDefault(
                        key, defaultErrorCode);
                retVal = previous.toMap();
                break;

            case Gh:
                ErrorCode current = (ErrorCode) StatusMessages.sampleStatuses.getOrDefault(key,
                        defaultErrorCode);
                retVal = current.toMap();
                break;

            // Command codes other than Ub, Bf and Gh get no table lookup at all.
            default:
                retVal = defaultErrorCode.toMap();
                break;
        }

        return retVal;
    }
}
