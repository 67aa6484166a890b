/*
 * Callback receiving an int size and a flag marking the last batch.
 */
package com.gardania.alseer.salesman.listeners;

public interface PagerSlidingListener {
	void dataFetched(int pagerSize, boolean isLast);
}
