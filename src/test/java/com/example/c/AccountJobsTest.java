/*
 * Robolectric tests that drive the account screens end to end: the first-run agreement, SMS login,
 * the contact-name prompt, profile edits, changing the bound phone, logging out, the drawer's web
 * pages and calling customer service. Each test uses the AppRun helper to launch screens, click,
 * wait and reach a server object, whose texted codes are read back the way a user reads an SMS.
 * The private helpers at the end type into fields, tick boxes, check toasts and answer the
 * permission dialog.
 */
package com.example.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.c.activity.ContactsListActivity;
import com.example.c.activity.MainActivity;
import com.example.c.activity.UserInfoActivity;
import com.example.c.activity.WebViewNoTitleActivity;
import com.example.c.activity.login.LoginActivity;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.SPUtils;
import com.example.cxd.c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Objects;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Opaque colour of every pixel of the picked picture, which shows() looks for to tell the
     * avatar from a placeholder.
     */
    private static final int PICTURE = 0xff1e90c8;

    /**
     * A fresh start opens the agreement screen. Its two links each open their page, disagreeing
     * finishes it together with the main screen, and agreeing is remembered, so a later start
     * opens nothing.
     */
    @Test
    public void firstRunAgreement_linksOpenThePages_disagreeClosesAll_agreeIsAskedOnce() {
        AppRun.server();
        AppRun.grantAll();
        MainActivity main = AppRun.launch(new Intent(AppRun.app(), MainActivity.class));
        Activity one = AppRun.next(main);
        TextView content = one.findViewById(R.id.dialog_one_text_content);
        Spanned text = (Spanned) content.getText();
        // The span order must match names and pages: links[0] is the service agreement and
        // links[1] the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {CxdValue.SERVICE_AGREEMENT_URL, CxdValue.PRIVACY_POLICY_URL};
        String[] names = {"《服务协议》", "《隐私政策》"};
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            assertEquals(pages[i], loadedUrl(AppRun.next(one)));
        }
        AppRun.click(one.findViewById(R.id.dialog_one_text_finish));
        assertTrue(one.isFinishing() && main.isFinishing());

        MainActivity again = AppRun.launch(new Intent(AppRun.app(), MainActivity.class));
        Activity asked = AppRun.next(again);
        AppRun.click(asked.findViewById(R.id.dialog_one_text_go));
        assertTrue(asked.isFinishing());
        assertFalse(again.isFinishing());
        MainActivity later = AppRun.launch(new Intent(AppRun.app(), MainActivity.class));
        // After agreeing, a new main screen starts no other screen.
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    /**
     * Signed out, the unread icon opens login. Requesting a code locks the button for a countdown,
     * the texted code is typed, and after login the user is held by the app, stored in preferences
     * and named in the drawer.
     */
    @Test
    public void logInBySmsCode_fromTheUnreadIcon() {
        String phone = "13800080401";
        MainActivity main = signedOutMain();
        AppRun.click(main.findViewById(R.id.main_top_img_unread));
        LoginActivity login = AppRun.next(main);
        type(login, R.id.login_edit_phone, phone);
        Button req = login.findViewById(R.id.login_btn_req);
        AppRun.click(req);
        assertFalse(req.isEnabled());
        // Right after the request, the button is disabled and shows the seconds left.
        assertTrue(req.getText().toString().matches("\\d+秒后重新获取"));
        type(login, R.id.login_edit_code, newSms(phone, null));
        // Waits until the latest dialog has closed before letting the clock run.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After sixty idle seconds the countdown has ended and the button is back to its first
        // text.
        AppRun.idleFor(60000);
        assertTrue(req.isEnabled());
        assertEquals("获取验证码", req.getText().toString());

        tick(login, R.id.login_check_box);
        AppRun.click(login.findViewById(R.id.login_btn_sure));
        AppRun.waitFor(login::isFinishing);
        // 102 is the result code the login screen hands back on success.
        assertEquals(102, shadowOf(login).getResultCode());
        assertEquals(phone, ((CxdToCApp) AppRun.app()).getInfoBean().getMobile());
        assertTrue(SPUtils.getInstance().getString("infoBean").contains(phone));
        assertEquals(phone, textOf(main, R.id.main_left_text_user));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_left_lin_out).getVisibility());
    }

    /**
     * Each incomplete input is refused with its own toast, in the order the screen checks them. A
     * well-formed but wrong code reaches the server, whose message is shown while nothing is
     * stored.
     */
    @Test
    public void logIn_refusesIncompleteInputs_andShowsTheServersErrorForAWrongCode() {
        MainActivity main = signedOutMain();
        AppRun.click(main.findViewById(R.id.main_top_layout_img_drawer));
        AppRun.click(main.findViewById(R.id.main_left_lin_login));
        LoginActivity login = AppRun.next(main);
        View req = login.findViewById(R.id.login_btn_req);
        View sure = login.findViewById(R.id.login_btn_sure);
        tapExpecting(req, "请输入手机号");
        // Ten digits is one short, so the number is refused as malformed.
        type(login, R.id.login_edit_phone, "1380008040");
        tapExpecting(req, "请输入正确的手机号");
        tapExpecting(sure, "请输入正确的手机号");
        type(login, R.id.login_edit_phone, "13800080402");
        tapExpecting(sure, "请输入手机验证码");
        // Three digits are refused by length; four pass and only then does the agreement check
        // apply.
        type(login, R.id.login_edit_code, "123");
        tapExpecting(sure, "请输入正确的手机验证码号");
        type(login, R.id.login_edit_code, "1234");
        tapExpecting(sure, "请先同意用户协议");
        tick(login, R.id.login_check_box);
        AppRun.click(sure);
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No user is held by the app, and the preference reads as empty because a missing key
        // gives "".
        assertEquals(null, ((CxdToCApp) AppRun.app()).getInfoBean());
        assertEquals("", SPUtils.getInstance().getString("infoBean"));
    }

    /**
     * For the user of AppRun.mainScreen(phone), the unread icon first opens a screen asking for a
     * contact name. Once the name is given, the drawer shows it, the server returns it for that
     * phone, and the icon then opens the contacts list directly.
     */
    @Test
    public void contactNickname_isAskedBeforeTheChats_storedAndShown() {
        String phone = "13800080501";
        MainActivity main = AppRun.mainScreen(phone);
        AppRun.click(main.findViewById(R.id.main_top_img_unread));
        Activity name = AppRun.next(main);
        tapExpecting(name.findViewById(R.id.setting_btn_go), "请先输入联系人");
        type(name, R.id.setting_edit_user, "张先生");
        AppRun.click(name.findViewById(R.id.setting_btn_go));
        AppRun.waitFor(name::isFinishing);
        assertEquals(102, shadowOf(name).getResultCode());
        assertEquals("张先生", textOf(main, R.id.main_left_text_user));
        AppRun.click(main.findViewById(R.id.main_top_img_unread));
        assertEquals(ContactsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("张先生", AppRun.signIn(phone).getNickName());
    }

    /**
     * Picks a 6x4 solid picture as the avatar and changes name and sex, then checks the drawer and
     * the server's stored user, whose photo URL lies under the server's /files/ path.
     */
    @Test
    public void editProfile_avatarFromTheGallery_nicknameAndSex() throws Exception {
        String phone = "13800080601";
        MainActivity main = AppRun.mainScreen(phone);
        Activity info = openProfile(main);
        AppRun.click(info.findViewById(R.id.user_info_img_head));
        // the system gallery answers with the picture the user chose
        File png = new File(AppRun.app().getCacheDir(), "picked.png");
        BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 6; x++) for (int y = 0; y < 4; y++) image.setRGB(x, y, PICTURE);
        ImageIO.write(image, "png", png);
        AppRun.photo(info, png);
        AppRun.waitFor(() -> shows(info.findViewById(R.id.user_info_img_head)));

        type(info, R.id.user_info_edit_name, "李四");
        // radio_button2 is the choice stored as 女, as the server check below shows.
        tick(info, R.id.user_info_radio_button2);
        AppRun.click(info.findViewById(R.id.user_info_ben_update));
        AppRun.waitFor(info::isFinishing);
        assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
        // The profile's result is handed to the main screen explicitly; the test runner does not
        // route it on its own.
        AppRun.deliverResult(main, info);
        assertEquals("李四", textOf(main, R.id.main_left_text_user));
        AppRun.waitFor(() -> shows(main.findViewById(R.id.main_left_img_head)));
        UserInfoBean stored = AppRun.signIn(phone);
        assertEquals("李四", stored.getNickName());
        assertEquals("女", stored.getSex());
        assertTrue(stored.getPhotos().startsWith(AppRun.server().getBaseUrl() + "/files/"));
    }

    /**
     * For a stored user the server does not know, a blank nickname is refused on the phone. A real
     * one reaches the server, whose refusal shows as a toast while the loading dialog closes and
     * the screen stays open.
     */
    @Test
    public void editProfile_refusesAnEmptyNickname_andShowsTheServersRefusal() {
        AppRun.server();
        // a user stored on the phone whom the server does not know
        SPUtils.getInstance().put("infoBean", "{\"IMId\":\"0\",\"NickName\":\"赵六\",\"Mobile\":\"13800080602\",\"Photos\":\"\"}");
        UserInfoActivity info = AppRun.launch(new Intent(AppRun.app(), UserInfoActivity.class));
        View save = info.findViewById(R.id.user_info_ben_update);
        // A single space counts as no nickname.
        type(info, R.id.user_info_edit_name, " ");
        tapExpecting(save, "请输入昵称");
        type(info, R.id.user_info_edit_name, "赵六");
        AppRun.click(save);
        AppRun.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
    }

    /**
     * Changing the bound phone takes a code to the old number and then one to the new number. The
     * name typed before the change and the sex set on the server are both kept.
     */
    @Test
    public void changeThePhone_codeToTheOldThenTheNewNumber_keepsNicknameAndSex() {
        String old = "13800080701";
        String now = "13800080702";
        AppRun.server();
        UserInfoBean user = AppRun.signIn(old);
        // Sets nickname and sex on the server before any screen opens, so the test can tell they
        // survive the change.
        AppRun.post(CxdValue.REQ_UPDATE_INFO_URL, "{\"imId\":\"" + user.getIMId() + "\",\"nickName\":\"王五\",\"sex\":\"男\"}");
        MainActivity main = AppRun.mainScreen(old);
        Activity info = openProfile(main);
        type(info, R.id.user_info_edit_name, "王小五");
        AppRun.click(info.findViewById(R.id.user_info_ben_req_code));
        Activity check = AppRun.next(info);
        // The code from the earlier sign-in is noted, so newSms waits for a fresh one.
        String loginCode = AppRun.server().getLastSmsCode(old);
        AppRun.click(check.findViewById(R.id.req_phone_code_btn_req));
        type(check, R.id.req_phone_code_edit_code, newSms(old, loginCode));
        AppRun.click(check.findViewById(R.id.req_phone_code_btn_sure));
        // The check screen starts the next screen only once the server accepts the code.
        AppRun.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Activity change = AppRun.next(check);
        type(change, R.id.new_phone_edit_phone, now);
        AppRun.click(change.findViewById(R.id.new_phone_btn_req));
        type(change, R.id.new_phone_edit_code, newSms(now, null));
        tick(change, R.id.new_phone_check_box);
        AppRun.click(change.findViewById(R.id.new_phone_btn_sure));
        AppRun.waitFor(change::isFinishing);
        assertEquals("修改绑定手机成功", ShadowToast.getTextOfLatestToast());
        // Results go back in reverse: the change screen's to the check screen, which then
        // finishes, and the check screen's to the profile.
        AppRun.deliverResult(check, change);
        assertTrue(check.isFinishing());
        AppRun.deliverResult(info, check);
        assertEquals(now, textOf(info, R.id.user_info_text_phone));
        assertEquals("王小五", textOf(info, R.id.user_info_edit_name));
        info.finish();

        // A reopened profile reads the new number and has radio_button1 (男) checked.
        Activity reopened = openProfile(main);
        assertEquals(now, textOf(reopened, R.id.user_info_text_phone));
        assertTrue(((CompoundButton) reopened.findViewById(R.id.user_info_radio_button1)).isChecked());
        UserInfoBean stored = AppRun.signIn(now);
        assertEquals("男", stored.getSex());
        assertEquals("王小五", stored.getNickName());
    }

    /**
     * Confirming logout clears the stored user, the app's user and the drawer's logout row, and
     * the name row then leads to login.
     */
    @Test
    public void logOutFromTheDrawer() {
        MainActivity main = AppRun.mainScreen("13800080801");
        AppRun.click(main.findViewById(R.id.main_top_layout_img_drawer));
        AppRun.click(main.findViewById(R.id.main_left_lin_out));
        // btn_right is the confirm button of the logout AppDialog.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertEquals("", SPUtils.getInstance().getString("infoBean"));
        assertNull(((CxdToCApp) AppRun.app()).getInfoBean());
        assertEquals("马上登录", textOf(main, R.id.main_left_text_user));
        assertEquals(View.GONE, main.findViewById(R.id.main_left_lin_out).getVisibility());
        AppRun.click(main.findViewById(R.id.main_left_text_user));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = Debugging.class)
    public void webPages_fromTheDrawer_showTheTitle_andTheCloseLinkClosesThem() {
        MainActivity main = signedOutMain();
        AppRun.click(main.findViewById(R.id.main_top_layout_img_drawer));
        AppRun.click(main.findViewById(R.id.main_left_lin_text_1));
        WebViewNoTitleActivity page = AppRun.next(main);
        // on stays false unless the page screen enabled WebView debugging through the shadow
        // below.
        assertFalse(Debugging.on); // the app is no debug build
        WebView web = page.findViewById(R.id.no_title_webview);
        assertEquals(CxdValue.SERVICE_AGREEMENT_URL, loadedUrl(page));
        // Feeds a page title to the chrome client as the WebView would.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "服务协议");
        assertEquals("服务协议", textOf(page, R.id.webView_text_title));
        assertEquals(View.GONE, page.findViewById(R.id.webView_text_right).getVisibility());
        // The close link returns true, meaning it was handled, and finishes the screen instead of
        // loading.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://vin.webapp.example/close"));
        assertTrue(page.isFinishing());

        AppRun.click(main.findViewById(R.id.main_left_lin_text_2));
        WebViewNoTitleActivity privacy = AppRun.next(main);
        assertEquals(CxdValue.PRIVACY_POLICY_URL, loadedUrl(privacy));
        AppRun.click(privacy.findViewById(R.id.webView_img_back));
        assertTrue(privacy.isFinishing());
    }

    /** Keeps what the app asks of page debugging. */
    @Implements(WebView.class)
    public static class Debugging extends ShadowWebView {
        /**
         * Static, because the shadowed method it records is static.
         */
        static boolean on;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            on = enabled;
        }
    }

    /**
     * A denied CALL_PHONE request shows a toast and dials nothing; a granted one starts a dial
     * intent with the service number.
     */
    @Test
    public void callCustomerService_dialsOnceThePermissionIsGranted() {
        MainActivity main = signedOutMain();
        // Denied at the app level, so the screen has to ask.
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        AppRun.click(main.findViewById(R.id.main_top_layout_img_drawer));
        View call = main.findViewById(R.id.main_left_lin_phone);
        AppRun.click(call);
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        assertEquals("拒绝了拨打电话权限，无法联系商家", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        AppRun.click(call);
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /**
     * Stores "isOne" as "1" before launch; the callers expect the main screen with no first-run
     * screen in front of it.
     */
    private static MainActivity signedOutMain() {
        AppRun.server();
        AppRun.grantAll();
        SPUtils.getInstance().put("isOne", "1");
        return AppRun.launch(new Intent(AppRun.app(), MainActivity.class));
    }

    /** The drawer's name row of a signed-in user opens the profile. */
    private static Activity openProfile(MainActivity main) {
        AppRun.click(main.findViewById(R.id.main_top_layout_img_drawer));
        AppRun.click(main.findViewById(R.id.main_left_text_user));
        return AppRun.next(main);
    }

    /** Android's permission dialog answers the request the screen made last. */
    private static void answerPermission(Activity activity, int result) {
        // The permission request appears as a started activity whose extras name the permissions;
        // the answer goes back as that activity's result.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    /** The code the server texts to the phone after the one given (the user reads it there). */
    private static String newSms(String mobile, String before) {
        // Polls until the server holds a code for mobile that differs from before; with before
        // null, any code will do.
        AppRun.waitFor(() -> AppRun.server().getLastSmsCode(mobile) != null
                && !Objects.equals(AppRun.server().getLastSmsCode(mobile), before));
        return AppRun.server().getLastSmsCode(mobile);
    }

    private static void tapExpecting(View view, String toast) {
        // Reset first, so an older toast cannot pass the check.
        ShadowToast.reset();
        AppRun.click(view);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void tick(Activity screen, int id) {
        CompoundButton box = screen.findViewById(id);
        // performClick toggles the box, so the assert catches a box that was already ticked.
        box.performClick();
        assertTrue(box.isChecked());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Last URL loaded into the page screen's WebView.
     */
    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.no_title_webview)).getLastLoadedUrl();
    }

    /** The avatar shows the picked picture (a solid colour), not a placeholder. */
    private static boolean shows(ImageView view) {
        // Anything but a BitmapDrawable fails, and a bitmap passes only if pixel (1,1) has the
        // picture's colour.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(1, 1) == PICTURE;
    }
}
