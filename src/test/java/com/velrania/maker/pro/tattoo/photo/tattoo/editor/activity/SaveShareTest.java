/*
 * Robolectric tests, with native graphics so bitmaps are really encoded, of saving and sharing an
 * edited photo. openEditor opens EditImageActivity on a generated image, and savedUri checks that
 * saveDir holds exactly one file and turns it into a FileProvider uri. The tests follow the
 * recorded intents from a save to ShareActivity and on to an ACTION_SEND intent, and check which
 * edits make a share write a new file. The last two tests cover Utils.getFilePath and the ad step
 * of Utils.onClickTattooIdea.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.custom.Globle;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.interfaces.AdsCallback;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.stickerview.StickerImageView;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest
{
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The folder the tests expect saves in: the app_name string under the application's files dir.
     */
    File saveDir = new File(app.getFilesDir(), app.getString(R.string.app_name));

    /** FileProvider keeps each authority's roots in a static cache, but each test gets a new files dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception
    {
        // Reached by reflection through the private field name; if that field is absent,
        // getDeclaredField throws and every test fails in setup. Stale roots would point at an
        // earlier test's dir, and getUriForFile throws for files outside its roots.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the editor on a small photo, with external storage mounted as on a phone. */
    EditImageActivity openEditor() throws Exception
    {
        // Set before the activity is built, so any storage check in onCreate already sees it
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = EditImageActivityTest.png("photo.png", 40, 30, Color.BLUE);
        Intent intent = new Intent(app, EditImageActivity.class).putExtra(StringConstant.FILEPATH, photo.getAbsolutePath());
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    /** The only saved file, and its FileProvider uri. */
    Uri savedUri()
    {
        File[] files = saveDir.listFiles();
        // Exactly one file, which also shows that a single save or share did not write twice.
        assertEquals(1, files.length);
        // The authority is the package name plus ".provider"; it has to match the provider the
        // manifest declares.
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", files[0]);
    }

    @Test
    public void saveWritesJpegAndShareActivitySendsIt() throws Exception
    {
        EditImageActivity editor = openEditor();
        editor.findViewById(R.id.txtSave).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the ad stand-in reports its failed load

        Uri uri = savedUri();
        byte[] head = new byte[2];
        FileInputStream in = new FileInputStream(saveDir.listFiles()[0]);
        in.read(head);
        in.close();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the save is JPEG-encoded even though the
        // input was PNG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);

        Intent show = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), show.getComponent().getClassName());
        // ShareActivity gets the uri as a string under "Path", and its send intent must carry that
        // same uri.
        assertEquals(uri.toString(), show.getStringExtra("Path"));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, show).setup().get();
        share.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSavesUnsavedEditsThenReusesTheFile() throws Exception
    {
        EditImageActivity editor = openEditor();
        editor.findViewById(R.id.txtShare).performClick();
        // Sharing an unsaved photo saves it first, then sends directly from the editor without
        // opening ShareActivity.
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = savedUri();
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Nothing changed since: no new file, the same uri goes out.
        editor.findViewById(R.id.txtShare).performClick();
        assertEquals(uri, shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(uri, savedUri());

        // A sticker's transparency, tint and cleared tint, and a caption and its drag, are edits: each
        // next share saves anew. Saving drops the sticker's selection, so it is touched again.
        editor.findViewById(R.id.txtSticker).performClick();
        // Runs the posted work that attaches the sticker fragment, so its view and grid exist.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = editor.fragmentsList.get(0).getView().findViewById(R.id.gridViewSticker);
        // Picking the first sticker fills Globle.iv_sticker, which the loop below touches.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        final StickerImageView sticker = Globle.iv_sticker;
        editor.findViewById(R.id.txtStickerColor).performClick();
        final RecyclerView palette = editor.findViewById(R.id.recycleStickerColor);
        final SeekBar transparency = editor.findViewById(R.id.seekTransparent);
        final View clearTint = editor.findViewById(R.id.txtDefault);
        final TextView caption = editor.findViewById(R.id.moveEdit);
        final View captionBlock = editor.findViewById(R.id.layoutText);
        // The first entry does nothing, so pass 0 shares right after the sticker was added and
        // checks that adding it counts as an edit.
        Runnable[] edits = {() -> {}, () -> transparency.setProgress(100),
                () -> palette.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.stickerColor).performClick(),
                clearTint::performClick,
                () -> {
                    editor.findViewById(R.id.txtCaptionBtn).performClick();
                    caption.setText("Mom");
                },
                () -> {
                    EditImageActivityTest.touch(captionBlock, MotionEvent.ACTION_DOWN, 20, 150);
                    EditImageActivityTest.touch(captionBlock, MotionEvent.ACTION_MOVE, 20, 200);
                }};
        for (int i = 0; i < edits.length; i++)
        {
            // Advances the main looper clock by a second before each touch, so touches in
            // successive passes are a second apart rather than at the same instant.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            EditImageActivityTest.touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
            shadowOf(Looper.getMainLooper()).idle();
            edits[i].run();
            editor.findViewById(R.id.txtShare).performClick();
            // One file exists before the loop, so pass i must leave i + 2: 2 after pass 0, 7 after
            // pass 5. A share that reused the old file leaves the count unchanged and fails here.
            assertEquals(i + 2, saveDir.listFiles().length);
        }
    }

    @Test
    public void getFilePathOfFileUriAndOfUriWithNoFile() throws Exception
    {
        assertEquals("/sdcard/a.jpg", Utils.getFilePath(app, Uri.parse("file:///sdcard/a.jpg")));
        // A content uri with no backing file gives null rather than a path.
        assertNull(Utils.getFilePath(app, Uri.parse("content://media/external/images/media/7")));
    }

    @Test
    public void adStepFailsItsLoadOnlineAndGoesToNextScreenOffline()
    {
        final List<String> calls = new ArrayList<>();
        // Recording names in a list checks both which callbacks ran and their order.
        AdsCallback callback = new AdsCallback()
        {
            public void adLoadingFailed() { calls.add("failed"); }
            public void adClose() { calls.add("close"); }
            public void startNextScreen() { calls.add("next"); }
        };
        Utils.onClickTattooIdea(app, callback);
        // Online, the ad load's failure is posted to the main thread, so "failed" arrives only
        // once the looper runs here.
        shadowOf(Looper.getMainLooper()).idle();
        // A null active network reads as offline; this call adds "next" with no idle needed, and
        // "close" never appears.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Utils.onClickTattooIdea(app, callback);
        assertEquals(Arrays.asList("failed", "next"), calls);
    }
}
