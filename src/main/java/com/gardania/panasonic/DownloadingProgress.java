package com.gardania.panasonic;

/**
 * Told how far a download has come, in percent.
 */
public abstract class DownloadingProgress
{
	public abstract void onProgress(int progress);
}
