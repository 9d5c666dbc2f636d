/*
 * Holds the app's network addresses: three base addresses read from JVM system properties, and
 * many string constants grouped by feature into nested objects. Most constants are relative paths
 * beginning with a slash. A few in H5Page and TestApi are complete https addresses, and one is a
 * bare query string. Nothing here sends a request; other code only reads these values. The nested
 * objects are Kotlin singletons, reached as Api.Group.NAME without an Api instance, and each
 * initialises on first access.
 */
package com.privabex.vip.network

/**
 * Api declares no members of its own and acts only as a namespace for the nested objects, so an
 * instance of it carries nothing usable.
 */
class Api {

    object Url {
        // The system property app.baseUrl points the app at a backend (the stand-in in stubs/).
        @JvmField
        var BASE_URL: String = System.getProperty("app.baseUrl") ?: "https://api.health-app.example/admin"

        // The system property app.imageUrl points the health managers' pictures at a server.
        @JvmField
        var IMAGE_URL: String = System.getProperty("app.imageUrl") ?: "https://images.example"
    }

    object H5 {
        var H5_URL: String = System.getProperty("app.h5Url") ?: "https://m.health-app.example"
    }

    object App {
        /**
         * Every const val in these objects is inlined into calling code at compile time, so a
         * changed value takes effect only in code recompiled against it.
         */
        const val GET_UPGRADE_INFO: String = "/version/getVersion"
    }

    object Oss {
        const val GET_WRITE_TOKEN: String = "/tool/aliyun/getSTSToken"
    }

    object Audio {
        const val TO_TEXT: String = "/baidu/voice/convertSpeechToText"
    }

    object Platform {
        /**
         * Holds the same string as Event.UPLOAD_EVENTS, but the two constants are independent, so
         * editing one leaves the other at the old path.
         */
        const val UPLOAD_EVENTS: String = "/event/log/v1"
        const val GET_SPLASH_SCREEN: String = "/advert/start/getStartPage"
        const val GET_POP_UP: String = "/advert-popup/getPopup"
        const val AGREEMENT: String = "/client/agreement/getAgreement"
        const val NOTIFICATION_BADGE: String = "/sys/message/app/user/count/unread/message"
        const val SET_RED: String = "/sys/message/app/user/read/message"
        const val GET_SERVICE_UNREAD: String = "/platform-communication/get/msg"
        /**
         * Both GET_DOCTOR_UNREAD and Person.DOCTOR_CHAT_UNREAD_COUNT sit under /userMessage/ but
         * name different operations, so they are not copies of each other.
         */
        const val GET_DOCTOR_UNREAD: String = "/userMessage/countUnReadMessage"
        // 评论
        const val LATEST_REPLY: String = "/find/comment/reply/last/user"
        const val REPLY_LIST: String = "/find/comment/reply/list/user"
        const val SET_COMMENT_READ: String = "/find/comment/read/reply"
        const val UNREAD_COMMENT_NUM: String = "/find/comment/reply/un/read/num"
        // 系统消息
        const val SYS_NOTIFICATION_LIST: String = "/sys/message/app/user/list/message"
        const val SYS_NOTIFICATION_GLANCE: String = "/sys/message/app/user/last/message"
        const val DEL_ALL_SYS_NOTIFICATION: String = "/sys/message/app/del/user/msg"
        // get sys config by key
        const val GET_SYS_CONFIG_BY_KEY: String = "/system/config/configKey/"
    }

    object BloodSugar {
        const val BLOOD_SUGAR_MONITORING: String = "/bs/monitor"
        const val UPLOAD_DATA_MANUAL: String = "/bs/upload"
        const val GET_DATA_LIST_BY_TIME_RANGE: String = "/bs/getTimeRange"
        /**
         * The week, month and year grade paths differ only in their final word. Each is a separate
         * constant, so a change to their shared part must be made in all three.
         */
        const val GET_RESULT_BY_WEEK: String = "/bs/countBsGradebyWeek"
        const val GET_RESULT_BY_MONTH: String = "/bs/countBsGradebyMonth"
        const val GET_RESULT_BY_YEAR: String = "/bs/countBsGradebyYear"
        //连接血糖仪
        const val CONNECT_GLUCOMETER: String = "/userDetectionDevice/add"
        /**
         * DISCONNECT_GLUCOMETER equals Device.DISCONNECT_OTHER_DEVICE, and CONNECT_GLUCOMETER
         * above equals Device.CONNECT_OTHER_DEVICE. GET_GLUCOMETER_BIND_HISTORY likewise equals
         * Device.GET_BIND_HISTORY. Each pair is two separate constants with identical strings.
         */
        const val DISCONNECT_GLUCOMETER: String = "/userDetectionDevice/del"
        // 获取血糖仪绑定历史（包含血糖仪和血压计）
        const val GET_GLUCOMETER_BIND_HISTORY: String = "/userDetectionDevice/getByUid"
        // 尿酸
        const val ADD_UA: String = "/bloodLithicAcid/add"
        // 尿酮
        const val ADD_UC: String = "/bloodKetone/add"
        // 尿酸 尿酮历史
        const val GET_UA_HISTORY_DATA: String = "/bloodLithicAcid/selectPage"
        const val GET_UC_HISTORY_DATA: String = "/bloodKetone/selectPage"
        //血糖+糖化
        const val HB_1AC_MONITORING: String = "/hemog/selectLast"
    }

    //血脂
    object BloodFats {
        // 获取血脂历史记录
        const val QUERY_HISTORY_DATA: String = "/bf/selectPage"

        // 删除血脂记录
        const val REMOVE_BF_RECORD: String = "/bf/removeBFByDuid/"
    }

    //糖化
    object GlycatedHemoglobin {
        /**
         * Shares the /hemog/ prefix with BloodSugar.HB_1AC_MONITORING, which is declared in a
         * different object.
         */
        const val UPLOAD_DATA_MANUAL: String = "/hemog/add"
        //获取糖化单月历史数据
        const val GET_DATA_HISTORY: String = "/hemog/selectHistory"
        //年报统计
        const val GET_STATISTICS_RESULT: String = "/hemog/year/statistics"
    }

    //家庭版
    object Family {
        // 绑定
        const val BIND: String = "/familyRelative/bind"

        // 解绑
        const val UNBIND: String = "/familyRelative/unbind"

        // 我的
        const val MY_LIST: String = "/familyRelative/query"

        // 为我
        const val LIST_FOR_ME: String = "/familyRelative/mainUserList"

        // 查看他人档案
        const val BASIC: String = "/familyRelative/fmBasic"

        // 绑定二维码获取数据
        const val BIND_UID: String = "/familyRelative/linkFriendByQrCode"

        /**
         * Uses the /user/login/app/ prefix, so it is a different path from Person.SEND_AUTH_CODE
         * and from Relative.SEND_PHONE_AUTH_CODE, even though all three names refer to sending a
         * code.
         */
        const val SEND_AUTH: String = "/user/login/app/sendSmsCode"
    }

    //个人中心
    object Person {
        const val LOGIN: String = "/user/login/login"
        const val REGISTER: String = "/user/login/register"
        const val GET_BASIC_BODY_INFO: String = "/user/info/getBasic"
        const val GET_WX_INFO: String = "/user/login/getWxInfo"
        const val GET_BASIC_INFO: String = "/user/getByUid"
        const val UPDATE_PERSONAL_INFO: String = "/user/info/updateBasic"
        const val SIGN_OUT: String = "/user/login/logout"
        const val SEND_AUTH_CODE: String = "/user/login/sendSmsCode"
        const val SEND_EMAIL_AUTH_CODE: String = "/user/login/sendMailCode"
        const val CHECK_PHONE_AUTH_CODE: String = "/user/login/smsCodeVerify"
        const val CHECK_EMAIL_AUTH_CODE: String = "/user/login/mailCodeVerify"
        const val CHANGE_EMAIL_OR_PHONE: String = "/user/login/resetPhoneorEmail"
        const val RESET_PASSWORD: String = "/user/login/resetPwd"
        const val RANDOM_NICKNAME: String = "/user/login/getNameRandom"
        const val GET_ACCOUNT_INFO: String = "/user/login/getUserAccountInfo"
        /**
         * GET_YZ_CONFIG and UPDATE_YZ_CONFIG use the /userDeviceConfig/ resource. User.GET_CONFIG
         * and User.UPDATE_CONFIG use /user-config/ with matching method names, so these look-alike
         * constants point at different paths.
         */
        const val GET_YZ_CONFIG: String = "/userDeviceConfig/getUserConfigByUid"
        const val UPDATE_YZ_CONFIG: String = "/userDeviceConfig/updateUserConfig"
        const val GET_ALERT_AND_DEVICE_CONFIG: String = "/user/config/query"
        const val UPDATE_ALERT_CONFIG: String = "/user/config/update"
        const val DOCTOR_CHAT_UNREAD_COUNT: String = "/userMessage/queryUserConversationList"
        const val GET_LAST_SYNC_TIME: String = "/user/device/getSyncTime"
        const val UPLOAD_USER_LOCATION: String = "/geography/fence/upload/location"
    }

    /**
     * Most Measure paths sit under /measure/, but the PPG and HRV paths use /heart/ppg/ or
     * /ppg/ppg/, and the calibration path uses /bp/.
     */
    object Measure {
        const val COMMIT_DATA: String = "/measure/upload"
        const val YEARLY_DATA: String = "/measure/getYearly"
        const val ECG_RECORD_LIST: String = "/measure/ecg/list"
        const val ECG_DETAIL: String = "/measure/ecg/getOne"
        const val ECG_LATEST_RESULT: String = "/measure/ecg/getLatestOne"

        /**
         * The PPG and HRV paths are split across two prefixes, /heart/ppg/result/ and /ppg/ppg/,
         * so they cannot be built from one shared base.
         */
        const val PPG_LIST: String = "/heart/ppg/result/list"
        const val PPG_DETAIL: String = "/ppg/ppg/datail"
        const val PPG_STATISTIC: String = "/heart/ppg/result/count"
        const val PPG_STATISTIC_RANGE: String = "/heart/ppg/result/countV2"
        const val HRV_RECORD_LIST: String = "/ppg/ppg/hrv/count"
        const val HRV_RRI_LIST: String = "/ppg/ppg/hrv/list"

        const val ECG_STATISTIC: String = "/measure/ecg/getStatistic"

        /**
         * DAILY_DATA, WEEKLY_DATA, MONTHLY_DATA and YEARLY_DATA all begin with /measure/get and
         * differ only in the period word.
         */
        const val DAILY_DATA: String = "/measure/getDaily"

        const val MONTHLY_DATA: String = "/measure/getMonthly"

        const val WEEKLY_DATA: String = "/measure/getWeekly"

        /**
         * Holds the same string as HwDevice.MEASURE_UPLOAD_BATCH; the two are kept as separate
         * constants.
         */
        const val COMMIT_BATCH_DATA: String = "/measure/uploadBatch"

        const val CALIBRATION_BP: String = "/bp/calibration/data"


        /**
         * Ends with a slash, so a value concatenated onto it sits directly after it with no added
         * separator. The same holds for the other constants here that end in a slash, such as the
         * CardPlatform, Memo and Vip ones.
         */
        const val UNLOCK_ECG_RECORD: String = "/measure/unlock/ecg/"

        // 数据采集： 是否有数据
        const val HAS_DATA: String = "/measure/hasMeasured"

        // 判断 date 是否上传过数据
        const val HAS_MEASURED_DATE: String = "/measure/hasMeasuredDate"
    }

    //数据
    object Raging {
        // 获取数据评级
        const val GET_RAGING_IN_TIME_RANGE: String = "/measure/measureDataCount"
        // 获取数据评级详情
        const val GET_RAGING_DETAIL_IN_TIME_RANGE: String = "/measure/measureDataCountInfo"
        // 获取数据评级有数据的date
        const val GET_RAGING_DATE_IN_MONTH: String = "/measure/hasRiskDate"
    }

    /**
     * DYNAMIC_BOX, Home.HOME_DYNAMIC_CARD_INFO and DataSummaryModule.MODULE_DYNAMIC_CARD_INFO all
     * end in getMessageBox. They sit under /user/health/, /user/home/ and /user/module/
     * respectively.
     */
    object Health {
        // 获取健康动态信息
        const val DYNAMIC_BOX: String = "/user/health/getMessageBox"
    }

    object Home {
        // 获取首页模块列表
        const val HOME_MODULE_LIST: String = "/user/home/getHealthCards"
        /**
         * Holds the same string as HOME_MODULE_LIST. Both constants exist independently, so
         * changing one does not move the other.
         */
        const val HOME_MODULE_LIST_OLD: String = "/user/home/getHealthCards"
        const val HOME_MODULE_SUMMARY_LIST: String = "/user/home/getHealthCardsSummary"

        // 获取首页online动态信息
        const val HOME_DYNAMIC_CARD_INFO: String = "/user/home/getMessageBox"

        // 获取首页指标预警信息
        const val HOME_WARNING_CARD_INFO: String = "/user/home/getHealthBox"

        // 重新排列首页卡片信息
        const val EDIT_MODULE_LIST: String = "/user/home/rearrangeCards"

        // card
        // 首页分数
        const val GET_HOME_CARD: String = "/bc/home/grade/statistics"
        // 首页顶部数据卡片
        const val HOME_TOP_CARD: String = "/health/report/healthReportCard"
        // 当日消息
        const val GET_LATEST_MSG: String = "/bc/home/getLastSysMessage"
        /**
         * Unlike the other Home paths, this uses the /bc-medical-order-plan/ prefix that it shares
         * with the DoctorOrder paths.
         */
        const val GET_DAY_TASK: String = "/bc-medical-order-plan/app/selectTodayMedicalOrderList"
        // 首页文章
        const val HOME_ARTICLE: String = "/find/article/list/base/article"
    }

    /**
     * MODULE_WARNING_CARD_INFO and Home.HOME_WARNING_CARD_INFO both end in getHealthBox, under
     * /user/module/ and /user/home/ respectively.
     */
    object DataSummaryModule {
        // 预警模块
        const val MODULE_WARNING_CARD_INFO: String = "/user/module/getHealthBox"

        // online模块
        const val MODULE_DYNAMIC_CARD_INFO: String = "/user/module/getMessageBox"

        // 测量模块
        const val MODULE_MEASURE_LIST: String = "/user/module/getMeasureBox"

        // 评估模块
        const val EVALUATION_LIST: String = "/user/module/getEvaluationBox"

        // 风险等级记录
        const val RISK_HISTORY_RECORD: String = "/user/module/getGradeRecords"

        /**
         * Also ends in getHealthBox, but under /measure/ecg/ rather than /user/module/.
         */
        const val ECG_WARNING_CARD_INFO: String = "/measure/ecg/getHealthBox"

        // 控制目标列表
        const val CONTROL_TARGET_LIST: String = "/user/health/getControlTargets"

        // 模块文章
        const val GET_MODULE_ARTICLE: String = "/measure/queryMaterialArticle"

        //问卷列表
        const val QUESTIONNAIRE_LIST: String = "/questionnaire/app/page"

        //问卷历史记录
        const val EVALUATION_HISTORY_RECORD: String = "/questionnaire/result/history"
    }

    // 会诊
    object ExpertConsult {
        // 获取会诊聊天列表
        const val GET_RECORDS_LIST: String = "/expert/consulta/user/records/list"

        // 发送会诊消息
        const val SEND_MESSAGE: String = "/expert/consulta/user/push"

        // 获取未读会诊消息数
        const val GET_UNREAD_NUM: String = "/expert/consulta/user/unread/count"
    }

    //体检报告
    object HealthReport {
        // 获取体检报告
        const val GET_SURVEY_REPORT_DETAIL: String = "/check/report/"
        // 查询体检报告分页
        const val GET_SURVEY_REPORT_SUMMARY: String = "/check/report/page"
        /**
         * Shares the /check/report/ prefix with the detail path above, which ends in a slash.
         * Appending the value page or upload to the detail path would therefore give the same
         * string as GET_SURVEY_REPORT_SUMMARY or this constant.
         */
        const val UPLOAD_SURVEY_REPORT: String = "/check/report/upload"

        // 获取月报
        const val GET_REPORT_MONTH: String = "/health/report/month/list"
    }

    //家庭版
    object Relative {
        // 获取家庭成员列表
        const val RELATIVE_LIST: String = "/family/getFms"

        // 获取主成员列表
        const val GET_BINDED_LIST: String = "/family/selectMainUserList"

        // 获取家庭成员详情
        const val GET_RELATIVE_BASIC_INFO: String = "/family/getFmBasic"

        // 更新家庭成员基本信息
        const val UPDATE_RELATIVE_INFO: String = "/family/updateFmBasic"

        // 更新家庭成员关系
        const val UPDATE_RELATIVE_RELATION: String = "/family/updateFmRelation"

        // 更新家庭成员通知开关
        const val UPDATE_RELATIVE_ALERT_SWITCH: String = "/family/updateFmRelation"

        // 向家庭用户发送通知
        const val SEND_SWITCH_USER_MESSAGE: String = "/family/careNotify"

        // 为主成员绑定家庭成员
        const val BIND_RELATIVE: String = "/family/bind"
        /**
         * This is a separate path from BIND_RELATIVE above, and neither path equals Family.BIND,
         * which sits under /familyRelative/. Also, UPDATE_RELATIVE_ALERT_SWITCH holds the same
         * string as UPDATE_RELATIVE_RELATION.
         */
        const val BIND_RELATIVE_BY_IMEI: String = "/family/bindDevice"

        // 获取短信验证码
        const val SEND_PHONE_AUTH_CODE: String = "/family/sendSmsCode"

        // 获取邮件验证码
        const val SEND_EMAIL_AUTH_CODE: String = "/family/sendMailCode"

        // 解除他人的家庭成员绑定关系
        const val UNBIND_RELATIVE: String = "/family/unbind"
    }

    object CardPlatform {
        const val QUERY_NUMBER_BY_IMEI: String = "/device/qeury/number"
        /**
         * ADD_WHITE_NUMBER and BATCH_DELETE_WHITE_NUMBER differ only in add versus del, and both
         * end with a slash. GET_WHITE_LIST does not end with a slash.
         */
        const val ADD_WHITE_NUMBER: String = "/device/add/address/book/"
        const val BATCH_DELETE_WHITE_NUMBER: String = "/device/del/address/book/"
        const val GET_WHITE_LIST: String = "/device/query/address/book"

        /**
         * GET_CARD_STATUS and ACTIVATE_CARD sit under /recharge/order/ and end with a slash. The
         * two ecv5 paths sit under /recharge/lines/ and do not end with a slash.
         */
        const val GET_CARD_STATUS: String = "/recharge/order/sim/state/"
        const val GET_CARD_EC_STATUS: String = "/recharge/lines/get-ecv5-real-status"
        const val GET_CARD_EC_LINK: String = "/recharge/lines/get-ecv5-real-links"
        const val ACTIVATE_CARD: String = "/recharge/order/active/order/"
    }

    object Stress {
        // 压力问卷
        const val GET_QUESTION_SCORE: String = "/stress/getQuestionScore"
    }

    object HealthWarehouse {
        /**
         * Shares the /health/sports/ prefix with SportMode.GET_RECOMMEND_SPORT.
         */
        const val SPORT_WAREHOUSE: String = "/health/sports/selectPage"
        const val HEALTH_PLAN: String = "/scheme/selectPage"

    }

    /**
     * CREATE and COMMIT share the /diagnoseTongue/ prefix. The tongue page routes are kept
     * separately in H5Page as TONGUE_REPORT and TONGUE_DIAGNOSIS.
     */
    object Tongue {
        // 舌诊-生成问题
        const val CREATE: String = "/diagnoseTongue/diagnoseTongueQuestion"
        // 舌诊-提交问题
        const val COMMIT: String = "/diagnoseTongue/diagnoseTongueReport"
    }

    /**
     * CHECK_REGISTER and GET_BASIC_INFO sit under /user/login/. Person.GET_BASIC_INFO sits under
     * /user/ instead, so the two GET_BASIC_INFO constants hold different paths and only the
     * enclosing object name tells them apart.
     */
    object User {
        // 校验手机号是否已经注册过
        const val CHECK_REGISTER: String = "/user/login/checkPhoneISRegister"
        // 获取用户基本信息，用来揭晓latitude等基本信息
        const val GET_BASIC_INFO: String = "/user/login/getBasicInfo"

        // 获取用户配置
        const val GET_CONFIG: String = "/user-config/getUserConfigByUid"

        // 更新用户配置
        const val UPDATE_CONFIG: String = "/user-config/updateUserConfig"
        // 更新基本信息
        const val UPDATE_PATIENT_BASIC: String = "/user-basic/updateUserBasic"
    }

    object SportMode {
        // 运动记录上报
        const val BATCH_UPLOAD: String = "/sport/data/batch/upload/single"

        // 历史运动记录
        const val DAILY_SPORT_RECORD: String = "/sport/data/sport/single/list/day"

        /**
         * The day, month, week and year record lists share /sport/data/sport/single/list/ and
         * differ only in their last segment.
         */
        const val MONTHLY_SPORT_RECORD: String = "/sport/data/sport/single/list/month"

        const val WEEKLY_SPORT_RECORD: String = "/sport/data/sport/single/list/week"

        const val YEARLY_SPORT_RECORD: String = "/sport/data/sport/single/list/year"

        // 单次运动详情
        const val SINGLE_SPORT_RECORD_DETAIL: String = "/sport/data/sport/single/detail"

        // 单次运动详情 每分钟
        const val SINGLE_SPORT_RECORD_MINUTES: String = "/sport/data/minute/list"

        // 单次运动详情 路径
        const val SINGLE_SPORT_RECORD_FOOTPRINT: String = "/sport/data/sport/single/footprint"

        // 获取推荐的运动方案
        const val GET_RECOMMEND_SPORT: String = "/health/sports/recommend"

        // 周统计
        const val WEEK_STATISTIC: String = "/sport/data/user/week/target"
    }

    /**
     * Most routes are hash-style fragments starting with /#/. The GUIDE entries are complete https
     * addresses that do not depend on H5_URL. CVD_GUIDE is only a query string beginning with a
     * question mark.
     */
    object H5Page {
        // 通用
        const val HOME_HEALTH_CARD: String = "/#/pages/home/index"
        const val HOME_MSG: String = "/#/pages/message/index"
        const val HOME_ALERT: String = "/#/pages/warning/index"

        // 报告中心
        const val HEALTH_REPORT: String = "/#/pages/report/list"
        /**
         * Routes here use several route groups, /#/pages/, /#/pagesA/ and /#/pagesB/, and the
         * group name is part of each stored string.
         */
        const val REPORT_DETAIL: String = "/#/pagesB/report/inspection/detail"

        // 舌头AI报告
        const val REPORT_REC: String = "/#/pagesB/report/inspection/index"
        const val TONGUE_REPORT: String = "/#/pagesB/report/AI/detail"
        const val TONGUE_DIAGNOSIS: String = "/#/pagesB/report/AI/index"

        // 康复处方
        const val H5_SPORT_DETAIL: String = "/#/pages/sportDetail/sportDetail"
        const val H5_PLAN: String = "/#/pages/planDetail/index"

        // 档案管理
        const val RECORD_MANAGE: String = "/#/pages/medical/index"
        const val WEIGHT_HIS: String = "/#/pagesA/weightBody/list"

        // 问卷评估
        const val QUESTION: String = "/#/pages/questionnaire/questionnaire"
        const val QUESTION_RESULT: String = "/#/pages/questionnaireResult/questionnaireResult"

        //帮助中心
        const val HELP_CENTER: String = "/#/pages/helpCenter/helpCenter"

        // 帮助文档
        const val GUIDE_HA580: String = "https://m-rx.partner-site.example/#/pages/helpCenter/guide"
        /**
         * GUIDE_BIO_BP and GUIDE_VC_BS differ only in the value of their id query parameter.
         */
        const val GUIDE_BIO_BP: String = "https://m-rx.partner-site.example/#/pad/helpCenter/detail?id=165"
        const val GUIDE_VC_BS: String = "https://m-rx.partner-site.example/#/pad/helpCenter/detail?id=166"
        /**
         * This string forms a valid address only when appended to a route. Appending it to a route
         * that already has a query string, such as GUIDE_BIO_BP, would produce a second question
         * mark instead of an ampersand.
         */
        const val CVD_GUIDE: String = "?articleDuid=46d93e49642b44cf87625a4963d4882c"
    }

    object Member {
        // 根据用户id查询服务存续信息
        const val GET_INFO: String = "/member-service-info/selectMemberServiceInfoByUid"
    }

    /**
     * UNBIND uses /member-service-info/ like Member.GET_INFO, while BIND uses /member-approval/.
     */
    object HealthManager {
        // 扫码绑定健管师
        const val BIND: String = "/member-approval/bindHealthManagerByScan"

        // 解绑健管师
        const val UNBIND: String = "/member-service-info/unbindHealthManager"
    }

    object Device {
        // 查询设备归属的相关企业
        const val GET_INFO_BY_SN: String = "/user/device/checkDeviceWarehoused"

        // 使用设备
        const val ADD_OR_UPDATE_DEVICE: String = "/user/device/match"

        // 解绑设备
        const val UNBIND_DEVICE: String = "/user/device/removeMatch"

        // 更新设备配对口令
        const val CHANGE_DEVICE_PASSWORD: String = "/user/device/updateMatchPw"

        // 配对过的设备
        const val GET_PAIRED_DEVICE: String = "/user/device/getUserMatch"

        // 删除设备
        const val DELETE_DEVICE: String = "/user/device/delMatch"

        const val GET_WEATHER_GD: String = "/user/device/gdWeather"

        const val GET_WEATHER_BY_LAT_LNG: String = "/user/device/weather"

        const val GET_DEVICE_INFO: String = "/device/getByUuid"

        const val GET_DEVICE_MODEL_INFO: String = "/device/getInfoByUuid"

        const val BIND_DEVICE_LIST: String = "/detectionDevice/getBoundDevices"
        // 连接其他设备(血压，血糖仪)
        const val CONNECT_OTHER_DEVICE: String = "/userDetectionDevice/add"
        // 断开其他设备(血压，血糖仪)
        const val DISCONNECT_OTHER_DEVICE: String = "/userDetectionDevice/del"
        // 获取别名
        const val GET_BY_DEVICE_ALIAS: String = "/client/device/by/alias"
        // 平台设备列表
        const val PLATFORM_DEVICE: String = "/client/device/list"
        // 平台设备详情
        const val PLATFORM_DEVICE_DETAIL: String = "/client/device"
        // 获取设备产品列表
        const val GET_PRODUCT_LIST: String = "/device/getDeviceListByUuid"
        // 发送指令
        const val SEND_COMMAND: String = "/device/send/command"
        // 发送 MQTT 指令
        const val SEND_MQTT: String = "/mqtt/send"
        // 电子栅栏相关接口：
        const val F_SET_FENCE: String = "/geography/fence/"
        /**
         * F_SET_FENCE and F_UPDATE_FENCE end with a slash, while F_DELETE_FENCE and F_FENCE_LIST
         * do not. GET_LOCATION below and Person.UPLOAD_USER_LOCATION also sit under
         * /geography/fence/.
         */
        const val F_UPDATE_FENCE: String = "/geography/fence/update/"
        const val F_DELETE_FENCE: String = "/geography/fence/del"
        const val F_FENCE_LIST: String = "/geography/fence/list/by/user"

        const val GET_LOCATION: String = "/geography/fence/getLocationV2"

        // 获取绑定历史（包含血糖仪和血压计）
        const val GET_BIND_HISTORY: String = "/userDetectionDevice/getByUid"
    }

    object Shop {
        const val GET_SHOP_LIST: String = "/product/queryProductByCardType/"
    }

    object Questionnaire {
        const val RESULT: String = "/questionnaire/newest/result"
    }

    object Vip {
        const val GET_USER_VIP_INFO: String = "/user/info/get/vip/info/"
        const val GET_FREE_VIP: String = "/vip/device/memberActivation"
        const val GET_RELATION_VIP_LIST: String = "/vip/device/switch/friends/"
    }

    object PhyExam {
        // 体检报告
        const val OCR: String = "/ali/ai/ocrImageText"
        const val HISTORY: String = "/aiHealthReport/healthReportHistory"
        const val QUIT: String =  "/aiHealthReport/exitMeasure"
    }

    /**
     * UPDATE, ADD, CLEAR and GET all sit under /user/info/, the prefix also used by
     * Person.UPDATE_PERSONAL_INFO and Vip.GET_USER_VIP_INFO.
     */
    object SosContact {
        const val UPDATE: String = "/user/info/updateContact"
        const val ADD: String = "/user/info/addContact"
        const val CLEAR: String = "/user/info/clearUserContact"
        const val GET: String = "/user/info/getUserContact"
    }

    /**
     * Every MiniChat path shares the /chat/group/ prefix.
     */
    object MiniChat {
        // 获取群聊天记录
        const val GET_CHAT_RECORD: String = "/chat/group/chat/record"
        // 上传语音
        const val UPLOAD_AMR: String = "/chat/group/send/voice"
        // 获取自己的群列表
        const val GET_GROUP_LIST: String = "/chat/group/list"
        // 置顶或者解除置顶
        const val TOP_OR_NOT: String = "/chat/group/top/one"
        // 系统群名更新
        const val UPDATE_GROUP_INFO: String = "/chat/group/update"
        // 清除未读
        const val CLEAR_UNREAD_TIP: String = "/chat/group/clear/unread/num"
        // 根据群组获取成员列表
        const val GET_GROUP_MEMBER_LIST: String = "/chat/group/user/list"
    }

    object MacRegister {
        // 查询mac的绑定状态
        const val MAC_IS_EXIT: String = "/device/existMac"
        // redeem code 绑定设备
        const val REDEEM_MAC_BIND: String = "/device/redeemMacBindDevice"
    }

    /**
     * ADD_OR_UPDATE_MEMO and MEMO_SWITCH end with a slash, while GET_MEMO_LIST and DELETE_MEMO do
     * not; all four share /memoria/book/.
     */
    object Memo {
        const val ADD_OR_UPDATE_MEMO: String = "/memoria/book/"
        const val GET_MEMO_LIST: String = "/memoria/book/user"
        const val MEMO_SWITCH: String = "/memoria/book/switch/"
        const val DELETE_MEMO: String = "/memoria/book/list"
    }

    object Message {
        const val GET_NEW_COUNT: String = "/message-notifications/app/getNewMessageCount"
    }

    object Event {
        /**
         * Holds the same string as Platform.UPLOAD_EVENTS, as a separate constant.
         */
        const val UPLOAD_EVENTS: String = "/event/log/v1"
    }

    object CVD {
        const val USER_SHAPE: String = "/user/cvd/getUserShape"
        /**
         * CVD_CALCULATE_RISK and CVD_LATEST_RESULT share /user/cvd/cvdCalculate and differ only by
         * the ByFactor suffix.
         */
        const val CVD_CALCULATE_RISK: String = "/user/cvd/cvdCalculateByFactor"
        const val CVD_LATEST_RESULT: String = "/user/cvd/cvdCalculate"
    }

    object FeedBack {
        const val COMMIT_TICKET: String = "/work/order/addWorkOrder"
        const val UPLOAD_FEEDBACK_INFO: String = "/client/suggest/"
    }

    /**
     * GET_MEDICAL includes the /app/ segment, like Home.GET_DAY_TASK, while UPDATE_MEDICAL does
     * not.
     */
    object DoctorOrder {
        const val GET_MEDICAL: String = "/bc-medical-order-plan/app/selectDistributeMedical"
        const val UPDATE_MEDICAL: String = "/bc-medical-order-plan/updateMedical"
    }

    object Area {
        const val LIST_COUNTRY: String = "/region/all/country/list"
        const val GET_AREA_BY_PARENT: String = "/region/by/parent"
        /**
         * Ends with a slash, while GET_AREA_BY_PARENT and LIST_COUNTRY do not.
         */
        const val SEARCH_BY_NAME: String = "/region/by/city/name/"
    }

    /**
     * The two GET paths use the /bc-healthKit/ prefix, while CANCEL_AUTHORIZATION uses a different
     * prefix, so the three do not share one base.
     */
    object HuaweiHealthKit {
        const val GET_AUTHORIZATION_URL: String = "/bc-healthKit/getHealthKitAuthorUrl"
        const val GET_AUTHORIZATION_STATUS: String = "/bc-healthKit/getAuthorizeStatus"
        const val CANCEL_AUTHORIZATION: String = "/huawei-healthKit/cancelAuthorization"
    }

    /**
     * IOT_M3 is a complete https address, so its value does not depend on BASE_URL.
     */
    object TestApi {
        // 测试环境接口请求
        const val IOT_M3: String = "https://api-iot.partner-site.example/iot-m3/command/send"
    }

    /**
     * MEASURE_UPLOAD_BATCH holds the same string as Measure.COMMIT_BATCH_DATA, and
     * USER_DEVICE_MATCH the same as Device.ADD_OR_UPDATE_DEVICE; each is a separate constant.
     */
    object HwDevice {
        // 血糖仪所用接口
        // 获取患者所分配的血糖仪列表
        const val GET_DEVICE_PAGE: String = "/user/device/selectDevicePage"

        // 获取患者所分配的血糖仪详情
        const val GET_PATIENT_DEVICE: String = "/user/device/selectDeviceDetail"
        // 批量上传血糖仪测量结果
        const val MEASURE_UPLOAD_BATCH: String = "/measure/uploadBatch"

        // 在获取结果的时候先请求绑定，再请求结果，解绑时请求解绑接口
        const val USER_DEVICE_MATCH: String = "/user/device/match"
        /**
         * Holds the same string as Device.UNBIND_DEVICE, as a separate constant.
         */
        const val USER_DEVICE_REMOVE_MATCH: String = "/user/device/removeMatch"
    }
}
