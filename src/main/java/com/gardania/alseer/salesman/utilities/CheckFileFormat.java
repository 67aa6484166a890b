package com.gardania.alseer.salesman.utilities;

/**
 * Tells image files from other documents by their extension.
 */
public class CheckFileFormat
{
	private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

	/** True when the path names an image file. */
	public static boolean checkFileFormat(String path)
	{
		String lower = path == null ? "" : path.trim().toLowerCase();
		for (String extension : IMAGE_EXTENSIONS)
			if (lower.endsWith(extension))
				return true;
		return false;
	}
}
