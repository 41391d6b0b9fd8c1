/*
 * An AWT Panel that offers the DataTransferManager API by passing each call to a private
 * DataTransferEngine, so controls are bound and the model is exchanged through the container
 * itself. It is the AWT counterpart of BindingJPanel, with the same delegation and the same
 * self-registration as a veto listener. Results and exceptions come entirely from the engine.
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
import java.awt.Panel;

public
class BindingPanel extends Panel
    implements DataTransferManager, VetoTransferListener
{
    public static final String RCS_HEADER =
            "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/BindingPanel.java_v   1.2   26 Oct 1998 12:26:00   usr01  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";


    /** The delegate that does all of the real work for this panel.
     */
    private DataTransferManager mEngine = new DataTransferEngine();



    public
    BindingPanel() {

        super();
        // The engine field is already set here because instance initializers run before this line.
        // Registering the panel puts it in the engine's veto chain, where its empty handler lets
        // every update pass.
        addVetoTransferListener( this );
    }



    public void
    markControlsClean() { // --- interface DataTransferManager
        mEngine.markControlsClean();
    }



    /**
     * Returns normally for every manager, so this panel never blocks a transfer.
     */
    public void
    vetoableUpdate( DataTransferManager aManager ) throws VetoTransferException
    {
    }



    public void
    addVetoTransferListener( VetoTransferListener aListener ) {

        mEngine.addVetoTransferListener( aListener );
    }



    /**
     * Passing this panel itself would take it out of the veto chain set up in the constructor.
     */
    public void
    removeVetoTransferListener( VetoTransferListener aListener ) {

        mEngine.removeVetoTransferListener( aListener );
    }



    /**
     * Returns whatever array the engine builds; the panel keeps no copy.
     */
    public UniControlAdapter[]
    getUniControlAdapters() {

        return mEngine.getUniControlAdapters();
    }



    /**
     * The model is held only by the engine, and getModel reads it back from there.
     */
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
     * The bind overloads take the property as a Bindable or a name. The control is either a
     * Component for the engine to adapt or a ready UniControlAdapter.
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
     * bindList is the multi-value counterpart of bind and uses MultiControlAdapter.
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
