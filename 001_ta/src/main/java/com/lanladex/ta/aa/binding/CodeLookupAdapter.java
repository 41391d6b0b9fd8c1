package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.MultiControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.UniControlAdapter;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/** An adapter that populates a component with values from a dictionary
 * as determined by a code. For example, if you have a coded field
 * vendor_id (say, 314) in your model, this adapter can turn -- and this
 * is the keyword -- "314" into "Acme Products".
 * <P>The dictionary used for the lookup must be stored in the client property map
 * used for communication between the JComponent and Swing. The key
 * must be CodeLookupAdapter.JCOMPONENT_LOOKUP_KEY, and, of course, the
 * value must be a Dictionary type. This value matching the code found in the model
 * will be used as the Object Key. The displayed value will correspond to the
 * Dictionary value. Here's some sample code:
 

<pre>
Dictionary lookup = new Hashtable();
lookup.put( new Long(314), "Acme Products" );

JComboBox cb = new JComboBox();
cb.putClientProperty( CodeLookupAdapter.JCOMPONENT_LOOKUP_KEY, lookup );
mBindingPanel.bind( "Vendor", cb );
</pre>

 * <P>
 * Design Notes:
 * <P> The behaviour of this adapter is a hybrid between UniControl and MultiControl.
 */
public
class CodeLookupAdapter extends AbstractUniControlAdapter
{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/binding/CodeLookupAdapter.java_v   1.1   Nov 14 2000 16:00:20   USR01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    /**
     * Both adapters are found for the same JComponent. The first handles the displayed value and
     * dirty state; the second fills the list of choices.
     */
    private UniControlAdapter mCompAdapt;
    private MultiControlAdapter mCollAdapt;
    private JComponent mJComp;

    /**
     * The client property key is the fully qualified name of this class.
     */
    public static final String JCOMPONENT_LOOKUP_KEY = CodeLookupAdapter.class.getName();



    public
    CodeLookupAdapter() {
        // Nothing to do here.
    }



    public
    CodeLookupAdapter( Object aObject ) {
        setTarget( aObject );
    }



    @Override
    public void
    setTarget( Object aComponent ) {

        super.setTarget( aComponent );
        try {
            mJComp = (JComponent)aComponent;
        }
        catch (ClassCastException cce) {
            // The original cast message is added after the clearer text.
            throw new ClassCastException(
                "This adapter can only be used with JComponent or a subclass thereof." +
                cce.getMessage() );
        }

        // The lookup dictionary must already be set as a client property. addSelectionChoices
        // reads it and throws NullPointerException when it is absent.
        mCompAdapt = AdapterFinder.getUniControlAdapter( mJComp );
        mCollAdapt = AdapterFinder.getMultiControlAdapter( mJComp );

        addSelectionChoices();
    }



    @Override
    public boolean
    isDirty() {

        // The dirty state comes only from the inner component adapter.
        return mCompAdapt.isDirty();
    }




    @Override
    public void
    setDirty( boolean aBool ) {

        // The inner adapter and this adapter's own state are both updated.
        mCompAdapt.setDirty( aBool );
        super.setDirty( aBool );
    }




    public void
    setValue( Object aLookupObj ) throws Exception {
        // Maps the model's code to its display value, and the component shows that value.
        Dictionary lookup = (Dictionary)mJComp.getClientProperty( JCOMPONENT_LOOKUP_KEY );
        Object toWrite = lookup.get( aLookupObj );
        mCompAdapt.setValue( toWrite );
    }




    public Object
    getValue() {

        // The component holds a display value, which is turned back into its code.
        Object displayedObj = mCompAdapt.getValue();
        return getCodeForValue( displayedObj );
    }



    public void
    addChangeListeners() {

        mCompAdapt.addChangeListeners();
    }



    private void
    addSelectionChoices() {
        Dictionary lookup =
            (Dictionary)mJComp.getClientProperty( JCOMPONENT_LOOKUP_KEY );
        Vector listVec = new Vector();
        // The choices are the dictionary's values in its enumeration order, not sorted.
        Enumeration valuesEnum = lookup.elements();
        while ( valuesEnum.hasMoreElements() ) {
            listVec.addElement( valuesEnum.nextElement() );
        }
        mCollAdapt.setList( listVec );
    }



    /**
     * Builds a reverse lookup from displayed values to codes out of the
     * component's lookup dictionary and returns the code for the given
     * displayed value. Duplicate displayed values are reported and skipped.
     */
    private Object
    getCodeForValue( Object aValue ) {
        // The reverse map is rebuilt on every call, so edits to the dictionary after setTarget are
        // seen here. The list of choices is not rebuilt.
        Hashtable reverseLookup = new Hashtable();
        Enumeration keysEnum = ( (Dictionary)
            mJComp.getClientProperty( JCOMPONENT_LOOKUP_KEY ) ).keys();
        while ( keysEnum.hasMoreElements() ) {
            Object key = keysEnum.nextElement();
            Object value =
                ( (Dictionary)
                mJComp.getClientProperty( JCOMPONENT_LOOKUP_KEY ) ).get( key );
            String msg =
                "Duplicate displayed values: " +
                "Unable to resolve the code for the selected item.";
            boolean bDupl = reverseLookup.containsKey( value );
            // For a duplicated display value the first key enumerated wins, and which key that is
            // depends on the dictionary's enumeration order.
            RTWatchDog.asserter( !bDupl, msg );
            if ( !bDupl )
                reverseLookup.put( value, key );
        }
        // Returns null when the displayed value is not in the dictionary.
        return reverseLookup.get( aValue );
    }
}
