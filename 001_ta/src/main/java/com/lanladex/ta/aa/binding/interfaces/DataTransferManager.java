package com.lanladex.ta.aa.binding.interfaces;

import java.awt.Component;

/**
 * Common interface for all data transfer manager classes within the binding
 * package.
 */
public interface DataTransferManager 
{
    /**
     * Single values bind through a UniControlAdapter and lists through a MultiControlAdapter. The
     * Component overloads take a bare control, the adapter overloads take a prepared adapter, and
     * the String overloads name a class instead of passing an instance.
     */
    String RCS_HEADER = 
        "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/interfaces/DataTransferManager.java_v   1.3   09 Nov 1998 17:07:18   usr02  $";
        
    /**
     * Veto listeners receive this manager in vetoableUpdate, so they can read getModel and
     * getUniControlAdapters before deciding. Throwing VetoTransferException stops the transfer in
     * either direction.
     */
    String RCS_REVISION="$Revision:   1.3  $";
    
/**
 * Adds the listener to the list of entities who will be notified before 
 * data is transfered.
 * <p>
 * @param l listener to be notified before transfer
 */    
    public void addVetoTransferListener(VetoTransferListener l);
/**
 * Removes the listener from the list of entities who will be notified before
 * data is transfered.
 * <p>
 * @param l listener
 */    
    public void removeVetoTransferListener(VetoTransferListener l);

/**
 * Returns an array of references to all of the controls which it manages.
 * <p>
 * @return array of references to <code>UniControlAdapters</code>s.
 */
    public UniControlAdapter[] getUniControlAdapters();
    
/**
 * Marks all of the controls as not having been dirtied.
 */    
    public void markControlsClean(); 
    
/**
 * Sets the model for the binding session.
 * <p>
 * @param anObject the model for the binding session.
 */
	public void setModel(Object anObject);
/**
 * Returns a reference to the model for the current data
 * binding session.
 * <p>
 * @return an object reference to the model instance
 */
	public Object getModel();   
/**
 * Updates all of the controls with a value which it believes
 * represents the state of the model.
 */
	public void refreshView() throws Exception;
/**
 * Refreshes the view including or excluding list based bindings.
 * <p>
 * @param	singleView	whether to refresh single value based bindings
 * @param 	listViews	whether to refresh list based bindings
 */
	public void refreshView(boolean singleView, boolean listViews) 
	    throws Exception;		
/**
 * Updates the model with a value which it believes represents 
 * the state of all of the controls within the current view. This 
 * operation is performed as an atomic transaction for all controls 
 * as a group.
 * @exception Exception 
 */
	public void updateModel() 
		throws Exception; 

/**
 * Sets the transaction group for this view object.
 * <p>
 * This method is used to set the property batch transaction
 * group, which is used in performing any update operations.
 * <p>
 * @param group the new PropertyBatchTransactionGroup instance
 */    
    public void setTransactionGroup(PropertyBatchTransactionGroup group);

/**
 * Adds a new binding to an object and a target control.
 * @param aObject   an instance of the target of the data transfer.
 *                  This is usually the instance of an 
 *                  Application Assembly.
 * @param aControl  a reference to the target control.
 */
    public void bind(Bindable aObject, Component aControl);

/**
 * Adds a new binding to an object and a control adapter.
 * @param aObject       an instance of the target of the data transfer.
 *                      This is usually the instance of an 
 *                      Application Assembly.
 * @param anAdapter     an adapter for the target control.
 */
    public void bind(Bindable aObject, UniControlAdapter anAdapter);

/**
 * Adds a new binding to a list model and a target control.
 * @param aList     an instance of a list model.
 * @param aControl  a references to the target control.
 */
    public void bindList(Bindable aList, Component aControl);

/**
 * Adds a new binding to a list model and a target control.
 * @param aList     an instance of a list model.
 * @param anAdapter a references to the target control.
 */
    public void bindList(Bindable aList, MultiControlAdapter anAdapter);	
/**
 * Adds a new binding to a target control.
 * <p>
 * This method is the same as that which takes an object
 * instance.  The String variant of the method is used
 * when the client needs to work with an object that cannot
 * be implicitly typed.
 * @param aClass    a string object containing the class name of the objec 
 *                  whose value is to be used to interact with the controls.
 * @param aControl  a references to the target control.
 */
    public void bind(String aClass, Component aControl);

/**
 * Adds a new binding to a control adapter.
 * <p>
 * This method is the same as that which takes an object
 * instance.  The String variant of the method is used
 * when the client needs to work with an object that cannot
 * be implicitly typed.
 * @param aClass    a string object containing the class name of the objec 
 *                  whose value is to be used to interact with the controls.
 * @param adapter   an adapter for the target control.
 */
    public void bind(String aClass, UniControlAdapter adapter);

/**
 * Adds a new binding to a list model and a target control.
 * <p>
 * This method is the same as that which takes an object
 * instance.  The String variant of the method is used
 * when the client needs to work with an object that cannot
 * be implicitly typed.
 * @param aClass    a string object containing the class name of the objec 
 *                  whose value is to be used to interact with the controls.
 * @param aControl  a references to the target control.
 */
    public void bindList(String aClass, Component aControl);

/**
 * Adds a new binding to a list model and a target control.
 * <p>
 * This method is the same as that which takes an object
 * instance.  The String variant of the method is used
 * when the client needs to work with an object that cannot
 * be implicitly typed.
 * @param aClass    a string object containing the class name of the objec 
 *                  whose value is to be used to interact with the controls.
 * @param adapter   an adapter for the target control.
 */
    public void bindList(String aClass, MultiControlAdapter adapter);	

};
