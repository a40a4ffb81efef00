/*
 * Shared constants for the PDA app, read as Constants.NAME or by implementing the interface; a
 * field declared in an interface is public, static and final even where the modifiers are left
 * out. The strings are organisation codes, request and action names, broadcast action strings,
 * preference keys and permission codes, while the int and Integer fields are key codes and status
 * or type codes. DeviceSupportTools reads QINGDAO_CHENG_LIAN_NENG_YUAN and the three scan action
 * strings from here. These are compile-time constants, so Java copies their values into the
 * classes that use them, and a changed value only takes effect once those classes are recompiled.
 */
package com.syvorio.gastank.pda.common;

public interface Constants {

	/**
	 * Organisation codes are digit strings, so compare them with equals and put the constant
	 * first, as DeviceSupportTools does with orgCode; a null code then gives false instead of a
	 * NullPointerException.
	 */
	String YI_XING_GONG_YONG = "32025";
	String ZHONGMOU = "41175";
	String CHANG_YI_SHI = "37205";
	String XINANBAIJIANG="52013";
	String XINGHUA = "44011";
	String TENGXIAN_GUINENGTONG = "45043";
	String HANGZHOUBAIJIANG = "33703";
	String QINGDAO_CHENG_LIAN_NENG_YUAN = "37191";
	/**
	 * MAX_CYCLES and UPPER_LIMIT are separate fields that both hold 50, so changing one leaves the
	 * other unchanged.
	 */
	public static final int MAX_CYCLES = 50; // 上限移动周期值
	public static final int UPPER_LIMIT = 50; // 上限周期值
	/**
	 * The value is in milliseconds, so 2000 means requests must be at least 2 seconds apart.
	 */
	public static final int MIN_REQUEST_INTERVAL = 2000; // 最小请求间隔（毫秒）
	public static final boolean IS_MANUAL_UPDATE = true;


	public static final String TRAFFICRESET = "TrafficReset"; // 过门流量重置
	public static final String CZJZ = "Czjz"; // 货运车号
	public static final String CZJC = "Czjz"; // 货运车号

	public static final String REBINDQRCODE        = "RebindQRcode";   // 气瓶二维码重新绑定

	public static final int PHYSICAL_BUTTONS_1 = 133; // 左侧扫描按键
	public static final int PHYSICAL_BUTTONS_2 = 134; // 右侧扫描按键
	public static final int PHYSICAL_BUTTONS_3 = 135; // 气枪扳机
	public static final String LOGIN = "Login"; // 登入
	/**
	 * UNBIND (the int 1) and Unbind (a String) differ only in case and are unrelated fields. The
	 * int 1 is also used by ENTER, ADD, COMPANY, GET_BOTTLE_ERROR and CHECK_UNQUALIFIED, so an int
	 * code only has meaning within the group of fields it is compared against.
	 */
	public static final int UNBIND = 1;
	public static final String Unbind = "Unbind"; // 解绑气瓶
	public static final String QUERYGASTANKJH = "QueryGasTankJH"; // 气瓶61键号查询
	public static final String QUERYGASTANKXH = "QueryGasTankXH"; // 气瓶61芯号查询
	public static final String QUERYREADABLEMEDIUM = "queryReadableMedium"; // 查询localIso
	public static final String QUERYCHIPTRACE = "QueryChiptrace"; // 气瓶芯片追溯数据查询
	public static final String SUBMITSELECTDATA = "SubmitSelectData";
	public static final String COMMITRECORD = "CommitRecord"; // 提交登记信息
	public static final String RECORDLIST = "RecordList"; // 提交记录列表
	public final static String QUERYRECORDDATA = "QueryRecordData"; // 查询提交记录详细
	public static final String WRITECHIP="WriteChip"; // 气瓶芯片注册数据
	public static final String SCRAPPEDGASTANK="SCRAPPEDGASTANK"; // 气瓶报废
	public static final String UPDATEIMAGES = "UpdateImages"; // 更新图片
	public static final String COMMITFORMODIFY = "CommitForModify";// 用于改造保存数据
	public static final String COMMITFPDATA = "CommitFPData";// 充装提交
	public static final String COMMITJHDATA = "CommitJHData"; // 交货提交
	public static final String SJCOMMIT = "SjCommit";
	public static final String SJBATCHCOMMIT = "SjBatchCommit";
	public final static String ADDDICTIONARY = "ADDDICTIONARY"; // 登记网新增字典
	public final static String GetCheckUser = "GetCheckUser";  // 校验人员
	public static final String SEARCHCARD="SearchCard";  // 校检人员
	public static final String Authentic="Authentic";  // 校检人员实名认证
	public final static String CHECKSUBMIT = "CHECKSUBMIT"; // 提交学习认证提交
	public final static String CRUISE = "CRUISE"; // 巡检状态
	public final static String FACTORY = "FACTORY";
	public final static String UPLOADDATAPDA = "UploadDataPda"; // 上传登记V2
	public final static String UPLOADDATANFC = "UploadDataNfc"; // 上传登记V2
	public static final String MsgLoginCaptcha = "MsgLoginCaptcha"; // 登录短信验证码
	public static final String MsgRequestCaptcha = "MsgRequestCaptcha"; // 登录短信验证码（点击获取验证码）
	public static final String CorpConfig = "CorpConfig"; // 企业配置

	public static final String UPDATE = "Update"; // 版本升级
	public static final String UPLOAD_IMAGE = "bt_click_upload_Image";// 上传图片提交修改的广播
	public static final String UPLOAD_IMAGE_SUCCESS = "upload_Image_success";// 上传图片提交修改的广播
	public static final String UPLOAD_IMAGE_PROGRESS = "upload_Image_Progress";// 上传图片提交修改后进度的广播

	public static final String HTTP_Token_4001 = "http_token_4001";// token过期再登陆
	
	public final static String QINIUTOKEN = "QiniuToken"; // 七牛云token
	public final static String QINIUFLIETOKEN = "QiNiuFileToken"; // 七牛云文件服务器token
	public final static String TIMEPROTECT = "TimeProtect"; // 防止手机时间修改


	/**
	 * DeviceSupportTools.accordingPdaModelGetBarcode picks one of these three strings from
	 * Build.MODEL. A9_SCANACTION is the result for every model that method does not match, so a
	 * model that sends a different action needs its own branch there.
	 */
	public static final String A9_SCANACTION = "com.android.server.scannerservice.broadcast:scannerdata"; // A9扫描广播action
	public static final String T60_SCANACTION = "com.speedata.showdecodedata:message"; // T60X扫描广播action
	public static final String HC600_SCANACTION = "android.scanservice.action.UPLOAD_BARCODE_DATA:barcode"; // HC600扫描广播action
	public static final String BROADCAST_KEY = "BROADCAST";

	public final static String JYJG = "Jyjg"; // 检验机构
	public final static String SCCJ = "Sccj"; // 生产厂家
	public final static String JCZ = "Jcz"; // 检测站
	public final static String GGXH = "Ggxh"; // 规格型号
	public final static String BINDBARCODE = "BindBarcode"; //扫码绑定
	public final static String UNBINDBARCODE = "unBindBarcode"; //扫码解绑
	public final static String SENDTOREPAIR = "SendToRepair"; //送修处理
	public final static String REPAIRBACK = "RepairBack"; //送修返回
	public final static String OFFICE_CODE = "OfficeCode"; //orgCode

	public final static String Y62FORMODIFY = "Y62ForModify";
	public final static String Y62FORGASSTATION = "Y62ForGasStation";
	public final static String Y62GETRECORD = "Y62GetRecord";
	public final static String BMGETRECORD = "BmGetRecord";

	public static final String GUNCONTROL = "GunControl"; //枪口控制
	public static final String CLEARRECORDDATA = "ClearRecordData"; //清理登记记录
	public static final String INSPECTION_DATE = "InspectionDate"; //检查日期修改状态
	/**
	 * 二次充装
	 */
	public final static int GET_BOTTLE_ERROR = 1; // 瓶管退瓶
	public final static int GET_BOTTLE = 4;  // 自由销售、零售站、小灌站退瓶
	public final static int NEW_GET_BOTTLE = 7;  // 自由销售、零售站、小灌站退瓶新规
	public final static int RETAIL_SALES = 3; // 零售站充装
	/**
	 * Each base address here and XIANGKANG ends with a slash, so a relative path appended to one
	 * of them must not begin with a slash.
	 */
	public static final String DUOLIHENG = "http://partner-a.example/q0/";
	public static final String ZHONGTE = "http://www.qiping.gdqts.gov.cn/";
	public final static int ENTER = 1; // 入厂
	public final static int OUT = 2; // 出厂
	public final static String QueryQrCode = "queryQrCode"; // 气瓶二维码

	public final static String IS_CHECKDATE = "IsCheckDate"; // 是否读取校检日期
	/**
	 * Permission codes are strings, not ints, so match them with equals against string values.
	 * Within this group the digits are all different and cover 1 to 9 except 7.
	 */
	public final static String GJ_PERMISSION = "4";
	public final static String SJ_PERMISSION = "5";
	public final static String JH_PERMISSION = "6";
	public final static String CD_PERMISSION = "3";
	public final static String QD_PERMISSION = "8";
	public final static String SITE_SD_PERMISSION = "9";
	public final static String JD_PERMISSION = "1";
	public final static String FP_PERMISSION = "2";
	public final static String IS_SCAN = "IsScan"; // 是否是码读取模式
	public final static String IS_UNIFIEDCODE = "IsUnifiedCode"; // 是否统一编码
	/**
	 * These and the JD_ and GAS_TANK_ codes below are boxed Integer values, so compare them with
	 * equals. == on Integer compares references and only gives the right answer for small cached
	 * values.
	 */
	public final static Integer CHECK_QUALIFIED = 0;  //检测合格
	public final static Integer CHECK_UNQUALIFIED = 1; //检测不合格
	/** 枪头类型RFID、扫码
	 * 角阀1，扫码2，rfid3，直阀4
	 */
	public final static Integer JD_ANGLE_VALVE = 1;  //角阀
	public final static Integer JD_BAR_CODE = 2;  //扫码
	public final static Integer JD_RFID_CODE = 3;  //rfid
	public final static Integer JD_ORDINARY_VALVE = 4;  //直阀
	public final static Integer GAS_TANK_SJ = 8;  //气瓶送检8
	public final static Integer GAS_TANK_SX = 9;  //气瓶送修9

	public static final String XIANGKANG = "http://partner-b.example/";
	/**
	 * The path ends with "?id=", so the full link is built by appending the id straight after it
	 * with no separator.
	 */
	public static final String zheJiangAQCodePath = "https://mapi.zjzwfw.gov.cn/web/mgop/gov-open/zj/2002243142/reserved/index.html#/airBottle?id=";//浙江安全码path
	public static final int AUTHENTIC = 2; // 学习认证
	public final static int ADD = 1; // 新增站点
	public final static int SUBTRACT = -1; // 删除站点
	public static final String FRONT_ACTION = "1"; // 司机签字前
	public static final String LATER_ACTION = "2"; // 司机签字后

	/**
	 * COMPANY and GAS_STATION are 1 and 2, the same ints as ENTER and OUT, so a bare int cannot
	 * tell these two groups apart.
	 */
	public final static int COMPANY = 1; // 管理员、
	public final static int GAS_STATION = 2;

}
