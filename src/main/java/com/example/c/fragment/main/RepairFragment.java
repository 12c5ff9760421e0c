/*
 * Collects a car repair order and submits it: the car's plate, model and VIN, the chosen
 * maintenance and beauty services, options for pickup, return and insurance, a fault description,
 * and up to four photos or videos. Each request goes through onReqData with an integer code, and
 * mHelper reports back to onSuccess or onError with that same code, so the codes tie requests to
 * their result handling. Placing an order runs in a fixed order: login and nickname checks,
 * location permission, mLocal for province, city and county, validation in onVoidGo, uploads one
 * at a time under code 3, and finally the order under code 2. applyType is shared state that
 * decides what a granted permission or a returned map pick does. The plate keyboard, plate or VIN
 * photo recognition, and the speech recognizer all fill fields of the same form.
 */
package com.example.c.fragment.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.c.adapter.repair.MainTainAdapter;
import com.example.c.adapter.rescue.RescueImgVideoAdapter;
import com.example.c.base.BaseAdapterFragment;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.BindCarBean;
import com.example.c.bean.CarBrandBean;
import com.example.c.bean.CarPartEncryptBean;
import com.example.c.bean.ItemRescueTypeBean;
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
import com.parkingwang.keyboard.MessageHandler;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements BaseCallback so that results from mHelper come back through onSuccess and onError,
 * keyed by the code passed to onReqData. EasyPermissions results arrive through
 * onPermissionsGranted and onPermissionsDenied.
 */
public class RepairFragment extends BaseAdapterFragment implements EasyPermissions.PermissionCallbacks, BaseCallback {

    /**
     * Shows "plate   model" for a bound car, taken from the default bound car or from one picked
     * in MyBindCarActivity.
     */
    @BindView(R.id.base_choice_text_car_code)
    TextView textCarCode;
    /**
     * Plate entry fields driven by mPopupKeyboard rather than the system input method.
     */
    @BindView(R.id.base_choice_edit_car_code_key)
    InputView inputView;
    /**
     * Button that the keyboard controller uses as its proxy for switching plate number type.
     */
    @BindView(R.id.base_choice_btn_key)
    Button lockTypeButton;
    /**
     * Scroll target: after the first second, each plate type change scrolls the page to this
     * view's top.
     */
    @BindView(R.id.repair_service_view_scr)
    View scrView;
    @BindView(R.id.repair_service_scr_view)
    NestedScrollView scrollView;
    /**
     * Starts the VIN photo flow under request CHOICE_VIN_IMG_DISTINGUISH, which leads to code 5
     * and then code 6.
     */
    @BindView(R.id.repair_service_btn_car_code_img)
    Button btnImgDist;

    /**车型*/
    @BindView(R.id.repair_service_text_car_model)
    TextView textCarModel;
    /**保养或美容 车型的选择*/
    @BindView(R.id.repair_service_btn_car_model_choice)
    Button btnChoiceModel;

    /**
     * Three-column grid of beauty services, filled by the code 12 response.
     */
    @BindView(R.id.repair_service_cosmetology_recycler)
    RecyclerView cosmetologyRecycler;
    /**
     * Three-column grid of maintenance services, filled by the code 1 response.
     */
    @BindView(R.id.repair_service_main_tain_recycler)
    RecyclerView mainTainRecycler;

    /**
     * Tapping this sets mCanDrive to 1 and highlights it.
     */
    @BindView(R.id.repair_service_switch_text_left)
    TextView textSwitchLeft;
    /**
     * Tapping this sets mCanDrive to 0 and highlights it.
     */
    @BindView(R.id.repair_service_switch_text_right)
    TextView textSwitchRight;

    /**
     * Required fault description; voice recognition appends dictated text here.
     */
    @BindView(R.id.repair_service_description_2)
    EditText editDescription2;

    /**服务地址 一*/
    @BindView(R.id.repair_service_text_map_address1)
    TextView textMapAddress1;
    /**服务地址 二*/
    @BindView(R.id.repair_service_text_map_address2)
    TextView textMapAddress2;

    /**
     * Opens the address picker for the pickup address (applyType 2).
     */
    @BindView(R.id.repair_service_img_map1)
    ImageView imgMap1;
    /**
     * Opens the address picker for the return address (applyType 3).
     */
    @BindView(R.id.repair_service_img_map2)
    ImageView imgMap2;

    @BindView(R.id.repair_service_img_video_recycler)
    RecyclerView imgVideoRecyclerView;

    /**
     * Starts the order flow in processClick.
     */
    @BindView(R.id.repair_service_btn_go)
    Button btnGo;

    /**
     * Opens the bound car list once the user is logged in and has a nickname.
     */
    @BindView(R.id.repair_service_btn_my_bind_car)
    Button btnBindCar;
    /**
     * Starts the plate photo flow under request CHOICE_IMG_DISTINGUISH; code 4 then turns the
     * photo into mCarNumber.
     */
    @BindView(R.id.add_bind_car_btn_car_img_distinguish)
    Button btnVinImg;


    /**上门取车 */
    @BindView(R.id.repair_service_checkbox_get)
    CheckBox checkBoxGet;
    /**上门送车 */
    @BindView(R.id.repair_service_checkbox_back)
    CheckBox checkBoxBack;
    /**能否代办保险 */
    @BindView(R.id.repair_service_checkbox_insurance)
    CheckBox checkBoxInsurance;


    /**
     * Holds the latest response object from codes 4 to 7.
     */
    private BaseBackBean baseBackBean;
    /**
     * Re-read from the application in initData and again on each order attempt; codes 2 and 8 need
     * its getIMId value.
     */
    private UserInfoBean infoBean;

    /**
     * Both service adapters use the same item layout and each one toggles isCk on its own list.
     */
    private MainTainAdapter mainTainAdapter;
    private MainTainAdapter cosmetologyAdapter;

    /**
     * Attachments for the order. The list always ends with one empty LocalMedia that acts as the
     * "add" tile, and new items are inserted at index 0 so the tile stays last. A size of 1
     * therefore means no attachments, and a size of 5 means four real items.
     */
    private List<LocalMedia> fileList = new ArrayList<>();
    private RescueImgVideoAdapter imgVideoAdapter;

    /**能不能代办保险 0不能 1能*/
    private int mUseInsurance;
    /**车辆能不能开0不能开 1能开*/
    private int mCanDrive = 1;
    /**送车地址 */
    private String mBackAddress;
    /**车牌号码*/
    private String mCarNumber;


    /**上门取车地址 文字*/
    private String mAddress1;
    /**上门取车地址 坐标*/
    private String mLat1, mLon1;


    /**上门送车地址 坐标*/
    private String backLat, backLon;


    /**文件上传地址 （图片）*/
    private String mImageUrl = "";
    /**文件上传地址 （视频）*/
    private String mVideoUrl = "";

    /**车型*/
    private String mVehicleMode;
    /**品牌*/
    private String mBrand;
    /**车架号*/
    private String mVin;

    /**
     * A quarter of the screen width, passed to the attachment adapter for sizing its items.
     */
    private int fourWidth;


    /**
     * Service items from code 1; code 2 sends the values of those with isCk set.
     */
    private List<ItemRescueTypeBean> mainTainList = new ArrayList<>();
    private List<ItemRescueTypeBean> cosmetologyList = new ArrayList<>();

    /**拍摄视频的保存路径*/
    private String videoFilePath;
    /**
     * Index in fileList of the attachment being uploaded; it moves forward on each code 3 success.
     */
    private int upFilePos;

    private PopupKeyboard mPopupKeyboard;

    private ImgDialog imgDialog;
    /**
     * Request codes for activity results. The other results use literals: 1 for camera capture,
     * 188 for the gallery, 8 for the address map, 887 for location settings, and 101 or 111 for
     * login or naming.
     */
    private final int CHOICE_IMG_DISTINGUISH = 55;
    private final int CHOICE_VIN_IMG_DISTINGUISH = 56;
    private final int CHOICE_MY_BIND_CAR = 60;
    /**
     * Which action is pending: 1 is capture or gallery, 2 the pickup address, 3 the return
     * address, 4 placing the order, 9 recording. The permission callbacks and onActivityResult
     * case 8 read it.
     */
    private int applyType;

    /**
     * Filled from the device location in mLocal just before onVoidGo runs, and sent with the
     * order.
     */
    private String mProvince;
    private String mCity;
    private String mCounty;

    private boolean isKey;
    /**
     * True only from tapping the model field until the next onResume or onHideView, so
     * onCarBrandBean ignores model events arriving outside that window.
     */
    private boolean isCarModel;

    /**
     * 录音放大动画
     */
    View audioAnimLayout;
    /**
     * Recording hint and animation views, shown while the record button is held.
     */
    TextView textRecord;
    TextView timerTip;
    LinearLayout timerTipContainer;
    Chronometer time;
    Button btnRecord;


    private VRListener mListener = new VRListener();
    /**
     * Set to 0 when recognition fully ends and to 2 when the record button is released.
     */
    private int mRecoState = 0;
    /**
     * Seeded with the existing description on each press, so dictation is added after what was
     * typed.
     */
    private StringBuffer voiceStr;

    /**
     * Stays false until one second after the first plate type change callback, so that first
     * callback does not scroll the page.
     */
    private boolean isScr = false;
    /**
     * True once the record button has been pressed with permission; onRecordStart does nothing
     * while it is false.
     */
    private boolean touched = false; // 是否按着
    /**
     * Vehicle data parsed from the result of code 6 or 7.
     */
    private CarPartEncryptBean encryptBean;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_repair;
    }

    @Override
    public void initViews() {
        // Every onReqData call goes through this helper, which reports to this fragment as its
        // BaseCallback.
        this.mHelper = new CQDHelper<>(mActivity, this);
        mainTainRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        cosmetologyRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgVideoRecyclerView.setLayoutManager(linearLayoutManager);
        //注册Eventbus
        EventBus.getDefault().register(this);
        initKey();
    }

    /**Fragment 隐藏时调用*/
    public void onHideView() {
        // Stops a model event that arrives while the fragment is hidden from overwriting the form.
        isCarModel = false;
    }

    public void onKeyShow() {
        isKey = true;
        // The null check covers a call made before the views are bound.
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Binds the popup plate keyboard to inputView. Each change updates mCarNumber, and a completed
     * plate triggers a model lookup under code 7.
     */
    private void initKey() {
        this.mPopupKeyboard = new PopupKeyboard(mActivity);
        // 绑定车牌号键盘，以获得车牌号输入解析功能
        mPopupKeyboard.attach(inputView, mActivity);
        inputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int inputCount) {
                // Hides the system input method whenever a plate field is selected, so only the
                // popup keyboard is shown.
                hideInputMethod();
            }
        });

        // Debug output is on, switch verification is off, and both message callbacks ignore what
        // they receive.
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)
                .setMessageHandler(new MessageHandler() {
                    @Override
                    public void onMessageTip(int resId) {

                    }

                    @Override
                    public void onMessageError(int resId) {

                    }


                })
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    // 车牌类型切换
                    @Override
                    public void onNumberTypeChanged(boolean newNumberType) {
                        super.onNumberTypeChanged(newNumberType);
                        // The first type change only arms isScr after one second; later changes
                        // hide the input method and scroll to scrView once layout has run.
                        if (isScr) {
                            // 界面滑动到 scrView 所在位置
                            hideInputMethod();
                            scrollView.post(() -> scrollView.scrollTo(0, scrView.getTop()));
                        } else {
                            new Handler().postDelayed(() -> {
                                isScr = true;
                            }, 1000);
                        }
                        // Both branches set white text. Switching back with a complete plate that
                        // differs from mCarNumber runs a fresh model lookup.
                        if (newNumberType) {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        } else {
                            if (inputView.isCompleted()) {
                                if (!mCarNumber.equals(inputView.getNumber())) {
                                    mCarNumber = inputView.getNumber();
                                    Log.e("sssd", "number33333===" + mCarNumber);
                                    onReqData(7, mCarNumber);
                                }
                            }
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        }

                    }
                });
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Runs on every keystroke, so mCarNumber always matches the partial input. A
                // complete plate closes the keyboard and queries its model.
                mCarNumber = number;
                if (isCompleted) {
                    mPopupKeyboard.dismiss(mActivity);
                    onReqData(7, mCarNumber);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutocomplete) {
            }
        });
    }


    @Override
    public void initListener() {
        // Each of these views is handled by id in processClick.
        btnBindCar.setOnClickListener(this);
        btnVinImg.setOnClickListener(this);
        btnChoiceModel.setOnClickListener(this);
        imgMap1.setOnClickListener(this);
        imgMap2.setOnClickListener(this);
        textSwitchLeft.setOnClickListener(this);
        textSwitchRight.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        textCarModel.setOnClickListener(this);
        btnImgDist.setOnClickListener(this);
        textCarCode.setOnClickListener(this);

        textMapAddress1.setOnClickListener(this);
        textMapAddress2.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Sets up the recognizer before the record button that uses it is wired.
        initRecognizer();
        // Null when nobody is logged in; the bound car request (code 8) is then skipped.
        infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();

        mainTainAdapter = new MainTainAdapter(R.layout.item_main_tain_type, mainTainList);
        mainTainRecycler.setAdapter(mainTainAdapter);
        mainTainAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // Toggles selection and redraws only that cell; the selection is read when code 2
            // builds the order.
            mainTainList.get(position).setCk(!mainTainList.get(position).isCk());
            mainTainAdapter.notifyItemChanged(position);
        });


        cosmetologyAdapter = new MainTainAdapter(R.layout.item_main_tain_type, cosmetologyList);
        cosmetologyRecycler.setAdapter(cosmetologyAdapter);
        cosmetologyAdapter.setOnItemClickListener((adapter1, view, position) -> {
            cosmetologyList.get(position).setCk(!cosmetologyList.get(position).isCk());
            cosmetologyAdapter.notifyItemChanged(position);
        });


        // Service lists (codes 1 and 12) and the default bound car (code 8) load at the same time,
        // and each lands in onSuccess(int, List).
        onReqData(1, "");
        if (infoBean != null) {
            onReqData(8, "");
        }
        onReqData(12, "");


        //界面初始化
        fourWidth = DensityUtil.getScreenWidth(mActivity) / 4;
        // The "add" tile; it must stay last for the size and index rules on fileList.
        fileList.add(new LocalMedia());

        imgVideoAdapter = new RescueImgVideoAdapter(R.layout.item_rescue_img_video, fileList, fourWidth);
        imgVideoRecyclerView.setAdapter(imgVideoAdapter);
        imgVideoAdapter.setOnItemClickListener((adapter1, view, position) -> {
            int pictureType = PictureMimeType.isPictureType(fileList.get(position).getPictureType());
            // An empty path marks the "add" tile. The limit of 5 counts the tile, so four real
            // items are allowed. Camera and audio permission is needed for capture.
            if (fileList.get(position).getPath() == null || TextUtils.isEmpty(fileList.get(position).getPath())) {
                if (fileList.size() >= 5) {
                    showToast("最多添加4张图片或视频");
                    return;
                }
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                applyType = 1;
                // The message that onPermissionsDenied shows if the request is refused.
                MainActivity.mJurisdictionFail = "拒绝了权限，无法使用此功能";
                onInspectJurisdiction("拍摄需要摄像头权限", permissions);
            } else {
                // Videos play directly. Images open a preview of fileList without the trailing
                // tile; since the tile is last, position still points at the same item.
                if (pictureType == PictureMimeType.ofVideo()) {
                    PictureSelector.create(RepairFragment.this)
                            .externalPictureVideo(fileList.get(position).getPath());
                } else if (pictureType == PictureMimeType.ofImage()) {
                    // 预览图片
                    List<LocalMedia> selectList = new ArrayList<>();
                    selectList.addAll(fileList);
                    selectList.remove(selectList.size()-1);

                    PictureSelector.create(RepairFragment.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                }
            }
        });
        imgVideoAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // A child view click removes that attachment from the list.
            fileList.remove(position);
            imgVideoAdapter.notifyDataSetChanged();
        });

        initAudioRecordButton();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            // Plate photo: the path that comes back in onActivityResult is uploaded under code 4.
            case R.id.add_bind_car_btn_car_img_distinguish:
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                startActivityForResult(intent, CHOICE_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.base_choice_car_text_code:
            case R.id.repair_service_btn_my_bind_car:
                // Not logged in opens login and stops. A missing nickname opens naming. Otherwise
                // the bound car list opens and its result goes to CHOICE_MY_BIND_CAR.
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
            case R.id.repair_service_btn_car_model_choice:
            case R.id.repair_service_text_car_model:
                // Set before launching so that the CarBrandBean posted back is accepted by
                // onCarBrandBean.
                isCarModel = true;
                intent = new Intent(mActivity, ChoiceModelActivity.class);
                intent.putExtra("isMain", true);
                startActivity(intent);
                break;
            case R.id.repair_service_img_map1:
            case R.id.repair_service_text_map_address1:
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // Location permission comes first. Once granted, ChoiceAddressMapActivity opens
                // with request 8, and applyType tells case 8 to fill the pickup address.
                applyType = 2;
                onInspectJurisdiction("选择位置，需要定位权限", permissions);
                break;
            case R.id.repair_service_img_map2:
            case R.id.repair_service_text_map_address2:
                permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // Same as above; applyType 3 makes case 8 fill the return address.
                applyType = 3;
                onInspectJurisdiction("选择位置，需要定位权限", permissions);
                break;
            case R.id.repair_service_switch_text_left:
                // mCanDrive is sent as "canDrive"; the two switches swap highlight styles.
                mCanDrive = 1;
                textSwitchLeft.setBackgroundResource(R.drawable.btn_main_shape);
                textSwitchLeft.setTextColor(getResources().getColor(R.color.white));

                textSwitchRight.setBackgroundResource(R.drawable.bg_edit_10);
                textSwitchRight.setTextColor(getResources().getColor(R.color.color33));
                break;
            case R.id.repair_service_switch_text_right:
                mCanDrive = 0;
                textSwitchRight.setBackgroundResource(R.drawable.btn_main_shape);
                textSwitchRight.setTextColor(getResources().getColor(R.color.white));

                textSwitchLeft.setBackgroundResource(R.drawable.bg_edit_10);
                textSwitchLeft.setTextColor(getResources().getColor(R.color.color33));
                break;
            case R.id.repair_service_btn_go://下单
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
                // Refreshed here because login may have completed since initData.
                infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();
                // Uploads always start again from the first item, with no URLs collected yet.
                upFilePos = 0;
                // Code 2 trims these in place, so they must be emptied before a new upload chain
                // starts.
                mImageUrl = mVideoUrl = "";
                permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                // When permission is granted, mLocal runs, and its location callback calls
                // onVoidGo.
                applyType = 4;
                onInspectJurisdiction("下单需要获取自己的位置", permissions);
                break;
            case R.id.repair_service_btn_car_code_img:
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                // Same picker as the plate photo, but this result goes to code 5 for VIN
                // recognition.
                startActivityForResult(intent, CHOICE_VIN_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 校验下单所需要的字段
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
        if (checkBoxBack.isChecked()) {
            if (JsonUtils.isEmpty(mBackAddress)) {
                showToast("请选择上门送车地址");
                return;
            }
        }
        if (JsonUtils.isEmpty(editDescription2.getText().toString().trim())) {
            showToast("请先输入车辆故障描述");
            return;
        }
        // Size 1 is the "add" tile alone, so the order goes straight to code 2. Otherwise code 3
        // uploads from upFilePos 0 and code 2 follows the last upload.
        if (!fileList.isEmpty() && fileList.size() != 1) {
            showProgressDialog();
            onReqData(3, "");
        } else {
            showProgressDialog();
            onReqData(2, "");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarBrandBean(CarBrandBean carBrandBean) {
        if (isCarModel) {
            isCarModel = false;
            mVehicleMode = carBrandBean.getName();
            mBrand = carBrandBean.getBrand();
            textCarModel.setText(mVehicleMode);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the model-picker window, so model events after returning to the screen are not
        // applied.
        isCarModel = false;
    }

    /**
     * Builds and sends the request for the given code. mHelper returns the same code to onSuccess
     * or onError, which may chain to another code such as 3 to 2, or 5 to 6.
     */
    private void onReqData(int code, String data) {
        switch (code) {
            case 1://保养列表查询
                // List responses go to onSuccess(int, List) and are appended to mainTainList or
                // cosmetologyList.
                mHelper.doGetListService(code, CxdValue.REQ_MAINTAIN_SERVICE_TYPE_URL, ItemRescueTypeBean.class);
                break;
            case 12://美容列表查询
                mHelper.doGetListService(code, CxdValue.REQ_COSMETOLOGY_SERVICE_TYPE_URL, ItemRescueTypeBean.class);
                break;

            case 2://下单
                mObject = new JSONObject();
                String fixTypeValString = "";
                // Joins the selected service values with commas and trims the last one. Selecting
                // values A and C gives "A,C,", which becomes "A,C". When nothing is selected, the
                // key is left out.
                for (int i = 0; i < mainTainList.size(); i++) {
                    if (mainTainList.get(i).isCk()) {
                        fixTypeValString += mainTainList.get(i).getServiceClassValue() + ",";
                    }
                }

                String beautyTypeValString = "";
                for (int i = 0; i < cosmetologyList.size(); i++) {
                    if (cosmetologyList.get(i).isCk()) {
                        beautyTypeValString += cosmetologyList.get(i).getServiceClassValue() + ",";
                    }
                }

                if (!JsonUtils.isEmpty(fixTypeValString)) {
                    fixTypeValString = fixTypeValString.substring(0, fixTypeValString.length() - 1);
                    mObject.put("fixType", fixTypeValString);
                }
                if (!JsonUtils.isEmpty(beautyTypeValString)) {
                    beautyTypeValString = beautyTypeValString.substring(0, beautyTypeValString.length() - 1);
                    mObject.put("beautyType", beautyTypeValString);
                }
                // Checkbox states are sent as 1 or 0.
                mObject.put("useInsurance", checkBoxInsurance.isChecked() ? 1 : 0);
                mObject.put("canDrive", mCanDrive);
                mObject.put("useGet", checkBoxGet.isChecked() ? 1 : 0);
                mObject.put("useBack", checkBoxBack.isChecked() ? 1 : 0);
                // Return address fields are sent only when return is checked; pickup fields follow
                // the same rule below.
                if (checkBoxBack.isChecked()) {
                    mObject.put("backAddress", mBackAddress);//送车地址
                    mObject.put("backLat", backLat);
                    mObject.put("backLon", backLon);
                }
                // Set by mLocal, which runs before onVoidGo in the order flow.
                mObject.put("province", mProvince);
                mObject.put("city", mCity);
                mObject.put("county", mCounty);
                if (!JsonUtils.isEmpty(mImageUrl)) {
                    // Trims the trailing comma left by the code 3 accumulation.
                    mImageUrl = mImageUrl.substring(0, mImageUrl.length() - 1);
                    mObject.put("imageUrl", mImageUrl);
                }
                if (!JsonUtils.isEmpty(mVideoUrl)) {
                    mVideoUrl = mVideoUrl.substring(0, mVideoUrl.length() - 1);
                    mObject.put("videoUrl", mVideoUrl);
                }
                mObject.put("carNumber", mCarNumber);
                if (!JsonUtils.isEmpty(mVin)) {
                    mObject.put("vin", mVin);
                }
                mObject.put("vehicleMode", mVehicleMode);
                mObject.put("brand", mBrand);
                if (checkBoxGet.isChecked()) {
                    mObject.put("address", mAddress1);//取车地址
                    mObject.put("lat", mLat1);
                    mObject.put("lon", mLon1);
                }
                mObject.put("description", editDescription2.getText().toString().trim());
                // infoBean was refreshed by the order button, which also required a login.
                mObject.put("imUserID", infoBean.getIMId());
                mHelper.onDoService(code, CxdValue.REQ_REPAIR_ORDER, JSONObject.toJSONString(mObject), BaseBackBean.class);
                break;
            case 3://上传文件
                // Marks the item's fileType so onSuccess knows which URL string gets the result.
                // The compressed path is used when the gallery produced one.
                if (PictureMimeType.isPictureType(fileList.get(upFilePos).getPictureType()) == PictureMimeType.ofVideo()) {
                    fileList.get(upFilePos).setFileType("video");
                    showProText("正在上传视频文件");
                } else {
                    showProText("正在上传图片文件");
                    fileList.get(upFilePos).setFileType("img");
                }

                if (!JsonUtils.isEmpty(fileList.get(upFilePos).getCompressPath())) {
                    mHelper.onUpFile(code, fileList.get(upFilePos).getCompressPath());
                } else {
                    mHelper.onUpFile(code, fileList.get(upFilePos).getPath());
                }
                break;
            case 4:
                //上传车照片
                showProgressDialog();
                mObject = new JSONObject();
                // Sends the plate photo as base64; the response becomes mCarNumber.
                mObject.put("base64Data", JsonUtils.imageToBase64(data));
                mHelper.onDoService(code, CxdValue.REQ_UP_CAR_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 5:
                //VIN码识别
                showProgressDialog();
                mObject = new JSONObject();
                // Sends the VIN photo as base64; on success the recognized VIN goes straight into
                // code 6.
                mObject.put("base64Data", JsonUtils.imageToBase64(data));
                mHelper.onDoService(code, CxdValue.REQ_UP_VIN_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 6:
                //车架号查询车型
                mVin = data;
                mObject = new JSONObject();
                mObject.put("code", "vinQuery");
                mObject.put("data", data);
                showProgressDialog();
                // The JSON query is encrypted with DesIvUtil.encryptCar and sent as the
                // "ciphertext" field of a new object.
                data = DesIvUtil.encryptCar(mObject.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", data);
                mHelper.onDoService(code, CxdValue.REQ_VIN_CAR_MODEL_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 7:
                //车牌号码查询车型
                mObject = new JSONObject();
                mObject.put("code", "carNumber");
                mObject.put("data", data);
                data = DesIvUtil.encryptCar(mObject.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", data);
                mHelper.onDoService(code, CxdValue.REQ_CAR_CODE_INFO_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 8:
                // The getIMId value is appended to the URL, so infoBean must not be null; initData
                // checks this first.
                mHelper.doGetListService(code, CxdValue.REQ_MY_BIND_CAR_LIST_URL + infoBean.getIMId(), BindCarBean.class);
                break;
        }

    }


    @Override
    public void onSuccess(int code, Object result) {
        switch (code) {
            case 3:
                // Routes the URL by the fileType set in code 3. Uploading stops when upFilePos
                // reaches the tile's index. With three attachments (size 4), items 0, 1 and 2
                // upload, and after the third upFilePos is 3, so code 2 runs.
                if (fileList.get(upFilePos).getFileType().equals("img")) {
                    mImageUrl += result + ",";
                } else {
                    mVideoUrl += result + ",";
                }
                upFilePos++;
                if (upFilePos == (fileList.size() - 1)) {
                    dismissProgressDialog();
                    onReqData(2, "");
                } else {
                    onReqData(3, "");
                }
                break;
            case 2:
                dismissProgressDialog();
                // Passes the response object to MainActivity's fragment at index 4.
                BaseBackBean orderBean = (BaseBackBean) result;
                //跳转状态页面
                if (orderBean != null) {
                    ((MainActivity) mActivity).onShowFragment(4, orderBean.getResponseObj());
                }
                break;
            case 4:
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) result;
                // The plate recognized from the photo replaces mCarNumber.
                mCarNumber = baseBackBean.getResponseObj();
                break;
            case 5:
                baseBackBean = (BaseBackBean) result;
                //车架号查询车型
                onReqData(6, baseBackBean.getResponseObj());
                break;
            case 7:
            case 6:
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) result;
                if (baseBackBean != null) {
                    // Parses the vehicle data from getResult. Model fields change only when a
                    // model is returned. The brand is the text before the first space, so "X Y Z"
                    // gives "X".
                    encryptBean = JSONObject.parseObject(baseBackBean.getResult(), CarPartEncryptBean.class);
                    if (!TextUtils.isEmpty(encryptBean.getCarModel())) {
                        mVehicleMode = encryptBean.getCarModel();
                        if (!JsonUtils.isEmpty(mVehicleMode) && mVehicleMode.indexOf(" ") != -1) {
                            mBrand = mVehicleMode.substring(0, mVehicleMode.indexOf(" "));
                        }
                        if (code == 7) {
                            // Only a plate lookup takes the VIN from the response; code 6 set mVin
                            // from its request.
                            mVin = encryptBean.getVin();
                        }
                        textCarModel.setText(encryptBean.getCarModel());
                    }
                }
                break;
        }
    }


    @Override
    public void onSuccess(int code, List list) {
        switch (code) {
            case 1:
                // Appends to the existing list and refreshes the whole grid.
                mainTainList.addAll(list);
                mainTainAdapter.notifyDataSetChanged();
                break;
            case 12:
                cosmetologyList.addAll(list);
                cosmetologyAdapter.notifyDataSetChanged();
                break;
            case 8:
                List<BindCarBean> bindCarList = new ArrayList<>();
                bindCarList.addAll(list);
                // Copies each car marked as default into the form; if several are marked, the last
                // one wins.
                for (int i = 0; i < bindCarList.size(); i++) {
                    if (bindCarList.get(i).getIsDefaultCar()) {
                        BindCarBean mBindCarBean = bindCarList.get(i);
                        mCarNumber = mBindCarBean.getCarNumber();
                        mVehicleMode = mBindCarBean.getVehicleMode();
                        textCarCode.setText(mCarNumber + "   " + mVehicleMode);
                        textCarModel.setText(mBindCarBean.getVehicleMode());
                        mVin = mBindCarBean.getVin();
                        mBrand = mBindCarBean.getBrand();
                    }
                }

                break;
        }
    }

    @Override
    public void onError(int code, String errMsg) {
        // The dialog is always dismissed. Lookup failures (6, 7) clear the vehicle fields and the
        // model text. Bound car failures (8) stay silent, and every other code shows the message.
        dismissProgressDialog();
        switch (code) {
            case 6:
            case 7:
                mVehicleMode = "";
                mBrand = "";
                textCarModel.setText("");
                mVin = "";
                break;
            case 8:
                break;
            default:
                showToast(errMsg);
                break;
        }

    }

    /**
     * With permission already held, acts at once on applyType; otherwise requests it with code
     * 200, and onPermissionsGranted repeats this same dispatch. applyType 9 does nothing after a
     * grant, so the record button must be pressed again.
     */
    private void onInspectJurisdiction(String hintMsg, String[] permissions) {
        if (EasyPermissions.hasPermissions(mActivity, permissions)) {
            if (applyType == 1) {
                onImgAndVideo();
            } else if (applyType == 4) {
                mLocal();
            } else if(applyType == 9){
            } else {
                intent = new Intent(mActivity, ChoiceAddressMapActivity.class);
                startActivityForResult(intent, 8);
            }
        } else {
            EasyPermissions.requestPermissions(this, hintMsg, 200, permissions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Must match the branching in onInspectJurisdiction, because it completes the same pending
        // action after a grant.
        if (applyType == 1) {
            onImgAndVideo();
        } else if (applyType == 4) {
            mLocal();
        } else if(applyType == 9){
        } else {
            intent = new Intent(mActivity, ChoiceAddressMapActivity.class);
            startActivityForResult(intent, 8);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Shows MainActivity.mJurisdictionFail; in this fragment it is set only when the
        // attachment tile is tapped.
        Toast.makeText(mActivity, MainActivity.mJurisdictionFail, Toast.LENGTH_LONG).show();
    }

    /**
     * Bottom dialog with two choices. Recording video allows at most four items and two videos.
     * The gallery picks images; with size 2 (one item plus the tile), maxSelectNum is 3, which
     * keeps the total at four.
     */
    private void onImgAndVideo() {
        imgDialog = new ImgDialog(mActivity, "拍摄", "本地选择", new DialogBack() {
            @Override
            public void onOneClick() {
                imgDialog.dismiss();
                if (fileList.size() >= 5) {
                    showToast("最多添加4张图片或视频");
                    return;
                }
                int videoInt = 0;
                for (int i = 0; i < fileList.size(); i++) {
                    int pictureType = PictureMimeType.isPictureType(fileList.get(i).getPictureType());
                    if (pictureType == PictureMimeType.ofVideo()) {
                        videoInt += 1;
                    }
                }
                if (videoInt >= 2) {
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
                PictureSelector.create(RepairFragment.this)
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
        window.setGravity(Gravity.BOTTOM);
        // Stretches the dialog to the full display width, anchored at the bottom.
        lp.width = display.getWidth();
        window.setWindowAnimations(R.style.dialog_anim);
        if (imgDialog != null) {
            imgDialog.show();
        }
    }

    /**
     * Gives up when storage is too low. Otherwise it records into a temporary .mp4 with a UUID
     * name, and the path comes back under request 1.
     */
    protected void chooseVideoFromCamera() {
        if (!StorageUtil.hasEnoughSpaceForWrite(mActivity, StorageType.TYPE_VIDEO, true)) {
            return;
        }
        videoFilePath = StorageUtil.getWritePath(mActivity, StringUtil.get36UUID() + ".mp4", StorageType.TYPE_TEMP);
        intent = new Intent(mActivity, CameraActivity.class);
        intent.putExtra("EXTRA_DATA_FILE_NAME", videoFilePath);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case relies on data being null or missing its extra when nothing was returned.
        switch (requestCode) {
            case CHOICE_IMG_DISTINGUISH://拍摄
                if (data != null && data.getStringExtra("path") != null) {
                    onReqData(4, data.getStringExtra("path"));
                }
                break;
            case CHOICE_VIN_IMG_DISTINGUISH://vin 码 拍摄
                if (data != null && data.getStringExtra("path") != null) {
                    onReqData(5, data.getStringExtra("path"));
                }
                break;
            case CHOICE_MY_BIND_CAR://绑定车辆返回
                if (data != null && data.getSerializableExtra("mBindCarBean") != null) {
                    BindCarBean mBindCarBean = (BindCarBean) data.getSerializableExtra("mBindCarBean");
                    mCarNumber = mBindCarBean.getCarNumber();
                    mVehicleMode = mBindCarBean.getVehicleMode();
                    textCarCode.setText(mCarNumber + "   " + mVehicleMode);
                    textCarModel.setText(mBindCarBean.getVehicleMode());
                    mVin = mBindCarBean.getVin();
                    mBrand = mBindCarBean.getBrand();
                }
                break;
            case 188: //选择后的文件信息
                // Inserts at the front so the "add" tile stays last.
                fileList.addAll(0, PictureSelector.obtainMultipleResult(data));
                imgVideoAdapter.notifyDataSetChanged();
                break;
            case 1:
                if (data != null && data.getStringExtra("path") != null) {
                    String imgVideoPath = data.getStringExtra("path");
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgVideoPath);
                    // A path ending in ".mp4" becomes video/mp4 and anything else image/png; the
                    // path needs at least four characters.
                    if (imgVideoPath.substring(imgVideoPath.length() - 4, imgVideoPath.length()).equals(".mp4")) {
                        localMedia.setPictureType("video/mp4");
                    } else {
                        localMedia.setPictureType("image/png");
                    }
                    fileList.add(0, localMedia);
                    imgVideoAdapter.notifyDataSetChanged();
                }
                break;
            case 8:
                if (data != null && data.getParcelableExtra("poiItem") != null) {
                    PoiItem poiItem = data.getParcelableExtra("poiItem");
                    // applyType 3 fills the return address; any other value fills the pickup
                    // address. Coordinates are stored as strings for the order.
                    if (applyType == 3) {
                        textMapAddress2.setText(poiItem.getTitle());
                        mBackAddress = poiItem.getTitle();
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        backLat = latLonPoint.getLatitude() + "";
                        backLon = latLonPoint.getLongitude() + "";
                    } else {
                        textMapAddress1.setText(poiItem.getTitle());
                        mAddress1 = poiItem.getTitle();
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        mLat1 = latLonPoint.getLatitude() + "";
                        mLon1 = latLonPoint.getLongitude() + "";
                    }
                }
                break;
            case 887:
                // Back from location settings, this tries again; if location is still off, the
                // settings dialog appears again.
                mLocal();
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //释放语音识别资源
        VoiceRecognizer.shareInstance().destroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 判断定位服务是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }


    /**
     * The only path into onVoidGo. Province, city and district are filled from a fresh location
     * first. When location is off, a dialog offers the settings screen, and returning from it
     * (887) calls this again.
     */
    public void mLocal() {
        if (isLocServiceEnable(mActivity)) {
            LoactionUtils.onUserLocation(mActivity, new LocationCallback() {
                @Override
                public void onLocation(AMapLocation aMapLocation) {
                    Log.e("sssd", "11111111111=" + aMapLocation.getProvince());
                    //省 市 区县
                    mProvince = aMapLocation.getProvince();
                    mCity =  aMapLocation.getCity();
                    mCounty = aMapLocation.getDistrict();

                    onVoidGo();
                }

                @Override
                public void onError() {
                    showToast("未获取到当前位置，请重试");
                }
            });
        } else {
            new AppDialog(mActivity, DialogType.DEFAULT)
                    .setTitle("提示")
                    .setContent("需要打开系统定位开关")
                    .setLeftButton("暂不开启")
                    .setLeftButtonTextColor(R.color.gray)
                    .setRightButton("去设置")
                    .setRightButton(view -> {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 887);
                    })
                    .setRightButtonTextColor(R.color.mainColor)
                    .show();
        }
    }

    @Override
    protected void onNetReload(View view) {
    }

    /**
     * Builds the description from recognizer results; only onGetResult does anything.
     */
    class VRListener implements VoiceRecognizerListener {

        /**语音组包回调*/
        @Override
        public void onGetVoicePackage(byte[] arg0, String arg1) {

        }

        /**语音结果回调*/
        @Override
        public void onGetResult(VoiceRecognizerResult vrResult) {
            // Partial results are skipped and each finished, non-empty segment is appended. Once
            // all segments end, the full text goes into the description and the cursor moves to
            // the end.
            if (!vrResult.isEnd) {
                // 本段识别尚未结束
            } else if (!vrResult.text.isEmpty()) {
                // 本段识别结束且结果非空时追加
                voiceStr.append(vrResult.text);
            }
            if (vrResult.isAllEnd) {
                Log.e("sssd", "第二个页面响应回调22222");
                mRecoState = 0;
                editDescription2.setText(voiceStr.toString());
                editDescription2.setSelection(editDescription2.getText().toString().length());
            }
        }

        /**录音状态回调*/
        @Override
        public void onGetVoiceRecordState(VoiceRecordState arg0) {

            switch (arg0) {
                case Complete:
                    break;
                default:
                    break;
            }
        }

        /**音量持续回调*/
        @Override
        public void onVolumeChanged(int arg0) {
        }

        /**调用SDK时，发生异常的回调*/
        @Override
        public void onGetError(int nReason) {
            Log.e("sssd", "=== onGetError");
        }
    }


    /**
     * 录音按钮逻辑实现
     */

    private void initRecognizer() {
        VoiceRecognizer.shareInstance().setListener(mListener);
        VoiceRecognizer.shareInstance().setOpenLogCat(true);
        VoiceRecognizer.shareInstance().setSaveVoice(true);
        VoiceRecognizer.shareInstance().setSaveSpeex(true);
        VoiceRecognizer.shareInstance().setContRes(true);
        VoiceRecognizer.shareInstance().setContReco(true);
        VoiceRecognizer.shareInstance().setResultType(1);
        //语音识别静音检测时间
        VoiceRecognizer.shareInstance().setSilentTime(500);
        //初始化SDK，同时传入AppID
        if (VoiceRecognizer.shareInstance().init(mActivity, "YOUR_WX_VOICE_APP_ID") < 0) {
            showToast("初始化语音识别失败");
        }
    }

    private void initAudioRecordButton() {
        final String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // Press with permission: seed voiceStr from the description and start; a negative start
        // result shows a toast. Press without permission: set applyType 9 and request it. Release
        // or cancel: stop and hide the animation. Returning false leaves the event unconsumed.
        btnRecord.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.e("sssd", "第二个页面响应录音");
                if (EasyPermissions.hasPermissions(mActivity, permissions)) {
                    hideInputMethod();
                    touched = true;
                    voiceStr = new StringBuffer();
                    voiceStr.append(editDescription2.getText().toString());
                    // 启动识别
                    int nRet = VoiceRecognizer.shareInstance().start();
                    if (nRet < 0) {
                        showToast("启动语音识别失败");
                    } else {
                        onRecordStart();
                    }
                } else {
                    applyType = 9;
                    EasyPermissions.requestPermissions(this, "录音需要权限", 200, permissions);
                }

            }else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                VoiceRecognizer.shareInstance().stop();
                mRecoState = 2;
                stopAudioRecordAnim();
            }
            return false;

        });
    }


    // 上滑取消录音
    private void updateTimerTip(boolean cancel) {
        // true shows the cancel tip on a red background; false shows the normal tip and clears the
        // background with 0.
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        // Restarts the chronometer from zero each time recording begins.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }


    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        textRecord.setText("长按语音录入故障描述");
        time.stop();
        // Resets the base so the stopped chronometer reads zero.
        time.setBase(SystemClock.elapsedRealtime());
    }

    public void onRecordStart() {
        // Ignored unless a press has started recognition.
        if (!touched) {
            return;
        }
        textRecord.setText(R.string.record_audio_end);
        updateTimerTip(false);
        playAudioRecordAnim();
    }
}
