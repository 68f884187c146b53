/*
 * Blurs a Bitmap with a stack blur. A horizontal pass over each row fills separate red, green and
 * blue arrays, then a vertical pass over each column reads those arrays and writes the blurred
 * colour back into the pixel array with each pixel's original alpha. Both passes slide a window of
 * 2*radius+1 samples whose weights rise linearly to the centre, kept in a circular stack, so each
 * output pixel costs a fixed number of additions rather than a loop over the radius. The single
 * shared instance holds no state.
 */
package com.quaberen.utils.animation;

import android.graphics.Bitmap;

public final class BitmapBlur2 {
    public static final BitmapBlur2 instance = new BitmapBlur2();

    private BitmapBlur2() {
    }

    public final Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap true the input itself is blurred in place; otherwise a mutable
        // copy is made and returned, leaving the input untouched.
        Bitmap bitmap2 = canReuseInBitmap ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return bitmap;
        }
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        int[] pixels = new int[width * height];
        bitmap2.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int stackSize = (radius + radius) + 1;
        int[] reds = new int[width * height];
        int[] greens = new int[width * height];
        int[] blues = new int[width * height];
        int[] clampedIndices = new int[Math.max(width, height)];
        // Sum of the window weights: for radius 2, stackSize is 5, the weights are 1,2,3,2,1, and
        // ((5+1)>>1)^2 = 9 equals their total.
        int divisor = ((stackSize + 1) >> 1) * ((stackSize + 1) >> 1);
        // Lookup table replacing the division of the weighted sums
        int[] divTable = new int[divisor * 256];
        // The table covers every possible weighted sum, since a channel value is at most 255: for
        // radius 2 the largest sum is 255*9 = 2295, below the 2304 entries, and divTable[sum]
        // gives sum/9 without a division per pixel.
        int tableSize = divisor * 256;
        for (int index = 0; index < tableSize; index++) {
            divTable[index] = index / divisor;
        }
        int[][] stack = new int[stackSize][];
        for (int index = 0; index < stackSize; index++) {
            stack[index] = new int[3];
        }
        int weightBase = radius + 1;
        int rowOffset = 0;
        int pixelIndex = 0;
        // Horizontal pass: blur each row into the separate colour channels
        for (int y = 0; y < height; y++) {
            int outRed = 0;
            int outGreen = 0;
            int outBlue = 0;
            int inRed = 0;
            int inGreen = 0;
            int inBlue = 0;
            int sumBlue = 0;
            int sumGreen = 0;
            int sumRed = 0;
            // Primes the window centred on the row's first pixel. Negative offsets clamp to that
            // pixel, so the left edge repeats it. The out sums hold the centre and left half, the
            // in sums the right half.
            for (int offset = -radius; offset <= radius; offset++) {
                int color = pixels[pixelIndex + Math.min(maxX, Math.max(offset, 0))];
                int[] entry = stack[offset + radius];
                entry[0] = (color & 16711680) >> 16;
                entry[1] = (color & 65280) >> 8;
                entry[2] = color & 255;
                int weight = weightBase - Math.abs(offset);
                sumRed += entry[0] * weight;
                sumGreen += entry[1] * weight;
                sumBlue += entry[2] * weight;
                if (offset > 0) {
                    inRed += entry[0];
                    inGreen += entry[1];
                    inBlue += entry[2];
                } else {
                    outRed += entry[0];
                    outGreen += entry[1];
                    outBlue += entry[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                reds[pixelIndex] = divTable[sumRed];
                greens[pixelIndex] = divTable[sumGreen];
                blues[pixelIndex] = divTable[sumBlue];
                // Subtracting the left-half sum drops one unit of weight from every left sample;
                // with the later addition of the right-half sum, this shifts the triangle one
                // pixel right.
                sumRed -= outRed;
                sumGreen -= outGreen;
                sumBlue -= outBlue;
                int[] entry = stack[((stackPointer - radius) + stackSize) % stackSize];
                outRed -= entry[0];
                outGreen -= entry[1];
                outBlue -= entry[2];
                if (y == 0) {
                    // The index of the sample entering the window, clamped to the last column,
                    // depends only on x, so it is computed during the first row and reused by all
                    // later rows.
                    clampedIndices[x] = Math.min(x + radius + 1, maxX);
                }
                int color = pixels[rowOffset + clampedIndices[x]];
                entry[0] = (color & 16711680) >> 16;
                entry[1] = (color & 65280) >> 8;
                entry[2] = color & 255;
                inRed += entry[0];
                inGreen += entry[1];
                inBlue += entry[2];
                sumRed += inRed;
                sumGreen += inGreen;
                sumBlue += inBlue;
                // The sample now at the window centre moves from the right-half sums into the
                // left-half sums.
                stackPointer = (stackPointer + 1) % stackSize;
                int[] current = stack[stackPointer % stackSize];
                outRed += current[0];
                outGreen += current[1];
                outBlue += current[2];
                inRed -= current[0];
                inGreen -= current[1];
                inBlue -= current[2];
                pixelIndex++;
            }
            rowOffset += width;
        }
        // Vertical pass: blur each column and write the result back, keeping alpha
        int x = 0;
        while (x < width) {
            int offset = -radius;
            int rowStart = offset * width;
            int outRed = 0;
            int outGreen = 0;
            int outBlue = 0;
            int inRed = 0;
            int inGreen = 0;
            int inBlue = 0;
            int sumBlue = 0;
            int sumGreen = 0;
            int sumRed = 0;
            while (offset <= radius) {
                // Negative row offsets clamp to row 0. Below, rowStart stops advancing once offset
                // reaches maxY, so an image shorter than the radius repeats its last row instead
                // of reading past the end.
                int index = Math.max(0, rowStart) + x;
                int[] entry = stack[offset + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = weightBase - Math.abs(offset);
                sumRed += reds[index] * weight;
                sumGreen += greens[index] * weight;
                sumBlue += blues[index] * weight;
                if (offset > 0) {
                    inRed += entry[0];
                    inGreen += entry[1];
                    inBlue += entry[2];
                } else {
                    outRed += entry[0];
                    outGreen += entry[1];
                    outBlue += entry[2];
                }
                if (offset < maxY) {
                    rowStart += width;
                }
                offset++;
            }
            int stackPointer = radius;
            int position = x;
            for (int y = 0; y < height; y++) {
                // Alpha comes from the untouched pixel array, since the horizontal pass never kept
                // it.
                pixels[position] = ((-16777216) & pixels[position]) | (divTable[sumRed] << 16) | (divTable[sumGreen] << 8) | divTable[sumBlue];
                sumRed -= outRed;
                sumGreen -= outGreen;
                sumBlue -= outBlue;
                int[] entry = stack[((stackPointer - radius) + stackSize) % stackSize];
                outRed -= entry[0];
                outGreen -= entry[1];
                outBlue -= entry[2];
                if (x == 0) {
                    // Reuses clampedIndices, sized for the larger dimension, now holding the row
                    // start of the sample entering the window, computed on the first column only.
                    clampedIndices[y] = Math.min(y + weightBase, maxY) * width;
                }
                int index = clampedIndices[y] + x;
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                inRed += entry[0];
                inGreen += entry[1];
                inBlue += entry[2];
                sumRed += inRed;
                sumGreen += inGreen;
                sumBlue += inBlue;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] current = stack[stackPointer];
                outRed += current[0];
                outGreen += current[1];
                outBlue += current[2];
                inRed -= current[0];
                inGreen -= current[1];
                inBlue -= current[2];
                position += width;
            }
            x++;
        }
        bitmap2.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap2;
    }
}
