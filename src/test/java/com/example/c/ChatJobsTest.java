/*
 * Robolectric tests that drive the app's screens and helper classes end to end: chat and unread
 * counts around an IM session, the push alias, the upgrade check, the photo flow into the rescue
 * form, voice activity detection, contact sorting and lookup, the name-or-picture head view and
 * the inquiry event. Most tests go through AppRun to sign in, open the main screen, click, idle
 * the looper and wait for conditions. They read results back from visible texts, toasts, dialogs
 * and started intents. The private helpers build PCM buffers, read and clear the push alias by
 * reflection, and search view trees. The nested provider answers the contact queries and the
 * nested subscriber records inquiry events.
 */
package com.example.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.activity.ContactsListActivity;
import com.example.c.activity.MainActivity;
import com.example.c.bean.UserInfoBean;
import com.example.c.fragment.main.RescueFragment;
import com.example.c.utils.SPUtils;
import com.example.c.view.slderbar.ConstactUtil;
import com.example.c.view.slderbar.PinyinComparator;
import com.example.c.view.slderbar.SortModel;
import com.example.cxd.c.R;
import com.luck.picture.lib.PictureSelectorActivity;
import com.netease.nim.uikit.ImageTextView;
import com.netease.nim.uikit.UIKitEventBus;
import com.netease.nim.uikit.business.session.actions.InquiryAction;
import com.netease.nim.uikit.business.session.activity.CameraActivity;
import com.netease.nimlib.sdk.IMStore;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qq.wx.voice.vad.EVad;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** J30: IM login, the unread badge (also after the phone is turned), recent contacts, chat with an offering store, kick-out. */
    @Test
    public void chatFromTheMainScreenAndAnOfferShowsInRecentContactsUntilKickedOut() {
        AppRun.server();
        String mobile = "13300140001";
        // Signs in with the mobile number and keeps the returned user, whose IMId and imKey the
        // later requests and assertions use.
        UserInfoBean user = AppRun.signIn(mobile);
        AppRun.post(CxdValue.REQ_UPDATE_INFO_URL, "{\"imId\":\"" + user.getIMId() + "\",\"nickName\":\"王师傅\"}");
        // Places a road-service order for this user before the main screen opens, so that the
        // offers list has a row with an IM button to click below.
        AppRun.post(CxdValue.REQ_ROAD_SERVICE_ORDER, new JSONObject().fluentPut("imUserID", user.getIMId())
                .fluentPut("carNumber", "京A12345").fluentPut("serviceClass", 1)
                .fluentPut("lat", 39.91).fluentPut("lon", 116.40).toJSONString());
        MainActivity first = AppRun.mainScreen(mobile);
        EventBus.getDefault().post(user); // as a profile change does: IM logs in again
        AppRun.settle();
        AppRun.idleFor(600);
        first.recreate(); // the phone is turned: the main screen is destroyed and made again
        AppRun.idleFor(100);
        // recreate() leaves the old instance behind, so the new activity is read from the private
        // controller field of the old one's shadow; every later lookup uses main, not first.
        MainActivity main = ReflectionHelpers.<ActivityController<MainActivity>>getField(shadowOf(first), "controller").get();
        TextView badge = main.findViewById(R.id.main_top_text_unread);

        // One incoming message from a store must take the badge from hidden to the count 1.
        IMStore.get().receiveMessage("store1002", "师傅已出发");
        AppRun.idleFor(600);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        Fragment offers = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The offers fragment fills its list asynchronously, so the test waits until the IM button
        // exists before clicking it.
        AppRun.waitFor(() -> offers.getView().findViewById(R.id.item_query_rescue_btn_im) != null);
        AppRun.click(offers.getView().findViewById(R.id.item_query_rescue_btn_im));
        Activity chat = AppRun.next(main);
        find(chat.getWindow().getDecorView(), EditText.class, null).setText("我在东门");
        AppRun.click(find(chat.getWindow().getDecorView(), TextView.class, "发送"));
        List<String> said = AppRun.visibleTexts(chat.getWindow().getDecorView());
        // The chat window must show the peer's account and the sent text, prefixed with the user's
        // imKey and a colon.
        assertTrue(said.toString(), said.contains("store1001") && said.contains(user.getImKey() + ": 我在东门"));
        chat.finish();

        // The two messages below arrive while the recent contacts list is showing, so the list
        // must update in place.
        AppRun.click(main.findViewById(R.id.main_top_img_unread));
        ContactsListActivity contacts = AppRun.next(main);
        int order = -1;         // newest first: the image, the team tip, what was sent, the first message
        IMStore.get().receiveMessage(new IMMessage("team7", SessionTypeEnum.Team, "store1003", MsgTypeEnum.tip, "群公告已更新", null));
        // An image message with an empty attachment, which the list is expected to show as a
        // placeholder text.
        IMStore.get().receiveMessage(new IMMessage("store1003", SessionTypeEnum.P2P, "store1003", MsgTypeEnum.image, null, new MsgAttachment() {
        }));
        AppRun.idleFor(100);
        List<String> rows = AppRun.visibleTexts(contacts.getWindow().getDecorView());
        for (String shown : new String[]{"store1003", "[图片]", "team7", "群公告已更新", "store1001", "我在东门", "store1002", "师傅已出发"}) {
            // Each text must appear exactly once (first and last index equal) and after the
            // previous one, so the eight entries prove the newest-first order and that no session
            // is listed twice; order starts at -1 so that index 0 passes.
            assertTrue(rows.toString(), rows.indexOf(shown) >= 0 && rows.indexOf(shown) == rows.lastIndexOf(shown) && rows.indexOf(shown) > order);
            order = rows.indexOf(shown);
        }

        // The kick-out is checked through its effects: a toast, the recreated screen finishing and
        // the old one left alone.
        IMStore.get().setOnlineStatus(StatusCode.KICKOUT);
        AppRun.idleFor(100);
        assertEquals("账号在其他设备登录了", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertFalse(first.isFinishing()); // the screen before the turn no longer listens
    }

    /** J31: the push alias is the user's IMId, set at the first IM login and not at later starts. */
    @Test
    public void pushAliasIsSetOnceAfterTheImLogin() throws Exception {
        // Opening the main screen performs the first IM login; pushAlias(true) reads the alias and
        // clears it, so the second start can show whether it is set again.
        AppRun.mainScreen("13300140011");
        assertEquals(((CxdToCApp) AppRun.app()).getInfoBean().getIMId(), pushAlias(true));
        assertTrue(SPUtils.getInstance().getBoolean("isAlias"));
        AppRun.mainScreen("13300140011");       // the app started again
        // Null means the second start set no alias, while the isAlias flag stored above is still
        // true.
        assertNull(pushAlias(false));
    }

    /** J32: the main screen asks Bugly's served package for an upgrade check and carries on. */
    @Test
    public void upgradeCheckAtTheMainScreenLeavesTheAppRunning() {
        // Starting from true makes the false read afterwards prove that the main screen switched
        // notifications off.
        Beta.enableNotification = true;
        MainActivity main = AppRun.mainScreen("13300140021");
        assertFalse(Beta.enableNotification);
        // Idles past Bugly's configured initial delay, so the delayed upgrade check has run before
        // the screen is checked.
        AppRun.idleFor(Beta.initDelay + 500);
        assertFalse(main.isFinishing());
    }

    /** J33: ImgDialog's camera choice opens CameraActivity, whose photo comes back to the rescue form. */
    @Test
    public void cameraHandsItsPhotoBackToTheRescueForm() {
        MainActivity main = AppRun.mainScreen("13300140031");
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The rescue form is a child fragment of the home fragment; the loop keeps the last
        // RescueFragment it finds.
        RescueFragment rescue = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof RescueFragment) rescue = (RescueFragment) f;
        }
        RecyclerView tiles = rescue.getView().findViewById(R.id.rescue_service_img_video_recycler);
        // The first tile opens the choice sheet, and each of the three choices is exercised from
        // it in turn.
        AppRun.click(tiles.getChildAt(0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("请选择", "拍摄", "本地选择", "取消"), AppRun.visibleTexts(sheet.getWindow().getDecorView()));
        AppRun.click(sheet.findViewById(R.id.choice_btn_img));
        assertFalse(sheet.isShowing());
        // Robolectric's getNextStartedActivity removes the intent it returns, so the queue is
        // empty afterwards and the null check after cancelling shows that cancelling started
        // nothing.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppRun.click(tiles.getChildAt(0));
        sheet = ShadowDialog.getLatestDialog();
        AppRun.click(sheet.findViewById(R.id.choice_btn_cancel));
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        AppRun.click(tiles.getChildAt(0));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.choice_btn_camera));
        CameraActivity camera = AppRun.next(main);
        AppRun.click(find(camera.getWindow().getDecorView(), TextView.class, "拍照"));
        // Taking a picture must finish the camera screen with a result whose path extra names a
        // non-empty file.
        assertTrue(camera.isFinishing());
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(path, new File(path).length() > 0);
        // Hands the camera's result to the main screen; the form's list then grows to two items
        // and the first tile shows its delete button.
        AppRun.deliverResult(main, camera);
        AppRun.idleFor(100);
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tiles.getChildAt(0).findViewById(R.id.item_rescue_img_video_delete).getVisibility());
    }

    /** J34: EVad finds speech in 16-bit PCM, also when a chunk has an odd byte count. */
    @Test
    public void evadDetectsSpeechInPcm() {
        EVad vad = new EVad();
        // At 16000 samples a second with 16-bit samples, 3200 bytes is 1600 samples, the 100 ms
        // given below; 4000 bytes is 2000 samples, which is 125 ms.
        assertEquals(0, vad.Init(16000, 1, 0.05f, 3, 5));
        assertEquals(0, vad.AddData(pcm(3200, 0), 3200));          // 100 ms of silence
        // The odd count leaves the last byte as a zero half-sample, and the expected code still
        // changes when voice starts.
        assertEquals(2, vad.AddData(pcm(3201, 8000), 3201));       // 100 ms of voice, odd byte count
        assertEquals(0, vad.AddData(pcm(3200, 8000), 3200));
        assertEquals(3, vad.AddData(pcm(4000, 0), 4000));          // 125 ms of silence ends it
        assertEquals(0, vad.Reset());
        assertEquals(0, vad.Release());
        // Once released, the instance is expected to answer 1 to AddData and Reset, while a second
        // Release still returns 0.
        assertEquals(1, vad.AddData(pcm(3200, 8000), 3200));
        assertEquals(1, vad.Reset());
        assertEquals(0, vad.Release());
    }

    /** J34: PinyinComparator puts "@" first, then A–Z, then "#". */
    @Test
    public void pinyinComparatorSortsAtLettersHash() {
        List<SortModel> list = new ArrayList<>();
        // Seven letters with B and # repeated; Collections.sort is stable and equal letters
        // compare equal, so duplicates sit side by side in "@ABBZ##".
        for (String letter : new String[]{"#", "Z", "@", "B", "A", "#", "B"}) {
            SortModel m = new SortModel();
            m.setSortLetters(letter);
            list.add(m);
        }
        Collections.sort(list, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (SortModel m : list) order.append(m.getSortLetters());
        assertEquals("@ABBZ##", order.toString());
    }

    /** J34: ConstactUtil maps each contact's name to its first number (null when it has none). */
    @Test
    public void contactsMapToTheirFirstNumber() {
        // Registers the nested Contacts provider under the contacts authority, so ConstactUtil's
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Map<String, String> map = ConstactUtil.getAllCallRecords(AppRun.app());
        // All three contacts are keys, including the one with no number, whose value is null; the
        // contact with two numbers maps to the first row returned.
        assertEquals(3, map.size());
        assertEquals("13300140101", map.get("张三"));
        assertNull(map.get("李四"));
        assertEquals("13300140103", map.get("王五"));
    }

    /** J34: ImageTextView shows the last two characters of a name, or the picture at a URL. */
    @Test
    public void imageTextViewShowsTheNameOrThePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageTextView head = new ImageTextView(activity);
        TextView name = head.findViewById(R.id.img_text_text_view);
        ImageView picture = head.findViewById(R.id.img_text_img_view);
        head.setTextHead("欧阳锋");
        // The three-character name keeps only its last two characters.
        assertEquals("阳锋", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.GONE, picture.getVisibility());
        head.setImgUrl(AppRun.server().getBaseUrl() + "/img/brand_audi.png");
        assertEquals(View.GONE, name.getVisibility());
        assertEquals(View.VISIBLE, picture.getVisibility());
        // the served picture is 64 px square, the placeholder 48; Picasso batches its answers 200 ms
        AppRun.waitFor(() -> {
            AppRun.idleFor(250);
            return ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64;
        });
    }

    /** J34: InquiryAction posts its UIKitEventBus event with the imKey: 19 for a person, 20 for a team. */
    @Test
    public void inquiryActionPostsItsEvent() {
        Inquiries got = new Inquiries();
        EventBus.getDefault().register(got);
        // onClick is called directly; registering before and unregistering after limits the record
        // to exactly these two events.
        new InquiryAction("store1001", SessionTypeEnum.P2P).onClick();
        new InquiryAction("team7", SessionTypeEnum.Team).onClick();
        EventBus.getDefault().unregister(got);
        assertEquals(Arrays.asList("19 store1001", "20 team7"), got.events);
    }

    /**
     * Collects each UIKitEventBus event as its intent type and imKey joined by a space, in arrival
     * order.
     */
    public static class Inquiries {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(UIKitEventBus e) {
            events.add(e.getIntentType() + " " + e.getImKey());
        }
    }

    /** Little-endian 16-bit PCM: a square wave of the amplitude (0 is silence). */
    private static byte[] pcm(int bytes, int amplitude) {
        byte[] out = new byte[bytes];
        // Writes each sample low byte first and needs a full pair of bytes, so with an odd count
        // the last byte stays 0; for 3201 bytes, samples go at i = 0 to 3198 and byte 3200 stays
        // zero.
        for (int i = 0; i + 1 < bytes; i += 2) {
            // i / 2 is the sample index: samples 0–9 get +amplitude and 10–19 get −amplitude,
            // repeating every 20 samples; amplitude 0 gives all zeros.
            short s = (short) ((i / 2) % 20 < 10 ? amplitude : -amplitude);
            out[i] = (byte) s;
            // The cast to byte keeps the low 8 bits, so 8000 (0x1F40) is written as 0x40 then
            // 0x1F.
            out[i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    /** The alias the JPush stand-in was given; optionally forgotten after reading. */
    private static String pushAlias(boolean forget) throws Exception {
        // Reads the private static alias field of JPushInterface; get(null) works because the
        // field is static.
        java.lang.reflect.Field f = cn.jpush.android.api.JPushInterface.class.getDeclaredField("alias");
        f.setAccessible(true);
        String alias = (String) f.get(null);
        // Clearing after the read lets a later call tell a new setting apart from the old value.
        if (forget) f.set(null, null);
        return alias;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Class<V> type, String text) {
        // Searches depth first, parents before children, and returns the first match. With text
        // given, the match is cast to TextView, so type must be TextView or a subclass; with null
        // text any view of the type matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The phone's contacts: 张三 with two numbers, 李四 with none, 王五 with one. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path under /contacts gets all contacts with a has_phone_number flag; any other URI
            // is answered as the phone lookup.
            if (uri.getPath().startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{1, "张三", 1});
                c.addRow(new Object[]{2, "李四", 0});
                c.addRow(new Object[]{3, "王五", 1});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "data1"});
            // Keeps only the digits of the selection, so "contact_id = 3" gives "3" and matches
            // one phone row; an id with no phones gets an empty cursor.
            String id = selection.replaceAll("\\D", "");
            // Contact 1 has two numbers in this order, which is why the first one is the expected
            // map value.
            String[][] phones = {{"1", "13300140101"}, {"1", "13300140102"}, {"3", "13300140103"}};
            for (String[] p : phones) if (p[0].equals(id)) c.addRow(p);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
