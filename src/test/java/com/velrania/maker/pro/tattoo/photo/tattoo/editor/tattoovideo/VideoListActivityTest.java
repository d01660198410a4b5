/*
 * Robolectric tests of VideoListActivity: its list of built-in videos, a thumbnail tap into
 * VideoPlayerActivity, and a tap while offline. setUp swaps Glide's URL loader for one that
 * handles nothing, builds the activity and idles the main looper so the list lays out its rows.
 * tearDown resets Glide so the swapped registry does not carry into the next test. Rows are read
 * by child index, so only rows currently laid out can be checked.
 */
package com.velrania.maker.pro.tattoo.photo.tattoo.editor.tattoovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.velrania.maker.pro.tattoo.photo.tattoo.editor.R;

import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The video list, a thumbnail tap into the player, and the offline tap. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    VideoListActivity activity;
    ListView list;

    @Before
    public void setUp() {
        // Thumbnails are http URLs: give Glide no loader for them, so nothing leaves the machine.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options o) {
                                return null;
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                return false;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
        activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        list = activity.findViewById(R.id.listViewOfVideo);
        // Runs the posted layout work, so getChildAt finds rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private String title(int child) {
        // child is an index among the rows on screen, not an adapter position; after scrolling, 0
        // is the first visible row.
        return ((TextView) list.getChildAt(child).findViewById(R.id.txtTitle)).getText().toString();
    }

    private void tapThumbnail(int child) {
        list.getChildAt(child).findViewById(R.id.imgThumbnail).performClick();
    }

    @Test
    public void listsTheFiftyBuiltInVideosWithTitles() {
        assertEquals(50, list.getAdapter().getCount());
        assertEquals("TATTOOING Close Up", title(0));
        assertEquals("TATTOO TIMELAPSE", title(1));

        // Scrolling to position 49 brings the last entry on screen, and after the idle it is the
        // last child. Its leading space is part of the title.
        list.setSelection(49);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" Best Foot Tattoos - Amazing Tattoo Designs HD", title(list.getChildCount() - 1));
    }

    @Test
    public void thumbnailOpensPlayerWithThatVideoCued() {
        tapThumbnail(1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The second row's video id travels under "VideoId".
        assertEquals("djHwLFir9gU", intent.getStringExtra("VideoId"));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        View playerView = player.getFragmentManager().findFragmentById(R.id.youtubeplayerfragment).getView();
        // The test expects the player fragment's view to be a TextView showing the cued id.
        assertEquals("djHwLFir9gU", ((TextView) playerView).getText().toString());
    }

    @Test
    public void offlineTapOnlyShowsMessage() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike a null network, this is a Wi-Fi network that exists but is disconnected, and the
        // tap must still treat it as offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        tapThumbnail(0);

        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect: no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
