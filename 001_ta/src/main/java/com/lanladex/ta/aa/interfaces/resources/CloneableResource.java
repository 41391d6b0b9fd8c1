package com.lanladex.ta.aa.interfaces.resources;

/**
 * Interface for marking a Resource as Cloneable
 */
public interface CloneableResource extends Cloneable {

	/**
	 * Object.clone() is protected; redeclaring it public here lets callers clone through this
	 * interface type.
	 */
	public static final String RCS_HEADER="$Header:   V:/vcs/distarch/ta/aa/interfaces/resources/CloneableResource.java_v   1.0   Jan 17 2000 14:50:06   dev01  $"; 
	public static final String RCS_REVISION="$Revision:   1.0  $";

	/**
	 * Extend Cloneable to allow cloning resources
	 */
	public Object clone() throws CloneNotSupportedException;

}
