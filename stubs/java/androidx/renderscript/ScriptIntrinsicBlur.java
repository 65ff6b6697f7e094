/*
 * Stand-in for androidx.renderscript.ScriptIntrinsicBlur: instead of a RenderScript kernel it runs
 * a Gaussian blur on the JVM over the input Allocation's ARGB pixels, one horizontal and one
 * vertical pass with edges clamped, the colours weighted by alpha while they are mixed.
 */
package androidx.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        rs.check();
        return new ScriptIntrinsicBlur();
    }

    /** Radius in pixels, more than 0 and at most 25. */
    public void setRadius(float radius) {
        if (radius <= 0f || radius > 25f) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25): " + radius);
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Writes the blurred input into out, which must have the input's size. */
    public void forEach(Allocation out) {
        int w = input.type.x;
        int h = input.type.y;
        int r = (int) Math.ceil(radius);
        float sigma = radius / 2f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0f;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        // Channels 0..3: alpha, then red, green and blue multiplied by alpha.
        float[][] channels = new float[4][w * h];
        for (int i = 0; i < w * h; i++) {
            int p = input.pixels[i];
            float a = (p >>> 24) / 255f;
            channels[0][i] = p >>> 24;
            channels[1][i] = ((p >> 16) & 0xff) * a;
            channels[2][i] = ((p >> 8) & 0xff) * a;
            channels[3][i] = (p & 0xff) * a;
        }
        float[] tmp = new float[w * h];
        for (float[] c : channels) {
            pass(c, tmp, kernel, r, w, h, true);
            pass(tmp, c, kernel, r, w, h, false);
        }
        int[] result = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            float a = channels[0][i];
            float scale = a > 0f ? 255f / a : 0f;
            result[i] = (clamp(a) << 24) | (clamp(channels[1][i] * scale) << 16)
                    | (clamp(channels[2][i] * scale) << 8) | clamp(channels[3][i] * scale);
        }
        out.pixels = result;
    }

    private static void pass(float[] src, float[] dst, float[] kernel, int r, int w, int h, boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float acc = 0f;
                for (int k = -r; k <= r; k++) {
                    int sx = horizontal ? Math.min(w - 1, Math.max(0, x + k)) : x;
                    int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + k));
                    acc += src[sy * w + sx] * kernel[k + r];
                }
                dst[y * w + x] = acc;
            }
        }
    }

    private static int clamp(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }

    public void destroy() {
        input = null;
    }
}
