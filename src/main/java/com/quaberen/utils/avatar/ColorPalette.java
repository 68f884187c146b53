/*
 * Hands out int values from one of three fixed sets of 19, chosen by the constructor argument 700,
 * 400 or 900, in shuffled order without repeats until the set runs out. Two stacks hold the values
 * between them: the constructor fills usedColors, and nextColor refills and shuffles
 * remainingColors from usedColors whenever remainingColors is empty.
 */
package com.quaberen.utils.avatar;

import java.util.Collections;
import java.util.Stack;

import kotlin.collections.CollectionsKt;

public final class ColorPalette {
    private final Stack<Integer> usedColors = new Stack<>();
    private final Stack<Integer> remainingColors = new Stack<>();

    /**
     * Any other argument leaves both stacks empty, so the first nextColor call pops an empty Stack
     * and throws EmptyStackException.
     */
    public ColorPalette(int palette) {
        if (palette == 700) {
            usedColors.addAll(CollectionsKt.listOf(-13840175, -12720219, -8069026, -5320104, -3162015, -1668818, -166097, -38823, -31083,
                    -3706428, -6856504, -11514923, -16498733, -16752640, -16088064, -15092249, -6111287, -6381921,
                    -4545124));
        }
        if (palette == 400) {
            usedColors.addAll(CollectionsKt.listOf(-15684432, -15483002, -11225020, -8280002, -6056896, -4367861, -2733814, -2541274, -2533018,
                    -6732650, -10275941, -13951319, -16772696, -16763432, -16754470, -16740419, -9268835, -12434877,
                    -7901340));
        }
        if (palette == 900) {
            usedColors.addAll(CollectionsKt.listOf(-12000284, -8916559, -4854924, -3218322, -1713022, -870305, -87963, -24676, -19776,
                    -1793568, -3369246, -8550167, -16088855, -16740096, -15094016, -12531212, -4073251, -2171169,
                    -2503224));
        }
    }

    public final int nextColor() {
        // Once every color has been handed out, refill from the used ones and reshuffle
        if (remainingColors.size() == 0) {
            while (!usedColors.isEmpty()) {
                remainingColors.push(usedColors.pop());
            }
            Collections.shuffle(remainingColors);
        }
        // With palette 700, call 1 moves all 19 values and pops one, leaving 18. Calls 2 to 19
        // drain the rest, and call 20 refills from the 19 now in usedColors, so each value comes
        // once per 19 calls.
        Object colorObject = remainingColors.pop();
        int color = ((Number) colorObject).intValue();
        usedColors.push(color);
        return color;
    }
}
