/*
 * Drives a scrap-vehicle order form: the user enters a plate on a popup plate keyboard or fills it
 * from a bound car or image recognition, picks a model, may choose a pickup address, and attaches
 * photos or videos. Every lookup and the submission go through onReqData, whose integer type is
 * also the request id that CQDHelper hands back to onSuccess or onError, so each type's request
 * and result handler must stay paired. Pressing go runs login and nickname checks, a location
 * permission check, a location fix and form validation. It then either submits directly or uploads
 * attachments one at a time and submits after the last. The car fields mCarNumber, mVehicleMode,
 * mVin and mBrand are shared state, written by the several fill-in paths and read when the order
 * is built.
 */
package com.example.c.fragment.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.activity.ChoiceImgActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.MyBindCarActivity;
import com.example.c.activity.login.LoginActivity;
import com.example.c.activity.login.SettingNameActivity;
import com.example.c.activity.map.ChoiceAddressMapActivity;
import com.example.c.activity.rescue.carBrand.ChoiceModelActivity;
import com.example.c.adapter.rescue.RescueImgVideoAdapter;
import com.example.c.base.BaseAdapterFragment;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.BindCarBean;
import com.example.c.bean.CarBrandBean;
import com.example.c.bean.CarPartEncryptBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.DensityUtil;
import com.example.c.utils.DesIvUtil;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.LoactionUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.utils.inface.LocationCallback;
import com.example.c.view.AppDialog;
import com.example.c.view.DialogType;
import com.example.cxd.c.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.backUtls.DialogBack;
import com.netease.nim.uikit.backUtls.ImgDialog;
import com.netease.nim.uikit.business.session.activity.CameraActivity;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

public class ScrapFragment extends BaseAdapterFragment implements BaseCallback, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.scrap_service_img_map1)
    ImageView imgMap1;
    @BindView(R.id.scrap_service_btn_go)
    Button btnGo;
    @BindView(R.id.scrap_service_switch_text_left)
    TextView textSwitchLeft;
    @BindView(R.id.scrap_service_switch_text_right)
    TextView textSwitchRight;
    @BindView(R.id.swipe_target)
    RecyclerView imgVideoRecyclerView;
    @BindView(R.id.scrap_service_check_get)
    CheckBox checkBoxGet;
    @BindView(R.id.scrap_service_check_offer)
    CheckBox checkBoxOffer;
    @BindView(R.id.scrap_service_text_map_address1)
    TextView textMapAddress1;
    @BindView(R.id.scrap_service_btn_my_bind_car)
    Button btnBindCar;
    @BindView(R.id.add_bind_car_btn_car_img_distinguish)
    Button btnImgDist;
    @BindView(R.id.scrap_service_btn_car_code_img)
    Button btnVinImg;
    @BindView(R.id.scrap_service_input_view)
    InputView inputView;
    @BindView(R.id.scrap_service_btn_car_model_choice)
    Button btnChoiceModel;
    @BindView(R.id.scrap_service_text_car_model)
    TextView textCarModel;
    @BindView(R.id.scrap_service_btn_key_type_big)
    Button lockTypeButton;

    /**
     * Logged-in user taken from the application in initViews and refreshed before an order; null
     * while nobody is logged in, which is why initData skips the bound-car request then.
     */
    private UserInfoBean infoBean;

    /**
     * Set only when this fragment opens the model chooser, so onCarBrandBean ignores model events
     * it did not ask for; onResume and onHideView clear it.
     */
    private boolean isCarModel;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on these alongside the
     * literal codes 1, 8, 188 and 887, so all of them must stay distinct.
     */
    private final int CHOICE_MY_BIND_CAR = 60;
    private final int CHOICE_IMG_DISTINGUISH = 55;
    private final int CHOICE_VIN_IMG_DISTINGUISH = 56;

    /**
     * Read again in onPermissionsGranted after an asynchronous permission prompt, so it must be
     * set before onInspectJurisdiction is called; any value other than 1, 4 or 9 opens the map
     * chooser.
     */
    private int applyType;//这个是用在点击权限时候的类型，1是点击图片和视屏上传，2是点击选择位置，4是下单定位

    /**
     * Attachment list shown by the adapter; its last entry is the empty "add" placeholder created
     * in initData, and real items are inserted at index 0 so the placeholder stays last.
     */
    private List<LocalMedia> fileList;
    private RescueImgVideoAdapter imgVideoAdapter;
    /**
     * A quarter of the screen width, handed to the adapter as the item size; a 1080-pixel-wide
     * screen gives 270.
     */
    private int fourWidth;
    /**
     * Index of the attachment currently uploading; it walks from 0 up to fileList.size() - 2,
     * because the placeholder at the end is never uploaded.
     */
    private int upFilePos;//上传文件用的

    private ImgDialog imgDialog;
    private String videoFilePath;

    /**
     * Server URLs gathered during the upload loop, each followed by a comma; the trailing comma is
     * cut off in onReqData type 2, so "a,b," is sent as "a,b".
     */
    private String mImageUrl = "";
    private String mVideoUrl = "";

    private String mCarNumber;//车牌号码
    private String mVehicleMode;//车型
    private String mVin;//车架号
    private String mBrand;//品牌名称
    /**
     * Sent as canDrive in the order; toggled by the left and right switch texts.
     */
    private int mCanDrive = 1;//是否可以行走:1可以;0不可以
    private String mProvince;//省
    private String mCity;//城市
    private String mCounty;//区
    /**
     * Pickup address and its coordinates from the map chooser, kept as strings; they are sent only
     * when the pickup checkbox is ticked.
     */
    private String mAddress1;
    private String mLat1;
    private String mLon1;
    /**
     * Last single-object response from a recognition or lookup call, reused by the case 4 to 7
     * handlers in onSuccess.
     */
    private BaseBackBean baseBackBean;
    private CarPartEncryptBean encryptBean;

    private PopupKeyboard mPopupKeyboard;

    /**
     * The list is created here rather than in initData so it exists before any lifecycle callback
     * touches it.
     */
    public ScrapFragment() {
        fileList = new ArrayList<>();
    }


    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_scrap;
    }

    @Override
    public void initViews() {
        // The helper gets this fragment as its BaseCallback, so every request made through it
        // reports back to onSuccess or onError with the same type number it was sent with.
        mHelper = new CQDHelper<>(mActivity, this);
        infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgVideoRecyclerView.setLayoutManager(linearLayoutManager);
        // Registration lets onCarBrandBean receive model choices; onDestroy unregisters it, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this);

        initKey();

    }

    @Override
    public void initListener() {
        btnBindCar.setOnClickListener(this);
        btnVinImg.setOnClickListener(this);
        btnChoiceModel.setOnClickListener(this);
        imgMap1.setOnClickListener(this);
        textSwitchLeft.setOnClickListener(this);
        textSwitchRight.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnImgDist.setOnClickListener(this);
        textCarModel.setOnClickListener(this);
        textMapAddress1.setOnClickListener(this);
    }

    /**
     * Also clears isCarModel, so a model chosen after the fragment is hidden is not applied to it.
     */
    public void onHideView() {//隐藏时把键盘隐藏掉
        isCarModel = false;
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(mActivity);
        }
    }

    public void onKeyShow() {//键盘显示时把它隐藏掉
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(mActivity);
        }
    }

    //键盘
    private void initKey() {
        // The keyboard is attached to inputView, and its controller is what the bound-car,
        // recognition and default-car paths write plates into.
        mPopupKeyboard = new PopupKeyboard(mActivity);
        mPopupKeyboard.attach(inputView, mActivity);
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)

                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {

                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        // When the user switches off the big keyboard with a complete plate that
                        // differs from the stored one, the plate is looked up again; with
                        // numberType true nothing is queried.
                        super.onNumberTypeChanged(numberType);//true代表大键盘
                        hideInputMethod();
                        if (numberType) {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                            //加载大键盘的时候，不执行
                        } else {
                            // mCarNumber must be non-null here, since equals is called on it.
                            if (inputView.isCompleted() && !mCarNumber.equals(inputView.getNumber())) {
                                mCarNumber = inputView.getNumber();
                                Log.e("sssd", "number33333===" + mCarNumber);
                                onReqData(7, mCarNumber);//根据车牌获取车型和车架号
                            }
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        }
                    }
                });


        mPopupKeyboard.getController()
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean completed) {
                        Log.e("sssd", "7777777===" + number);
                        // Every keystroke overwrites mCarNumber, so the value onVoidGo later
                        // validates is whatever is in the keyboard at that moment, complete or
                        // not.
                        mCarNumber = number;//这个是输入一直监听 不用传值
                        if (completed) { // 车牌输入完成!
                            Log.e("sssd", "number===" + number);
                            // The keyboard is closed before the type 7 lookup so the filled-in
                            // model becomes visible.
                            mPopupKeyboard.dismiss(mActivity);
                            onReqData(7, mCarNumber);//根据车牌获取车型和车架号
                        }
                    }

                    @Override
                    public void onCompleted(String number, boolean isAutoCompleted) {

                    }
                });
    }

    @Override
    public void initData() {
        // Request 8 loads the user's bound cars; onSuccess(int, List) copies the default car into
        // the form.
        if (infoBean != null) onReqData(8, "");   //请求我的绑定车牌信息

        fourWidth = DensityUtil.getScreenWidth(mActivity) / 4;
        //初始默认一个
        fileList.add(new LocalMedia());
        imgVideoAdapter = new RescueImgVideoAdapter(R.layout.item_rescue_img_video, fileList, fourWidth);
        imgVideoRecyclerView.setAdapter(imgVideoAdapter);

        imgVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicking the empty tile starts the add flow with permission type 1; clicking real
            // media opens a video player or an image preview.
            int pictureType = PictureMimeType.isPictureType(fileList.get(position).getPictureType());
            if (fileList.get(position).getPath() == null || TextUtils.isEmpty(fileList.get(position).getPath())) {
                // The size includes the placeholder, so 5 means four real attachments.
                if (fileList.size() >= 5) {
                    showToast("最多添加4张图片或视频");
                    return;
                }
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                applyType = 1;
                MainActivity.mJurisdictionFail = "拒绝了权限，无法使用此功能";
                onInspectJurisdiction("拍摄需要摄像头权限", perms);
            } else {
                if (pictureType == PictureMimeType.ofVideo()) {
                    PictureSelector.create(this).externalPictureVideo(fileList.get(position).getPath());
                } else if (pictureType == PictureMimeType.ofImage()) {
                    List<LocalMedia> selectList = new ArrayList<>();
                    // The preview list drops the trailing placeholder; real items come before it,
                    // so position still points at the clicked image.
                    selectList.addAll(fileList);
                    selectList.remove(selectList.size() - 1);
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                }
            }
        });

        // A child click removes the item at that position; the adapter is then fully refreshed.
        imgVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            fileList.remove(position);
            imgVideoAdapter.notifyDataSetChanged();
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//订阅回调
    public void onCarBrandBean(CarBrandBean bean) {
        // Applies only if this fragment launched the model chooser and has not resumed since, then
        // clears the flag so repeated events are ignored.
        if (isCarModel) {
            isCarModel = false;
            mVehicleMode = bean.getName();
            mBrand = bean.getBrand();
            textCarModel.setText(mVehicleMode);
        }
    }

    /**
     * The type selects one request; the same number comes back as reqType in the callbacks. path
     * carries a file path for types 4 and 5, a VIN for 6 and a plate for 7, and is unused
     * otherwise.
     */
    private void onReqData(int type, String path) {
        switch (type) {
            case 2:
                mObject = new JSONObject();
                mObject.put("canDrive", mCanDrive);
                // useGet is sent as 1 or 0, while useMultiPrice is sent as a boolean.
                mObject.put("useGet", checkBoxGet.isChecked() ? 1 : 0);
                mObject.put("useMultiPrice", checkBoxOffer.isChecked());
                mObject.put("province", mProvince);
                mObject.put("city", mCity);
                mObject.put("county", mCounty);
                //这个是图片地址有逗号拆分
                if (!JsonUtils.isEmpty(mImageUrl)) {
                    // Strips the final comma added in onSuccess case 3; because mImageUrl is
                    // overwritten here, the Go button resets it to "" before every new attempt.
                    mImageUrl = mImageUrl.substring(0, mImageUrl.length() - 1);
                    mObject.put("imageUrl", mImageUrl);
                }
                //这个是视屏地址有逗号可拆分
                if (!JsonUtils.isEmpty(mVideoUrl)) {
                    mVideoUrl = mVideoUrl.substring(0, mVideoUrl.length() - 1);
                    mObject.put("videoUrl", mVideoUrl);
                }
                mObject.put("carNumber", mCarNumber);
                if (!JsonUtils.isEmpty(mVin)) mObject.put("vin", mVin);
                mObject.put("vehicleMode", mVehicleMode);
                mObject.put("brand", mBrand);
                if (checkBoxGet.isChecked()) {
                    mObject.put("address", mAddress1);
                    mObject.put("lat", mLat1);
                    mObject.put("lon", mLon1);
                }
                // infoBean is expected to be non-null here, since the Go button path only gets
                // this far after the login check.
                mObject.put("imUserID", infoBean.getIMId());
                mHelper.onDoService(type, CxdValue.REQ_SCRAP_ORDER, JSONObject.toJSONString(mObject), BaseBackBean.class);
                break;
            case 3://图片或者视频上传
                // Marks the entry as video or image so onSuccess case 3 knows which URL list the
                // returned address belongs to.
                if (PictureMimeType.isPictureType(fileList.get(upFilePos).getPictureType()) == PictureMimeType.ofVideo()) {//是视屏文件，就执行这个方法
                    fileList.get(upFilePos).setFileType("video");//这个是视屏
                    showProText("正在上传视频文件");
                } else {
                    showProText("正在上传图片文件");
                    fileList.get(upFilePos).setFileType("img");//这个是图片
                }
                //进入这个方法就是循环上传图片或者视屏，全部上传完成再提交报废订单
                if (!JsonUtils.isEmpty(fileList.get(upFilePos).getCompressPath())) {
                    mHelper.onUpFile(type, fileList.get(upFilePos).getCompressPath());
                } else {
                    mHelper.onUpFile(type, fileList.get(upFilePos).getPath());
                }
                break;
            case 4:
                //图片识别
                showProgressDialog();
                mObject = new JSONObject();
                // The chosen image is sent as base64; the response holds the recognized plate,
                // handled in onSuccess case 4.
                mObject.put("base64Data", JsonUtils.imageToBase64(path));
                mHelper.onDoService(type, CxdValue.REQ_UP_CAR_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 5:
                //图片vin车识别类型识别
                showProgressDialog();
                mObject = new JSONObject();
                mObject.put("base64Data", JsonUtils.imageToBase64(path));
                // The result is a VIN, which onSuccess case 5 passes straight on to a type 6
                // lookup, so the progress dialog stays open across both calls.
                mHelper.onDoService(type, CxdValue.REQ_UP_VIN_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 6:
                //vin车直接查询类型识别
                mVin = path;
                mObject = new JSONObject();
                mObject.put("code", "vinQuery");
                mObject.put("data", path);
                showProgressDialog();
                // The query is wrapped as code and data, encrypted with DesIvUtil, and the cipher
                // text is sent under the key ciphertext; type 7 builds its request the same way.
                String encodeData = DesIvUtil.encryptCar(mObject.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", encodeData);
                mHelper.onDoService(type, CxdValue.REQ_VIN_CAR_MODEL_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 7:
                //车牌直接查询类型识别
                mObject = new JSONObject();
                mObject.put("code", "carNumber");
                mObject.put("data", path);
                String encodeData7 = DesIvUtil.encryptCar(mObject.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", encodeData7);
                mHelper.onDoService(type, CxdValue.REQ_CAR_CODE_INFO_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 8://查询我的绑定车牌列表
                // The user's IM id is appended directly to the list URL, so infoBean must be set;
                // initData checks this before calling.
                mHelper.doGetListService(type, CxdValue.REQ_MY_BIND_CAR_LIST_URL + infoBean.getIMId(), BindCarBean.class);
                break;
        }
    }


    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.scrap_service_img_map1:
            // The map icon and the address text both open the address chooser, through a location
            // permission check with type 2.
            case R.id.scrap_service_text_map_address1: //查询地图坐标
                String[] perms2 = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                applyType = 2;
                onInspectJurisdiction("选择位置，需要定位权限", perms2);
                break;
            case R.id.scrap_service_switch_text_left:
                mCanDrive = 1;
                textSwitchLeft.setBackgroundResource(R.drawable.btn_main_shape);
                textSwitchLeft.setTextColor(getResources().getColor(R.color.white));
                textSwitchRight.setBackgroundResource(R.drawable.bg_edit_10);
                textSwitchRight.setTextColor(getResources().getColor(R.color.color33));
                break;
            case R.id.scrap_service_switch_text_right:
                mCanDrive = 0;
                textSwitchRight.setBackgroundResource(R.drawable.btn_main_shape);
                textSwitchRight.setTextColor(getResources().getColor(R.color.white));
                textSwitchLeft.setBackgroundResource(R.drawable.bg_edit_10);
                textSwitchLeft.setTextColor(getResources().getColor(R.color.color33));
                break;
            case R.id.scrap_service_btn_my_bind_car://我的车牌
                // Without a logged-in user, login is opened first; with an empty nickname, the
                // name screen is opened; the bound-car list opens only after both checks pass.
                if (((CxdToCApp) mActivity.getApplication()).getInfoBean() == null) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 111);
                    return;
                }

                if (JsonUtils.isEmpty(((CxdToCApp) mActivity.getApplication()).getInfoBean().getNickName())) {
                    intent = new Intent(mActivity, SettingNameActivity.class);
                    startActivityForResult(intent, 111);
                    return;
                }

                intent = new Intent(mActivity, MyBindCarActivity.class);
                startActivityForResult(intent, CHOICE_MY_BIND_CAR);
                break;
            case R.id.add_bind_car_btn_car_img_distinguish://图片识别
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                // Both recognition buttons open the same image picker with the same extras; only
                // the request code tells the results apart in onActivityResult.
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                startActivityForResult(intent, CHOICE_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.scrap_service_btn_car_code_img:
                //这次是图片vin车
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                startActivityForResult(intent, CHOICE_VIN_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.scrap_service_btn_car_model_choice:
            case R.id.scrap_service_text_car_model://选车型
                // Set before starting the chooser so the CarBrandBean event it posts is accepted
                // by onCarBrandBean.
                isCarModel = true;
                intent = new Intent(mActivity, ChoiceModelActivity.class);
                intent.putExtra("isMain", true);
                startActivity(intent);
                break;
            case R.id.scrap_service_btn_go:
                if (((CxdToCApp) mActivity.getApplication()).getInfoBean() == null) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 101);
                    return;
                }

                if (JsonUtils.isEmpty(((CxdToCApp) mActivity.getApplication()).getInfoBean().getNickName())) {
                    intent = new Intent(mActivity, SettingNameActivity.class);
                    startActivityForResult(intent, 111);
                    return;
                }
                //先获取定位,成功以后再调用上传图片或者下一步
                infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();
                // Resets the upload cursor and the URL strings so a retry after a failed order
                // does not resend or double the earlier URLs.
                upFilePos = 0;
                mImageUrl = mVideoUrl = "";
                String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                applyType = 4;
                // Type 4 leads to mLocal, whose location callback calls onVoidGo, so the order is
                // validated only after a location fix.
                onInspectJurisdiction("下单需要获取自己的位置", perms);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://摄像视频回调
                if (data != null && data.getStringExtra("path") != null) {
                    String path = data.getStringExtra("path");
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    // The last four characters decide the type: ".mp4" becomes video/mp4, anything
                    // else is treated as image/png.
                    if (path.substring(path.length() - 4, path.length()).equals(".mp4")) {
                        media.setPictureType("video/mp4");
                    } else {
                        media.setPictureType("image/png");
                    }
                    // Inserting at index 0 keeps the add placeholder at the end of the list.
                    fileList.add(0, media);
                    imgVideoAdapter.notifyDataSetChanged();
                }
                break;
            case 8://选择地图

                // Result of the map chooser started with code 8; the POI title becomes both the
                // shown and the sent address, and the coordinates are kept as decimal strings.
                if (data == null || data.getParcelableExtra("poiItem") == null) {
                    return;
                }
                PoiItem item = data.getParcelableExtra("poiItem");
                textMapAddress1.setText(item.getTitle());
                mAddress1 = item.getTitle();
                LatLonPoint point = item.getLatLonPoint();
                mLat1 = point.getLatitude() + "";
                mLon1 = point.getLongitude() + "";

                break;
            case CHOICE_MY_BIND_CAR://绑定车牌的回调
                if (data == null || data.getSerializableExtra("mBindCarBean") == null) {
                    return;
                }
                BindCarBean bindCarBean = (BindCarBean) data.getSerializableExtra("mBindCarBean");
                mCarNumber = bindCarBean.getCarNumber();
                // An 8-character plate is pushed with the lock type forced on, others as a normal
                // number; the delayed dismiss then closes the keyboard in case the update opened
                // it.
                if (mCarNumber.length() == 8) { //8位表示是大键盘
                    mPopupKeyboard.getController().updateNumberLockType(mCarNumber, true);
                } else {
                    mPopupKeyboard.getController().updateNumber(mCarNumber);
                }

                new Handler().postDelayed(() -> {
                    if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
                        mPopupKeyboard.dismiss(mActivity);
                    }
                }, 300);
                mVehicleMode = bindCarBean.getVehicleMode();
                textCarModel.setText(bindCarBean.getVehicleMode());
                mVin = bindCarBean.getVin();
                mBrand = bindCarBean.getBrand();
                break;

            case CHOICE_IMG_DISTINGUISH://图片特征码回调
                if (data != null && data.getStringExtra("path") != null) {
                    String path = data.getStringExtra("path");
                    onReqData(4, path);
                }
                break;
            case CHOICE_VIN_IMG_DISTINGUISH://图片vin码回调
                if (data != null && data.getStringExtra("path") != null) {
                    String path = data.getStringExtra("path");
                    onReqData(5, path);
                }
                break;
            // Gallery picks from openGallery(...).forResult(188) are prepended so the placeholder
            // stays last.
            case 188: //多媒体回调
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                fileList.addAll(0, medias);
                imgVideoAdapter.notifyDataSetChanged();
                break;
            // Returning from the system location settings retries the location fix, which then
            // carries on into onVoidGo.
            case 887://定位打开回调，这里自动从新定位，不要再手动点击定位
                mLocal();
                break;
        }
    }

    /**
     * Validates plate, model and pickup address in that order, stopping at the first failure; a
     * plate shorter than 7 characters is rejected.
     */
    private void onVoidGo() {
        if (JsonUtils.isEmpty(mCarNumber)) {
            showToast("请先输入车牌号码");
            return;
        }

        if (mCarNumber.length() < 7) {
            showToast("请先输入完整车牌号码");
            return;
        }

        if (JsonUtils.isEmpty(mVehicleMode)) {
            showToast("请先选择您的车型");
            return;
        }

        if (checkBoxGet.isChecked()) {
            if (JsonUtils.isEmpty(mAddress1)) {
                showToast("请选择上门取车地址");
                return;
            }
        }

        //没有图片和视频，直接下单
        if (fileList.isEmpty() || fileList.size() == 1) {
            //提交报废订单
            showProgressDialog();
            onReqData(2, "");
        } else {
            //先循环遍历上传图片视频
            showProgressDialog();
            onReqData(3, "");
        }
    }

    @Override
    public void onSuccess(int reqType, Object object) {
        switch (reqType) {
            case 3:
                //这个是图片或者视频文件上传成回调正常以后，循环调用上传
                if (fileList.get(upFilePos).getFileType().equals("img")) {
                    // The URL from the upload response is appended with a trailing comma to the
                    // image or video list, as chosen by the type set in onReqData case 3.
                    mImageUrl += object + ",";
                } else {
                    mVideoUrl += object + ",";
                }
                //上传图片或者视频根据文件长度循环上传图片
                upFilePos++;
                // Stops before the placeholder: with three real items and the placeholder (size
                // 4), uploads run for 0, 1 and 2, and after the third success upFilePos is 3,
                // which equals size - 1, so the order is submitted.
                if (upFilePos == fileList.size() - 1) {//上传完毕
                    dismissProgressDialog();
                    onReqData(2, "");
                } else {
                    onReqData(3, "");
                }
                break;
            case 2://是上门下单回调
                dismissProgressDialog();
                BaseBackBean backBean = (BaseBackBean) object;
                if (backBean != null) {
                    ((MainActivity) mActivity).onShowFragment(6, backBean.getResponseObj());
                }
                break;
            case 4://图片特征值查询回调
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) object;
                // The recognized plate becomes mCarNumber and is pushed into the keyboard; like
                // the bound-car path, 8 characters switch the lock type on.
                mCarNumber = baseBackBean.getResponseObj();
                if (baseBackBean.getResponseObj().length() == 8) { //8位表示是大键盘
                    mPopupKeyboard.getController().updateNumberLockType(baseBackBean.getResponseObj(), true);
                } else {
                    mPopupKeyboard.getController().updateNumber(baseBackBean.getResponseObj());
                }
                if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
                    mPopupKeyboard.dismiss(mActivity);
                }
                break;
            case 5://图片vin码回调
                baseBackBean = (BaseBackBean) object;//进行下一步VIN查询
                onReqData(6, baseBackBean.getResponseObj());
                break;
            case 6:
            case 7:
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) object;
                if (baseBackBean != null) {
                    encryptBean = JSONObject.parseObject(baseBackBean.getResult(), CarPartEncryptBean.class);
                    if (!TextUtils.isEmpty(encryptBean.getCarModel())) {
                        mVehicleMode = encryptBean.getCarModel();
                        // The brand is the model text before its first space, so "Foo Bar 1.6L"
                        // gives "Foo"; a model with no space leaves mBrand unchanged.
                        if (!JsonUtils.isEmpty(mVehicleMode) && mVehicleMode.indexOf(" ") != -1) {
                            mBrand = mVehicleMode.substring(0, mVehicleMode.indexOf(" "));
                        }
                        // For type 6 the VIN was already stored from the query input in onReqData.
                        if (reqType == 7) {//只有车牌查询回调才有Vin
                            mVin = encryptBean.getVin();
                        }
                        textCarModel.setText(encryptBean.getCarModel());
                    }
                }
                break;
        }
    }

    @Override//列表回调
    public void onSuccess(int reqType, List lists) {
        if (reqType == 8) {//我的绑定信息回调
            List<BindCarBean> mBindCarBeans = new ArrayList<>();
            mBindCarBeans.addAll(lists);
            // Every car flagged as default is copied into the form, so if several are flagged, the
            // last one in the list wins.
            for (int i = 0; i < mBindCarBeans.size(); i++) {
                BindCarBean bindCarBean = mBindCarBeans.get(i);
                if (mBindCarBeans.get(i).getIsDefaultCar()) {
                    mCarNumber = bindCarBean.getCarNumber();
                    if (mCarNumber.length() == 8) { //8位表示是大键盘
                        mPopupKeyboard.getController().updateNumberLockType(mCarNumber, true);
                    } else {
                        mPopupKeyboard.getController().updateNumber(mCarNumber);
                    }
                    if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
                        mPopupKeyboard.dismiss(mActivity);
                    }
                    mVehicleMode = bindCarBean.getVehicleMode();
                    textCarModel.setText(bindCarBean.getVehicleMode());
                    mVin = bindCarBean.getVin();
                    mBrand = bindCarBean.getBrand();
                }
            }
        }
    }

    @Override
    public void onError(int reqType, String error) {
        dismissProgressDialog();
        // A failed model lookup clears the model, brand and VIN so stale values from an earlier
        // car are not submitted; bound-car list failures are silent and other failures show the
        // error text.
        if (reqType == 6 || reqType == 7) {
            mVehicleMode = "";
            mBrand = "";
            textCarModel.setText("");
            mVin = "";
        } else if (reqType != 8) {
            showToast(error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isCarModel = false;
    }

    //权限检测
    private void onInspectJurisdiction(String tag, String[] perms) {
        // With permissions already held, the action runs at once; otherwise EasyPermissions asks
        // with request code 200, and the answer comes back through onPermissionsGranted, which
        // runs the same dispatch on applyType.
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            if (applyType == 1) {
                onImgAndVideo();
            } else if (applyType == 4) {
                mLocal();
            } else if (applyType != 9) {
                intent = new Intent(mActivity, ChoiceAddressMapActivity.class);
                startActivityForResult(intent, 8);
            }
        } else {
            EasyPermissions.requestPermissions(this, tag, 200, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (applyType == 1) {
            onImgAndVideo();
        } else if (applyType == 4) {
            mLocal();
        } else if (applyType != 9) {
            intent = new Intent(mActivity, ChoiceAddressMapActivity.class);
            startActivityForResult(intent, 8);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows whatever message is currently in MainActivity.mJurisdictionFail; this fragment
        // sets it only in the add-attachment path.
        Toast.makeText(mActivity, MainActivity.mJurisdictionFail, Toast.LENGTH_LONG).show();
    }

    //判断系统定位是否开启
    private boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as enabled if either the GPS or the network provider is on.
        return gps || network;
    }

    //高德定位获取省市区
    public void mLocal() {
        // When location is off, a dialog offers the system settings screen with request code 887,
        // and onActivityResult retries this method on return.
        if (isLocServiceEnable(mActivity)) {
            LoactionUtils.onUserLocation(mActivity, new LocationCallback() {
                @Override
                public void onLocation(AMapLocation location) {
                    Log.e("sssd", "11111111111=" + location.getProvince());
                    // Province, city and district are stored for the order body before onVoidGo
                    // runs validation and submission.
                    mProvince = location.getProvince();
                    mCity = location.getCity();
                    mCounty = location.getDistrict();
                    onVoidGo();//调到订单接口
                }

                @Override
                public void onError() {
                    showToast("未获取到当前位置，请重试");
                }
            });
        } else {
            new AppDialog(mActivity, DialogType.DEFAULT).setTitle("提示").setContent("需要打开系统定位开关").
                    setLeftButton("暂不开启").setLeftButtonTextColor(R.color.gray).
                    setRightButton("去设置").setRightButton(view -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 887);
            }).setRightButtonTextColor(R.color.mainColor).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 照相还是本地选择
     */

    private void onImgAndVideo() {
        imgDialog = new ImgDialog(mActivity, "拍摄", "本地选择", new DialogBack() {
            @Override
            public void onOneClick() {
                imgDialog.dismiss();
                // Recording is refused at four real attachments, or when two videos are already in
                // the list.
                if (fileList.size() >= 5) {
                    showToast("最多添加4张图片或视频");
                    return;
                }
                int videoSize = 0;
                for (int i = 0; i < fileList.size(); i++) {
                    if (PictureMimeType.isPictureType(fileList.get(i).getPictureType()) == PictureMimeType.ofVideo()) {
                        videoSize++;
                    }
                }
                if (videoSize >= 2) {
                    showToast("最多添加2个视频");
                    return;
                }
                chooseVideoFromCamera();
            }

            @Override
            public void onTwoClick() {
                imgDialog.dismiss();
                if (fileList.size() >= 5) {
                    showToast("最多添加4张图片或视频");
                    return;
                }

                PictureSelector.create(ScrapFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(false)
                        .videoMinSecond(3)
                        .videoMaxSecond(15)
                        .maxSelectNum(5 - fileList.size())
                        .compress(true)
                        .isCamera(false)
                        .circleDimmedLayer(true)
                        .forResult(188);
            }

            @Override
            public void onCancelClick() {
                imgDialog.dismiss();
            }
        });

        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Window window = imgDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The chooser dialog is pinned to the bottom of the window, with its width set from the
        // display width.
        window.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        window.setWindowAnimations(R.style.dialog_anim);
        if (imgDialog != null) imgDialog.show();
    }

    /**
     * 开始录制视频
     */
    protected void chooseVideoFromCamera() {
        // 开始录制视频
        if (!StorageUtil.hasEnoughSpaceForWrite(mActivity, StorageType.TYPE_VIDEO, true)) {
            return;
        }
        videoFilePath = StorageUtil.getWritePath(mActivity, StringUtil.get36UUID() + ".mp4",
                StorageType.TYPE_TEMP);
        intent = new Intent(mActivity, CameraActivity.class);
        intent.putExtra("EXTRA_DATA_FILE_NAME", videoFilePath);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onNetReload(View view) {
    }

}
