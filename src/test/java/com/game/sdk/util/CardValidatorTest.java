/*
 * Checks CardValidator's rules per card type with strings from digits: each type accepts a number
 * and password of its own lengths, and refuses a wrong length or a non-digit.
 */
package com.game.sdk.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardValidatorTest {

    /**
     * Returns n digits cycling 0 to 9, e.g. digits(12) is 012345678901, so only the length differs
     * between cases.
     */
    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + i % 10));
        }
        return sb.toString();
    }

    @Test
    public void eachRuleFamilyAcceptsItsCardAndRefusesAWrongLength() {
        Context c = RuntimeEnvironment.getApplication();
        assertTrue(CardValidator.checkCmCard(c, digits(17), digits(18)));
        assertTrue(CardValidator.checkUcCard(c, digits(15), digits(19)));
        assertTrue(CardValidator.checkSndaCard(c, "CSC" + digits(12), digits(9)));
        // Same 15 characters as the accepted CSC card, but with a dash in place of the first
        // digit, and it is refused.
        assertFalse(CardValidator.checkSndaCard(c, "CSC-" + digits(11), digits(9)));

        assertFalse(CardValidator.checkCmCard(c, digits(16), digits(18)));
        // A refusal shows a toast; for the CM card the toast names the expected length, 17.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("17"));
        assertFalse(CardValidator.checkUcCard(c, digits(15), digits(18)));
        assertFalse(CardValidator.checkCtCard(c, digits(19), "12345678901234567a"));
    }
}
