/*
 * Drives binding an exchange's key set through the screens: the authorisation list, the guide
 * opened from a row, and then either the hand-entry screen or the QR capture screen. The static
 * helpers build each next activity from the intent the previous one queued, so screens must be
 * opened in the order the app starts them; open is also used by AuthorizeHelpTest. After a bind, a
 * newly built list is read again to see the row's isAuthor flag. A separate test calls
 * TransAuthPresenter.parseKeys directly.
 */
package com.selretix.bitcoindog.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.control.helper.impl.TransAuthPresenter;
import com.selretix.bitcoindog.ui.activity.AexAuthorGuideActivity;
import com.selretix.bitcoindog.ui.activity.AexAuthorInputKeyActivity;
import com.selretix.bitcoindog.ui.activity.AuthorMangerActivity;
import com.selretix.bitcoindog.ui.adapter.AuthorAdapter;
import com.selretix.blockdog.R;
import com.zxing.CaptureActivity;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An exchange's key set bound by hand or by its QR code; it then shows as bound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindExchangeTest {

    /** The authorisation list as AuthorMangerActivity shows it, after its rows came from the server. */
    static RecyclerView managerList() throws Exception {
        AuthorMangerActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity manager = Robolectric.buildActivity(AuthorMangerActivity.class, intent).setup().get();
        RecyclerView list = manager.findViewById(R.id.listview);
        // Only returns once the adapter holds exactly three rows; any other count keeps the poll
        // going.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return list;
    }

    /**
     * Reads isAuthor from the TransPlatAuthorBean payload that the adapter's g(row) returns, so it
     * checks the adapter's data rather than the row's text.
     */
    static boolean bound(RecyclerView list, int row) {
        return ((TransPlatAuthorBean) ((AuthorAdapter) list.getAdapter()).g(row).getPayload()).isAuthor;
    }

    /** Taps the row and opens the screen it starts. */
    static <T extends Activity> T tapRow(RecyclerView list, int row, Class<T> next) {
        // Without a measure and layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition would return null; the 480 by 800 frame gives the rows
        // room to be laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The tap goes to rl_author_change inside the row, the view that starts the guide, not to
        // the row itself.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_author_change).performClick();
        return open(list.getContext(), next);
    }

    static <T extends Activity> T open(android.content.Context from, Class<T> next) {
        // Takes the intent the given activity queued and fails if it names another class than
        // next, so a wrong navigation shows as a class-name mismatch.
        Intent intent = shadowOf((Activity) from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** A tap; butterknife takes the next tap only after the main looper ran. */
    static void click(View view) {
        view.performClick();
        // Idling the main looper lets the pending work run, so the following click is not dropped.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedKeysBindTheExchange() throws Exception {
        startServer();
        // Each test logs in with its own number, so the two binding tests here do not share a
        // user.
        login("13900001602");
        RecyclerView list = managerList();
        // Row 1 must start unbound, or the bind below would prove nothing.
        assertTrue(!bound(list, 1));
        AexAuthorGuideActivity guide = tapRow(list, 1, AexAuthorGuideActivity.class);
        guide.findViewById(R.id.tv_input_hand_key).performClick();
        AexAuthorInputKeyActivity input = open(guide, AexAuthorInputKeyActivity.class);

        View submit = input.findViewById(R.id.tv_author);
        assertEquals(input.getString(R.string.msg_author), ((android.widget.TextView) submit).getText().toString());
        // Both fields are empty, so the first toast names the access key; the secret key is
        // checked only after the key is filled.
        click(submit);
        assertEquals(input.getString(R.string.msg_accesskey_is_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edit_key)).setText("hb-key");
        click(submit);
        assertEquals(input.getString(R.string.msg_secretkey_is_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edit_secretkey)).setText("hb-secret");
        click(submit);
        // The success toast comes after the server round trip, so it is polled for instead of read
        // at once.
        await(() -> input.getString(R.string.msg_auhor_success).equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind closes both the input screen and the guide that opened it.
        assertTrue(input.isFinishing() && guide.isFinishing());
        // A new manager list fetches the rows again, so this reads the bound state as the server
        // now reports it.
        assertTrue(bound(managerList(), 1));
    }

    @Test
    public void scannedQrCodeBindsTheExchange() throws Exception {
        startServer();
        login("13900001603");
        // The QR payload is the JSON form parseKeys accepts for binance, with apiKey then
        // secretKey.
        BitMatrix matrix = new QRCodeWriter().encode("{\"apiKey\":\"bn-key\",\"secretKey\":\"bn-secret\"}", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Each QR module that is set becomes a black pixel (0) and every other pixel white
        // (0xffffff), giving a plain 240 by 240 image a decoder can read.
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
        File frame = File.createTempFile("frame", ".png");
        ImageIO.write(image, "png", frame);
        // The property must point at the image file before the capture screen opens below, since
        // it is set only here.
        System.setProperty(CaptureActivity.FRAME_PROPERTY, frame.getPath());

        AexAuthorGuideActivity guide = tapRow(managerList(), 0, AexAuthorGuideActivity.class);
        guide.findViewById(R.id.tv_sacn_qrcode_author).performClick();
        CaptureActivity capture = open(guide, CaptureActivity.class);
        // The bind happens without further taps once the capture screen reads the frame, so the
        // test only waits for the success toast.
        await(() -> capture.getString(R.string.msg_auhor_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bound(managerList(), 0));
    }

    @Test
    public void keyParsingReadsBinanceQrJsonOnly() throws Exception {
        // A bare Activity is enough as the presenter's context for calling parseKeys.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For "binance" the JSON gives an array of apiKey then secretKey, here {"a", "b"}.
        assertArrayEquals(new String[]{"a", "b"},
                new TransAuthPresenter(activity, "binance", null).parseKeys("{\"apiKey\":\"a\",\"secretKey\":\"b\"}"));
        // The same JSON for "huobi" gives null, so only the binance form is read as keys.
        assertNull(new TransAuthPresenter(activity, "huobi", null).parseKeys("{\"apiKey\":\"a\",\"secretKey\":\"b\"}"));
        try {
            // A JSON object without secretKey makes parseKeys throw JSONException; the
            // AssertionError below is reached only if it returns normally.
            new TransAuthPresenter(activity, "binance", null).parseKeys("{\"apiKey\":\"a\"}");
            throw new AssertionError("a missing secret must fail");
        } catch (JSONException expected) {
        }
    }
}
