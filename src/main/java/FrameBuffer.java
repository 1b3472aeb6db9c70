/*
 * Paints solid-colour rectangles by keeping a static ARGB array of one quarter of a 320x240 screen
 * filled with a single colour and handing it to Graphics.drawRGB. The last fill colour is cached
 * in GameCanvas.frameBufferColor, so the array is rewritten only when a different colour is asked
 * for. That cache stays correct only while every write to pixels also updates that field. Areas
 * bigger than the array are drawn as four stacked slices plus a remainder.
 */
import javax.microedition.lcdui.Graphics;

public final class FrameBuffer {

    /**
     * Screen size; blit's parameters shadow these, so inside blit they are read as
     * FrameBuffer.width and FrameBuffer.height.
     */
    private static int width = 320;
    private static int height = 240;
    private static int[] pixels;

    static {
        // 320 * (240 >> 2) = 19200 entries, enough for 60 full-width rows.
        pixels = new int[width * (height >> 2)];
    }

    /**
     * Draws a width by height block of colour at (x, y) with alpha processing on, so the top byte
     * of colour acts as opacity.
     */
    public static void blit(Graphics g, int color, int x, int y, int width, int height) {
        // The buffer holds a quarter screen, so larger areas are drawn in four slices
        boolean splitDraw = false;
        // 240 >> 2 = 60 rows fit in the array at full screen width.
        int quarterRows = FrameBuffer.height >> 2;
        // For 320x100, height 100 > 60 at full width, so it splits; for 100x100, 10000 <= 19200,
        // so one draw.
        if ((height > quarterRows && width == FrameBuffer.width) ||
                width * height > pixels.length) {
            splitDraw = true;
        }

        // Refill the buffer only when the colour differs from the last fill
        if (GameCanvas.frameBufferColor != color) {
            // Always refills the whole array, whatever the requested size, so a later larger draw
            // in this colour still finds it full.
            int len = FrameBuffer.width * quarterRows;
            // For len 19200, end1000 is 19000: 19 passes of the loop below.
            int end1000 = len / 1000 * 1000;
            int i = 0;

            // Each pass writes ten runs of 100, that is 1000 entries.
            while (i < end1000) {
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
                fillRun(i, color);
                i += 100;
            }

            // Covers the rest in blocks of 100; for 19200 this reaches 19200 and the later loops
            // do nothing.
            int end100 = end1000 + (len - end1000) / 100 * 100;
            while (i < end100) {
                fillRun(i, color);
                i += 100;
            }

            // Blocks of ten, then single entries below, finish any count that is not a multiple of
            // 100.
            int end10 = end100 + (len - end100) / 10 * 10;
            while (i < end10) {
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
                pixels[i++] = color;
            }

            while (i < len) {
                pixels[i++] = color;
            }

            // Recorded only after the fill, so the next call with the same colour skips it.
            GameCanvas.frameBufferColor = color;
        }

        if (splitDraw) {
            // For 320x130, slices are 32 rows of 10240 entries each, covering rows 0 to 127. The
            // final call below adds 130 & 3 = 2 rows. Every slice reads from offset 0, which works
            // because all entries hold the same colour.
            int sliceHeight = height >> 2;
            for (int part = 0; part < 4; part++) {
                g.drawRGB(pixels, 0, width, x, y + sliceHeight * part, width,
                        sliceHeight, true);
            }
            // The one to three rows left below the four slices.
            g.drawRGB(pixels, 0, width, x, y + sliceHeight * 4, width, height & 3, true);
        } else {
            // Reads width * height entries; the split test above keeps that within the array.
            g.drawRGB(pixels, 0, width, x, y, width, height, true);
        }
    }

    // Writes 100 consecutive entries starting at i
    private static void fillRun(int i, int value) {
        // Writes i through i + 99, so i + 99 must be inside pixels; blit calls it only while i
        // stays below a multiple of 100 no greater than the array length.
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i++] = value;
        pixels[i] = value;
    }
}
