/*
 * Holds perfect and unperfect store float values alongside their int counts, all starting at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class PerfectStore {

	public float perfectStore = 0; 
	public float unperfectStore = 0;
	public int perfectstorecount = 0; 
	public int unperfectStorecount = 0;
}
