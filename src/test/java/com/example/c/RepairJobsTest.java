package com.example.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.activity.MainActivity;
import com.example.c.bean.UserInfoBean;
import com.example.c.fragment.main.repair.QueryRepairListFragment;
import com.example.cxd.c.R;
import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Issue 11: repair request (J15), the offers and the quote (J20), the repair order page (J21). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RepairJobsTest.Places.class)
public class RepairJobsTest {

    /** The geocoding service: the same places answer every question (near Guomao, Beijing). */
    @Implements(Geocoder.class)
    public static class Places {
        static final List<Address> PLACES = Arrays.asList(place("国贸商城", 39.91, 116.44), place("建外SOHO", 39.905, 116.45));

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(PLACES);
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(PLACES);
        }

        private static Address place(String name, double lat, double lon) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(name);
            a.setAddressLine(0, "北京市朝阳区" + name);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("朝阳区");
            a.setLatitude(lat);
            a.setLongitude(lon);
            return a;
        }
    }

    @Test
    public void requestRepairFromTheSecondTab() throws Exception {
        long t0 = System.currentTimeMillis();
        MainActivity main = user("13600110001", true);
        System.out.println("T main " + (System.currentTimeMillis() - t0));
        View form = repairTab(main);
        System.out.println("T tab " + (System.currentTimeMillis() - t0));
        tapText(form, "常规保养");
        tapText(form, "精致洗车");
        assertEquals("京A12345   奥迪 A4L 2019款 40 TFSI 时尚型", text(form, R.id.base_choice_car_text_code));
        AppRun.click(form.findViewById(R.id.repair_service_switch_text_right));
        tick(form, R.id.repair_check_box_get);
        AppRun.click(form.findViewById(R.id.repair_service_img_map1));
        pickPlace(main, 0);
        tick(form, R.id.repair_check_box_back);
        AppRun.click(form.findViewById(R.id.repair_service_text_map_address2));
        pickPlace(main, 1);
        assertEquals("国贸商城", text(form, R.id.repair_service_text_map_address1));
        assertEquals("建外SOHO", text(form, R.id.repair_service_text_map_address2));
        tick(form, R.id.repair_check_box_insurance);

        // a photo from the gallery
        File photo = File.createTempFile("dent", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        RecyclerView media = form.findViewById(R.id.repair_service_img_video_recycler);
        AppRun.click(media.getChildAt(0));
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(com.netease.nim.uikit.R.id.choice_btn_img));
        Activity picker = AppRun.next(main);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        AppRun.deliverResult(main, picker);
        AppRun.idleFor(100);
        assertEquals(2, media.getAdapter().getItemCount());

        // typed, then dictated
        EditText description = form.findViewById(R.id.repair_service_edit_description);
        description.setText("刹车时有异响，");
        View record = form.findViewById(R.id.repair_service_btn_re);
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        AppRun.idleFor(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.repair_layoutPlayAudio).getVisibility());
        speak("顺便做个保养");
        record.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        AppRun.idleFor(100);
        assertEquals("刹车时有异响，顺便做个保养", description.getText().toString());

        AppRun.click(form.findViewById(R.id.repair_service_btn_go));
        AppRun.waitFor(() -> fragment(main) instanceof QueryRepairListFragment);
        View list = fragment(main).getView();
        AppRun.waitFor(() -> ((RecyclerView) list.findViewById(R.id.query_repair_list_recycler)).getAdapter().getItemCount() == 2);
        AppRun.idleFor(100);
        System.out.println(texts(list));
        String code = fragment(main).getArguments().getString("orderCode");
        JSONObject order = get(CxdValue.REQ_ORDER_ALL_INFO_URL + "?code=" + code);
        assertEquals("维修保养-常规保养,精致洗车", order.getString("serviceTypeStr"));
        assertEquals("京A12345", order.getString("carNumber"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), lastUpload());
    }

    // ---- helpers ----

    /** A signed-in user with a nickname (and, when asked, a default bound car) on the main screen. */
    private static MainActivity user(String mobile, boolean car) {
        long t0 = System.currentTimeMillis();
        AppRun.server();
        System.out.println("T server " + (System.currentTimeMillis() - t0));
        UserInfoBean u = AppRun.signIn(mobile);
        System.out.println("T signin " + (System.currentTimeMillis() - t0));
        AppRun.post(CxdValue.REQ_UPDATE_INFO_URL, "{\"imId\":\"" + u.getIMId() + "\",\"nickName\":\"李师傅\"}");
        if (car) {
            AppRun.post(CxdValue.REQ_ADD_MY_BIND_CAR_URL, "{\"imUserID\":\"" + u.getIMId() + "\",\"carNumber\":\"京A12345\","
                    + "\"vehicleMode\":\"奥迪 A4L 2019款 40 TFSI 时尚型\",\"brand\":\"奥迪\",\"vin\":\"LFV3A28K9K3000001\",\"isDefaultCar\":true}");
        }
        LocationManager lm = (LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.91);
        here.setLongitude(116.44);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        System.out.println("T loc " + (System.currentTimeMillis() - t0));
        return AppRun.mainScreen(mobile);
    }

    /** Shows the second tab ("维修保养") and waits for its service items. */
    private static View repairTab(MainActivity main) {
        View tabs = main.findViewById(R.id.main_tab_layout);
        AppRun.click(((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1));
        RecyclerView items = main.findViewById(R.id.repair_cosmetology_service_recycler);
        AppRun.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 3);
        frames(main);
        return main.findViewById(R.id.repair_scroll_view);
    }

    /** Lets a second of frames be drawn (the pager's page slide runs as it draws). */
    private static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 7; i++) {
            AppRun.idleFor(100);
            decor.draw(canvas);
        }
    }

    /** Drives the map screen the form opened: the user's place found, the n-th place around chosen. */
    private static void pickPlace(MainActivity main, int n) {
        Activity map = AppRun.next(main);
        RecyclerView nearby = map.findViewById(R.id.choice_address_map_recycler_nearby);
        AppRun.waitFor(() -> nearby.getAdapter().getItemCount() == 2);
        AppRun.idleFor(100);
        AppRun.click(nearby.getChildAt(n));
        AppRun.deliverResult(main, map);
    }

    /** What the speech service hears while the record button is held. */
    private static void speak(String words) throws Exception {
        java.lang.reflect.Field f = VoiceRecognizer.class.getDeclaredField("listener");
        f.setAccessible(true);
        VoiceRecognizerResult r = new VoiceRecognizerResult();
        r.text = words;
        r.isEnd = true;
        ((VoiceRecognizerListener) f.get(VoiceRecognizer.shareInstance())).onGetResult(r);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    private static Fragment fragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Ticks a check box (it takes the tap itself, no listener). */
    private static void tick(View root, int id) {
        root.findViewById(id).performClick();
        AppRun.idleFor(10);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root) {
        AppRun.idleFor(100);
        return AppRun.visibleTexts(root);
    }

    /** Taps the view showing exactly this text (or the nearest ancestor that takes taps). */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + AppRun.visibleTexts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        AppRun.click(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The envelope's responseObj of a GET to the stand-in backend. */
    private static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            JSONObject envelope = JSON.parseObject(new String(readAll(in), "UTF-8"));
            assertEquals(envelope.toJSONString(), 200, envelope.getIntValue("code"));
            return envelope.getJSONObject("responseObj");
        }
    }

    /** The last file the backend stored from an upload. */
    private static byte[] lastUpload() throws Exception {
        byte[] last = null;
        for (int n = 1; ; n++) {
            byte[] b = null;
            for (String ext : new String[]{"png", "jpg", "mp4"}) {
                try (InputStream in = new URL(AppRun.server().getBaseUrl() + "/files/f" + n + "." + ext).openStream()) {
                    b = readAll(in);
                } catch (java.io.IOException missing) {
                    // not this one
                }
                if (b != null) break;
            }
            if (b == null) return last;
            last = b;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
