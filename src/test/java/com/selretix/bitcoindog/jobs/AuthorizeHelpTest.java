/*
 * Checks that the help link on the authorisation guide opens the help screen and that its image
 * arrives by download. The stub server starts first, the guide opens for
 * TransPlatAuthorBean.defaultValue(), and the help screen is built from the intent the tap queues.
 * The test then polls until the LargeImageView holds a drawable, and checks the file the download
 * wrote under FileDownloader.rootDir.
 */
package com.selretix.bitcoindog.jobs;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.ui.activity.AexAuthorGuideActivity;
import com.selretix.bitcoindog.ui.activity.ChangeHelperActivity;
import com.selretix.bitcoindog.util.FileDownloader;
import com.selretix.blockdog.R;
import com.shizhefei.view.largeimage.LargeImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.selretix.bitcoindog.jobs.BindExchangeTest.open;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "How to authorize" downloads the help image and shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthorizeHelpTest {

    @Test
    public void helpImageIsDownloadedAndShown() throws Exception {
        startServer();
        AexAuthorGuideActivity.start(RuntimeEnvironment.getApplication(), TransPlatAuthorBean.defaultValue());
        // start() only queues an intent on the application, so the guide is built from that queued
        // intent to receive the extras start() put in.
        AexAuthorGuideActivity guide = org.robolectric.Robolectric.buildActivity(AexAuthorGuideActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.tv_author_help).performClick();
        ChangeHelperActivity help = open(guide, ChangeHelperActivity.class);
        LargeImageView image = help.findViewById(R.id.largeImage);
        // await polls the condition, so the check does not rely on when the download and decode
        // finish.
        await(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
        // A non-empty "help.png.temp" shows the bytes went to disk, not only into the view.
        assertTrue(new File(FileDownloader.rootDir, "help.png.temp").length() > 0);
    }
}
