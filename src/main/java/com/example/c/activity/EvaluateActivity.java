/*
 * Review screen for an order: the user writes a comment, sets a star score and attaches up to four
 * photos or videos. On start it loads order details (code 1) and preset phrases (code 2); tapping
 * a phrase appends it to the text. fileList always ends with an empty placeholder that opens the
 * camera or gallery, and new media are inserted at the front so the placeholder stays last.
 * Submitting uploads the files one per request (code 3), each success starting the next, collects
 * their URLs and then posts the review (code 4). Success returns result 201 and finishes. Camera
 * and dialing share permission request code 200, told apart by applyType.
 */
package com.example.c.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.c.CxdValue;
import com.example.c.adapter.ChoiceTextAdapter;
import com.example.c.adapter.rescue.RescueImgVideoAdapter;
import com.example.c.base.BaseActivity;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.OrderInfoBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.DensityUtil;
import com.example.c.utils.JsonUtils;
import com.example.c.utils.inface.BaseCallback;
import com.example.c.view.Star;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class EvaluateActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BaseCallback {
    ImageView imgPhone;
    TextView textPhone;
    EditText editText;
    Button btnGo;
    Star mStar;
    RecyclerView recyclerComment;
    RecyclerView imgVideoRecyclerView;
    private String orderCode;
    /**
     * Preset phrases from request 2; shared by reference with textAdapter, so appending plus
     * notifyDataSetChanged refreshes the grid.
     */
    private List<String> commentList = new ArrayList<>();

    /**
     * Picked media followed by one placeholder LocalMedia with no path. A size of 5 means four
     * real items, the limit used below.
     */
    private List<LocalMedia> fileList = new ArrayList<>();

    private String servicetMobile;
    /**
     * A quarter of the screen width, handed to the media adapter for item sizing.
     */
    private int fourWidth;
    private ChoiceTextAdapter textAdapter;
    private RescueImgVideoAdapter imgVideoAdapter;
    private String videoFilePath;
    /**
     * Index of the file currently uploading in the chain; the chain ends when it reaches the
     * placeholder's index.
     */
    private int upFilePos;
    /**
     * Comma-terminated list of uploaded image URLs, such as "u1,u2,"; the trailing comma is
     * trimmed before the review is posted.
     */
    private String mImageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }
    private String mVideoUrl;
    /**
     * 0 for dialing, 1 for the camera. Both permission checks use request code 200, so
     * onPermissionsGranted reads this field to pick the action.
     */
    private int applyType;
    private File videoFile;
    TextView textCompany;
    TextView textCode;
    TextView textType;
    private ImgDialog imgDialog;

    @Override
    public void initViews() {
        this.mImageUrl = "";
        this.mVideoUrl = "";
        this.mHelper = new CQDHelper<>(this.mActivity, this);
        this.orderCode = getIntent().getStringExtra("orderCode");

        // Preset phrases are laid out three per row.
        this.recyclerComment.setLayoutManager(new GridLayoutManager(this.mActivity, 3));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.imgVideoRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {
        this.imgPhone.setOnClickListener(this);
        this.textPhone.setOnClickListener(this);
        this.btnGo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showProgressDialog();
        // On a 1080-pixel-wide screen this gives 270.
        this.fourWidth = DensityUtil.getScreenWidth(this.mActivity) / 4;
        this.textAdapter = new ChoiceTextAdapter(R.layout.item_choice_text, this.commentList);
        this.recyclerComment.setAdapter(this.textAdapter);
        this.textAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Appends with a leading space: text "Good" plus phrase "Fast" gives "Good Fast".
                // The next line moves the cursor to the end.
                EvaluateActivity.this.editText.setText(EvaluateActivity.this.editText.getText().toString() + " " + EvaluateActivity.this
                        .commentList.get(position));
                EvaluateActivity.this.editText.setSelection(EvaluateActivity.this.editText.getText().toString().length());
            }
        });

        // The trailing empty item is the "add" slot
        this.fileList.add(new LocalMedia());
        this.imgVideoAdapter = new RescueImgVideoAdapter(R.layout.item_rescue_img_video, this.fileList, this.fourWidth);
        this.imgVideoRecyclerView.setAdapter(this.imgVideoAdapter);
        this.imgVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Converts the item's MIME string into PictureMimeType's image or video constant.
            int pictureType = PictureMimeType.isPictureType(this.fileList.get(position).getPictureType());
            // Only real media have a path; the placeholder falls to the else branch and starts
            // adding media.
            if (this.fileList.get(position).getPath() != null && !TextUtils.isEmpty(this.fileList.get(position).getPath())) {
                if (pictureType == PictureMimeType.ofVideo()) {
                    PictureSelector.create(this).externalPictureVideo(this.fileList.get(position).getPath());
                } else if (pictureType == PictureMimeType.ofImage()) {
                    List<LocalMedia> images = new ArrayList<>();
                    images.addAll(this.fileList);
                    // The placeholder is dropped from the preview. Because it is last, positions
                    // of the real images stay the same.
                    images.remove(images.size() - 1);
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, images);
                }
            } else {
                // Four real items plus the placeholder makes 5, so a fifth item is refused.
                if (this.fileList.size() >= 5) {
                    showToast("最多添加4张图片或视频");
                    return;
                }
                onInspectCameraJurisdiction("拍摄需要摄像头权限", new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO });
            }
        });

        // A tap on an item's child view removes that item.
        this.imgVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            this.fileList.remove(position);
            this.imgVideoAdapter.notifyDataSetChanged();
        });
        // The score starts at five stars.
        this.mStar.setStar(5.0F);
        // Both loads start together; each reply is routed by its request code, 1 to the object
        // callback and 2 to the list callback.
        onReqData(1, "");
        onReqData(2, "");
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate_order_info_img_phone:
            case R.id.evaluate_order_info_text_phone:
                onInspectJurisdiction();
                break;
            case R.id.evaluate_btn_go:
                // Uploads always restart from the first item, with no URLs collected yet.
                this.upFilePos = 0;
                this.mImageUrl = this.mVideoUrl = "";
                if (this.editText.getText().toString().trim().length() == 0) {
                    showToast("请输入服务评价");
                    return;
                }
                // A size of 1 means only the placeholder, so the review is posted at once with no
                // uploads.
                if (this.fileList.isEmpty() || this.fileList.size() == 1) {
                    onReqData(4, "");
                } else {
                    onReqData(3, "");
                }
                break;
        }
    }

    /**
     * t is both the step to run and the request code given to the helper, so onSuccess handles
     * each reply under the same number.
     */
    private void onReqData(int t, String str) {
        switch (t) {
            case 1:
                this.mHelper.onDoGetService(1, CxdValue.REQ_ORDER_INFO_URL + "?code=" + this.orderCode);
                break;

            case 2:
                showProgressDialog();
                this.mHelper.doGetListService(2, CxdValue.REQ_EVALUATE_COMMENT_URL + "?Type=1", String.class);
                break;

            case 3:
                showProgressDialog();
                // The type stored on the item tells onSuccess whether the returned URL goes into
                // the image list or the video list.
                if (PictureMimeType.isPictureType(this.fileList.get(this.upFilePos).getPictureType()) == PictureMimeType.ofVideo()) {
                    this.fileList.get(this.upFilePos).setFileType("video");
                    showProText("正在上传视频文件");
                } else {
                    showProText("正在上传图片文件");
                    this.fileList.get(this.upFilePos).setFileType("img");
                }
                // Uploads the compressed copy when one exists, as for gallery picks with
                // compression on, and otherwise the original path.
                if (!JsonUtils.isEmpty(this.fileList.get(this.upFilePos).getCompressPath())) {
                    this.mHelper.onUpFile(t, this.fileList.get(this.upFilePos).getCompressPath());
                } else {
                    this.mHelper.onUpFile(t, this.fileList.get(this.upFilePos).getPath());
                }
                break;
            case 4:
                this.mObject = new JSONObject();
                this.mObject.put("code", this.orderCode);
                if (!JsonUtils.isEmpty(this.mImageUrl)) {
                    // drop the trailing comma
                    this.mImageUrl = this.mImageUrl.substring(0, this.mImageUrl.length() - 1);
                    this.mObject.put("imageUrl", this.mImageUrl);
                }
                if (!JsonUtils.isEmpty(this.mVideoUrl)) {
                    this.mVideoUrl = this.mVideoUrl.substring(0, this.mVideoUrl.length() - 1);
                    this.mObject.put("videoUrl", this.mVideoUrl);
                }
                this.mObject.put("comment", this.editText.getText().toString().trim());
                // The score is read from the star view when the review is posted.
                this.mObject.put("commmentScore", this.mStar.getStarNum());

                this.mHelper.onDoService(t, CxdValue.REQ_UP_EVALUATE_URL, JSONObject.toJSONString(this.mObject), BaseBackBean.class);
                break;
        }
    }

    private void onInspectJurisdiction() {
        // Marks a dial request so a later grant opens the dialer rather than the camera.
        this.applyType = 0;
        String[] perms = { Manifest.permission.CALL_PHONE };
        if (EasyPermissions.hasPermissions(this.mActivity, perms)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the order's service number filled in; the user
            // still places the call.
            intent.setData(Uri.parse("tel:" + this.servicetMobile));
            startActivity(intent);
        } else {
            // Stored for onPermissionsDenied, which shows the message from the most recent check.
            MainActivity.mJurisdictionFail = "拒绝了拨打电话权限，无法联系商家";
            EasyPermissions.requestPermissions(this, "联系商家需要拨打电话权限", 200, perms);
        }
    }

    private void onInspectCameraJurisdiction(String perTip, String[] perArr) {
        this.applyType = 1;
        // Set before the check so a denial shows the camera message.
        MainActivity.mJurisdictionFail = "拒绝了权限，无法使用相机拍照";
        if (EasyPermissions.hasPermissions(this.mActivity, perArr)) {
            onImgAndVideo();
        } else {
            EasyPermissions.requestPermissions(this, perTip, 200, perArr);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 1:
                dismissProgressDialog();
                // The reply is turned into a string and parsed as BaseBackBean; its responseObj
                // holds the order details as JSON.
                BaseBackBean baseBean = JSON.parseObject(data + "", BaseBackBean.class);
                if (baseBean != null) {
                    OrderInfoBean orderBean = JSONObject.parseObject(baseBean.getResponseObj(), OrderInfoBean.class);
                    if (orderBean != null) {
                        this.textCode.setText("救援订单号码: " + orderBean.getCarServiceCode());
                        this.textCompany.setText("救援单位名称: " + orderBean.getServiceName());
                        this.servicetMobile = orderBean.getServicetMobile();
                        // The call controls disappear when the order has no service number.
                        this.imgPhone.setVisibility(JsonUtils.isEmpty(this.servicetMobile) ? View.GONE : View.VISIBLE);
                        this.textPhone.setVisibility(JsonUtils.isEmpty(this.servicetMobile) ? View.GONE : View.VISIBLE);

                        this.textType.setText("服务状态: " + orderBean.getStatus());
                    }
                }
                break;
            case 3:
                // After each upload the returned URL is added to the list matching the type set in
                // onReqData. For two media plus the placeholder (size 3), positions 0 and 1
                // upload; after the second, upFilePos is 2, which equals size - 1, so the review
                // is posted.
                if (this.fileList.get(this.upFilePos).getFileType().equals("img")) {
                    this.mImageUrl += data + ",";
                } else {
                    this.mVideoUrl += data + ",";
                }
                this.upFilePos++;
                if (this.upFilePos == this.fileList.size() - 1) {
                    onReqData(4, "");
                } else {
                    onReqData(3, "");
                }
                break;

            case 4:
                dismissProgressDialog();
                this.intent = new Intent();
                setResult(201, this.intent);
                finish();
                break;
        }
    }

    /**
     * Only request 2 comes back as a list, so every reply here is preset phrases.
     */
    @Override
    public void onSuccess(int requestCode, List data) {
        dismissProgressDialog();
        this.commentList.addAll(data);
        this.textAdapter.notifyDataSetChanged();
    }

    /**
     * Any failure, including one in the middle of the upload chain, hides the progress dialog,
     * shows the error and stops the chain.
     */
    @Override
    public void onError(int requestCode, String error) {
        dismissProgressDialog();
        showToast(error);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // applyType is set by whichever check asked last, which tells a camera grant from a dial
        // grant.
        if (this.applyType == 1) {
            onImgAndVideo();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + this.servicetMobile));
            startActivity(intent);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast(MainActivity.mJurisdictionFail);
    }

    private void onImgAndVideo() {
        // The first option records a video or photo with CameraActivity; the second picks from the
        // gallery.
        this.imgDialog = new ImgDialog(this.mActivity, "拍摄", "本地选择", new DialogBack()
        {
            @Override
            public void onOneClick() {
                EvaluateActivity.this.imgDialog.dismiss();
                // Checked again on each choice so the total stays at four real items.
                if (EvaluateActivity.this.fileList.size() >= 5) {
                    EvaluateActivity.this.showToast("最多添加4张图片或视频");
                    return;
                }
                EvaluateActivity.this.chooseVideoFromCamera();
            }

            @Override
            public void onTwoClick() {
                EvaluateActivity.this.imgDialog.dismiss();
                if (EvaluateActivity.this.fileList.size() >= 5) {
                    EvaluateActivity.this.showToast("最多添加4张图片或视频");
                    return;
                }
                // maxSelectNum fills the remaining room: one real item plus the placeholder (size
                // 2) allows 3 more, reaching four. Videos must be 3 to 15 seconds, images are
                // compressed, and the result returns under request code 188.
                PictureSelector.create(EvaluateActivity.this.mActivity).openGallery(PictureMimeType.ofAll())
                        .enableCrop(false)
                        .videoMinSecond(3)
                        .videoMaxSecond(15)
                        .maxSelectNum(5 - EvaluateActivity.this.fileList.size())
                        .compress(true)
                        .isCamera(false)
                        .circleDimmedLayer(true).forResult(188);
            }

            @Override
            public void onCancelClick() {
                EvaluateActivity.this.imgDialog.dismiss();
            }
        });
        Display d = this.mActivity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = this.imgDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog opens as a full-width bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Together with bottom gravity, this makes the dialog a full-width bottom sheet.
        p.width = d.getWidth();
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        if (this.imgDialog != null) {
            this.imgDialog.show();
        }
    }

    protected void chooseVideoFromCamera() {
        // Stops before opening the camera when there is not enough storage for video.
        if (!StorageUtil.hasEnoughSpaceForWrite(this.mActivity, StorageType.TYPE_VIDEO, true)) {
            return;
        }
        // A random UUID file name in temp storage, passed to CameraActivity as the output file;
        // its result returns under request code 1.
        this.videoFilePath = StorageUtil.getWritePath(this.mActivity, StringUtil.get36UUID() + ".mp4", StorageType.TYPE_TEMP);
        this.videoFile = new File(this.videoFilePath);
        this.intent = new Intent(this.mActivity, CameraActivity.class);
        this.intent.putExtra("EXTRA_DATA_FILE_NAME", this.videoFilePath);
        startActivityForResult(this.intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the camera from chooseVideoFromCamera, and 188 is the gallery picker.
        if (requestCode == 1) {
            if (data != null && data.getStringExtra("path") != null) {
                String path = data.getStringExtra("path");
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                // A path ending in ".mp4" is marked as video; anything else is treated as a PNG
                // image.
                if (path.substring(path.length() - 4, path
                        .length()).equals(".mp4")) {
                    media.setPictureType("video/mp4");
                } else {
                    media.setPictureType("image/png");
                }
                // Inserted at index 0 so the placeholder stays last.
                this.fileList.add(0, media);
                this.imgVideoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 188) {
            // Gallery picks also go to the front, keeping the placeholder at the end.
            this.fileList.addAll(0, PictureSelector.obtainMultipleResult(data));
            this.imgVideoAdapter.notifyDataSetChanged();
        }
    }
}
