/*
 * Draws solid-colour rectangles by filling one shared int buffer with an ARGB colour and passing
 * it to Graphics.drawRGB. The fill is skipped while GameCanvas.fillColor already equals the
 * requested colour, so that static field must match what the buffer holds. Rectangles too large
 * for the buffer are drawn as horizontal strips that reuse the same buffer rows.
 */
import javax.microedition.lcdui.Graphics;

public final class ScreenBuffer {
   /**
    * The fill bounds and the split test read WIDTH and HEIGHT on every call, while pixels keeps
    * the size computed at class load, so these values must not change.
    */
   private static int WIDTH = 240;
   private static int HEIGHT = 320;
   /**
    * Holds a quarter screen: 240 * (320 >> 2) = 19200 ints, which is a full-width strip of 80
    * rows.
    */
   private static int[] pixels = new int[WIDTH * (HEIGHT >> 2)];
   
   /** 用单一颜色填充缓冲区（颜色未变时跳过），再以drawRGB绘制 */
   public static void drawBuffer(Graphics g, int color, int x, int y, int w, int h) {
      boolean split = false;
      // Equals pixels.length, so the fill below writes exactly the entries 0 to total - 1.
      int total = WIDTH * (HEIGHT >> 2);
      // Full-width rectangles taller than 80 rows, and any area over 19200, are split. E.g. 240 x
      // 320 (area 76800) splits, while 100 x 150 (area 15000) is drawn in one call.
      if (h > HEIGHT >> 2 && w == WIDTH || w * h > pixels.length) {
         split = true;
      }

      // Every drawRGB call reads from offset 0. Once the whole buffer holds one colour, any width
      // and row count within 19200 entries sees only that colour.
      if (GameCanvas.fillColor != color) {
         // The fill runs in stages with shrinking block sizes. Each stage ends where its last
         // whole block fits, so no write goes past total.
         int end1000 = total / 1000 * 1000;

         int idx;
         int pos;
         // Writes 100 entries per pass. With total 19200, end1000 is 19000, so this covers indexes
         // 0 to 18999 in 190 passes.
         for(idx = 0; idx < end1000; idx += 100) {
        	 pixels[idx] = color;
        	 pixels[idx + 1] = color;
        	 pixels[idx + 2] = color;
        	 pixels[idx + 3] = color;
        	 pixels[idx + 4] = color;
        	 pixels[idx + 5] = color;
        	 pixels[idx + 6] = color;
        	 pixels[idx + 7] = color;
        	 pixels[idx + 8] = color;
        	 pixels[idx + 9] = color;
        	 pixels[idx + 10] = color;
        	 pixels[idx + 11] = color;
        	 pixels[idx + 12] = color;
        	 pixels[idx + 13] = color;
        	 pixels[idx + 14] = color;
        	 pixels[idx + 15] = color;
        	 pixels[idx + 16] = color;
        	 pixels[idx + 17] = color;
        	 pixels[idx + 18] = color;
        	 pixels[idx + 19] = color;
        	 pixels[idx + 20] = color;
        	 pixels[idx + 21] = color;
        	 pixels[idx + 22] = color;
        	 pixels[idx + 23] = color;
        	 pixels[idx + 24] = color;
        	 pixels[idx + 25] = color;
        	 pixels[idx + 26] = color;
        	 pixels[idx + 27] = color;
        	 pixels[idx + 28] = color;
        	 pixels[idx + 29] = color;
        	 pixels[idx + 30] = color;
        	 pixels[idx + 31] = color;
        	 pixels[idx + 32] = color;
        	 pixels[idx + 33] = color;
        	 pixels[idx + 34] = color;
        	 pixels[idx + 35] = color;
        	 pixels[idx + 36] = color;
        	 pixels[idx + 37] = color;
        	 pixels[idx + 38] = color;
        	 pixels[idx + 39] = color;
        	 pixels[idx + 40] = color;
        	 pixels[idx + 41] = color;
        	 pixels[idx + 42] = color;
        	 pixels[idx + 43] = color;
        	 pixels[idx + 44] = color;
        	 pixels[idx + 45] = color;
        	 pixels[idx + 46] = color;
        	 pixels[idx + 47] = color;
        	 pixels[idx + 48] = color;
        	 pixels[idx + 49] = color;
        	 pixels[idx + 50] = color;
        	 pixels[idx + 51] = color;
        	 pixels[idx + 52] = color;
        	 pixels[idx + 53] = color;
        	 pixels[idx + 54] = color;
        	 pixels[idx + 55] = color;
        	 pixels[idx + 56] = color;
        	 pixels[idx + 57] = color;
        	 pixels[idx + 58] = color;
        	 pixels[idx + 59] = color;
        	 pixels[idx + 60] = color;
        	 pixels[idx + 61] = color;
        	 pixels[idx + 62] = color;
        	 pixels[idx + 63] = color;
        	 pixels[idx + 64] = color;
        	 pixels[idx + 65] = color;
        	 pixels[idx + 66] = color;
        	 pixels[idx + 67] = color;
        	 pixels[idx + 68] = color;
        	 pixels[idx + 69] = color;
        	 pixels[idx + 70] = color;
        	 pixels[idx + 71] = color;
        	 pixels[idx + 72] = color;
        	 pixels[idx + 73] = color;
        	 pixels[idx + 74] = color;
        	 pixels[idx + 75] = color;
        	 pixels[idx + 76] = color;
        	 pixels[idx + 77] = color;
        	 pixels[idx + 78] = color;
        	 pixels[idx + 79] = color;
        	 pixels[idx + 80] = color;
        	 pixels[idx + 81] = color;
        	 pixels[idx + 82] = color;
        	 pixels[idx + 83] = color;
        	 pixels[idx + 84] = color;
        	 pixels[idx + 85] = color;
        	 pixels[idx + 86] = color;
        	 pixels[idx + 87] = color;
        	 pixels[idx + 88] = color;
        	 pixels[idx + 89] = color;
        	 pixels[idx + 90] = color;
        	 pixels[idx + 91] = color;
        	 pixels[idx + 92] = color;
        	 pixels[idx + 93] = color;
        	 pixels[idx + 94] = color;
        	 pixels[idx + 95] = color;
        	 pixels[idx + 96] = color;
        	 pixels[idx + 97] = color;
        	 pixels[idx + 98] = color;
        	 pixels[idx + 99] = color;
         }

         // Adds the whole blocks of 100 that fit after end1000. For 19200 that is 200 / 100 * 100
         // = 200, so end100 is 19200.
         int end100 = end1000 + (total - end1000) / 100 * 100;

         // With the default sizes this covers 19000 to 19199 in two passes.
         for(idx = end1000; idx < end100; idx += 100) {
            pixels[idx] = color;
            pixels[idx + 1] = color;
            pixels[idx + 2] = color;
            pixels[idx + 3] = color;
            pixels[idx + 4] = color;
            pixels[idx + 5] = color;
            pixels[idx + 6] = color;
            pixels[idx + 7] = color;
            pixels[idx + 8] = color;
            pixels[idx + 9] = color;
            pixels[idx + 10] = color;
            pixels[idx + 11] = color;
            pixels[idx + 12] = color;
            pixels[idx + 13] = color;
            pixels[idx + 14] = color;
            pixels[idx + 15] = color;
            pixels[idx + 16] = color;
            pixels[idx + 17] = color;
            pixels[idx + 18] = color;
            pixels[idx + 19] = color;
            pixels[idx + 20] = color;
            pixels[idx + 21] = color;
            pixels[idx + 22] = color;
            pixels[idx + 23] = color;
            pixels[idx + 24] = color;
            pixels[idx + 25] = color;
            pixels[idx + 26] = color;
            pixels[idx + 27] = color;
            pixels[idx + 28] = color;
            pixels[idx + 29] = color;
            pixels[idx + 30] = color;
            pixels[idx + 31] = color;
            pixels[idx + 32] = color;
            pixels[idx + 33] = color;
            pixels[idx + 34] = color;
            pixels[idx + 35] = color;
            pixels[idx + 36] = color;
            pixels[idx + 37] = color;
            pixels[idx + 38] = color;
            pixels[idx + 39] = color;
            pixels[idx + 40] = color;
            pixels[idx + 41] = color;
            pixels[idx + 42] = color;
            pixels[idx + 43] = color;
            pixels[idx + 44] = color;
            pixels[idx + 45] = color;
            pixels[idx + 46] = color;
            pixels[idx + 47] = color;
            pixels[idx + 48] = color;
            pixels[idx + 49] = color;
            pixels[idx + 50] = color;
            pixels[idx + 51] = color;
            pixels[idx + 52] = color;
            pixels[idx + 53] = color;
            pixels[idx + 54] = color;
            pixels[idx + 55] = color;
            pixels[idx + 56] = color;
            pixels[idx + 57] = color;
            pixels[idx + 58] = color;
            pixels[idx + 59] = color;
            pixels[idx + 60] = color;
            pixels[idx + 61] = color;
            pixels[idx + 62] = color;
            pixels[idx + 63] = color;
            pixels[idx + 64] = color;
            pixels[idx + 65] = color;
            pixels[idx + 66] = color;
            pixels[idx + 67] = color;
            pixels[idx + 68] = color;
            pixels[idx + 69] = color;
            pixels[idx + 70] = color;
            pixels[idx + 71] = color;
            pixels[idx + 72] = color;
            pixels[idx + 73] = color;
            pixels[idx + 74] = color;
            pixels[idx + 75] = color;
            pixels[idx + 76] = color;
            pixels[idx + 77] = color;
            pixels[idx + 78] = color;
            pixels[idx + 79] = color;
            pixels[idx + 80] = color;
            pixels[idx + 81] = color;
            pixels[idx + 82] = color;
            pixels[idx + 83] = color;
            pixels[idx + 84] = color;
            pixels[idx + 85] = color;
            pixels[idx + 86] = color;
            pixels[idx + 87] = color;
            pixels[idx + 88] = color;
            pixels[idx + 89] = color;
            pixels[idx + 90] = color;
            pixels[idx + 91] = color;
            pixels[idx + 92] = color;
            pixels[idx + 93] = color;
            pixels[idx + 94] = color;
            pixels[idx + 95] = color;
            pixels[idx + 96] = color;
            pixels[idx + 97] = color;
            pixels[idx + 98] = color;
            pixels[idx + 99] = color;
         }

         // With the default sizes end10 equals end100, so this and the last loop do nothing. A
         // total of 1234 would give stage ends of 1000, 1200, 1230 and 1234.
         int end10 = end100 + (total - end100) / 10 * 10;

         for(idx = end100; idx < end10; idx += 10) {
            pos = idx;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos++] = color;
            pixels[pos] = color;
         }

         // Writes the at most nine entries left, one at a time.
         for(idx = end10; idx < total; ++idx) {
            pixels[idx] = color;
         }

         // Set only after the whole buffer is filled, so a later call with the same colour skips
         // straight to drawing.
         GameCanvas.fillColor = color;
      }

      // Rows past 4 * (h >> 2), at most three, are drawn as a fifth strip of h & 3 rows.
      if (split) {
         // Each strip is w wide and h >> 2 rows tall, read from offset 0 with scanlength w, so w *
         // (h >> 2) must be at most 19200. At width 240 that allows h up to 323. With h = 322 the
         // strips start at y, y + 80, y + 160 and y + 240.
         for(int part = 0; part < 4; part++) {
            g.drawRGB(pixels, 0, w, x, y + (h >> 2) * part, w, h >> 2, true);
         }
         // With h = 322 this strip is 2 rows at y + 320; with h = 320, h & 3 is 0 and the strip
         // has no rows.
         g.drawRGB(pixels, 0, w, x, y + (h >> 2) * 4, w, h & 3, true);
      } else {
         // The split test ensures w * h is at most 19200 here. Passing true applies the alpha byte
         // of color, so e.g. 0x80000000 draws semi-transparent black.
         g.drawRGB(pixels, 0, w, x, y, w, h, true);
      }

   }
}
