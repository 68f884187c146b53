/*
 * Defines the numeric player style codes and maps each code to its icon resource. The seven codes
 * are the odd numbers from 1 to 13, and getDrawableId turns a code into the matching drawable id,
 * giving -1 for anything else. The *_DRAWABLE_ID fields name the same resources the switch
 * returns.
 */
package com.quaberen.util;

import com.quaberen.R;

public class PlayerStyle {

    /**
     * In numeric order the codes run batsman 1, batsman all-rounder 3, batsman keeper 5, keeper 7,
     * all-rounder 9, bowler all-rounder 11, bowler 13.
     */
    public static final int BATSMEN = 1;
    public static final int ALL_ROUNDER = 9;
    public static final int BATSMEN_ALL_ROUNDER = 3;
    public static final int BATSMEN_KEEPER = 5;
    public static final int KEEPER = 7;
    public static final int BOWLER_ALL_ROUNDER = 11;
    public static final int BOWLER = 13;
    public static final int BATSMEN_DRAWABLE_ID = R.drawable.batsman_128;
    public static final int ALLROUNDER_DRAWABLE_ID = R.drawable.allrounder_128;
    public static final int BATSMEN_ALLROUNDER_DRAWABLE_ID = R.drawable.batsman_allrounder_128;
    public static final int BATSMEN_KEEPER_DRAWABLE_ID = R.drawable.batsman_keeper_128;
    public static final int KEEPER_DRAWABLE_ID = R.drawable.keeper_128;
    public static final int BOWLER_ALLROUNDER_DRAWABLE_ID = R.drawable.bowler_allrounder_128;
    public static final int BOWLER_DRAWABLE_ID = R.drawable.bowler_128;

    /**
     * The cases use literal numbers, each equal to one style constant above; for example style 11
     * returns bowler_allrounder_128, the same value as BOWLER_ALLROUNDER_DRAWABLE_ID.
     */
    public static int getDrawableId(int style) {
        // Stays -1 for any unlisted code, such as 0 or an even number like 2, so callers get -1
        // instead of an exception.
        int sDrawableId = -1;
        switch (style) {
            case 1:
                sDrawableId = R.drawable.batsman_128;
                break;
            case 3:
                sDrawableId = R.drawable.batsman_allrounder_128;
                break;
            case 5:
                sDrawableId = R.drawable.batsman_keeper_128;
                break;
            case 7:
                sDrawableId = R.drawable.keeper_128;
                break;
            case 9:
                sDrawableId = R.drawable.allrounder_128;
                break;
            case 11:
                sDrawableId = R.drawable.bowler_allrounder_128;
                break;
            case 13:
                sDrawableId = R.drawable.bowler_128;
                break;
            default:
                break;
        }
        return sDrawableId;
    }
}
