/*
 * Declares an empty class with no fields or methods.
 */
package com.gardania.alseer.salesman.adapter;

public class PerfectPointsAdapterNew  {
}
