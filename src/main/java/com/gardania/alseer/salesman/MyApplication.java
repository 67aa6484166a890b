package com.gardania.alseer.salesman;

/**
 * Home of the lock every data access method synchronizes on. It is the same object as
 * MyApplicationNew.MyLock, so code locking on either name shares one lock.
 */
public class MyApplication {
	public static final Object APP_DB_LOCK = MyApplicationNew.MyLock;
}
