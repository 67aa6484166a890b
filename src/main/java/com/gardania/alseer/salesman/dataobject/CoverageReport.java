/*
 * Visit tallies. The visit counts are floats and the store counts are ints, and all of them start
 * at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class CoverageReport {
	public float visitcount = 0.0f;
	public float unvisitcount = 0.0f;
	public int visitstorecount = 0;
	public int unvisitstorecount = 0;
}
