/*
 * Builds and submits a roadside rescue request from a form of service type, plate number, vehicle
 * model, VIN, map location, a typed or dictated fault description and up to four photos or videos.
 * Each server call goes through onReqData with a numeric type, and mHelper hands that same number
 * back to onSuccess or onError, so each switch case there continues the flow its request started.
 * Submitting uploads the media one file at a time (type 3), collecting comma-terminated URLs, then
 * posts the order (type 2) and lets MainActivity show the result. fileList always ends with an
 * empty placeholder entry that acts as the "add" cell. applyType records which action should run
 * once a permission check passes.
 */
package com.example.c.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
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
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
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
import com.example.c.adapter.rescue.RescueServiceImgAdapter;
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
import com.example.c.utils.inface.BaseCallback;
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
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 在线救援
 */
public class RescueFragment extends BaseAdapterFragment implements EasyPermissions.PermissionCallbacks, BaseCallback {

    /**
     * Three-column grid of rescue service types loaded by request 1; tapping one selects it and
     * sets mServiceClass.
     */
    @BindView(R.id.rescue_service_img_m_r)
    RecyclerView recyclerView;
    /**
     * Horizontal strip of the chosen photos and videos, backed by fileList, whose last entry is
     * the empty "add" placeholder.
     */
    @BindView(R.id.rescue_service_img_v_r)
    RecyclerView imgVideoRecyclerView;
    @BindView(R.id.rescue_service_edit_de)
    EditText editDescription;
    @BindView(R.id.rescue_service_text_car_code)
    TextView textCarCode;
    @BindView(R.id.rescue_service_input_view)
    InputView inputView;
    @BindView(R.id.btn_lock_type)
    Button lockTypeButton;
    @BindView(R.id.rescue_service_text_car_model)
    TextView textCarModel;
    @BindView(R.id.rescue_service_text_map_address)
    TextView textMapAddress;
    @BindView(R.id.rescue_service_btn_map_address)
    Button btnMapAddress;
    @BindView(R.id.rescue_service_btn_car_model_choice)
    Button btnChoiceModel;
    @BindView(R.id.rescue_service_btn_car_code_img)
    Button btnVinImg;
    @BindView(R.id.rescue_service_btn_go)
    Button btnGo;
    /**
     * Its top is the scroll target used when the plate keyboard switches input type.
     */
    @BindView(R.id.add_device_linear_scr)
    View scrView;
    @BindView(R.id.add_device_main_scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rescue_service_record_btn_voice)
    Button btnRecord;
    @BindView(R.id.rescue_service_record_text_voice)
    TextView textRecord;
    @BindView(R.id.rescue_service_btn_my_bind_car)
    Button btnBindCar;
    @BindView(R.id.base_choice_car_text_code)
    TextView textCarScr;
    @BindView(R.id.add_bind_car_btn_car_img_distinguish)
    Button btnImgDist;
    @BindView(R.id.rescue_service_record_linear_audio_record)
    LinearLayout linRecord;
    View bomView;
    TextView textDescription;

    /**
     * Service types returned by request 1; after a tap, only the tapped entry has ck set to true.
     */
    private List<ItemRescueTypeBean> imgList = new ArrayList<>();
    /**
     * Cell widths derived from the screen width: on a 1080 px screen, imgWidth = 1080 / 3 = 360
     * and fourWidth = 1080 / 4 = 270.
     */
    private int imgWidth, fourWidth;
    private RescueServiceImgAdapter imgAdapter;
    private RescueImgVideoAdapter imgVideoAdapter;
    /**
     * New media is always inserted at index 0, so the empty placeholder added in initData stays
     * last; a size of 5 therefore means 4 real items, and the upload loop stops at size - 1.
     */
    private List<LocalMedia> fileList = new ArrayList<>();
    private PopupKeyboard mPopupKeyboard;
    private UserInfoBean infoBean;
    /**
     * Form values collected from the keyboard, the map picker, the car lookups and the bound-car
     * list; request 2 sends them as they stand.
     */
    private String mCarNumber, mAddress, mLat, mLon, mProvince, mCity;
    private String mCounty, mVehicleMode, mVin, mBrand, mImUserID;
    /**
     * Request codes for activity results; the other codes are used literally: 1 for camera
     * capture, 8 for the map, 188 for the gallery and 111 for login or name setup.
     */
    private final int CHOICE_IMG_DISTINGUISH = 55, CHOICE_VIN_IMG_DISTINGUISH = 56, CHOICE_MY_BIND_CAR = 60;
    /**
     * A value of -1 means no service type is chosen yet, which blocks submission; applyType is 1
     * for media capture, 2 for the location picker and 9 for audio recording.
     */
    private int mServiceClass = -1, applyType;
    /**
     * Upload results accumulate here as "url1,url2,"; they are reset to empty before each submit,
     * and request 2 strips the trailing comma.
     */
    private String mImageUrl = "", mVideoUrl = "";
    /**
     * Index into fileList of the file currently being uploaded; it advances in onSuccess case 3.
     */
    private int upFilePos;
    /**
     * Set only when the model picker is opened from here, so onCarBrandBean ignores CarBrandBean
     * events at other times; it is cleared by onResume, by onHideView and by the first accepted
     * event.
     */
    private boolean isCarModel;
    private boolean isKey;

    @Override
    protected int onCreateFragmentView() {
        return R.layout.fragment_rescue;
    }

    @Override
    public void initViews() {
        // Passing this as the callback routes every mHelper response to onSuccess or onError with
        // the request type used in onReqData.
        mHelper = new CQDHelper<>(mActivity, this);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgVideoRecyclerView.setLayoutManager(manager);
        // Needed so onCarBrandBean receives model choices; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initKey();
    }

    @Override
    public void initListener() {
        btnMapAddress.setOnClickListener(this);
        btnChoiceModel.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnVinImg.setOnClickListener(this);
        btnBindCar.setOnClickListener(this);
        btnImgDist.setOnClickListener(this);
        textCarModel.setOnClickListener(this);
        textCarCode.setOnClickListener(this);
        textMapAddress.setOnClickListener(this);
    }

    /**
     * Clears the model-picker flag so a later CarBrandBean event is not applied to this form.
     */
    public void onHideView() {
        isCarModel = false;
    }

    /**
     * Scrolls the form to its bottom so the lower fields stay visible.
     */
    public void onKeyShow() {
        isKey = true;
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * 初始代码键盘
     */
    private void initKey() {
        // Attaches the plate keyboard to inputView; its listeners below keep mCarNumber in step
        // with the input and trigger the plate lookup (request 7).
        mPopupKeyboard = new PopupKeyboard(mActivity);
        mPopupKeyboard.attach(inputView, mActivity);
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    // Runs when the lock button switches the keyboard type; it may scroll the form
                    // and, when leaving number mode with a complete plate, looks the car up.
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        Log.e("sssd", "number222222===" + scrView.getTop());
                        // isScr starts false, so the first call only schedules it to become true
                        // one second later; only calls after that hide the soft keyboard and
                        // scroll to scrView.
                        if (isScr) {
                            hideInputMethod();
                            // Posted so the scroll runs after pending layout, when scrView's top
                            // is current.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, scrView.getTop());
                                }
                            });
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isScr = true;
                                }
                            }, 1000);
                        }
                        if (numberType) {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        } else {
                            // Re-queries only when the completed plate differs from the one
                            // already stored, which avoids a duplicate request 7 for the same
                            // number.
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
            public void onChanged(String number, boolean stable) {
                Log.e("sssd", "7777777===" + number);
                mCarNumber = number;
                if (stable) {
                    Log.e("sssd", "number===" + number);
                    mPopupKeyboard.dismiss(mActivity);
                    onReqData(7, mCarNumber);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
            }
        });
    }

    @Override
    public void initData() {
        // Sets up the speech recognizer before the record button's touch handler is attached at
        // the end of this method.
        initRecognizer();
        imgWidth = DensityUtil.getScreenWidth(mActivity) / 3;
        fourWidth = DensityUtil.getScreenWidth(mActivity) / 4;

        // A non-null user means someone is logged in, and only then is the bound-car list (request
        // 8) fetched to prefill the default car; request 8 builds its URL from this bean.
        infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();
        if (infoBean != null) {
            onReqData(8, "");
        }
        onReqData(1, "");

        imgAdapter = new RescueServiceImgAdapter(R.layout.item_rescue_type, imgList, imgWidth);
        recyclerView.setAdapter(imgAdapter);
        // Single selection: every entry is cleared first, then the tapped one is marked and its
        // service value stored.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < imgList.size(); i++) {
                imgList.get(i).setCk(false);
            }
            imgList.get(position).setCk(true);
            mServiceClass = imgList.get(position).getServiceClassValue();
            imgAdapter.notifyDataSetChanged();
        });

        // The empty placeholder that becomes the "add" cell; upload and preview code both assume
        // it is the last entry.
        fileList.add(new LocalMedia());
        imgVideoAdapter = new RescueImgVideoAdapter(R.layout.item_rescue_img_video, fileList, fourWidth);
        imgVideoRecyclerView.setAdapter(imgVideoAdapter);
        imgVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            int pictureType = PictureMimeType.isPictureType(fileList.get(position).getPictureType());
            // An entry with no path is the placeholder, so tapping it starts the add flow; a size
            // of 5 (4 items plus the placeholder) is the limit.
            if (fileList.get(position).getPath() == null || TextUtils.isEmpty(fileList.get(position).getPath())) {
                if (fileList.size() >= 5) {
                    showToast("最多添加4张图片或视频");
                    return;
                }
                String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                // applyType 1 makes the permission path open the capture or gallery dialog.
                applyType = 1;
                onInspectJurisdiction("拍摄需要摄像头权限", permission);
                return;
            }
            if (pictureType == PictureMimeType.ofVideo()) {
                // 预览视频
                PictureSelector.create(this).externalPictureVideo(fileList.get(position).getPath());
            } else if (pictureType == PictureMimeType.ofImage()) {
                // 预览图片
                List<LocalMedia> list = new ArrayList<>();
                // Preview copies the list minus the trailing placeholder; because the placeholder
                // is last, the tapped position still indexes the same image.
                list.addAll(fileList);
                list.remove(list.size() - 1);
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, list);
            }
        });
        // A click on a child view removes that item from fileList and redraws the strip.
        imgVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            fileList.remove(position);
            imgVideoAdapter.notifyDataSetChanged();
        });

        initAudioRecordButton();

    }

    /**
     * Dispatches by request type; the same number comes back as the requestCode in onSuccess and
     * onError, which continue or finish the flow.
     */
    private void onReqData(int reqType, String param) {
        switch (reqType) {
            case 1://获取服务类型
                mHelper.doGetListService(reqType, CxdValue.REQ_ROAD_SERVICE_TYPE_URL, ItemRescueTypeBean.class);
                break;
            case 3://上传图片或视频
                // The fileType tag set here is what onSuccess case 3 reads to choose between the
                // image and video URL lists.
                if (PictureMimeType.isPictureType(fileList.get(upFilePos).getPictureType()) == PictureMimeType.ofVideo()) {
                    fileList.get(upFilePos).setFileType("video");
                    showProText("正在上传视频文件");
                } else {
                    showProText("正在上传图片文件");
                    fileList.get(upFilePos).setFileType("img");
                }
                // Uploads the compressed file when the gallery produced one, and the original path
                // otherwise.
                if (!JsonUtils.isEmpty(fileList.get(upFilePos).getCompressPath())) {
                    mHelper.onUpFile(reqType, fileList.get(upFilePos).getCompressPath());
                } else {
                    mHelper.onUpFile(reqType, fileList.get(upFilePos).getPath());
                }
                break;
            case 4://上传车牌
                showProgressDialog();
                mObject = new JSONObject();
                // Plate recognition sends the cropped image as Base64 in a JSON body; its result
                // is handled in onSuccess case 4.
                mObject.put("base64Data", JsonUtils.imageToBase64(param));
                mHelper.onDoService(reqType, CxdValue.REQ_UP_CAR_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 5://上传VIN码
                showProgressDialog();
                mObject = new JSONObject();
                mObject.put("base64Data", JsonUtils.imageToBase64(param));
                mHelper.onDoService(reqType, CxdValue.REQ_UP_VIN_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 6://根据VIN码获取车型信息
                showProgressDialog();
                // mVin is stored before the request is sent, because onSuccess case 6 does not
                // take the VIN from the response.
                this.mVin = param;
                mObject = new JSONObject();
                // ------------------------ 加密 ----------------------
                mObject.put("code", "vinQuery");
                mObject.put("data", param);
                String data = DesIvUtil.encryptCar(mObject.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", data);
                // ------------------------ 加密 ----------------------

                mHelper.onDoService(reqType, CxdValue.REQ_VIN_CAR_MODEL_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 7://根据车牌号获取车辆信息
                mObject = new JSONObject();
                // ------------------------ 加密 ----------------------
                mObject.put("code", "carNumber");
                mObject.put("data", param);
                String data2 = DesIvUtil.encryptCar(mObject.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", data2);
                // ------------------------ 加密 ----------------------

                mHelper.onDoService(reqType, CxdValue.REQ_CAR_CODE_INFO_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
            case 8://查询绑定的车辆信息
                // Only reached from initData when infoBean is non-null, since the URL is built
                // from the user's IM id.
                mHelper.doGetListService(reqType, CxdValue.REQ_MY_BIND_CAR_LIST_URL + infoBean.getIMId(), BindCarBean.class);
                break;
            case 2://发起救援
                showProText("正在发起救援");
                mObject = new JSONObject();
                mObject.put("serviceClass", mServiceClass);//服务类型
                mObject.put("province", mProvince);//省
                mObject.put("city", mCity);//市
                mObject.put("county", mCounty);//区/县
                if (!JsonUtils.isEmpty(mImageUrl)) {
                    // Drops the trailing comma added after each upload: "a,b," becomes "a,b". This
                    // relies on the reset to "" in processClick before every submit.
                    mImageUrl = mImageUrl.substring(0, mImageUrl.length() - 1);
                    mObject.put("imageUrl", mImageUrl);//图片 多张图片用","分割
                }
                if (!JsonUtils.isEmpty(mVideoUrl)) {
                    mVideoUrl = mVideoUrl.substring(0, mVideoUrl.length() - 1);
                    mObject.put("videoUrl", mVideoUrl);//视频 多个视频用","分割
                }
                mObject.put("carNumber", mCarNumber);//车牌号
                mObject.put("vin", mVin);//车辆唯一登记编号
                mObject.put("vehicleMode", mVehicleMode);//车辆型号名称
                mObject.put("brand", mBrand);//所属品牌
                mObject.put("address", mAddress);//事故地点位置
                mObject.put("lat", mLat);//纬度
                mObject.put("lon", mLon);//经度
                mObject.put("description", editDescription.getText().toString().trim());//描述
                // infoBean was refreshed from the application in processClick just before this
                // request.
                mObject.put("imUserID", infoBean.getIMId());//IM用户id

                mHelper.onDoService(reqType, CxdValue.REQ_ROAD_SERVICE_ORDER, JSONObject.toJSONString(mObject), BaseBackBean.class);
                break;
        }
    }

    @Override
    public void processClick(View v) {
        // Each case either opens another screen for a result or, for the submit button, validates
        // the form and starts the upload or submit chain.
        switch (v.getId()) {
            case R.id.rescue_service_text_car_model:
            case R.id.rescue_service_btn_car_model_choice://车型
                // Marks that the next CarBrandBean event comes from the picker opened here.
                isCarModel = true;
                intent = new Intent(mActivity, ChoiceModelActivity.class);
                intent.putExtra("isMain", true);
                startActivity(intent);
                break;
            case R.id.rescue_service_text_map_address://地址
            case R.id.rescue_service_btn_map_address:
                // applyType 2 makes the permission path open the map address picker with request
                // code 8.
                String[] permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                applyType = 2;
                onInspectJurisdiction("选择位置，需要定位权限", permission);
                break;
            case R.id.rescue_service_btn_car_code_img://VIN识别
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                // Same crop extras as plate recognition; only the request code tells
                // onActivityResult which lookup to run.
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                startActivityForResult(intent, CHOICE_VIN_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.base_choice_car_text_code://车牌
            case R.id.rescue_service_btn_my_bind_car:
                // Login gate: with no user it opens login, with no nickname it opens name setup,
                // and only otherwise the bound-car list.
                if (((CxdToCApp) mActivity.getApplication()).getInfoBean() == null) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 111);
                } else {
                    if (JsonUtils.isEmpty(((CxdToCApp) mActivity.getApplication()).getInfoBean().getNickName())) {
                        intent = new Intent(mActivity, SettingNameActivity.class);
                        startActivityForResult(intent, 111);
                    } else {
                        intent = new Intent(mActivity, MyBindCarActivity.class);
                        startActivityForResult(intent, CHOICE_MY_BIND_CAR);
                    }
                }
                break;
            case R.id.add_bind_car_btn_car_img_distinguish://添加车辆-车牌识别
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                startActivityForResult(intent, CHOICE_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
            case R.id.rescue_service_btn_go:
                if (((CxdToCApp) mActivity.getApplication()).getInfoBean() == null) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 111);
                } else {
                    if (JsonUtils.isEmpty(((CxdToCApp) mActivity.getApplication()).getInfoBean().getNickName())) {
                        intent = new Intent(mActivity, SettingNameActivity.class);
                        startActivityForResult(intent, 111);
                    } else {
                        infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();
                        hideInputMethod();
                        // Resets the upload cursor and URL lists before validation, so a retried
                        // submit does not append to URLs from an earlier attempt.
                        upFilePos = 0;
                        mImageUrl = mVideoUrl = "";
                        // Checks run in order and the first failure shows its toast. For example,
                        // a 6-character plate passes the empty check but fails the length check,
                        // while 7 characters pass.
                        if (mServiceClass == -1) {
                            showToast("请先选择救援服务");
                        } else if (JsonUtils.isEmpty(mCarNumber)) {
                            showToast("请先输入车牌号码");
                        } else if (mCarNumber.length() < 7) {
                            showToast("请先输入完整车牌号码");
                        } else if (JsonUtils.isEmpty(mVehicleMode)) {
                            showToast("请先选择您的车型");
                        } else if (JsonUtils.isEmpty(mAddress)) {
                            showToast("请先选择车辆救援位置");
                        } else if (JsonUtils.isEmpty(editDescription.getText().toString().trim())) {
                            showToast("请先输入车辆故障描述");
                        } else {
                            // A size of 1 is only the placeholder, so the order is posted
                            // directly; otherwise the upload chain starts at index 0 and ends in
                            // request 2.
                            if (fileList.isEmpty() || fileList.size() == 1) {
                                showProgressDialog();
                                onReqData(2, "");
                            } else {
                                showProgressDialog();
                                onReqData(3, "");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recognizer is a shared instance, so it is released here together with the EventBus
        // registration.
        VoiceRecognizer.shareInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isCarModel = false;
    }

    private ImgDialog imgDialog;

    /**
     * Shows a bottom dialog whose first option records with the camera and whose second picks
     * images from the gallery; both enforce the 4-item limit first.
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
                // Counts the videos already added; a third recording is refused.
                int videoNum = 0;
                for (int i = 0; i < fileList.size(); i++) {
                    if (PictureMimeType.isPictureType(fileList.get(i).getPictureType()) == PictureMimeType.ofVideo()) {
                        videoNum = videoNum + 1;
                    }
                }
                if (videoNum >= 2) {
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
                // Caps the gallery pick so the total stays at 4: with 1 item plus the placeholder
                // (size 2), 5 - 2 = 3 more can be chosen.
                PictureSelector.create(RescueFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(false)
                        .maxSelectNum(5 - fileList.size())
                        .compress(true)
                        .isCamera(false)
                        .videoMinSecond(3)
                        .videoMaxSecond(15)
                        .circleDimmedLayer(true)
                        .minimumCompressSize(500)
                        .synOrAsy(true)
                        .forResult(188);
            }

            @Override
            public void onCancelClick() {
                imgDialog.dismiss();
            }
        });
        // Pins the dialog to the bottom at the full display width with its own animation.
        Display dis = mActivity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = imgDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = dis.getWidth();
        dialogWindow.setWindowAnimations(R.style.dialog_anim); //添加动画
        if (imgDialog != null) {
            imgDialog.show();
        }
    }

    /**
     * Stops quietly if the storage check fails; otherwise it names a fresh UUID .mp4 file in temp
     * storage for CameraActivity to write, and the result returns under code 1.
     */
    protected void chooseVideoFromCamera() {
        if (!StorageUtil.hasEnoughSpaceForWrite(mActivity, StorageType.TYPE_VIDEO, true)) {
            return;
        }

        // 视频即将的存储路径
        videoFilePath = StorageUtil.getWritePath(mActivity, StringUtil.get36UUID() + ".mp4", StorageType.TYPE_TEMP);

        videoFile = new File(videoFilePath);

        // 启动视频录制
        intent = new Intent(mActivity, CameraActivity.class);
        intent.putExtra("EXTRA_DATA_FILE_NAME", videoFilePath);
        startActivityForResult(intent, 1);
    }

    /**
     * Runs the action selected by applyType if every permission in perArr is already held;
     * otherwise it asks for them under code 200 and onPermissionsGranted runs the same dispatch.
     */
    private void onInspectJurisdiction(String perTip, String[] perArr) {
        MainActivity.mJurisdictionFail = "拒绝了权限，无法使用此功能";
        if (EasyPermissions.hasPermissions(mActivity, perArr)) {
            if (applyType == 1) {
                onImgAndVideo();
            } else if (applyType == 5 || applyType == 9) {

            } else {
                intent = new Intent(mActivity, ChoiceAddressMapActivity.class);
                startActivityForResult(intent, 8);
            }
        } else {
            EasyPermissions.requestPermissions(this, perTip, 200, perArr);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Repeats the dispatch in onInspectJurisdiction, now that permission has been granted.
        if (applyType == 1) {
            onImgAndVideo();
        } else if (applyType == 5 || applyType == 9) {

        } else {
            intent = new Intent(mActivity, ChoiceAddressMapActivity.class);
            startActivityForResult(intent, 8);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the denial message that onInspectJurisdiction stored in MainActivity before
        // asking.
        Toast.makeText(mActivity, MainActivity.mJurisdictionFail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The file type is judged by the last four characters: "clip.mp4" becomes video/mp4,
            // and any other path is treated as image/png. Inserting at 0 keeps the placeholder
            // last.
            case 1://录像
                if (data != null && data.getStringExtra("path") != null) {
                    String path = data.getStringExtra("path");
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(path);
                    if (path.substring(path.length() - 4, path.length()).equals(".mp4")) {
                        localMedia.setPictureType("video/mp4");
                    } else {
                        localMedia.setPictureType("image/png");
                    }
                    fileList.add(0, localMedia);
                    imgVideoAdapter.notifyDataSetChanged();
                }
                break;
            case 8://地图选择地址
                // Copies the chosen POI into the address fields; latitude and longitude become
                // strings by concatenation, for example 22.5 becomes "22.5".
                if (data != null && data.getParcelableExtra("poiItem") != null) {
                    PoiItem poiItem = data.getParcelableExtra("poiItem");
                    textMapAddress.setText(poiItem.getTitle());
                    mProvince = poiItem.getProvinceName();
                    mCity = poiItem.getCityName();
                    mCounty = poiItem.getAdName();
                    mAddress = poiItem.getTitle();
                    LatLonPoint point = poiItem.getLatLonPoint();
                    mLat = point.getLatitude() + "";
                    mLon = point.getLongitude() + "";
                }
                break;
            case 188://相册
                // Gallery picks are also inserted before the placeholder.
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

                fileList.addAll(0, list);
                imgVideoAdapter.notifyDataSetChanged();
                break;
            case CHOICE_IMG_DISTINGUISH://车牌识别
                if (data != null && data.getStringExtra("path") != null) {
                    // The cropped plate image goes to recognition (request 4).
                    onReqData(4, data.getStringExtra("path"));
                }
                break;
            case CHOICE_VIN_IMG_DISTINGUISH://VIN识别
                if (data != null && data.getStringExtra("path") != null) {
                    // The cropped VIN image goes to recognition (request 5), whose result feeds
                    // the VIN lookup (request 6).
                    onReqData(5, data.getStringExtra("path"));
                }
                break;
            case CHOICE_MY_BIND_CAR:
                // Fills the plate, model, VIN and brand from the bound car the user picked.
                if (data != null && data.getSerializableExtra("mBindCarBean") != null) {
                    BindCarBean carBean = (BindCarBean) data.getSerializableExtra("mBindCarBean");
                    mCarNumber = carBean.getCarNumber();
                    mVehicleMode = carBean.getVehicleMode();
                    textCarModel.setText(mVehicleMode);
                    textCarCode.setText(mCarNumber + "   " + mVehicleMode);
                    mVin = carBean.getVin();
                    mBrand = carBean.getBrand();
                }
                break;
        }
    }

    private CarPartEncryptBean encryptBean;

    @Override
    public void onSuccess(int requestCode, Object resultJson) {
        switch (requestCode) {
            case 3:
                // Appends the returned URL with a trailing comma. With two items plus the
                // placeholder (size 3), index 0 uploads, then index 1, and when upFilePos reaches
                // 2 == size - 1 the order is posted.
                if (fileList.get(upFilePos).getFileType().equals("img")) {
                    mImageUrl = mImageUrl + resultJson + ",";
                } else {
                    mVideoUrl = mVideoUrl + resultJson + ",";
                }
                upFilePos++;
                if (upFilePos == fileList.size() - 1) {
                    // The progress dialog is dismissed here because request 2 shows its own
                    // progress text.
                    dismissProgressDialog();
                    onReqData(2, "");
                } else {
                    onReqData(3, "");
                }
                break;
            case 4:
                dismissProgressDialog();
                this.baseBackBean = (BaseBackBean) resultJson;
                // Recognition only stores the plate in mCarNumber; no vehicle lookup follows from
                // this case.
                mCarNumber = baseBackBean.getResponseObj();
                break;
            case 5:
                this.baseBackBean = (BaseBackBean) resultJson;
                // The recognised VIN goes straight into the encrypted model lookup.
                onReqData(6, this.baseBackBean.getResponseObj());
                break;
            case 2: {
                dismissProgressDialog();
                BaseBackBean baseBackBean = (BaseBackBean) resultJson;
                if (baseBackBean != null) {
                    ((MainActivity) mActivity).onShowFragment(2, baseBackBean.getResponseObj());
                }
                break;
            }
            case 7:
            case 6://根据VIN码获取车型信息成功
                dismissProgressDialog();
                this.baseBackBean = (BaseBackBean) resultJson;
                if (baseBackBean != null) {
                    // The result decodes into CarPartEncryptBean. The brand is the text before the
                    // first space of the model: "Alpha Beta 2.0" gives "Alpha"; a model with no
                    // space leaves mBrand unchanged.
                    encryptBean = JSONObject.parseObject(baseBackBean.getResult(), CarPartEncryptBean.class);
                    if (!TextUtils.isEmpty(encryptBean.getCarModel())) {
                        mVehicleMode = encryptBean.getCarModel();
                        textCarModel.setText(encryptBean.getCarModel());
                        if (!JsonUtils.isEmpty(mVehicleMode) && mVehicleMode.indexOf(" ") != -1) {
                            mBrand = mVehicleMode.substring(0, mVehicleMode.indexOf(" "));
                        }
                        // Only the plate lookup takes the VIN from the response; request 6 already
                        // stored the VIN it queried.
                        if (requestCode == 7) {
                            mVin = encryptBean.getVin();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, List resultJson) {
        switch (requestCode) {
            case 1:
                // Service types are appended to the adapter's list, so the grid shows them after
                // the notify.
                imgList.addAll(resultJson);
                imgAdapter.notifyDataSetChanged();
                break;
            case 8:
                List<BindCarBean> carList = new ArrayList<>();
                carList.addAll(resultJson);
                // Prefills the form from the car marked as default; if several are marked, the
                // last one in the list wins.
                for (int i = 0; i < carList.size(); i++) {
                    if (carList.get(i).getIsDefaultCar()) {
                        BindCarBean carBean = carList.get(i);
                        mCarNumber = carBean.getCarNumber();
                        mVehicleMode = carBean.getVehicleMode();
                        textCarCode.setText(mCarNumber + "   " + mVehicleMode);
                        textCarModel.setText(carBean.getVehicleMode());
                        mVin = carBean.getVin();
                        mBrand = carBean.getBrand();
                    }
                }
                break;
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
    public void onError(int requestCode, String errorMessage) {
        dismissProgressDialog();
        switch (requestCode) {
            case 7:
            case 6:
                mVehicleMode = "";
                textCarModel.setText("");
                mVin = "";
                mBrand = "";
                break;
            case 8:
                break;
            default:
                showToast(errorMessage);
                break;
        }
    }

    @BindView(R.id.video_audio_timer_tip)
    TextView timerTip;
    @BindView(R.id.video_audio_timer_tip_container)
    LinearLayout timerTipContainer;
    /**
     * isScr is armed by the first keyboard-type change; touched is set on press so onRecordStart
     * starts the animation only after a real press.
     */
    private boolean started = false;
    private boolean isScr = false;
    private boolean touched = false; // down事件标记
    private BaseBackBean baseBackBean;
    private File videoFile;
    private String videoFilePath;
    private boolean isEditTouch = true;  // 是否可录音
    @BindView(R.id.video_timer_second)
    Chronometer time;
    @BindView(R.id.layout_audio_anim)
    View audioAnimLayout;
    private VRListener mListener = new VRListener();
    private int mRecoState = 0;
    /**
     * voiceStr holds the description text at the moment of pressing, followed by each recognised
     * segment.
     */
    private StringBuffer companyStr, voiceStr;

    /**
     * Configures the shared recognizer for continuous recognition with this fragment's listener,
     * then initialises it; a negative return means initialisation failed.
     */
    private void initRecognizer() {
        VoiceRecognizer.shareInstance().setListener(mListener);
        VoiceRecognizer.shareInstance().setOpenLogCat(true);
        VoiceRecognizer.shareInstance().setSaveVoice(true);
        VoiceRecognizer.shareInstance().setSaveSpeex(true);
        VoiceRecognizer.shareInstance().setContRes(true);
        VoiceRecognizer.shareInstance().setContReco(true);
        VoiceRecognizer.shareInstance().setResultType(1);
        VoiceRecognizer.shareInstance().setSilentTime(500);
        int ret = VoiceRecognizer.shareInstance().init(mActivity, "YOUR_VOICE_APP_ID");

        if (ret < 0) {
            showToast("初始化语音识别失败");
        }
    }

    private void initAudioRecordButton() {
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        // Press and hold to dictate: a press starts recognition when audio permission is held, or
        // else asks for it with applyType 9. Release or cancel stops recognition and the
        // animation. Returning false leaves the event unconsumed, so the button still gets its
        // normal touch handling.
        btnRecord.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (EasyPermissions.hasPermissions(mActivity, permission)) {
                    // 按住事件发生后执行代码的区域
                    hideInputMethod();
                    touched = true;
                    // Seeds the buffer with the current description so dictated text is appended
                    // rather than replacing what was typed.
                    voiceStr = new StringBuffer();
                    voiceStr.append(editDescription.getText().toString());
                    int ret = VoiceRecognizer.shareInstance().start();
                    Log.e("sssd", "ret=== " + ret);
                    if (ret < 0) {
                        showToast("启动语音识别失败");
                    } else {
                        onRecordStart();
                    }
                } else {
                    applyType = 9;
                    EasyPermissions.requestPermissions(this, "录音需要权限", 200, permission);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                VoiceRecognizer.shareInstance().stop();
                mRecoState = 2;
                stopAudioRecordAnim();
            }

            return false;
        });
    }

    /**
     * Switches the tip between the cancel warning on a red background and the normal hint with no
     * background; the shown code only ever passes false.
     */
    private void updateTimerTip(boolean cancel) {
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
        // Resets the chronometer base to now so the shown time starts from zero.
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        textRecord.setText("长按语音录入故障描述");
        time.stop();
        // Resetting the base after stopping makes the next recording start at zero.
        time.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Marks recording as started but changes the UI only while a press is active.
     */
    public void onRecordStart() {
        this.started = true;
        if (!touched) {
            return;
        }

        textRecord.setText(R.string.record_audio_end);
        updateTimerTip(false);
        playAudioRecordAnim();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Only onGetResult acts: each finished segment is appended to voiceStr, and when all results
     * are in, the full text replaces the description with the cursor placed at the end.
     */
    class VRListener implements VoiceRecognizerListener {
        @Override
        public void onVolumeChanged(int i) {

        }

        @Override
        public void onGetVoicePackage(byte[] bytes, String s) {

        }

        @Override
        public void onGetVoiceRecordState(VoiceRecordState voiceRecordState) {
            if (voiceRecordState == VoiceRecordState.Complete) {
            }
        }

        @Override
        public void onGetResult(VoiceRecognizerResult voiceRecognizerResult) {
            // Empty segments are skipped, so silence adds nothing to the buffer.
            if (voiceRecognizerResult.isEnd && !voiceRecognizerResult.text.isEmpty()) {
                voiceStr.append(voiceRecognizerResult.text);
            }
            if (voiceRecognizerResult.isAllEnd) {
                Log.e("sssd", "第1个页面响应回调1111111");
                mRecoState = 0;
                editDescription.setText(voiceStr.toString());
                editDescription.setSelection(editDescription.getText().toString().length());
            }
        }

        @Override
        public void onGetError(int i) {
            Log.e("sssd", "=== onGetError");
        }
    }
}
