/*
 * Plain data for one ayat: number, text, translation and bookmark flag.
 */
package com.tordalin.alquran.domain;

public class Ayat {
	
	public int number;
	public String ayat_text;
	public String translation_text;
	public boolean isBookmarked;
	
}
