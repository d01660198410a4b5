/*
 * Robolectric tests that start the app's launcher activity and check where each home-screen button
 * leads. launch() finds the launcher intent through the package manager and builds that activity
 * through its full lifecycle. The test then clicks buttons and reads back, in start order, the
 * intents the activity's shadow recorded. Picker results are fed back through the shadow's
 * receiveResult.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /** Starts the activity that the manifest's launcher intent names, as the home screen does. */
    public static Activity launch() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // Needs a launcher activity in the manifest, or the intent is null and the next line
        // fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loading the class by name keeps the test tied to whatever activity the manifest
        // launches; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the views exist and take clicks.
        return Robolectric.buildActivity(start, intent).setup().get();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception
    {
        Activity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Parallel arrays: clicking buttons[i] must start screens[i], a class name relative to the
        // package.
        int[] buttons = {R.id.btnTattooStyle, R.id.btnTattooIdea, R.id.btnHowToDraw, R.id.btnVideo};
        String[] screens = {"tattoostyle.TattooStyleActivity", "tattooidea.TattooIdeaActivity",
                "tattoohowtodraw.HowToDrawActivity", "tattoovideo.VideoListActivity"};
        for (int i = 0; i < buttons.length; i++)
        {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the oldest recorded start, so each click's intent is
            // checked before the next click.
            assertEquals(activity.getPackageName() + "." + screens[i], shadow.getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.btnEditPhoto).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The edit button starts a chooser for a result, with the real pick request wrapped in
        // EXTRA_INTENT.
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real file, so the path the activity derives from the file uri points at something.
        File photo = new File(activity.getCacheDir(), "picked.jpg");
        photo.createNewFile();
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets a plain path under FILEPATH, not the uri.
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra(StringConstant.FILEPATH));

        // A cancelled picker opens nothing.
        activity.findViewById(R.id.btnEditPhoto).performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // Clears every recorded start, so the null check below sees only what the cancelled result
        // starts.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
