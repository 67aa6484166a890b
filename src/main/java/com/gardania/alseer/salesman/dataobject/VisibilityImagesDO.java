/*
 * Holds one image entry for a visibility line; its strings have no initializer and start as null,
 * status starts at zero, and clone returns a shallow copy.
 */
package com.gardania.alseer.salesman.dataobject;

public class VisibilityImagesDO extends BaseObject implements Cloneable{
	
	
	private static final long serialVersionUID = 1L;
	public String visibilityid ;
	public String ImagePath ;
	public String LineNo ;
	public int status ;
	public String note ;
	
	
	// No error throwing: returns null if cloning fails
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Exception e) {
			return null;
		}
	}
}
