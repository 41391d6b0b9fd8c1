/*
 * Keeps a two-way mapping between Bindable properties and the BindingAdapter bound to each, so
 * either side can be found from the other. add and remove update both hash tables in one call, and
 * the snapshot methods copy the current keys of one table into a fresh typed array. Lookups return
 * null for anything not currently stored.
 */
package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.Bindable;
import com.lanladex.ta.aa.binding.interfaces.BindingAdapter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class BindableControlAdapterLookup
{
    public static final String RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/BindableControlAdapterLookup.java_v   1.0   19 Oct 1998 09:42:36   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";


    /**
     * Keyed by Bindable and valued by its adapter; it is the mirror image of m_LookupByAdapter.
     */
    private Hashtable                m_LookupByBindable;
    private Hashtable                m_LookupByAdapter = new Hashtable();



    public
    BindableControlAdapterLookup() {
        m_LookupByBindable = new Hashtable();
    }



    BindingAdapter
    getAdapter(Bindable aBindable) {
        // An unknown key gives null, which is returned as is to mean the property has no adapter.
        Object found = m_LookupByBindable.get(aBindable);
        if (found == null) {
            return null;
        }
        return (BindingAdapter)found;
    }



    Bindable
    getBindable(BindingAdapter anAdapter) {
        Object found = m_LookupByAdapter.get(anAdapter);
        if (found == null) {
            return null;
        }
        return (Bindable)found;
    }



    Bindable[]
    getStoredBindables() {
        // The keys are copied into a new array, so callers can add or remove entries while walking
        // the result. The order follows the hash table, not the order of insertion.
        Enumeration enBinds = m_LookupByBindable.keys();
        Vector vBinds = new Vector();
        while (enBinds.hasMoreElements()) {
            vBinds.addElement(enBinds.nextElement());
        }
        Bindable[] binds = new Bindable[ vBinds.size() ];
        vBinds.copyInto(binds);
        return binds;
    }



    BindingAdapter[]
    getStoredAdapters() {
        Enumeration enAdapters = m_LookupByAdapter.keys();
        Vector vAdapters = new Vector();
        while (enAdapters.hasMoreElements()) {
            vAdapters.addElement(enAdapters.nextElement());
        }
        BindingAdapter[] adapters = new BindingAdapter[ vAdapters.size() ];
        vAdapters.copyInto(adapters);
        return adapters;
    }



    void
    add(Bindable aProperty, BindingAdapter anAdapter) {
        // Both maps are written together. Hashtable rejects null, so a null property or adapter
        // raises NullPointerException.
        m_LookupByAdapter.put(anAdapter, aProperty);
        m_LookupByBindable.put(aProperty, anAdapter);
    }



    void
    remove(Bindable aProperty, BindingAdapter anAdapter) {
        m_LookupByAdapter.remove(anAdapter);
        m_LookupByBindable.remove(aProperty);
    }

}
