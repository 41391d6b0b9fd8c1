package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.BindingAdapter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class maintains an internal map from models TO views
 * and back again
 * @see BindingAdapter
 */
class PropertyControlAdapterLookup
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/PropertyControlAdapterLookup.java_v   1.0   10 Sep 1998 14:30:34   dev01  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.0  $";

    // Maps adapter (control) to property (model item)
    private Hashtable m_LookupByAdapter = new Hashtable();

    // Maps property (model item) to adapter (control)
    private Hashtable m_LookupByProperty;


    /**
     * Constructs a new lookup
     */
    public PropertyControlAdapterLookup()
    {
        m_LookupByProperty = new Hashtable();
    }


    /**
     * Gets the name of the specified adapter's associated model item
     */
    String getProperty(BindingAdapter anAdapter)
    {
        // Returns null for an adapter that was never added. A null adapter throws
        // NullPointerException from Hashtable.
        Object obj = m_LookupByAdapter.get(anAdapter);
        if (obj == null)
        {
            return null;
        }
        // The cast holds because add only ever stores String values in this map.
        return (String) obj;
    }


    /**
     * Gets the associated adapter for the specified model item
     */
    BindingAdapter getAdapter(String aProperty)
    {
        Object obj = m_LookupByProperty.get(aProperty);
        if (obj == null)
        {
            return null;
        }
        return (BindingAdapter) obj;
    }


    /**
     * Gets the model items being cached in the lookup
     */
    String[] getStoredProperties() 
    {
        // Hashtable key order is unspecified, so the returned array has no guaranteed order. It is
        // a snapshot that later adds and removes do not change.
        Enumeration enProps = m_LookupByProperty.keys();
        Vector vProps = new Vector();
        while (enProps.hasMoreElements()) 
        {
            vProps.addElement(enProps.nextElement());
        }
        String[] props = new String[vProps.size()];
        vProps.copyInto(props);
        return props;
    }


    /**
     * Gets the cached adapters in the lookup
     */
    BindingAdapter[] getStoredAdapters() 
    {
        Enumeration enAdapters = m_LookupByAdapter.keys();
        Vector vAdapters = new Vector();
        while (enAdapters.hasMoreElements()) 
        {
            vAdapters.addElement(enAdapters.nextElement());
        }
        BindingAdapter[] adapters = new BindingAdapter[vAdapters.size()];
        vAdapters.copyInto(adapters);
        return adapters;
    }


    /**
     * Adds an adapter/model item pair
     */
    void add(String aProperty, BindingAdapter anAdapter)
    {
        // Hashtable rejects null keys and values, so a null property or adapter throws
        // NullPointerException. Both maps are written so that either side of the pair can be
        // looked up from the other.
        m_LookupByAdapter.put(anAdapter, aProperty);
        m_LookupByProperty.put(aProperty, anAdapter);
    }


    /**
     * Removes an adapter/model item pair
     */
    void remove(String aProperty, BindingAdapter anAdapter)
    {
        // Each key is removed from its own map independently, so the pair passed in should be one
        // that add stored together. Null arguments throw NullPointerException.
        m_LookupByAdapter.remove(anAdapter);
        m_LookupByProperty.remove(aProperty);
    }

}
