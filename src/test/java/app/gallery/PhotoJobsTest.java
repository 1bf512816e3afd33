package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kr.co.calronex.cha.android.BackendStandIn;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dialog.PhotoPopupDialogFragment;
import app.main.ViewIds;
import app.session.AppConfig;
import io.fotoapparat.hardware.CameraDevice;
import kr.co.calronex.cha.android.ui.photo.PhotoMainActivity;
import kr.co.calronex.cha.android.ui.popup.DialogPhoto;

/** The car-photo jobs from their screens: choose the source, pick from the gallery, take photos, upload. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    private Application app;
    private DeviceMediaStore media;
    private static final String UPLOADS = "target/backend-uploads-photo";
    private static BackendStandIn backend;
    private static String baseDomain;
    private final List<String> before = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        media = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        AppConfig.gBaseDomain = baseDomain;
        String[] stored = new File(UPLOADS).list();
        before.addAll(List.of(stored == null ? new String[0] : stored));
    }

    @After
    public void tearDown() {
        CameraDevice.setSensorImage(null);
    }

    private void putImage(String name) throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private Activity openPhotoMain(String menuTitle, String maxCount) {
        Intent intent = new Intent(app, PhotoMainActivity.class)
                .putExtra("menuTitle", menuTitle)
                .putExtra("imageType", "CAR")
                .putExtra("refNo", "R100")
                .putExtra("maxCount", maxCount)
                .putExtra("cameraType", "1");
        Activity activity = Robolectric.buildActivity(PhotoMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Fragment> T page(Activity activity, Class<T> type) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View galleryRow(GalleryFragment gallery, int position) {
        RecyclerView grid = gallery.requireView().findViewById(ViewIds.recyclerView_GalleryFragment);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answerYes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogPhotoOpensTheAlbumAndRelaysTheUploadedFiles() {
        Intent request = new Intent(app, DialogPhoto.class)
                .putExtra("imageType", "CAR").putExtra("maxCount", "5").putExtra("refNo", "R100");
        DialogPhoto dialog = Robolectric.buildActivity(DialogPhoto.class, request).setup().get();

        dialog.findViewById(ViewIds.button_PopupPhoto_Album).performClick();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        assertEquals(PhotoMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("앨범", started.getStringExtra("menuTitle"));
        assertEquals("5", started.getStringExtra("maxCount"));

        shadowOf(dialog).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("fileNames", "a.jpg").putExtra("filePaths", "/upload/a.jpg"));
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("/upload/a.jpg", shadowOf(dialog).getResultIntent().getStringExtra("filePaths"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aPhotoWithoutANameLeavesTheOthersInTheGallery() throws Exception {
        putImage("car1.jpg");
        ContentValues nameless = new ContentValues();
        nameless.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, nameless);
        GalleryFragment gallery = page(openPhotoMain("앨범", "2"), GalleryFragment.class);
        RecyclerView grid = gallery.requireView().findViewById(ViewIds.recyclerView_GalleryFragment);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void galleryCountsSelectionsAndRefusesPastTheLimit() throws Exception {
        putImage("car1.jpg");
        putImage("car2.jpg");
        putImage("car3.jpg");
        GalleryFragment gallery = page(openPhotoMain("앨범", "2"), GalleryFragment.class);

        galleryRow(gallery, 0).performClick();
        galleryRow(gallery, 1).performClick();
        assertEquals("1", ((TextView) galleryRow(gallery, 0).findViewById(ViewIds.textView_GalleryRow_PhotoSelectNo)).getText().toString());
        assertEquals("2", ((TextView) galleryRow(gallery, 1).findViewById(ViewIds.textView_GalleryRow_PhotoSelectNo)).getText().toString());

        galleryRow(gallery, 2).performClick();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("한번에 첨부 가능한 사진은 최대 2장 입니다.", shadowOf(limit).getMessage().toString());
        assertEquals(2, gallery.getFiles$android().size());
    }

    /** The camera stand-in's sensor sees a 1600x1200 picture. */
    private void cameraSeesALens() throws Exception {
        File sensor = new File(app.getCacheDir(), "lens.jpg");
        try (OutputStream out = new FileOutputStream(sensor)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraDevice.setSensorImage(sensor);
    }

    @Test
    public void cameraTakesShowsTakesTheNextAndSaves() throws Exception {
        cameraSeesALens();
        Activity activity = openPhotoMain("카메라", "3");
        CameraFragment camera = page(activity, CameraFragment.class);
        View thumbnail = camera.requireView().findViewById(ViewIds.imageView_CameraFragment_TakenPicture);

        click(camera, ViewIds.imageButton_CameraFragment_TakePicture);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());

        click(camera, ViewIds.button_CameraFragment_NextPicture);
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());
        click(camera, ViewIds.imageButton_CameraFragment_TakePicture);
        click(camera, ViewIds.button_CameraFragment_Save);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("2/3", ((TextView) camera.requireView().findViewById(ViewIds.textView_CameraFragment_PictureCount)).getText().toString());
        assertEquals(2, media.images.size());
        assertEquals("DCIM/Camera", media.images.get(0).values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));

        answerYes();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The backend stand-in (README command) on a free loopback port, for the image upload. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start("-Dbackend.uploads=" + UPLOADS);
        baseDomain = "http://127.0.0.1:" + backend.getPort();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Names of the files the stand-in stored since the test began. */
    private List<String> uploaded() {
        List<String> names = new ArrayList<>();
        File[] files = new File(UPLOADS).listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (!before.contains(f.getName())) {
                names.add(f.getName().substring(f.getName().indexOf('_') + 1));
            }
        }
        java.util.Collections.sort(names);
        return names;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenPhotosAreUploadedAndTheirPathsReturned() throws Exception {
        putImage("car1.jpg");
        putImage("car2.jpg");
        Activity activity = openPhotoMain("앨범", "5");
        GalleryFragment gallery = page(activity, GalleryFragment.class);
        galleryRow(gallery, 0).performClick();
        galleryRow(gallery, 1).performClick();
        click(gallery, ViewIds.button_GalleryFragment_Save);
        answerYes();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(List.of("car1.jpg", "car2.jpg"), uploaded());
        Intent result = shadowOf(activity).getResultIntent();
        assertNotNull(result);
        assertTrue(result.getStringExtra("filePaths"), result.getStringExtra("filePaths").matches("/upload/\\w+_car2\\.jpg,/upload/\\w+_car1\\.jpg"));
    }

    @Test
    public void refusedUploadShowsTheBackendErrorAndStaysThenAnotherChoiceIsUploadedAlone() throws Exception {
        putImage("car2.jpg");
        putImage("car1.gif");
        Activity activity = openPhotoMain("앨범", "5");
        GalleryFragment gallery = page(activity, GalleryFragment.class);
        galleryRow(gallery, 0).performClick();
        click(gallery, ViewIds.button_GalleryFragment_Save);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        answerYes();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != question);
        assertEquals(List.of(), uploaded());
        assertEquals("지원되는 이미지 확장자(JPG,PNG)가 아닙니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());

        galleryRow(gallery, 0).performClick();
        galleryRow(gallery, 1).performClick();
        click(gallery, ViewIds.button_GalleryFragment_Save);
        answerYes();
        waitFor(activity::isFinishing);
        assertEquals(1, uploaded().size());
    }

    @Test
    public void croppedGalleryPhotoIsUploaded() throws Exception {
        putImage("car1.jpg");
        Intent intent = new Intent(app, PhotoMainActivity.class).putExtra("menuTitle", "앨범")
                .putExtra("imageType", "CAR").putExtra("refNo", "R100").putExtra("maxCount", "1").putExtra("cameraType", "3");
        Activity activity = Robolectric.buildActivity(PhotoMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        galleryRow(page(activity, GalleryFragment.class), 0).performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropScreen = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(com.yalantis.ucrop.UCrop.getOutput(shadowOf(cropScreen).getResultIntent()).getPath(), bounds);
        assertEquals(bounds.outWidth, bounds.outHeight);
        waitFor(activity::isFinishing);
        assertEquals(List.of("carphoto0.jpg"), uploaded());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("filePaths").matches("/upload/\\w+_carphoto0\\.jpg"));
    }

    @Test
    public void photoPopupOffersOnlyTheAlbumWhenTheCameraIsNotAllowed() {
        androidx.appcompat.app.AppCompatActivity page =
                Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        PhotoPopupDialogFragment popup = PhotoPopupDialogFragment.Companion.newInstance();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("cameraType", "2");
        popup.setArguments(args);
        List<Integer> chosen = new ArrayList<>();
        popup.setOnItemClickLister(view -> chosen.add(view.getId()));
        popup.show(page.getSupportFragmentManager(), "photo");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, popup.requireView().findViewById(ViewIds.button_PopupPhoto_Camera).getVisibility());
        click(popup, ViewIds.button_PopupPhoto_Album);
        assertEquals(List.of(ViewIds.button_PopupPhoto_Album), chosen);
    }

    /** A page message through the web view's "PBApp" interface, as the page calls it. */
    private static void bridge(android.webkit.WebView web, String message) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("PBApp");
        java.lang.reflect.Method setMessage = bridge.getClass().getDeclaredMethod("setMessage", String.class);
        setMessage.setAccessible(true);
        setMessage.invoke(bridge, message);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The permission screen's answer, as the system hands it back to the page's screen. */
    private static void answerPermission(Activity page, int grant) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        if (grant == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            shadowOf(page.getApplication()).grantPermissions(shadowOf(page).getLastRequestedPermission().requestedPermissions);
        }
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", shadowOf(page).getLastRequestedPermission().requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's UploadPhoto on the main screen: refused, nothing opens; granted, the album's two uploads go to the page's function. */
    @Test
    public void mainScreenUploadPhotoGivesThePageTheAlbumsUploadedPaths() throws Exception {
        putImage("car1.jpg");
        putImage("car2.jpg");
        kr.co.calronex.cha.android.MainActivity main = Robolectric.buildActivity(kr.co.calronex.cha.android.MainActivity.class,
                new Intent(app, kr.co.calronex.cha.android.MainActivity.class)).setup().get();
        android.webkit.WebView web = main.getWebFragment().getBinding().webViewMain;
        String upload = "jscall|@|UploadPhoto|@|CAR|@|1|@|5|@|onPhoto|@|R100";

        bridge(web, upload);
        click((PhotoPopupDialogFragment) main.getSupportFragmentManager().findFragmentByTag("PhotoPopup"), ViewIds.button_PopupPhoto_Album);
        answerPermission(main, android.content.pm.PackageManager.PERMISSION_DENIED);
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

        bridge(web, upload);
        click((PhotoPopupDialogFragment) main.getSupportFragmentManager().findFragmentByTag("PhotoPopup"), ViewIds.button_PopupPhoto_Album);
        answerPermission(main, android.content.pm.PackageManager.PERMISSION_GRANTED);
        org.robolectric.shadows.ShadowActivity.IntentForResult photo = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("앨범", photo.intent.getStringExtra("menuTitle"));
        assertEquals("5", photo.intent.getStringExtra("maxCount"));
        Activity screen = Robolectric.buildActivity(PhotoMainActivity.class, photo.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GalleryFragment gallery = page(screen, GalleryFragment.class);
        galleryRow(gallery, 0).performClick();
        galleryRow(gallery, 1).performClick();
        click(gallery, ViewIds.button_GalleryFragment_Save);
        answerYes();
        waitFor(screen::isFinishing);

        shadowOf(main).receiveResult(photo.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.matches("javascript:onPhoto\\('CAR' ,'.*' ,'/upload/\\w+_car2\\.jpg,/upload/\\w+_car1\\.jpg' ,'R100'\\) "));
    }

    /** WebCommon's page asks for a photo with the camera already allowed: the camera stand-in's cropped picture is uploaded and its path goes to the page. */
    @Test
    public void webCommonUploadPhotoGivesThePageTheCameraPicturesPath() throws Exception {
        cameraSeesALens();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        kr.co.calronex.cha.android.common.WebCommon web = Robolectric.buildActivity(kr.co.calronex.cha.android.common.WebCommon.class,
                new Intent(app, kr.co.calronex.cha.android.common.WebCommon.class).putExtra("targetUrl", baseDomain + "/a.kbc")).setup().get();
        android.webkit.WebView view = ((kr.co.calronex.cha.android.common.WebCommonFragment)
                web.getSupportFragmentManager().findFragmentById(ViewIds.container)).getBinding().webViewWebCommonFragment;

        bridge(view, "jscall|@|UploadPhoto|@|CAR|@|3|@|1|@|onPhoto|@|R100");
        click((PhotoPopupDialogFragment) web.getSupportFragmentManager().findFragmentByTag("PhotoPopup"), ViewIds.button_PopupPhoto_Camera);
        org.robolectric.shadows.ShadowActivity.IntentForResult photo = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("카메라", photo.intent.getStringExtra("menuTitle"));
        Activity screen = Robolectric.buildActivity(PhotoMainActivity.class, photo.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(page(screen, CameraFragment.class), ViewIds.imageButton_CameraFragment_TakePicture);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropScreen = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        waitFor(screen::isFinishing);

        shadowOf(web).receiveResult(photo.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf(view).getLastLoadedUrl();
        assertTrue(call, call.matches("javascript:onPhoto\\('CAR' ,'.*' ,'/upload/\\w+_carphoto0\\.jpg' ,'R100'\\) "));
    }
}
