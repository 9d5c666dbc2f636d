package logging;

/**
 * Levels are declared from most to least verbose; kLogLevelNone silences all output.
 */
public enum LogLevel {
    kLogLevelVerbose,  // 详细
    kLogLevelDebug,    // 调试输出
    kLogLevelInfo,     // 重要消息
    kLogLevelWarn,     // 警告消息
    kLogLevelError,    // 错误消息
    kLogLevelFatal,   // 致命消息
    kLogLevelNone;  // 禁止所有log

    LogLevel() {

    }
}
