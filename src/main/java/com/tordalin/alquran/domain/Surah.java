package com.tordalin.alquran.domain;

public class Surah {
	
	public int id;
	/**
	 * Identifies the language of title, since title is a per-language translation.
	 */
	public int lang_id;
	public int number;
	public String title; // Translation by language
	public int length;  // number of Ayats
	
	 

}
