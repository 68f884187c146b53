/*
 * Checks how ResourceUtils turns numbers and numeric text into display strings.
 */
package com.quaberen.utils.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void amountsShowSeparatorsAndAtMostTwoDecimals() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1,234.5", ResourceUtils.formatAmount(1234.5));
        assertEquals("100", ResourceUtils.formatAmount(100.0));
        // The cast picks the Number overload, whose null gives 0; the overload taking a context
        // and a string prefixes Rs, drops the .00 of a whole amount and keeps non-numeric text as
        // it is.
        assertEquals("0", ResourceUtils.formatAmount((Number) null));
        assertEquals("Rs 2,500", ResourceUtils.formatAmount(context, "2500.00"));
        assertEquals("Rs free", ResourceUtils.formatAmount(context, "free"));
        assertEquals("1.2K", ResourceUtils.formatToCount(1200));
    }
}
