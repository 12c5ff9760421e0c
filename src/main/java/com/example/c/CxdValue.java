/*
 * Builds the client's endpoint addresses once, when the class is first initialized. Three base
 * hosts come from the "cxd.server" system property, each with its own default, and every request
 * URL below is one of those bases plus a fixed path. Static fields initialize in textual order, so
 * each base must stay declared above the fields that concatenate it; otherwise those fields would
 * read null and begin with "null". Some pairs share one endpoint, such as the rescue and scrap
 * list queries and the VIN model and car info lookups.
 */
package com.example.c;

/**
 * All members are static, so callers read them through the class name and no instance state
 * exists.
 */
public class CxdValue {

    /**
     * The property is read once at class load, so setting "cxd.server" later has no effect.
     * Reassigning this non-final field after initialization also leaves LOGIN_SERVICE unchanged,
     * because that value was already concatenated.
     */
    public static String HTTP_SERVICE = System.getProperty("cxd.server", "https://203.0.113.10:8080");
    public static String HTTP_SERVICE_NEW = System.getProperty("cxd.server", "https://api.carservice.example");

    /**
     * The upload path is appended after the property lookup, so an override supplies only the host
     * and "/apis/upload/uploadFile" is still added.
     */
    public static String UP_FILE_SERVICE = System.getProperty("cxd.server", "https://shop.carservice.example") + "/apis/upload/uploadFile";


    /**
     * 登录
     */
    public static String LOGIN_SERVICE = HTTP_SERVICE + "/ERPService.svc/DoService";

    /**
     * 协议
     */
    public static String SERVICE_AGREEMENT_URL = "https://protocol.carservice.example/service.html";

    /**
     * Unlike the hosts above, the agreement and privacy addresses ignore "cxd.server" and stay
     * fixed whatever the override.
     */
    public static String PRIVACY_POLICY_URL = "https://protocol.carservice.example/privacy.html";


    /**
     * 获取车系 /api/CarService/GetCarBrandModel
     */
    public static final String REQ_CAR_BRAND_LIST_URL = HTTP_SERVICE_NEW + "/api/CarService/GetCarBrandModel";


    /**
     * 获取发起救援类型
     */

    public static final String REQ_ROAD_SERVICE_TYPE_URL = HTTP_SERVICE_NEW + "/api/CarService/GetRoadServiceType";


    /**
     * 获取发起维修类型
     */
    public static final String REQ_MAINTAIN_SERVICE_TYPE_URL = HTTP_SERVICE_NEW + "/api/CarService/GetFixType";


    /**
     * 获取洗美类型
     */
    public static final String REQ_COSMETOLOGY_SERVICE_TYPE_URL = HTTP_SERVICE_NEW + "/api/CarService/GetBeautyTypeType";

    /**
     * 发起道路救援
     */

    public static final String REQ_ROAD_SERVICE_ORDER = HTTP_SERVICE_NEW + "/api/CarService/RoadService";

    /**
     * 发起维修订单
     */

    public static final String REQ_REPAIR_ORDER = HTTP_SERVICE_NEW + "/api/CarService/FixService";

    /**
     * 发起报废、洗美订单
     */

    public static final String REQ_SCRAP_ORDER = HTTP_SERVICE_NEW + "/api/CarService/RecoveryService";


    /**
     * 上传VIN图片地址
     */

    public static final String REQ_UP_VIN_IMG_URL = HTTP_SERVICE_NEW + "/api/AI/VinCode";


    /**
     * 上传车牌图片地址
     */

    public static final String REQ_UP_CAR_IMG_URL = HTTP_SERVICE_NEW + "/api/AI/LicensePlate";


    /**
     * 通过vin 获取车型车系
     */

    public static final String REQ_VIN_CAR_MODEL_URL = HTTP_SERVICE_NEW + "/api/CarParts/GetCarPartsEncryptForCarService";


    /**
     * 我的救援列表query
     */
    public static final String REQ_QUERY_RESCUE_LIST_URL = HTTP_SERVICE_NEW + "/api/CarService/QueryService";


    /**
     * 我的订单报废 query
     */
    public static final String REQ_QUERY_SCRAP_LIST_URL = HTTP_SERVICE_NEW + "/api/CarService/QueryService";


    /**
     * 取消救援单
     */
    public static final String REQ_CANCEL_ORDER_URL = HTTP_SERVICE_NEW + "/api/CarService/CancelService";


    /**
     * 催单
     */

    public static final String REQ_URGE_ORDER_URL = HTTP_SERVICE_NEW + "/api/CarService/UrgeService";


    /**
     * 确认服务
     */

    public static final String REQ_CONFIRM_SERVICE_URL = HTTP_SERVICE_NEW + "/api/CarService/ConfirmService";


    /**
     * 获取救援订单详情
     */
    public static final String REQ_ORDER_INFO_URL = HTTP_SERVICE_NEW + "/api/CarService/ServiceStoreDetail";


    /**
     * 完成订单
     */

    public static final String REQ_COMPLETE_ORDER_URL = HTTP_SERVICE_NEW + "/api/CarService/CompleteService";


    /**
     * 评价标签
     */

    public static final String REQ_EVALUATE_COMMENT_URL = HTTP_SERVICE_NEW + "/api/CarService/GetCommentTag";


    /**
     * 上传评价
     */
    public static final String REQ_UP_EVALUATE_URL = HTTP_SERVICE_NEW + "/api/CarService/CommentService";


    /**
     * 历史评价列表
     */
    public static final String REQ_HISTORY_EVALUATE_URL = HTTP_SERVICE_NEW + "/api/CarService/CommentList";


    /**
     * 维修轿配件单详情
     */
    public static final String REQ_REPAIR_PART_LIST_URL = HTTP_SERVICE_NEW + "/api/CarService/ServiceDetail";


    /**
     * 我的订单评价列表
     */

    public static final String REQ_MY_ORDER_LIST_URL = HTTP_SERVICE_NEW + "/api/CarService/GetCarServiceVoucherResult";


    /**
     * 微信支付
     */

    public static final String REQ_WX_PAY_URL = HTTP_SERVICE_NEW + "/api/CarService/WxPayService";


    /**
     * 支付宝支付
     */

    public static final String REQ_ALI_PAY_URL = HTTP_SERVICE_NEW + "/api/CarService/AlipayPayService";


    /**
     * 获取车辆信息
     */

    public static final String REQ_CAR_CODE_INFO_URL = HTTP_SERVICE_NEW + "/api/CarParts/GetCarPartsEncryptForCarService";


    /**
     * 更新个人中心
     */
    public static final String REQ_UPDATE_INFO_URL = HTTP_SERVICE_NEW + "/api/UserCenter/UpdaBaseis";

    /**
     * 付款详情
     */
    public static final String REQ_ORDER_PAY_INFO_URL = HTTP_SERVICE_NEW + "/api/CarService/GetCarServiceBeforePay";

    /**
     * 付款微信支付
     */

    public static final String REQ_WX_PAY_BALANCE_URL = HTTP_SERVICE_NEW + "/api/CarService/WxPayServiceComplete";

    /**
     * 付款支付宝
     */
    public static final String REQ_ALI_PAY_BALANCE_URL = HTTP_SERVICE_NEW + "/api/CarService/AlipayPayServiceComplete";

    /**
     * 付款线下
     */
    public static final String REQ_OFFLINE_PAY_BALANCE_URL = HTTP_SERVICE_NEW + "/api/CarService/OffLinePayServiceComplete";


    /**
     * 添加我的绑定车辆
     */

    public static final String REQ_ADD_MY_BIND_CAR_URL = HTTP_SERVICE_NEW + "/api/CarService/AddCarServiceUserVehicle";


    /**
     * 获取我的车辆列表
     */

    public static final String REQ_MY_BIND_CAR_LIST_URL = HTTP_SERVICE_NEW + "/api/CarService/GetCarServiceUserVehicle/";


    /**
     * 删除我的车辆
     */
    public static final String REQ_DELETE_MY_BIND_CAR_URL = HTTP_SERVICE_NEW + "/api/CarService/DeleteCarServiceUserVehicle/";


    /**
     * 编辑我的车辆信息
     */
    public static final String EDIT_MY_BIND_CAR_URL = HTTP_SERVICE_NEW + "/api/CarService/UpdateCarServiceUserVehicle";


    /**
     * 获得我的积分
     */

    public static final String REQ_MY_INTEGRAL_URL = HTTP_SERVICE_NEW + "/api/CarService/UserScoreList";


    /**
     * 获取订单所有详情
     */

    public static final String REQ_ORDER_ALL_INFO_URL = HTTP_SERVICE_NEW + "/api/CarService/ServiceStoreAmountDetail";



    /** 微信支付需要的appid */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * These string literals are compile-time constants, so the compiler copies them into calling
     * classes, and changing one requires recompiling those callers too.
     */
    public static final String SP_NAME = "cxdToC";

    public static final String SP_USER_INFO = "infoBean";

    public static final String SP_GUI = "isGui";

    /**
     * The three codes are distinct ints and compile-time constants like the strings above, so a
     * caller comparing against one never matches another.
     */
    public static final int REQ_PHONE_CODE = 21003;

    public static final int REQ_COMPARE_CODE = 21109;

    public static final int REQ_NEW_COMPARE_CODE = 21005;

    public static final String IMAGE_BASE_URL = System.getProperty("cxd.server", "https://images.carservice.example") + "/";


}
