/*
 * Holds fixed lookup tables that turn numeric status and error codes, reported for different
 * measurement commands, into ErrorCode entries with a code, a title and advice text, and
 * translates a (command, code) pair into that entry's map form. Each table is a static HashMap
 * filled once during class initialization through an anonymous-subclass initializer block.
 * messageFor chooses the table from the CommandCode, looks the code up with getOrDefault, and
 * falls back to a per-call default entry carrying the same code. The same integer can mean
 * different things in different tables, so callers must pass the command along with the code.
 */
package app.messages;

import java.util.HashMap;

import advertising.ErrorCode;
import protocol.CommandCode;

/**
 * Abstract with only static members, so it is never instantiated; it serves purely as a namespace
 * for the shared tables and the lookup method.
 */
public abstract class ErrorMessages {
  /**
   * The declared type is the raw HashMap even though the initializer is parameterized, so lookups
   * return Object and messageFor has to cast each hit back to ErrorCode. The maps are final
   * references but stay mutable, so a put or remove anywhere changes what messageFor returns for
   * every caller.
   */
  public static final HashMap cuffErrors =
      new HashMap<Integer, ErrorCode>() {
        {
          // Every entry in this table passes its own key as the first ErrorCode argument, so the
          // code inside the entry matches the lookup key. Keep the two in step when adding
          // entries, or toMap will report a code different from the one that was looked up. The
          // keys here run contiguously from 1 to 8.
          put(
              1,
              new ErrorCode(
                  1,
                      "\u81c2\u5e26\u6f0f\u6c14\u6216\u68c0\u6d4b\u4e0d\u5230\u8109\u640f" ,
                  "\u2460\u91cd\u65b0\u63d2\u5165\u81c2\u5e26\n" +
                          "\u2461\u8863\u670d\u592a\u539a\u3001\u81c2\u5e26\u7ed1\u504f\u6216\u7ed1\u5012\uff0c\u8bf7\u91cd\u65b0\u6b63\u786e\u7ed1\u5b9a\u81c2\u5e26\u540e\u6d4b\u91cf\n" +
                          "\u2462\u66f4\u6362\u81c2\u5e26\n" +
                          "\u8bf7\u70b9\u51fb\u4e0b\u65b9\u89c6\u9891\u6216\u524d\u5f80\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d"));
          put(
              2,
              new ErrorCode(
                  2,
                      "\u5468\u56f4\u6742\u8baf\u592a\u591a\u5e72\u6270" ,
                  "\u56e0\u5468\u56f4\u6742\u8baf\u592a\u591a\uff0c\u65e0\u6cd5\u6d4b\u5230\u8bbe\u5907\u4e2d\u7535\u538b\u4fe1\u53f7\uff0c\u8bf7\u6362\u4e2a\u5730\u65b9\u91cd\u65b0\u64cd\u4f5c\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d"));
          put(
              3,
              new ErrorCode(
                  3,
                      "\u6d4b\u91cf\u5931\u8d25" ,
                  "\u8bf7\u91cd\u65b0\u6b63\u786e\u7ed1\u5b9a\u81c2\u5e26\u540e\u6d4b\u91cf\uff0c\u82e5\u8fde\u7eed\u4e09\u6b21\u51fa\u73b0\u4ee5\u4e0a\u95ee\u9898\uff0c\u8bf7\u70b9\u51fb\u4e0b\u65b9\u89c6\u9891\u6216\u524d\u5f80\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d"));
          put(
              4,
              new ErrorCode(
                  4,
                      "\u7528\u6237\u7ec8\u6b62\u64cd\u4f5c" ,
                  "\u8bf7\u91cd\u65b0\u6d4b\u91cf\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002"));
          put(
              5,
              new ErrorCode(
                  5,
                      "\u5145\u6c14\u5931\u8d25" ,
                  "\"\u2460\u81c2\u5e26\u7834\u635f\u6f0f\u6c14\u3002\n" +
                          "\u2461\u5145\u6c14\u6cf5\u6545\u969c\u3002\n" +
                          "\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          put(
              6,
              new ErrorCode(
                  6,
                      "\u5145\u6c14\u538b\u529b\u5927\u4e8e300mmHg" ,
                  "\u8bf7\u91cd\u65b0\u6d4b\u91cf\uff0c\u8fde\u7eed\u4e09\u6b21\u51fa\u73b0\u4ee5\u4e0a\u95ee\u9898\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002"));
          put(
              7,
              new ErrorCode(
                  7,
                      "\u7535\u91cf\u4e0d\u8db3" ,
                  "\"\u8bf7\u5145\u5b8c\u7535\u540e\u518d\u4f7f\u7528\u3002\u6e29\u99a8\u63d0\u793a\uff1a\u4f7f\u7528\u7535\u538b\u4e3a3.6V\u00b10.2V\u7684\u9002\u914d\u5668\u5145\u7535\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          // Last cuff entry; any code outside 1 to 8 for the Bp command falls through to the
          // unknown-code default in messageFor.
          put(
              8,
              new ErrorCode(8, "\u672a\u80fd\u68c0\u6d4b\u5230\u538b\u529b\u503c", "\u8bf7\u68c0\u67e5\u81c2\u5e26\u662f\u5426\u7d27\u5bc6\u8d34\u5408\u6216\u786e\u8ba4\u84dd\u7259\u8fde\u63a5\u72b6\u6001"));
        }
      };

  /**
   * Self-check table read only for the Ub command; its keys run from 1 to 5, and the same numbers
   * mean different things in cuffErrors and stripStates.
   */
  public static final HashMap selfCheckErrors =
      new HashMap<Integer, ErrorCode>() {
        {
          put(
              1,
              new ErrorCode(
                  1,
                      "\u81ea\u68c0\u5f02\u5e38" ,
                      "\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002"));
          put(
              2,
              new ErrorCode(
                  2,
                      "\u5361\u69fd\u767d\u8272\u5757\u989c\u8272\u5f02\u5e38" ,
                  "\"\u81ea\u68c0\u4e2d\u5361\u69fd\u767d\u8272\u5757\u989c\u8272\u5f02\u5e38\uff0c\u64e6\u62ed\u5e72\u51c0\u518d\u4f7f\u7528\u3002\n" +
                          "\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          put(
              3,
              new ErrorCode(
                  3,
                      "\u6d4b\u8bd5\u8fc7\u7a0b\u4e2d\u8bd5\u7eb8\u6761\u6ed1\u52a8" ,
                  "\"\u6d4b\u8bd5\u4e2d\u4fdd\u6301\u8bbe\u5907\u5e73\u653e\uff0c\u4e0d\u8981\u79fb\u52a8\u8bd5\u7eb8\u6761\u3002\n" +
                          "\u8bf7\u70b9\u51fb\u4e0b\u65b9\u89c6\u9891\u6216\u524d\u5f80\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\""));
          put(
              4,
              new ErrorCode(
                  4,
                      "\u672a\u653e\u8bd5\u7eb8\u6761\u6216\u8bd5\u7eb8\u6761\u672a\u63d2\u5230\u5e95" ,
                  "\"\u6d4b\u91cf\u524d\uff0c\u4e00\u5b9a\u8981\u5c06\u8bd5\u7eb8\u5168\u90e8\u63d2\u5165\u5361\u69fd\uff0c\u5e76\u63d2\u5230\u5e95\u90e8\uff0c\u518d\u8fdb\u884c\u6d4b\u91cf\u3002\n" +
                          "\u8bf7\u70b9\u51fb\u4e0b\u65b9\u89c6\u9891\u6216\u524d\u5f80\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\""));
          put(
              5,
              new ErrorCode(
                  5,
                      "\u8bd5\u7eb8\u6761\u653e\u53cd" ,
                  "\"\u8bd5\u7eb8\u6761\u5e94\u6b63\u9762\u671d\u4e0a\u653e\u7f6e\u5230\u5361\u69fd\u3002\n" +
                          "\u8bf7\u70b9\u51fb\u4e0b\u65b9\u89c6\u9891\u6216\u524d\u5f80\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\""));
        }
      };

  /**
   * Read for the Bf command and holds three separate key ranges: 129 to 133, 0 to 6, and 250 to
   * 253. Insertion order here does not affect lookups, because a HashMap only matches on the key.
   */
  public static final HashMap stripStates =
      new HashMap<Integer, ErrorCode>() {
        {
          put(
              129,
              new ErrorCode(129, "\u7528\u6237\u4e2d\u65ad\u6d4b\u8bd5" ,
                  "\"\u6d4b\u8bd5\u4e2d\uff0c\u5207\u52ff\u6309\u4efb\u4f55\u6309\u952e\u4e2d\u65ad\u6d4b\u8bd5\uff0c\u8bf7\u6362\u65b0\u6d4b\u8bd5\u5361\u6d4b\u8bd5\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          put(
              130,
              new ErrorCode(130, "\u6d4b\u8bd5\u5b8c\u7528\u6237\u62e8\u51fa\u6d4b\u8bd5\u5361" ,
                  "\"\u6d4b\u8bd5\u5b8c\u6210\uff0c\u62d4\u51fa\u6d4b\u8bd5\u5361\u540e\u4f1a\u6709\u6b64\u663e\u793a\u3002\u6b63\u5e38\u66f4\u6362\u6d4b\u8bd5\u5361\u7ee7\u7eed\u6d4b\u91cf\u5373\u53ef\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          put(
              131,
              new ErrorCode(131, "\u6ef4\u8840\u4e0d\u8db3" ,
                  "\"\u6ef4\u8840\u65f6\uff0c\u4e00\u5b9a\u8981\u5145\u8db3\uff0c\u8bf7\u6362\u65b0\u6d4b\u8bd5\u5361\u6d4b\u8bd5\u3002\n" +
                          "\u8bf7\u70b9\u51fb\u4e0b\u65b9\u89c6\u9891\u6216\u524d\u5f80\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\""));
          put(
              132,
              new ErrorCode(132, "\u7cfb\u7edf\u8ba1\u7b97\u51fa\u9519" ,
                  "\"\u7cfb\u7edf\u8ba1\u7b97\u51fa\u9519\uff0c\u8bf7\u66f4\u6362\u6d4b\u8bd5\u5361\u91cd\u65b0\u6d4b\u91cf\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          put(
              133,
              new ErrorCode(
                  133, "\u6d4b\u8bd5\u4e2d\u7528\u6237\u62e8\u51fa\u6d4b\u8bd5\u5361", "\u8bf7\u66f4\u6362\u6d4b\u8bd5\u5361\u91cd\u65b0\u6d4b\u91cf\u3002\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002")
          );
          // The low-numbered entries from 0 upward share this table with the 129-range entries; no
          // key appears twice, so no put overwrites an earlier one.
          put(
                  0,
                  new ErrorCode(
                          0,
                          "新试纸",
                          "反光值在规定范围内的试纸，根据三孔不均匀性判断是血脂试条，还是血红蛋白试条"));
          put(
                  1,
                  new ErrorCode(
                          1,
                          "请插入试纸",
                          "未检测到插试纸条（通过IR检测）"));
          put(
                  2,
                  new ErrorCode(
                          2,
                          "无效试纸",
                          "反光值偏低或偏高的试纸（可能无试纸）"));
          put(
                  3,
                  new ErrorCode(
                          3,
                          "用过的试纸",
                          "反光值偏低，并且还在设置的范围内"));
          put(
                  4,
                  new ErrorCode(
                          4,
                          "代码卡与试条不符",
                          "\u5224\u65ad\u4e09\u4e2a\u5b54\u7684\u5149\u5dee\uff0c\u786e\u5b9a\u662f\u8840\u8102\u8bd5\u6761\u8fd8\u662f\u8840\u7ea2\u86cb\u767d \uff0c\u7136\u540e\u518d\u5224\u65ad\u4ee3\u7801\u5361\u662f\u5426\u4e0e\u4e4b\u5339\u914d\u3002"));
          put(
                  5,
                  new ErrorCode(
                          5,
                          "请拨外挂",
                          "测试完成后的提示"));
          put(
                  6,
                  new ErrorCode(
                          6,
                          "暂无 Code 信息",
                          "请插入对码卡, 或者使用示例软件扫描对码"));
          // The 250 to 253 block completes the Bf table; any Bf code outside the three ranges (for
          // example 7 or 200) gets the default entry.
          put(
                  250,
                  new ErrorCode(
                          250,
                          "提前结束了",
                          "测试完成后的提示"));
          put(
                  251,
                  new ErrorCode(
                          251,
                          "超时结束了（达到设定的最大次数了)",
                          "超时结束了（达到设定的最大次数了)"));
          put(
                  252,
                  new ErrorCode(
                          252,
                          "用户中断了",
                          "用户中断了"));
          put(
                  253,
                  new ErrorCode(
                          253,
                          "测试过程中，用户拨条了。",
                          "请更换测试卡重新测量。如还未能解决，请点击“去咨询”联系客服。"));
        }
      };

  /**
   * Shared by both the To and Tot commands in messageFor. Its keys are sparse (3, 4, 23, 24, 45,
   * 54, 62, 77), so neighbouring values such as 5 or 25 resolve to the unknown default.
   */
  public static final HashMap stripErrors =
      new HashMap<Integer, ErrorCode>() {
        {
          // Keys 3 and 4 also exist in stripStates, but with different entries; which one is
          // returned depends only on whether the command is Bf or To/Tot.
          put(
              3,
              new ErrorCode(
                  3,
                  "\u5b58\u50a8\u6570\u636e\u8bfb\u53d6\u9519\u8bef" ,
                  "\"数据传输失败。请重新操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          put(
              4,
              new ErrorCode(
                  4,
                  "\u5b58\u50a8\u6570\u636e\u4e0a\u4f20\u9519\u8bef" ,
                  "\"数据传输失败。请重新操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          // Unlike most entries, this title is built from several concatenated lines, so a caller
          // that shows the title in a single-line field receives embedded newlines.
          put(
              23,
              new ErrorCode(
                  23,
                  "\"\u4f7f\u7528\u9519\u8bef\u8bd5\u7eb8\n" +
                          "\u2460\u8bd5\u7eb8\u4e0d\u5339\u914d\uff1b\n" +
                          "\u2461\u63d2\u9519\u63d2\u5b54\uff1b\n" +
                          "\u2462\u9519\u8bef\u64cd\u4f5c\uff0c\u5148\u5438\u8840\u518d\u63d2\u7684\u8bd5\u7eb8\u3002\"",
                  "\"\u2460\u8bf7\u6838\u5bf9\u8bd5\u7eb8\u578b\u53f7\n" +
                          "\u2461\u5c06\u672a\u5438\u8fc7\u8840\u7684\u8bd5\u7eb8\u6b63\u9762\u671d\u4e0a\uff0c\u6309\u7bad\u5934\u65b9\u5411\u63d2\u5165\u8bd5\u7eb8\u5b54\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          put(
              24,
              new ErrorCode(
                  24,
                  "试纸不匹配或已失效",
                  "\"\u2460\u8bf7\u6838\u5bf9\u8bd5\u7eb8\u578b\u53f7\n" +
                          "\u2461\u8bf7\u6838\u5bf9\u8bd5\u7eb8\u4fdd\u8d28\u671f\uff0c\u66f4\u6362\u65b0\u8bd5\u7eb8\u6d4b\u8bd5\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
          put(
              45,
              new ErrorCode(
                  45,
                  "\u6d4b\u91cf\u4e2d\u64cd\u4f5c\u4e2d\u65ad",
                  "\"测试中，切勿拔出试纸。请更换试纸重新测量。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          put(
              54,
              new ErrorCode(
                  54,
                  "\u73af\u5883\u6e29\u5ea6\u8d85\u51fa\u4f7f\u7528\u8303\u56f4",
                  "\"请将仪器放置在5-40℃室温下静止20分钟，再使用。 \n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          put(
              62,
              new ErrorCode(
                  62,
                  "\u50a8\u5b58\u6570\u636e\u51fa\u9519",
                  "\"数据传输失败。请重新操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          put(
              77,
              new ErrorCode(
                  77,
                  "多功能测试仪与检测助手连接不当",
                  "\"\u8bf7\u62d4\u6389\u591a\u529f\u80fd\u6d4b\u8bd5\u4eea\uff0c8\u79d2\u540e\u518d\u63d2\u5165\u4f7f\u7528\u3002\n" +
                          "\u5982\u8fd8\u672a\u80fd\u89e3\u51b3\uff0c\u8bf7\u70b9\u51fb\u201c\u53bb\u54a8\u8be2\u201d\u8054\u7cfb\u5ba2\u670d\u3002\""));
        }
      };

  /**
   * Returns the map form of the matched entry. For example, messageFor(Bp, 5) finds key 5 in
   * cuffErrors and returns that entry's toMap(), while messageFor(Bp, 9) finds nothing and returns
   * the default built with code 9. Because the switch is on an enum, a null command throws
   * NullPointerException before any lookup.
   */
  public static HashMap messageFor(CommandCode command, Integer code) {
    // Built on every call, even when the lookup succeeds, so the fallback always carries the
    // caller's code rather than a shared sentinel value.
    ErrorCode _default = new ErrorCode(code, "未知错误", "无操作建议");
    switch (command) {
      case Bf:
        // getOrDefault returns the stored ErrorCode on a hit and _default on a miss; the cast to
        // ErrorCode is needed because the table is a raw HashMap.
        return ((ErrorCode) stripStates.getOrDefault(code, _default)).toMap();
      case Ub:
        return ((ErrorCode) selfCheckErrors.getOrDefault(code, _default)).toMap();
      case Bp:
        return ((ErrorCode) cuffErrors.getOrDefault(code, _default)).toMap();
      // To and Tot fall through to the same branch and so share one table and one fallback.
      case To:
      case Tot:
        return ((ErrorCode) stripErrors.getOrDefault(code, _default)).toMap();
      // Ch and Tp read tables that are declared further down the class. The declaration order does
      // not matter here, because the method only runs after class initialization has filled every
      // static field.
      case Ch:
        return ((ErrorCode) measureStatus.getOrDefault(code, _default)).toMap();
      case Tp:
        return ((ErrorCode) temperatureErrors.getOrDefault(code, _default)).toMap();
      // Any command without its own case, such as a constant added to CommandCode later, gets the
      // default entry carrying the caller's code instead of an exception.
      default:
        return _default.toMap();
    }
  }

  // 温度错误
  public static final HashMap temperatureErrors =
      new HashMap<Integer, ErrorCode>() {
        {
          // Read only for the Tp command. The keys are large fixed values that are matched exactly
          // as the device reports them, so no range or bit test is applied.
          put(
              17761,
              new ErrorCode(
                  17761,
                      "\u6d4b\u91cf\u6e29\u5ea6\u8fc7\u9ad8\uff08\u4eba\u4f53\uff1aT>43.0\u2103)" ,
                  "\"请将仪器移至10℃-40℃的环境下再操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          put(
              17762,
              new ErrorCode(
                  17762,
                      "\u6d4b\u91cf\u6e29\u5ea6\u8fc7\u4f4e\uff08\u4eba\u4f53\uff1aT<32.0\u2103)" ,
                  "\"请将仪器移至10℃-40℃的环境下再操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          // operating environment temperature too high/low
          put(
              21617,
              new ErrorCode(
                  21617,
                      "\u64cd\u4f5c\u73af\u5883\u6e29\u5ea6\u8fc7\u9ad8(T\u226740.0\u2103)" ,
                  "\"请将仪器移至10℃-40℃的环境下再操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          put(
              21618,
              new ErrorCode(
                  21618,
                      "\u64cd\u4f5c\u73af\u5883\u6e29\u5ea6\u8fc7\u4f4e(T<10.0\u2103)" ,
                  "\"请将仪器移至10℃-40℃的环境下再操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          // Entries from 17761 through 21845 all repeat the same advice text and differ only in
          // their titles.
          put(
              21844,
              new ErrorCode(
                  21844,
                      "\u6821\u51c6\u73af\u5883\u6e29\u5ea6\u9519\u8bef（T<23℃或T>27℃）" ,
                  "\"请将仪器移至10℃-40℃的环境下再操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
          put(
              21845,
              new ErrorCode(21845, "硬件错误" ,
                  "\"请将仪器移至10℃-40℃的环境下再操作。\n" +
                          "如还未能解决，请点击“去咨询”联系客服。\""));
        }
      };

  // 测量状态
  public static final HashMap measureStatus =
      new HashMap<Integer, ErrorCode>() {
        {
          // Read only for the Ch command. Every entry in this table has empty advice text, so a Ch
          // result carries its meaning in the title alone, while an unmatched Ch code gets the
          // default's non-empty advice.
          put(129, new ErrorCode(129,
                      "\u7528\u6237\u4e2d\u65ad\u6d4b\u91cf" , ""));
          put(
              144,
              new ErrorCode(
                  144,
                      "\u6b63\u5728\u6d4b\u8bd5\uff0c\u6b63\u5fd9" , ""));
          put(
              145,
              new ErrorCode(
                  145,
                      "\u6d4b\u8bd5\u5934\u6b63\u5728\u590d\u4f4d" , ""));
          put(
              146,
              new ErrorCode(
                  146,
                      "\u8fd0\u884c\u5230\u6307\u5b9a\u4f4d\u7f6e" , ""));
          put(
              147,
              new ErrorCode(
                  147,
                      "\u6d4b\u8bd5\u5934\u6b63\u5728\u590d\u4f4d" , ""));
          put(
              148,
              new ErrorCode(
                  148,
                      "\u6b63\u5728\u6d4b\u8bd5\u8bd5\u5361" , ""));
          // Keys 149 to 151 are absent, so those Ch codes resolve to the unknown-code default.
          put(152, new ErrorCode(152, "动作完成", ""));
          put(
              153,
              new ErrorCode(
                  153,
                      "测试完成，准备传输数据" , ""));
          put(
              154,
              new ErrorCode(
                  154,
                      "复位找不到OP了，出错。" , ""));
          put(
              155,
              new ErrorCode(
                  155,
                      "超过数据记录上限，出错。" , ""));
          put(
              156,
              new ErrorCode(
                  156,
                      "超过最大运行步数，出错。" , ""));
        }
      };
}
