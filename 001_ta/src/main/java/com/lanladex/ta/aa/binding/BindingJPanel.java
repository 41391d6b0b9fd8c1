/*
 * A Swing panel that exposes the whole DataTransferManager API by forwarding each call to a
 * private DataTransferEngine, so controls can be bound to a model through the container that holds
 * them. The panel also registers itself with its own engine as a veto listener and never vetoes.
 * Every method's result and exceptions come from the engine.
 */
package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.exceptions.VetoTransferException;
import com.lanladex.ta.aa.binding.interfaces.Bindable;
import com.lanladex.ta.aa.binding.interfaces.DataTransferManager;
import com.lanladex.ta.aa.binding.interfaces.MultiControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransactionGroup;
import com.lanladex.ta.aa.binding.interfaces.UniControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.VetoTransferListener;

import java.awt.Component;

import javax.swing.JPanel;

public
class BindingJPanel extends JPanel
    implements DataTransferManager, VetoTransferListener
{
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/binding/BindingJPanel.java_v   1.4   Nov 14 2000 16:00:20   USR01  $";
    public static final String RCS_REVISION = "$Revision:   1.4  $";


    /**
     * This field is set before the constructor body runs, and the listener registration in the
     * constructor depends on that.
     */
    private DataTransferManager mEngine = new DataTransferEngine();



    public
    BindingJPanel() {
        super();
        // Registers this panel with the engine as its own veto listener. Its vetoableUpdate is
        // empty, so it never objects.
        addVetoTransferListener( this );
    }



    public void
    markControlsClean() { // --- interface DataTransferManager
        mEngine.markControlsClean();
    }



    public void
    addVetoTransferListener( VetoTransferListener aListener ) {
        mEngine.addVetoTransferListener( aListener );
    }



    public void
    removeVetoTransferListener( VetoTransferListener aListener ) {
        mEngine.removeVetoTransferListener( aListener );
    }



    /**
     * Accepts every update by returning without throwing VetoTransferException.
     */
    public void
    vetoableUpdate( DataTransferManager aManager ) throws VetoTransferException {}




    public UniControlAdapter[]
    getUniControlAdapters() {
        return mEngine.getUniControlAdapters();
    }




    public void
    setModel( Object aModel ) {
        mEngine.setModel( aModel );
    }



    public Object
    getModel() {
        return mEngine.getModel();
    }



    public void
    refreshView() throws Exception {
        mEngine.refreshView();
    }



    /**
     * Both flags are passed through unchanged; their meaning is set by the engine.
     */
    public void
    refreshView( boolean bRefreshComponents, boolean bRefreshCollections ) throws Exception {

        mEngine.refreshView( bRefreshComponents, bRefreshCollections );
    }



    public void
    updateModel() throws Exception {
        mEngine.updateModel();
    }



    public void
    setTransactionGroup( PropertyBatchTransactionGroup aGroup ) {
        mEngine.setTransactionGroup( aGroup );
    }



    /**
     * The overloads differ in how the target is named, as a Bindable or a property name string.
     * They also differ in whether the caller supplies the adapter or passes a raw Component for
     * the engine to adapt.
     */
    public void
    bind( Bindable aBindable, Component aControl) {
        mEngine.bind( aBindable, aControl );
    }



    public void
    bind( Bindable aBindable, UniControlAdapter aAdapter ) {
        mEngine.bind( aBindable, aAdapter );
    }



    public void
    bind( String aProperty, Component aControl) {
        mEngine.bind( aProperty, aControl );
    }



    public void
    bind(String aProperty, UniControlAdapter aControl) {
        mEngine.bind( aProperty, aControl );
    }



    /**
     * The bindList forms take a MultiControlAdapter where bind takes a UniControlAdapter;
     * otherwise they mirror bind.
     */
    public void
    bindList( Bindable aBindable, Component aControl) {
        mEngine.bindList( aBindable, aControl );
    }



    public void
    bindList(Bindable aBindable, MultiControlAdapter aAdapter) {
        mEngine.bindList( aBindable, aAdapter );
    }



    public void
    bindList(String aProperty, Component aControl) {
        mEngine.bindList( aProperty, aControl );
    }



    public void
    bindList(String aProperty, MultiControlAdapter aControl) {
        mEngine.bindList( aProperty, aControl );
    }

}
