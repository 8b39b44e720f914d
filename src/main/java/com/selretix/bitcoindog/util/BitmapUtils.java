/*
 * Image helpers: JPEG compression stepped down in quality until a size limit is met, written to a
 * file or returned as bytes; decoding a half-scale top strip of an image file into such bytes; and
 * stacking three bitmaps vertically.
 */
package com.selretix.bitcoindog.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 保存为JPEG文件
     */
    public static void saveAsJpeg(Bitmap bmp, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        //首先压缩一次，对于超过指定大小的，再压缩
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is checked in thousands of bytes: a 1,500,000-byte result gives 1500 > 1024, so
        // quality drops by 10 and the bitmap is recompressed; at most nine passes, ending at
        // quality 10.
        while ((baos.toByteArray().length / 1000) > 1024 && quality > 10) {
            baos.reset();
            quality = quality - 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(baos.toByteArray());
            outStream.flush();
            outStream.close();
            baos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] compressToSize(Bitmap bm, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        int quality = 100; //设置最高质量100，循环降低存储大小
        // The first pass is at quality 90; each loop pass then recompresses at the current quality
        // before lowering it, so passes go 100, 90 down to 20, and the loop stops once quality
        // reaches 10, returning the last bytes even if still over maxSize.
        while (baos.toByteArray().length > maxSize) {
            if (quality == 10) {
                break;
            }
            baos.reset(); // 重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        return baos.toByteArray();
    }

    public static byte[] decodeRegionBytes(String filepath,int height) {
        BitmapRegionDecoder rDecoder;
        try {
            rDecoder =BitmapRegionDecoder.newInstance(new FileInputStream(filepath), false);
            int h = rDecoder.getHeight();
            // The strip height is capped at the image height, so a request of 5000 on a 3000-pixel
            // image decodes rows 0 to 3000 at full width.
            if(height > h){
                height = h;
            }
            int w = rDecoder.getWidth();
            Rect rect =new Rect(0, 0, w, height);
            BitmapFactory.Options options =new BitmapFactory.Options();
            options.inSampleSize =2;
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            Bitmap rbitmap = rDecoder.decodeRegion(rect, options);
            if (!rDecoder.isRecycled()) {
                rDecoder.recycle();
            }
            if(rbitmap != null){
                byte[] bytes = compressToSize(rbitmap, 32);
                if(!rbitmap.isRecycled()){
                    rbitmap.recycle();
                }
                return bytes;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap concatVertically(Bitmap top, Bitmap middle, Bitmap bottom){
        // Width comes from top alone and height from all three; each bitmap is drawn at x 0
        // directly below the previous one.
        Bitmap bmOverlay = Bitmap.createBitmap(top.getWidth(), top.getHeight() + middle.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(middle, 0, top.getHeight(), null);
        canvas.drawBitmap(bottom,0 ,  top.getHeight() + middle.getHeight(), null);
        return bmOverlay;
    }
}
