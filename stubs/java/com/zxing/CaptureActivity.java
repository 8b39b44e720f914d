// Stand-in for the in-house QR-scan module's CaptureActivity (com.zxing), which no registry serves. The camera
// is a device, so its frame source here is an image file: the one the system property "capture.frame" names,
// else <files dir>/capture_frame.png. The frame goes to the project's own DecodeHelper as Y800 grey bytes;
// the decoded text is parsed into the exchange's keys by TransAuthPresenter and bound like typed keys.
package com.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.control.helper.impl.TransAuthPresenter;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.blockdog.R;

import net.sourceforge.zbar.DecodeHelper;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {

    public static final String FRAME_PROPERTY = "capture.frame";

    public static void start(Context context, String platName, String platNameZh, TransPlatAuthorBean info) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("_platName", platName);
        intent.putExtra("_platNameZh", platNameZh);
        intent.putExtra("_info", info);
        context.startActivity(intent);
    }

    private final DecodeHelper decodeHelper = new DecodeHelper();
    private TextView statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(this);
        ImageView frameView = new ImageView(this);
        root.addView(statusView);
        root.addView(frameView);
        setContentView(root);
        setTitle(getIntent().getStringExtra("_platNameZh"));

        File frame = new File(System.getProperty(FRAME_PROPERTY, new File(getFilesDir(), "capture_frame.png").getPath()));
        Bitmap bitmap = null;
        if (frame.isFile()) {
            try (InputStream in = new FileInputStream(frame)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            statusView.setText("No camera frame at " + frame.getPath());
            return;
        }
        frameView.setImageBitmap(bitmap);
        String text = decodeHelper.decode(toY800(bitmap), bitmap.getWidth(), bitmap.getHeight());
        if (text == null) {
            statusView.setText("No QR code found in " + frame.getPath());
            return;
        }
        onScanned(text);
    }

    /** Hands the scanned key set to the exchange's parser and binds the keys; a code it can't read fails. */
    void onScanned(String text) {
        TransPlatAuthorBean info = getIntent().getParcelableExtra("_info");
        TransAuthPresenter presenter = new TransAuthPresenter(this, getIntent().getStringExtra("_platName"), info);
        String[] keys = null;
        try {
            keys = presenter.parseKeys(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (keys == null) {
            ToastUtils.showToast(this, getString(R.string.msg_auhor_faild));
            finish();
            return;
        }
        statusView.setText(text);
        presenter.setCredentials(keys[0], keys[1]);
        presenter.authorize();
    }

    /** One grey byte per pixel, as a camera's Y plane. */
    static byte[] toY800(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] y800 = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            y800[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        return y800;
    }

    @Override
    protected void onDestroy() {
        decodeHelper.destory();
        super.onDestroy();
    }
}
