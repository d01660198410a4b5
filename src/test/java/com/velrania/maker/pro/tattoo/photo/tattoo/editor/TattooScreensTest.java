/*
 * Drives the style, idea and how-to-draw screens under Robolectric against a local HTTP content
 * server that each test starts from the stubs/server/content folder, with StringConstant's server
 * URL pointed at its port. Each test opens a list activity, idles the main looper until the
 * background fetch has filled the adapter, clicks a row and passes the captured next-started
 * intent to the following screen. It then checks labels, pager positions and the share flow.
 * Stopping the server partway turns later downloads into failures, and shareFails checks that such
 * a share shows the retry toast and sends nothing. The static helpers open, row, text, click and
 * waitFor are shared by all four tests.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.activity.SaveShareTest;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.constant.StringConstant;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoohowtodraw.HowToDrawActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoohowtodraw.HowToDrawFullScreenActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattooidea.TattooIdeaActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattooidea.TattooIdeaFullScreenActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoostyle.TattooStyleActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoostyle.TattooStyleFullScreenActivity;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoostyle.TattooStyleGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import tattooserver.TattooContentServer;

/** Styles, ideas and how to draw against the content server stand-in, on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TattooScreensTest
{
    /**
     * Set by startServer before each test and stopped by stopServer after it; some tests also stop
     * it early to force a fetch or download to fail.
     */
    HttpServer server;

    @Before
    public void startServer() throws Exception
    {
        // Port 0 lets the system pick any free loopback port, so the actual port is read back from
        // getAddress on the next line.
        server = TattooContentServer.start(0, new File("stubs/server/content"));
        // The app builds its fetch and image URLs from this base, so it has to be set before any
        // activity under test is opened.
        StringConstant.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        new SaveShareTest().forgetFileProviderRoots();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    /** Runs the main looper until done holds: the fetches and downloads run on background threads. */
    static void waitFor(Callable<Boolean> done) throws Exception
    {
        // The deadline is in wall-clock time because the fetch threads run in real time, not on
        // Robolectric's paused clock.
        long end = System.currentTimeMillis() + 20000;
        while (true)
        {
            // Idling first delivers anything the background threads posted to the main thread,
            // such as an adapter, a toast or a started intent, before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            // Checked after done, so a condition that is met on the last pass before the deadline
            // still passes; past the 20 s deadline the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent)
    {
        // setup drives the activity through create, start and resume; the idle then runs whatever
        // it posted during launch. A null intent lets Robolectric supply a default one.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the list the server task fills, and returns row i as the adapter builds it. */
    static View row(final AdapterView<?> list, int i) throws Exception
    {
        waitFor(() -> list.getAdapter() != null);
        // A null convertView makes the adapter build a new, detached row on every call, so
        // clicking it reaches only listeners the adapter sets inside getView, never the
        // AdapterView's item-click listener.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
    }

    @Test
    public void stylesListedRowOpensGridCellOpensPagerWhichStopsAtTheEnds() throws Exception
    {
        TattooStyleActivity styles = open(TattooStyleActivity.class, null);
        AdapterView<?> list = styles.findViewById(R.id.listViewOfTattooStyle);
        // Each pair is a category name and its image count, in the order the server lists them.
        String[][] expected = {{"Dragon", "3 Style"}, {"Flower", "5 Style"}, {"Tribal", "4 Style"}};
        for (int i = 0; i < expected.length; i++)
        {
            // row is called twice here, so each text is read from a separately built row.
            assertArrayEquals(expected[i], new String[]{text(row(list, i), R.id.txtStyleCategory), text(row(list, i), R.id.txtCount)});
        }
        row(list, 1).performClick();

        // getNextStartedActivity removes the intent the row click fired, and opening it starts the
        // grid the same way the app would.
        TattooStyleGridActivity grid = open(TattooStyleGridActivity.class, shadowOf(styles).getNextStartedActivity());
        assertEquals("Flower", text(grid.getWindow().getDecorView(), R.id.txtStyleCateName));
        // Cell 3 is the fourth of Flower's five images, so the pager opens on item 3 with the
        // one-based label "4 / " followed by the size "5".
        row(grid.findViewById(R.id.gridViewOfTattooIdea), 3).findViewById(R.id.imgTattooIdea).performClick();

        TattooStyleFullScreenActivity pager = open(TattooStyleFullScreenActivity.class, shadowOf(grid).getNextStartedActivity());
        View screen = pager.getWindow().getDecorView();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals("Flower 4 / 5", text(screen, R.id.txtStyleCate) + " " + text(screen, R.id.txtPosition) + text(screen, R.id.txtSize));
        assertEquals(3, viewPager.getCurrentItem());
        // From item 3 the first Next moves to item 4, the last one; the second Next must leave it
        // there, giving "5 / ".
        click(pager, R.id.btnNext);
        click(pager, R.id.btnNext);
        assertEquals("5 / ", text(screen, R.id.txtPosition));
        assertEquals(4, viewPager.getCurrentItem());
        // Four Previous clicks reach item 0 from item 4; the fifth checks that the pager stays on
        // the first item.
        for (int i = 0; i < 5; i++) click(pager, R.id.btnPrevious);
        assertEquals("1 / ", text(screen, R.id.txtPosition));
        assertEquals(0, viewPager.getCurrentItem());

        // Share: a share folder that can't be written, then a saved and sent image, then a failed download.
        File shareDir = new File(pager.getFilesDir(), pager.getString(R.string.app_name) + " Share");
        // A plain file takes the share folder's name, so the share cannot create a folder there;
        // createNewFile returning true also shows nothing was there before.
        assertTrue(shareDir.createNewFile());
        shareFails(pager);
        // Removing the file lets the next share create the real folder.
        assertTrue(shareDir.delete());
        click(pager, R.id.btnShare);
        // peek rather than get leaves the intent in place for the EXTRA_STREAM check below.
        waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        File[] saved = shareDir.listFiles();
        // Exactly one image is saved per successful share.
        assertEquals(1, saved.length);
        // The sent stream has to be the FileProvider uri for the saved file under the package name
        // plus ".provider".
        assertEquals(FileProvider.getUriForFile(pager, pager.getPackageName() + ".provider", saved[0]),
                shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));
        // With the server down, the image download fails, which covers the second failure path.
        server.stop(0);
        shareFails(pager);
    }

    /** A share whose image can't be downloaded or saved asks to try again and sends nothing. */
    static void shareFails(Activity pager) throws Exception
    {
        // Clearing earlier toasts makes the wait below react only to this share's toast.
        ShadowToast.reset();
        click(pager, R.id.btnShare);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        // A null result means the failed share started no activity.
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void ideaGridOpensPagerWhoseShareDownloadsSavesAndSendsTheImage() throws Exception
    {
        TattooIdeaActivity ideas = open(TattooIdeaActivity.class, null);
        AdapterView<?> grid = ideas.findViewById(R.id.gridViewOfTattooIdea);
        row(grid, 2).findViewById(R.id.imgTattooIdea).performClick();
        // The idea grid holds eight images.
        assertEquals(8, grid.getAdapter().getCount());

        final TattooIdeaFullScreenActivity pager = open(TattooIdeaFullScreenActivity.class, shadowOf(ideas).getNextStartedActivity());
        View screen = pager.getWindow().getDecorView();
        // Item 2 is labelled one-based as "3 / 8".
        assertEquals("3 / 8", text(screen, R.id.txtPosition) + text(screen, R.id.txtSize));
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());

        click(pager, R.id.btnShare);
        waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent send = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File[] saved = new File(pager.getFilesDir(), pager.getString(R.string.app_name) + " Share").listFiles();
        assertEquals(1, saved.length);
        Uri uri = FileProvider.getUriForFile(pager, pager.getPackageName() + ".provider", saved[0]);
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The saved JPEG is idea/3.png: 32 x 32 with a 14 px square in its middle.
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(32, image.getWidth());
        // The centre pixel (16, 16) falls inside the square; the tolerance of 12 absorbs JPEG
        // compression drift.
        assertTrue(Math.abs(Color.red(image.getPixel(16, 16)) - 105) < 12);
        server.stop(0);
        shareFails(pager);
    }

    @Test
    public void howToDrawLabelsByStepCountAndStepsStartAtStepOne() throws Exception
    {
        HowToDrawActivity howTo = open(HowToDrawActivity.class, null);
        AdapterView<?> list = howTo.findViewById(R.id.listViewOfHowToDraw);
        // Each label joins the name, the step count and the difficulty word.
        String[] expected = {"Dragon 12 Step Hard", "Rose 8 Step Medium", "Star 6 Step Easy"};
        int[] colours = {R.color.hard, R.color.medium, R.color.easy};
        for (int i = 0; i < expected.length; i++)
        {
            View row = row(list, i);
            assertEquals(expected[i], text(row, R.id.txtStyleCategory) + " " + text(row, R.id.txtCount) + " " + text(row, R.id.txtLabel));
            // The difficulty label's background colour follows the same order: hard, medium, easy.
            assertEquals(howTo.getResources().getColor(colours[i]), ((ColorDrawable) row.findViewById(R.id.txtLabel).getBackground()).getColor());
        }
        row(list, 1).performClick();

        HowToDrawFullScreenActivity steps = open(HowToDrawFullScreenActivity.class, shadowOf(howTo).getNextStartedActivity());
        View screen = steps.getWindow().getDecorView();
        // The steps screen opens on the first step whatever row was clicked, so Rose's 8 steps
        // show "1 / 8".
        assertEquals("Rose 1 / 8", text(screen, R.id.txtHowToCateName) + " " + text(screen, R.id.txtPosition) + text(screen, R.id.txtSize));
        click(steps, R.id.btnNext);
        assertEquals("2 / ", text(screen, R.id.txtPosition));
        assertEquals(1, ((ViewPager) steps.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void fetchFromServerThatIsDownToastsAndHandsOnNothing() throws Exception
    {
        // Stopping before the activity opens makes its very first fetch fail.
        server.stop(0);
        TattooStyleActivity styles = open(TattooStyleActivity.class, null);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to load, please try again", ShadowToast.getTextOfLatestToast());
        // A failed fetch leaves the list without an adapter.
        assertNull(((AdapterView<?>) styles.findViewById(R.id.listViewOfTattooStyle)).getAdapter());
    }
}
