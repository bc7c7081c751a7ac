package com.tordalin.alquran.utils;

public class Utils {
	
	
	public static String getBanglaNumber(int num){
		
		String banglaNum = "";
		char[] banglaNums = {'০','১','২','৩','৪','৫','৬','৭','৮','৯'};
		String numStr = String.valueOf(num);
		
		// digits are mapped to Bangla digits, other characters (the minus sign) are kept
		for(int i = 0; i < numStr.length(); i++){
			char c = numStr.charAt(i);
			// String.valueOf only produces ASCII digits, so c - '0' always indexes 0 to 9; for
			// example, 105 gives "১০৫".
			banglaNum = banglaNum + (Character.isDigit(c) ? banglaNums[c - '0'] : c);
		}
		return banglaNum;
	}

}
