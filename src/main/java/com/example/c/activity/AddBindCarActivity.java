/*
 * Lets the user add a bound car, or edit one when a BindCarBean arrives under the "mItem" extra.
 * It collects a plate number, vehicle model, brand, brand image and VIN, then posts them to the
 * add or edit endpoint. Plate numbers come from the popup keyboard or a recognised plate photo.
 * The model comes from the model picker over EventBus, from a plate-number lookup, or from a chain
 * of VIN photo upload then VIN lookup. Each network call goes through mHelper with an integer
 * request type, and onSuccess and onError switch on that same type, so the numbers used in
 * onReqData and processClick must stay matched with those switches.
 */
package com.example.c.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.CxdToCApp;
import com.example.c.CxdValue;
import com.example.c.activity.rescue.carBrand.ChoiceModelActivity;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.BindCarBean;
import com.example.c.bean.CarBrandBean;
import com.example.c.bean.CarPartEncryptBean;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.DesIvUtil;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.BaseTopLayout;
import com.example.cxd.c.R;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.MessageHandler;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBindCarActivity extends BaseActivity implements BaseCallback {
    /**
     * Request codes for the plate and VIN photo pickers; onActivityResult tells the two results
     * apart only by these values, so they must differ.
     */
    private final int CHOICE_IMG_DISTINGUISH = 0x0037;
    private final int CHOICE_VIN_IMG_DISTINGUISH = 0x0038;

    InputView inputView;

    Button lockTypeButton;

    Button btnImgDist;

    TextView textCarModel;

    Button btnVinImg;

    Button btnChoiceModel;

    Button btnAdd;

    CheckBox checkBox;

    BaseTopLayout topLayout;

    /**
     * Plate keyboard attached to inputView in initKey; initData and the plate-photo result also
     * push numbers into it through its controller.
     */
    private PopupKeyboard mPopupKeyboard;
    /**
     * User taken from the application in initViews; its IM id is sent as imUserID on save.
     */
    private UserInfoBean infoBean;
    /**
     * Car being edited, or null when adding; whether it is null decides the button text, the
     * title, whether an id is sent, and which endpoint the save uses.
     */
    private BindCarBean carBean;
    private BaseBackBean baseBackBean;
    private CarPartEncryptBean encryptBean;
    /**
     * Current plate number; updated on every keyboard change, by the plate-photo result, and from
     * carBean when editing.
     */
    private String mCarNumber;
    private String mVehicleMode;
    private String mBrand;
    private String mBrandImg;
    /**
     * VIN sent on save: set by the VIN photo chain before its lookup, by a plate-number lookup
     * reply, or from carBean, and cleared when a lookup fails.
     */
    private String mVin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bind_car;
    }

    @Override
    public void initViews() {
        // Must be registered before a CarBrandBean can reach onCarBrandBean; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        infoBean = ((CxdToCApp) mActivity.getApplication()).getInfoBean();
        // mHelper reports replies to this activity through the BaseCallback methods below.
        mHelper = new CQDHelper<>(this, this);
        carBean = (BindCarBean) getIntent().getSerializableExtra("mItem");

        // initKey creates mPopupKeyboard, which initData and the reply handlers then use.
        initKey();
    }

    @Override
    public void initListener() {
        btnAdd.setOnClickListener(this);
        btnChoiceModel.setOnClickListener(this);
        btnVinImg.setOnClickListener(this);
        btnImgDist.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Editing mode prefills every form field from the passed car, so saving without changes
        // resends the same values.
        if (carBean != null) {
            btnAdd.setText("确认修改");
            topLayout.setTextTitle("编辑车辆");
            mCarNumber = carBean.getCarNumber();

            // An 8-character plate is loaded with the lock-type flag set to true; other lengths,
            // such as a 7-character plate, go through plain updateNumber.
            if (carBean.getCarNumber().length() == 8) {
                mPopupKeyboard.getController().updateNumberLockType(carBean.getCarNumber(), true);
            } else {
                mPopupKeyboard.getController().updateNumber(carBean.getCarNumber());
            }

            // Only checks the box; a non-default car leaves the checkbox as the layout set it.
            if (carBean.getIsDefaultCar()) {
                checkBox.setChecked(true);
            }
            textCarModel.setText(carBean.getVehicleMode());
            mVehicleMode = carBean.getVehicleMode();
            mBrand = carBean.getBrand();
            mBrandImg = carBean.getBrandImg();
            mVin = carBean.getVin();
            // Loading the number can leave the keyboard on screen; after 300 ms onHideView closes
            // it if it is showing.
            new Handler().postDelayed(() -> onHideView(), 300);
        }
    }

    /**
     * Runs on the main thread for any CarBrandBean posted on the default bus; it replaces model,
     * brand and brand image but leaves mVin unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarBrandBean(CarBrandBean bean) {
        mVehicleMode = bean.getName();
        mBrand = bean.getBrand();
        mBrandImg = bean.getImgUrl();
        textCarModel.setText(mVehicleMode);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            // Checks in order: a plate is present, it has at least 7 characters (a 6-character
            // entry is rejected), and a model is chosen; the first failure shows a toast and
            // stops.
            case R.id.rescue_service_btn_my_bind_car://绑定/更改
                if (JsonUtils.isEmpty(mCarNumber)) {
                    showToast("请输入车牌号码");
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

                // Request body; the id is included only when editing, so the edit endpoint knows
                // which record to change.
                mObject = new JSONObject();
                if (carBean != null) {
                    mObject.put("id", carBean.getId());
                }
                mObject.put("imUserID", infoBean.getIMId());
                mObject.put("brand", mBrand);
                mObject.put("carNumber", mCarNumber);
                mObject.put("vehicleMode", mVehicleMode);
                mObject.put("isDefaultCar", checkBox.isChecked());
                mObject.put("brandImg", mBrandImg);
                mObject.put("vin", mVin);

                // Both endpoints use request type 1, whose success sets result 256 and finishes.
                if (carBean != null) {
                    mHelper.onDoService(1, CxdValue.EDIT_MY_BIND_CAR_URL,
                            JSONObject.toJSONString(mObject), BaseBackBean.class);
                } else {
                    mHelper.onDoService(1, CxdValue.REQ_ADD_MY_BIND_CAR_URL,
                            JSONObject.toJSONString(mObject), BaseBackBean.class);
                }
                break;

            case R.id.add_bind_car_btn_car_model_choice://选择车型
                // The chosen model comes back through EventBus, not through an activity result.
                intent = new Intent(mActivity, ChoiceModelActivity.class);
                startActivity(intent);
                break;

            // Both photo buttons open the same picker with cropH 200 and intentType 101; only the
            // request code differs, and it routes the returned path to type 5 (VIN) or type 4
            // (plate).
            case R.id.add_bind_car_btn_car_code_img://车架号识别
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                startActivityForResult(intent, CHOICE_VIN_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;

            case R.id.add_bind_car_btn_car_img_distinguish://车牌照片识别
                intent = new Intent(mActivity, ChoiceImgActivity.class);
                intent.putExtra("cropH", 200);
                intent.putExtra("intentType", 101);
                startActivityForResult(intent, CHOICE_IMG_DISTINGUISH);
                mActivity.overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }

    //识别图片录入
    private void onReqData(int type, String data) {
        // Sends one recognition request, using the type as the request type so onSuccess can route
        // the reply. Types 4 and 5 upload the image at path data as Base64. Types 6 and 7 wrap
        // {code, data} in JSON, encrypt it with DesIvUtil.encryptCar and send the result as
        // ciphertext.
        JSONObject query;
        String json;
        switch (type) {
            case 4://上传车牌照片
                showProgressDialog();
                mObject = new JSONObject();
                mObject.put("base64Data", JsonUtils.imageToBase64(data));
                mHelper.onDoService(type, CxdValue.REQ_UP_CAR_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;

            case 5://上传车架号照片
                showProgressDialog();
                mObject = new JSONObject();
                mObject.put("base64Data", JsonUtils.imageToBase64(data));
                mHelper.onDoService(type, CxdValue.REQ_UP_VIN_IMG_URL, mObject.toJSONString(), BaseBackBean.class);
                break;

            case 6://车架号识别车型
                showProgressDialog();
                // Storing the VIN before the lookup keeps it for saving, because the reply to a
                // type 6 lookup is not read for a VIN.
                mVin = data;
                query = new JSONObject();
                query.put("code", "vinQuery");
                query.put("data", data);
                json = DesIvUtil.encryptCar(query.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", json);
                mHelper.onDoService(type, CxdValue.REQ_VIN_CAR_MODEL_URL, mObject.toJSONString(), BaseBackBean.class);
                break;

            case 7://车牌号识别车型
                query = new JSONObject();
                query.put("code", "carNumber");
                query.put("data", data);
                json = DesIvUtil.encryptCar(query.toJSONString());
                mObject = new JSONObject();
                mObject.put("ciphertext", json);
                mHelper.onDoService(type, CxdValue.REQ_CAR_CODE_INFO_URL, mObject.toJSONString(), BaseBackBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, Object obj) {
        // Chain: 5 leads to 6, 4 fills the plate, 6 and 7 fill the model, 1 ends the screen.
        switch (requestType) {
            case 1://绑定/修改完成
                // Result code 256 is what the caller receives after a successful add or edit.
                setResult(256);
                finish();
                break;

            case 4://上传车牌照片
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) obj;
                // The recognised plate becomes the current number and is loaded into the keyboard
                // by the same 8-character rule as initData.
                mCarNumber = baseBackBean.getResponseObj();

                if (baseBackBean.getResponseObj().length() == 8) {
                    mPopupKeyboard.getController().updateNumberLockType(baseBackBean.getResponseObj(), true);
                } else {
                    mPopupKeyboard.getController().updateNumber(baseBackBean.getResponseObj());
                }

                if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
                    mPopupKeyboard.dismiss(mActivity);
                }
                break;

            case 5://上传车架号识别
                baseBackBean = (BaseBackBean) obj;
                // The upload reply carries the recognised VIN and is fed straight into a type 6
                // lookup; the progress dialog shown for type 5 is never dismissed here, and type 6
                // shows another before its own reply dismisses one.
                onReqData(6, baseBackBean.getResponseObj());
                break;

            case 7://车牌号识别车型
            case 6://车架号识别车型
                dismissProgressDialog();
                baseBackBean = (BaseBackBean) obj;
                if (baseBackBean != null) {
                    // The reply's result field is parsed into CarPartEncryptBean; an empty model
                    // leaves model, brand and VIN unchanged.
                    encryptBean = JSONObject.parseObject(baseBackBean.getResult(), CarPartEncryptBean.class);

                    if (!TextUtils.isEmpty(encryptBean.getCarModel())) {
                        mVehicleMode = encryptBean.getCarModel();
                        textCarModel.setText(encryptBean.getCarModel());
                        if (!JsonUtils.isEmpty(mVehicleMode) && mVehicleMode.indexOf(" ") != -1) {
                            // The brand is the text before the first space, for example model
                            // "Alpha Beta 1.5T" gives brand "Alpha"; a model with no space leaves
                            // mBrand as it was.
                            mBrand = mVehicleMode.substring(0, mVehicleMode.indexOf(" "));
                        }
                        // Only the plate lookup supplies a VIN; the VIN lookup keeps the VIN
                        // stored in onReqData.
                        if (requestType == 7) {
                            mVin = encryptBean.getVin();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestType, List bean) {
    }

    @Override
    public void onError(int requestType, String msg) {
        // Failed lookups (6, 7) clear model, VIN and brand so an old model is not saved with a new
        // plate; a failed plate upload (4) is silent; every other type, including save and VIN
        // upload, shows the server message.
        dismissProgressDialog();
        switch (requestType) {
            case 7://车牌号识别车型
            case 6://车架号识别车型
                mVehicleMode = "";
                textCarModel.setText("");
                mVin = "";
                mBrand = "";
                break;

            case 4://上传车牌图片
                break;

            default:
                showToast(msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Two paths start a type 7 lookup from the keyboard: the lock-type button proxy and the input
     * listener, each once the number is complete.
     */
    private void initKey() {
        mPopupKeyboard = new PopupKeyboard(mActivity);
        // 附加到Activity
        mPopupKeyboard.attach(inputView, mActivity);

        // 设置调试模式
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)
                .setMessageHandler(new MessageHandler() {
                    // Both handlers are empty, so the keyboard's tips and errors are never shown.
                    @Override
                    public void onMessageTip(int messageId) {

                    }

                    @Override
                    public void onMessageError(int messageId) {

                    }
                })
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    // On switching back from the lock number type, a completed number that differs
                    // from mCarNumber is stored and looked up; the button text is set to white in
                    // both states.
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        super.onNumberTypeChanged(numberType);
                        if (numberType) {
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        } else {
                            if (inputView.isCompleted() && !mCarNumber.equals(inputView.getNumber())) {
                                mCarNumber = inputView.getNumber();
                                Log.e("sssd", "number33333===" + mCarNumber);
                                onReqData(7, mCarNumber);
                            }

                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.white));
                        }
                    }
                });

        // Each change overwrites mCarNumber, so processClick validates whatever partial number is
        // entered; a completed number closes the keyboard and starts a type 7 lookup.
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                Log.e("sssd", "7777777===" + number);
                mCarNumber = number;
                if (isCompleted) {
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

    /**
     * Closes the keyboard only when it exists and is showing.
     */
    public void onHideView() {
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(mActivity);
        }
    }

    /**
     * The result code is not checked; any reply with a non-null "path" extra starts an upload,
     * type 4 for plate photos and type 5 for VIN photos.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CHOICE_IMG_DISTINGUISH:
                if (data != null && data.getStringExtra("path") != null) {
                    onReqData(4, data.getStringExtra("path"));
                }
                break;
            case CHOICE_VIN_IMG_DISTINGUISH:
                if (data != null && data.getStringExtra("path") != null) {
                    onReqData(5, data.getStringExtra("path"));
                }
                break;
        }
    }
}
