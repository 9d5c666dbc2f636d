/*
 * Holds the int resource identifiers of views in the app's layouts, one public static field per
 * view name, in an abstract class with no instance members; callers read them as ViewIds.title and
 * the like. The 370 fields are sorted by name in character-code order, and their values rise
 * strictly down the list from 2131296265 to 2131297225. Each value therefore belongs to at most
 * one field, so a reverse lookup from id to name is unambiguous within this class. Position
 * follows spelling alone, so related names can sit far apart.
 */
package app.res;

/** Resource identifiers of the views in the app's layouts. */
public abstract class ViewIds {
   /**
    * HealDocDesc comes first, ahead of account, because the order compares character codes and
    * uppercase letters sort before lowercase ones. It is a different field from healDocTitle,
    * since Java names are case-sensitive.
    */
   public static int HealDocDesc = 2131296265;
   /**
    * As with the layout ids, these fields are static but not final. They cannot be switch case
    * labels, other classes read them at run time rather than inlining them, and any code can
    * reassign them, which changes the id that every later reader sees.
    */
   public static int account = 2131296313;
   public static int actionTip = 2131296316;
   public static int actionToolBar = 2131296317;
   /**
    * Values are not contiguous across the list. Between actionToolBar (2131296317) and addFamily
    * (2131296339), 21 values have no field in this class.
    */
   public static int addFamily = 2131296339;
   public static int addFamilyScan = 2131296340;
   public static int addOtherRisk = 2131296341;
   public static int agreeLayout = 2131296345;
   public static int agreementReadTip = 2131296346;
   public static int alertContent = 2131296347;
   public static int alertDate = 2131296348;
   public static int alertDot = 2131296349;
   public static int alertIcon = 2131296350;
   public static int alertLayout = 2131296351;
   public static int alertList = 2131296352;
   public static int alertTitle = 2131296353;
   public static int analyseResultLayout = 2131296358;
   public static int appBack = 2131296363;
   public static int appBar = 2131296364;
   public static int appLogoCard = 2131296365;
   public static int appTitle = 2131296366;
   public static int arrow = 2131296368;
   public static int arrowIcon = 2131296369;
   public static int articleCover = 2131296370;
   public static int audioDialogBg = 2131296373;
   public static int audioText = 2131296374;
   public static int audioTextLayout = 2131296375;
   /**
    * authCode, authCodeLayout, editAuthCode and getAuthCode are four different fields (2131296376,
    * 2131296377, 2131296554, 2131296629). Because the order goes by leading letters, names that
    * share a word land in separate places.
    */
   public static int authCode = 2131296376;
   public static int authCodeLayout = 2131296377;
   public static int avatar = 2131296382;
   public static int avatarLayout = 2131296383;
   public static int background = 2131296384;
   public static int barcodeView = 2131296386;
   public static int battery = 2131296389;
   public static int batteryProgress = 2131296390;
   public static int batteryView = 2131296391;
   public static int bind = 2131296395;
   public static int birthDate = 2131296396;
   public static int bottomLayout = 2131296400;
   public static int bottomMark = 2131296401;
   public static int boundedLayout = 2131296406;
   public static int btnAudio = 2131296410;
   public static int cacheLayout = 2131296414;
   public static int cacheSize = 2131296415;
   public static int calGoal = 2131296417;
   public static int calSlider = 2131296418;
   public static int calendarView = 2131296419;
   public static int canSelectRiskName = 2131296421;
   public static int cancel = 2131296422;
   public static int cancelAccount = 2131296423;
   public static int cancelAuthorize = 2131296424;
   public static int cancelCropping = 2131296425;
   public static int cancelSend = 2131296426;
   public static int chartCard = 2131296437;
   public static int checkDesc = 2131296438;
   public static int checkImg = 2131296439;
   /**
    * chip_0 through chip_4 and chip_a through chip_e are ten separate fields holding the ten
    * consecutive values 2131296442 to 2131296451. Digits sort before letters, so the numbered ones
    * come first and chip_e ends the run.
    */
   public static int chip_0 = 2131296442;
   public static int chip_1 = 2131296443;
   public static int chip_2 = 2131296444;
   public static int chip_3 = 2131296445;
   public static int chip_4 = 2131296446;
   public static int chip_a = 2131296447;
   public static int chip_b = 2131296448;
   public static int chip_c = 2131296449;
   public static int chip_d = 2131296450;
   public static int chip_e = 2131296451;
   public static int clearCache = 2131296455;
   public static int close = 2131296460;
   public static int closeDialog = 2131296461;
   public static int cmd = 2131296463;
   public static int commit = 2131296467;
   public static int confirm = 2131296470;
   public static int confirmCropping = 2131296471;
   public static int connect = 2131296473;
   public static int connectingLayout = 2131296474;
   /**
    * content and content1 differ only by the trailing digit and hold adjacent values, 2131296477
    * and 2131296478. Mistyping one as the other compiles and silently names the other view.
    */
   public static int content = 2131296477;
   public static int content1 = 2131296478;
   public static int contentLayout = 2131296479;
   public static int cropImageView = 2131296488;
   public static int currentFlag = 2131296490;
   public static int dataDesc = 2131296496;
   public static int dataLayout = 2131296497;
   public static int dataShareSubtitle = 2131296498;
   public static int dataShareTitle = 2131296499;
   public static int dataSyncPrivacy = 2131296500;
   public static int day = 2131296502;
   public static int delete = 2131296507;
   public static int dep = 2131296509;
   public static int deviceId = 2131296516;
   public static int deviceImg = 2131296517;
   public static int deviceName = 2131296518;
   public static int deviceSelectLayout = 2131296519;
   public static int distanceGoal = 2131296530;
   public static int distanceSlider = 2131296531;
   public static int divider = 2131296532;
   public static int divorced = 2131296533;
   public static int dotImg = 2131296534;
   public static int downloadLayout = 2131296535;
   public static int downloadProgress = 2131296536;
   public static int downloadTitle = 2131296537;
   public static int durationGroup = 2131296547;
   public static int editAccount = 2131296553;
   public static int editAuthCode = 2131296554;
   public static int editInput = 2131296555;
   /**
    * editPhone (2131296556) and phoneEdit (2131296888) use the same words in opposite order but
    * are unrelated ids far apart in the list. Each must be picked by its exact name.
    */
   public static int editPhone = 2131296556;
   public static int editSn = 2131296557;
   public static int emptyTip = 2131296562;
   public static int entrance = 2131296567;
   public static int evaluateAgain = 2131296568;
   public static int evaluateSuggestion = 2131296569;
   public static int evaluateTime = 2131296570;
   public static int evaluationDesc = 2131296571;
   public static int evaluationHisLayout = 2131296572;
   public static int evaluationLayout = 2131296573;
   public static int evaluationResult = 2131296574;
   public static int evaluationSummary = 2131296575;
   public static int evaluationTime = 2131296576;
   public static int evaluationTitle = 2131296577;
   public static int faceMark = 2131296581;
   public static int factorLayout = 2131296582;
   public static int factorList = 2131296583;
   public static int fakeAlert = 2131296585;
   public static int fakeEntrance = 2131296586;
   public static int fakeHealthCard = 2131296587;
   public static int fakeLayout = 2131296588;
   public static int familyArrowLayout = 2131296589;
   public static int familyAvatar = 2131296590;
   public static int familySubtitle = 2131296591;
   public static int familySwipeMenuLayout = 2131296592;
   public static int familySwitch = 2131296593;
   public static int familyTip = 2131296594;
   public static int familyTipLayout = 2131296595;
   public static int familyTitle = 2131296596;
   public static int fcView = 2131296597;
   public static int female = 2131296598;
   public static int fertilityContent = 2131296599;
   public static int finish = 2131296607;
   public static int flashCover = 2131296614;
   public static int forgetPwd = 2131296620;
   /**
    * fun1 to fun3 hold 2131296624 to 2131296626, while rvFun1 and rvFun2 sit much later at
    * 2131296974 and 2131296975. A fun name and its rv-prefixed counterpart are separate ids.
    */
   public static int fun1 = 2131296624;
   public static int fun2 = 2131296625;
   public static int fun3 = 2131296626;
   public static int gallery = 2131296627;
   public static int genderAge = 2131296628;
   public static int getAuthCode = 2131296629;
   public static int gifLoading = 2131296632;
   public static int gifTip = 2131296633;
   public static int goal = 2131296635;
   public static int guide1 = 2131296642;
   public static int guide2 = 2131296643;
   /**
    * healDocTitle (2131296645) sorts among the lowercase h names, far from HealDocDesc at the top
    * of the list. The two differ in the case of their first letter as well as in their suffix.
    */
   public static int healDocTitle = 2131296645;
   public static int healthAnalyse = 2131296646;
   public static int healthDocEntrance = 2131296647;
   public static int healthDocImg = 2131296648;
   public static int healthLibLayout = 2131296649;
   public static int healthMonitor = 2131296650;
   public static int healthPlanItemLayout = 2131296651;
   public static int healthPlanList = 2131296652;
   public static int healthPlanTabLayout = 2131296653;
   public static int healthPlanVp = 2131296654;
   public static int heartAge = 2131296655;
   public static int heartAgeLayout = 2131296656;
   public static int height = 2131296657;
   public static int heightRuler = 2131296658;
   public static int help = 2131296659;
   public static int history = 2131296662;
   public static int homeTabLayout = 2131296665;
   public static int homeVp = 2131296666;
   public static int homeWebViewContainer = 2131296667;
   public static int hour = 2131296670;
   public static int hwDeviceLayout = 2131296671;
   public static int icon = 2131296677;
   public static int iconDevice = 2131296678;
   public static int info = 2131296687;
   public static int intensityGroup = 2131296688;
   public static int libraryItemCover = 2131296701;
   public static int libraryItemDesc = 2131296702;
   public static int libraryItemTitle = 2131296703;
   public static int libraryList = 2131296704;
   public static int loadingLayout = 2131296711;
   public static int loadingStr = 2131296712;
   public static int login = 2131296713;
   public static int loginImg = 2131296714;
   public static int mainAvatar = 2131296716;
   public static int mainFlag = 2131296717;
   public static int mainName = 2131296718;
   public static int mainSwitch = 2131296719;
   public static int male = 2131296720;
   public static int maritalSubTitle = 2131296721;
   public static int maritalTitle = 2131296722;
   /**
    * Related names such as married, unmarried and divorced are spread through the list
    * (2131296724, 2131297184, 2131296533), since placement depends only on spelling.
    */
   public static int married = 2131296724;
   public static int marryRadioGroup = 2131296725;
   public static int measure = 2131296750;
   public static int min = 2131296753;
   public static int month = 2131296755;
   public static int more = 2131296762;
   public static int moreText = 2131296763;
   public static int msg = 2131296765;
   public static int msgCount = 2131296766;
   public static int name = 2131296791;
   public static int nameEdit = 2131296792;
   public static int nameTitle = 2131296793;
   public static int nestedScrollView = 2131296801;
   public static int newVersionFlag = 2131296805;
   public static int nextStep = 2131296806;
   public static int noContentTip = 2131296807;
   public static int noCvdComingLayout = 2131296808;
   public static int noCvdComingYear = 2131296809;
   public static int noDataTip = 2131296810;
   public static int noFamilyLayout = 2131296811;
   public static int notification = 2131296818;
   public static int notifySwitch = 2131296822;
   public static int other = 2131296848;
   public static int otherHisRecyclerView = 2131296849;
   public static int password = 2131296875;
   /**
    * The six permission-prefixed fields hold consecutive values 2131296882 to 2131296887, and
    * phoneEdit follows directly at 2131296888. Adjacent values follow alphabetical neighbours, not
    * shared meaning.
    */
   public static int permissionDesc = 2131296882;
   public static int permissionDescLayout = 2131296883;
   public static int permissionDescRecyclerView = 2131296884;
   public static int permissionIcon = 2131296885;
   public static int permissionName = 2131296886;
   public static int permissionStatus = 2131296887;
   public static int phoneEdit = 2131296888;
   public static int phoneNum = 2131296889;
   public static int phoneTitle = 2131296890;
   public static int picPreview = 2131296891;
   public static int pickerContainer = 2131296892;
   public static int pieChart = 2131296893;
   public static int planDesc = 2131296895;
   public static int planExtraDesc = 2131296896;
   public static int planTitle = 2131296897;
   public static int planUnderGoingLabel = 2131296898;
   /**
    * pre, pre1, pre2 and pre3 are four distinct ids, 2131296901 to 2131296904, and preImg follows
    * at 2131296905. The unsuffixed pre is its own field, not another name for pre1.
    */
   public static int pre = 2131296901;
   public static int pre1 = 2131296902;
   public static int pre2 = 2131296903;
   public static int pre3 = 2131296904;
   public static int preImg = 2131296905;
   public static int privacy = 2131296907;
   public static int progressLayout = 2131296913;
   public static int progressStatus = 2131296914;
   public static int protocol = 2131296917;
   public static int pwd1 = 2131296918;
   public static int pwd2 = 2131296919;
   public static int qnDeviceLayout = 2131296920;
   public static int qrcode = 2131296921;
   public static int quit = 2131296922;
   public static int rateUs = 2131296924;
   public static int reRec = 2131296926;
   public static int reScan = 2131296927;
   public static int reason = 2131296931;
   public static int recordingGif = 2131296932;
   public static int refreshLayout = 2131296937;
   public static int removeMaritalInfo = 2131296939;
   public static int removeRisk = 2131296940;
   public static int rightArrow = 2131296952;
   public static int riskDesc = 2131296956;
   public static int riskFactorIcon = 2131296957;
   public static int riskFactorSwitch = 2131296958;
   public static int riskTime = 2131296959;
   public static int riskTitle = 2131296960;
   public static int rotateImage = 2131296961;
   public static int rulerUnit = 2131296966;
   public static int rulerValue = 2131296967;
   public static int rulerView = 2131296968;
   /**
    * From rulerUnit at 2131296966 through rvWatchFun at 2131296990 the values run without a gap.
    * The 22 rv-prefixed fields fill 2131296969 to 2131296990.
    */
   public static int rvAll = 2131296969;
   public static int rvBound = 2131296970;
   public static int rvDialogList = 2131296971;
   public static int rvEntrance = 2131296972;
   public static int rvFamily = 2131296973;
   public static int rvFun1 = 2131296974;
   public static int rvFun2 = 2131296975;
   public static int rvHealthDoc = 2131296976;
   public static int rvHistory = 2131296977;
   public static int rvHwDevice = 2131296978;
   public static int rvInfo = 2131296979;
   /**
    * rvInfo, rvInfo1 and rvInfo2 hold 2131296979 to 2131296981. As with content and content1, a
    * wrong digit still compiles and refers to a neighbouring view.
    */
   public static int rvInfo1 = 2131296980;
   public static int rvInfo2 = 2131296981;
   public static int rvItemLayout = 2131296982;
   public static int rvLevel = 2131296983;
   public static int rvMedDevice = 2131296984;
   public static int rvQuestion = 2131296985;
   public static int rvScan = 2131296986;
   public static int rvSelect = 2131296987;
   public static int rvTask = 2131296988;
   public static int rvTitle = 2131296989;
   public static int rvWatchFun = 2131296990;
   public static int save = 2131296992;
   public static int scan = 2131296997;
   public static int scanBle = 2131296998;
   public static int scanCode = 2131296999;
   public static int scanImg = 2131297000;
   public static int scanLayout = 2131297001;
   public static int scanResultLayout = 2131297002;
   public static int scopeList = 2131297003;
   public static int scrollView = 2131297008;
   public static int second = 2131297024;
   public static int selectRiskName = 2131297025;
   public static int selectSurgeryRecyclerView = 2131297026;
   public static int sendLayout = 2131297030;
   public static int sendMsg = 2131297031;
   public static int sendText = 2131297032;
   public static int sendVoice = 2131297033;
   public static int serviceLimitDate = 2131297034;
   public static int setPwd = 2131297035;
   public static int sleepLengthGoal = 2131297045;
   public static int sleepSlider = 2131297046;
   public static int slider = 2131297048;
   public static int sportNotifySwitch = 2131297061;
   public static int start = 2131297076;
   public static int startDetect = 2131297077;
   public static int status = 2131297083;
   public static int statusLayout = 2131297084;
   public static int stepGoal = 2131297085;
   public static int stepSlider = 2131297086;
   /**
    * subTitle (2131297089) and subtitle (2131297093) differ only in the case of one letter, yet
    * they are separate fields with different values. subTitleTip sits between them because
    * uppercase T sorts before lowercase t.
    */
   public static int subTitle = 2131297089;
   public static int subTitleTip = 2131297090;
   /**
    * subtitle, subtitle1 and subtitle2 take three consecutive values, 2131297093 to 2131297095, so
    * the unsuffixed name and each numbered name denote different views.
    */
   public static int subtitle = 2131297093;
   public static int subtitle1 = 2131297094;
   public static int subtitle2 = 2131297095;
   public static int surgeryRecyclerView = 2131297097;
   public static int switchCamera = 2131297098;
   public static int switchLogin = 2131297099;
   public static int systemPermission = 2131297100;
   public static int takePhoto = 2131297115;
   public static int taskCard = 2131297116;
   public static int taskIcon = 2131297117;
   public static int taskItemLayout = 2131297118;
   public static int taskSwitch = 2131297119;
   public static int taskTime = 2131297120;
   public static int taskTitle = 2131297121;
   public static int tenYearRisk = 2131297122;
   public static int tenYearsRiskLayout = 2131297123;
   public static int textSize = 2131297127;
   public static int time = 2131297143;
   public static int timepicker = 2131297144;
   public static int tip = 2131297145;
   public static int tipLayout = 2131297146;
   public static int tipTitle = 2131297147;
   /**
    * title is followed by title2 at 2131297149, and no title1 exists, so title and title2 are
    * adjacent ids.
    */
   public static int title = 2131297148;
   public static int title2 = 2131297149;
   public static int toEvaluation = 2131297153;
   public static int toastIcon = 2131297154;
   public static int toastMsg = 2131297155;
   public static int tongueBackMark = 2131297157;
   public static int tongueFrontMark = 2131297158;
   public static int tongueQ = 2131297159;
   public static int tongueSampleImg = 2131297160;
   public static int topLayout = 2131297163;
   public static int topMark = 2131297164;
   public static int transText = 2131297167;
   public static int tvDialogListItem = 2131297176;
   public static int typeTitle = 2131297179;
   public static int unbind = 2131297180;
   public static int unmarried = 2131297184;
   public static int unregister = 2131297185;
   public static int update = 2131297187;
   public static int upgrade = 2131297188;
   public static int useGuide = 2131297189;
   public static int userAvatar = 2131297191;
   public static int userInfo = 2131297192;
   public static int userName = 2131297193;
   public static int versionCode = 2131297194;
   public static int versionInfo = 2131297195;
   public static int viewFinder = 2131297197;
   public static int webView = 2131297208;
   public static int webViewContainer = 2131297209;
   public static int webViewLayout = 2131297210;
   public static int wechat = 2131297211;
   /**
    * weight and weightRuler, like height and heightRuler earlier, are distinct adjacent ids: the
    * plain name and the Ruler name refer to different views.
    */
   public static int weight = 2131297212;
   public static int weightRuler = 2131297213;
   /**
    * year holds the largest value, 2131297225, so every field in this class lies between
    * 2131296265 and 2131297225 inclusive. That range lies entirely below the layout ids, which
    * start at 2131492892, so a value from one class never equals a value from the other.
    */
   public static int year = 2131297225;
}
