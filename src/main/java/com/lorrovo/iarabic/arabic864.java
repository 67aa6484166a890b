package com.lorrovo.iarabic;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.icu.text.Bidi;

import java.nio.charset.Charset;

/**
 * Arabic text for printers that take IBM code page 864, the dot-matrix layouts' counterpart of
 * ApexArabic: letters are shaped into the joined forms that code page 864 holds (lam-alef as one
 * glyph), laid out in visual order (right to left, numbers and Latin runs kept left to right), then
 * encoded in code page 864. Characters the code page lacks print as '?'.
 */
public class arabic864 {
	private static final Charset CP864 = Charset.forName("IBM864");

	/**
	 * As ApexArabic.Convert: with arabicDigit true, Arabic-Indic digits print as the digits 0-9;
	 * with false they keep their Arabic-Indic glyphs.
	 */
	public byte[] Convert(String text, boolean arabicDigit) {
		String trimmed = text.trim();
		if (trimmed.isEmpty())
			return new byte[0];
		int options = ArabicShaping.LETTERS_SHAPE | ArabicShaping.LENGTH_GROW_SHRINK | ArabicShaping.TEXT_DIRECTION_LOGICAL;
		if (arabicDigit)
			options |= ArabicShaping.DIGITS_AN2EN;
		String shaped;
		try {
			shaped = new ArabicShaping(options).shape(trimmed);
		} catch (ArabicShapingException e) {
			shaped = trimmed;
		}
		Bidi bidi = new Bidi(shaped, Bidi.LEVEL_DEFAULT_RTL);
		return bidi.writeReordered(Bidi.DO_MIRRORING).getBytes(CP864);
	}
}
