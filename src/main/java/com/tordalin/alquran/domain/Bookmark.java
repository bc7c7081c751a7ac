/*
 * Plain data naming a bookmarked ayat by surah and ayat number.
 */
package com.tordalin.alquran.domain;

public class Bookmark {
	
	public int surah_num;
	public int ayat_num; 

}
