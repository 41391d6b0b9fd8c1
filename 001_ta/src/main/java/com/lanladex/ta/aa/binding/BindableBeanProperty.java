/*
 * Reads and writes one named property of a target object through a BindingModel, wrapping any
 * plain object in a DefaultBindingModel. setModel must run before getValue or setValue; otherwise
 * the watchdog asserter is called with "model is null", getValue returns null and setValue does
 * nothing. Reads ask the model for only this property and take its value from the returned table.
 */
package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.BindingModel;
import com.lanladex.ta.aa.binding.interfaces.ReadableWritable;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.util.Hashtable;
import java.util.Vector;

public class BindableBeanProperty
    implements ReadableWritable {

    private String mPropertyName;

    private BindingModel mBindingModel;

    /**
     * Holds just the property name, so each fetchPropertyValues call asks the model for exactly
     * one property.
     */
    private Vector mRefreshVector = new Vector();

    /**
       For getting, we need a single entry refresh vector,
       and for update, we just make a hashtable
    */
    private Hashtable mUpdateTable = new Hashtable();

    public BindableBeanProperty( String aPropertyName ) {
        mPropertyName = aPropertyName;
        mRefreshVector.addElement( mPropertyName );
    }

    void setModel( Object obj ) {
        if ( obj instanceof BindingModel )
            mBindingModel = ( BindingModel )obj;
        else
            mBindingModel = new DefaultBindingModel( obj );
    }

    boolean isReallyReadableWritable()
        throws Exception {

        // True only when the model reports the property as both readable and writable.
        if ( mBindingModel
            .readable( mPropertyName )
            && mBindingModel
            .writable( mPropertyName ) ) {
            return true;
        } else {
            return false;
        }
    }

    public Object getValue()
        throws Exception {

        boolean nullModel = mBindingModel == null;
        RTWatchDog.asserter( !nullModel, "model is null" );
        if ( !nullModel ) {
            Hashtable h = mBindingModel.fetchPropertyValues( mRefreshVector );
            return h.get( mPropertyName );
        }
        return null;
    }

    public void setValue( Object aValue )
        throws Exception {

        boolean nullModel = mBindingModel == null;
        RTWatchDog.asserter( !nullModel, "model is null" );
        if ( !nullModel ) {
            // Hashtable rejects null values, so a null is sent as the property name in a separate
            // list alongside an empty value table.
            if ( aValue == null ) {
                // null values are passed as a list of property names
                Hashtable empty = new Hashtable();
                Vector nulls = new Vector();
                nulls.addElement( mPropertyName );
                mBindingModel.updatePropertyValues( empty, nulls );
            } else {
                // The shared table only ever holds this one key, so each put replaces the
                // previously written value.
                mUpdateTable.put( mPropertyName, aValue );
                mBindingModel.updatePropertyValues( mUpdateTable );
            }
        }
    }
}
