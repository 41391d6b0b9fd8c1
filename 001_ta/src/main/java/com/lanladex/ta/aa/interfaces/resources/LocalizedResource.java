package com.lanladex.ta.aa.interfaces.resources;

/**
 * Interface implemented by Resources that need a ResourceManager to be set.
 */
public interface LocalizedResource {

	/**
	 * An implementer that also implements ResourceManager inherits two RCS_HEADER fields and must
	 * qualify the one it uses.
	 */
	public static final String RCS_HEADER="$Header:   V:/vcs/distarch/ta/aa/interfaces/resources/LocalizedResource.java_v   1.0   Jan 17 2000 14:50:08   dev01  $"; 
	public static final String RCS_REVISION="$Revision:   1.0  $";

	// Allow the Resource Manager to be set in the Resource
	public void setResourceManager(ResourceManager resourceManager);

}
