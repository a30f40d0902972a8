package com.nortanex.keypad.lock.screen.helper;

import java.text.Normalizer;

public class Simplifer {

	public static String simplifiedString(String text) {
		// ł and Ł have no decomposition: replace them by hand
		return Normalizer.normalize(text, Normalizer.Form.NFD)
				.replaceAll("\\p{M}", "").replace('ł', 'l').replace('Ł', 'L');
	}
}
