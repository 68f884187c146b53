/*
 * Runs ImagePickerActivity from launch to result with no real gallery. launch() has a host
 * activity call launchFromActivity and keeps the intent it started; pick() builds the picker from
 * that intent, checks it opened a chooser, feeds back the picked URI or a cancel, and returns the
 * result the picker set before finishing. picture() writes a blank PNG of a given size so the
 * result's dimensions can be decoded and compared.
 */
package com.quaberen.utils.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The picked picture comes back under "path", brought to the asked aspect ratio. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest {

    private Intent pick(Intent launch, Uri picked) throws Exception {
        ActivityController<ImagePickerActivity> controller = Robolectric.buildActivity(ImagePickerActivity.class, launch).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A null URI stands for a cancelled pick: RESULT_CANCELED with no data intent.
        shadow.receiveResult(chooser, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                picked == null ? null : new Intent().setData(picked));
        assertEquals(true, controller.get().isFinishing());
        // getResultIntent is null when the picker finished without setting a result, which the
        // cancel case relies on.
        return shadow.getResultIntent();
    }

    private Uri picture(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument, so only the width and height matter here.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static Intent launch(boolean padding, int x, int y) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePickerActivity.launchFromActivity(host, padding, false, x, y, 100);
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pickGroupImage_isCutOrPaddedToTheRatio() throws Exception {
        // With ratio 1:1 and no padding, a 200 by 100 picture is cut to its shorter side, 100 by
        // 100; with padding it grows to its longer side, 200 by 200.
        Uri cut = pick(launch(false, 1, 1), picture(200, 100)).getParcelableExtra("path");
        Bitmap square = BitmapFactory.decodeFile(cut.getPath());
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());

        Uri padded = pick(launch(true, 1, 1), picture(200, 100)).getParcelableExtra("path");
        Bitmap whole = BitmapFactory.decodeFile(padded.getPath());
        assertEquals(200, whole.getWidth());
        assertEquals(200, whole.getHeight());
    }

    @Test
    public void pickUnreadableImageWithRatio_returnsItAsPicked() throws Exception {
        // createTempFile makes a real file, but the added suffix names one that does not exist, so
        // the picker cannot decode it and passes the URI back unchanged.
        Uri unreadable = Uri.fromFile(new File(File.createTempFile("picked", ".png").getPath() + ".gone"));
        assertEquals(unreadable, pick(launch(false, 1, 1), unreadable).getParcelableExtra("path"));
    }

    @Test
    public void pickWithoutRatio_returnsThePictureAsPicked_andCancelReturnsNothing() throws Exception {
        Uri picked = picture(30, 20);
        Intent result = pick(launch(true, 0, 0), picked);
        assertEquals(picked, result.getParcelableExtra("path"));
        Intent cancelled = pick(launch(true, 0, 0), null);
        assertEquals(null, cancelled);
        assertNotNull(picked);
    }
}
