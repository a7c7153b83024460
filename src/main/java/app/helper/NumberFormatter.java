package app.helper;

import java.math.BigDecimal;

public class NumberFormatter {
	
	public static String formatCount(int count) {
		// Below 10000 the raw number is returned; the bases are 万 (1e4) and 亿 (1e8).
		if(count<10000) return ""+count;
		if(count<100000000) {
			float floatCount = (float) count/10000;
			// The float's string form is used as the decimal so float noise is not expanded:
			// 123456 gives 12.3456 and then "12.3万".
			BigDecimal bd = new BigDecimal(""+floatCount);
			float ten = 10.0f;
			float oneHundred = 100.0f;
			int scale;
			// Precision shrinks as the number grows: below 10 it keeps 2 decimals, below 100 it
			// keeps 1, otherwise 0; a count that rounds up to 10000万 (99999999) shows in 亿.
			if(floatCount<ten)
				scale = 2;
			else {
				scale = floatCount<oneHundred? 1:0;
			}
			bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
			if(bd.intValue()<10000)
				return bd.toString() + "万";
		}
		
		float floatCount = (float) count/100000000;
		BigDecimal bd = new BigDecimal(""+floatCount);
		float ten = 10.0f;
		float oneHundred = 100.0f;
		int scale;
		if(floatCount<ten)
			scale = 2;
		else {
			scale = floatCount<oneHundred? 1:0;
		}
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd.toString() + "亿";
	}
	
	public static String formatTwoDecimals(double value){
		// String.format follows the default locale, so some locales output a comma as the decimal
		// point.
		return String.format("%.2f", value);
	}

	//格式化到任意小数位数
	public static String formatWithDecimals(int n, double value ){
		return String.format("%." + n + "f", value);
	}
}
