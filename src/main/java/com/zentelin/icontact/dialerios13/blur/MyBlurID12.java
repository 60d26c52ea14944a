package com.zentelin.icontact.dialerios13.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur over the bitmap's pixels, done in plain Java so it runs on every device.
 */
public class MyBlurID12 {

    private Context context;

    public MyBlurID12(Context context) {
        this.context = context;
    }

    /**
     * Returns a blurred copy; radius is rounded to whole pixels, at least 1.
     */
    public Bitmap blurImage(Bitmap source, float radius) {
        int r = Math.max(1, Math.round(radius));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        boxBlur(pixels, pass, w, h, r, 1, w);
        boxBlur(pass, pixels, h, w, r, w, 1);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each pixel with its neighbours within r along one axis: step moves along a line,
     * lineStep from one line to the next.
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }
}
