package com.lanladex.ta.aa.resources;

import com.lanladex.ta.aa.interfaces.resources.CloneableResource;
import com.lanladex.ta.aa.interfaces.resources.LocalizedResource;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;

/**
 * Base implementation of the CloneableResource and LocalizedResource
 * interfaces. This class only handles the setting and cloning of
 * this object.
 */
public class BasicResource implements CloneableResource, LocalizedResource
{
  /**
   * RCS Header with version information.
   */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/resources/BasicResource.java_v   1.0   Jan 17 2000 14:59:54   dev01  $";
  /** Version information from RCS. */
  public static final String RCS_REVISION = "$Revision:   1.0  $";

  /**
   * Holds null until setResourceManager is called. BasicResourceManager.localizeObject sets it on
   * every copy it returns.
   */
  protected ResourceManager resourceManager;

  /**
   * Set the resource manager which this resource should use.
   * @param newResourceManager  The ResourceManager to use.
   */
  public void setResourceManager(ResourceManager newResourceManager)
  {
    resourceManager = newResourceManager;
  }

  /**
   * Creates and returns a copy of this object.  The clone method generally
   * copies the field of this object, as opposed to instantiating this
   * resource with a constructor.
   * @return     A copy of this object.
   * @exception  java.lang.CloneNotSupportedException
   *               Thrown if the subclass of this object doesn't implement the
   *               Cloneable interface.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // Object.clone copies fields shallowly, so the copy keeps the same resourceManager until it is
    // reset. It throws CloneNotSupportedException when the runtime class does not implement
    // java.lang.Cloneable.
    return super.clone();
  }
}
