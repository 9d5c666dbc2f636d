package com.privabex.vip.entity

/**
 * The message box a risk record carries (HistoryRisk.messageBoxVo). Nothing reads its fields, so
 * none is declared.
 */
class DynamicCardInfo
