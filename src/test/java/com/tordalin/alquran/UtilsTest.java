/*
 * Checks that getBanglaNumber converts every decimal digit and keeps the minus sign of negative
 * input.
 */
package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;

import com.tordalin.alquran.utils.Utils;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void banglaNumberMapsEveryDigitAndKeepsTheSign() {
		assertEquals("১২৩৪৫৬৭৮৯০", Utils.getBanglaNumber(1234567890));
		assertEquals("-১০৫", Utils.getBanglaNumber(-105));
	}
}
