/*
 * Drives the own-photo theme end to end under Robolectric's native graphics, so decoding and
 * blurring run on real pixels. photo() writes a small two-tone PNG. pickAndCrop() answers the two
 * activity-for-result requests the screen makes, first the gallery pick and then the crop screen,
 * and checks the saved preference. assertBlurredPhoto() reads back the main screen's background.
 * The two tests enter the flow from the first-run theme picker and from the Settings theme page.
 * Both must tap grid cell 0 before pickAndCrop, because it expects the pick request to be pending
 * already.
 */
package com.zentelin.icontact.dialerios13;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own photo as the theme, decoded and blurred for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoThemeTest.RealImagesMedia.class)
public class PhotoThemeTest extends AppTest {
    /** Takes Robolectric's blank 100x100 stand-in off MediaStore.Images.Media.getBitmap: the file is decoded for real. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealImagesMedia {
    }

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards; newFile throws
     * if the name already exists, so photo() can run only once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An 8x8 picture, black on the left half and white on the right: one sharp edge. */
    private Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // Columns 0 to 3 are black and 4 to 7 are white, so the only edge lies between x =
                // 3 and x = 4.
                bitmap.setPixel(x, y, x < 4 ? Color.BLACK : Color.WHITE);
            }
        }
        File png = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the pixels read back are exactly these; the quality argument is
            // ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
    }

    /** The user picks the photo, the crop screen writes the square picture to its output and returns it. */
    private Uri pickAndCrop(Activity activity) throws Exception {
        // Each getNextStartedActivityForResult call consumes one recorded request, so this call
        // yields the pick and the call below yields the crop.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = photo();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo, crop.intent.getData());
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.intent.getIntExtra("aspect_y", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Does the crop screen's job here: the picture is already square, so an unchanged copy is
        // a valid 1:1 crop. Files.copy fails if the output file already exists.
        Files.copy(new File(photo.getPath()).toPath(), new File(output.getPath()).toPath());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The app stores the cropped picture's URI as a string under uriphoto, and the main
        // screen's background is checked against that picture below.
        assertEquals(output.toString(), prefs().getString("uriphoto", null));
        return output;
    }

    /** The main screen's background is the photo, blurred: the pixels at the edge are mixed. */
    private static void assertBlurredPhoto(MainID12Activity main) {
        ImageView background = main.findViewById(R.id.imgBgrID12);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        // Columns 0 and 7 must keep their pure colours while column 3 takes in some white, so the
        // check holds only for a blur that reaches one column across the edge but not as far as
        // the outer columns.
        assertEquals(Color.BLACK, shown.getPixel(0, 4));
        assertEquals(Color.WHITE, shown.getPixel(7, 4));
        int red = Color.red(shown.getPixel(3, 4));
        assertTrue("edge mixed: " + red, red > 0 && red < 255);
        // 30 out of 255, roughly 12% opacity.
        assertEquals(30, background.getImageAlpha());
    }

    @Test
    public void ownPhotoFromThePickerIsCroppedAndShownBlurred() throws Exception {
        Activity picker = Robolectric.buildActivity(ThemeID12Activity.class).setup().visible().get();
        tapCell(picker.findViewById(R.id.grvThemeID12), 0);
        pickAndCrop(picker);
        assertEquals(MainID12Activity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertBlurredPhoto(main());
    }

    @Test
    public void ownPhotoFromSettingsThemeRecreatesMainWithIt() throws Exception {
        // Starting from theme 3 means the later read of 0 proves that tapping cell 0 itself
        // rewrote the preference.
        prefs().edit().putInt("theme", 3).commit();
        ActivityController<MainID12Activity> controller = Robolectric.buildActivity(MainID12Activity.class).setup().visible();
        MainID12Activity main = controller.get();
        tap(main, R.id.rdbActivityMainSettingsID12);
        tap(main, R.id.txtThemeDarkID12);
        tapCell(main.findViewById(R.id.grvThemeID12), 0);
        // The theme is switched to 0 on the tap, before any photo has been chosen.
        assertEquals(0, prefs().getInt("theme", -1));
        pickAndCrop(main);
        settle(controller.get());
        // A different instance from the controller shows that the main screen was recreated, and
        // the background checks then run on the new instance.
        assertNotSame(main, controller.get());
        assertBlurredPhoto(controller.get());
    }
}
