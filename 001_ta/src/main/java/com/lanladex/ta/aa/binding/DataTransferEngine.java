/*
 * Connects bindable properties to GUI control adapters and moves values in both directions.
 * Binding stores each single-value adapter or list adapter in its own lookup. setModel passes the
 * model object to each bound bean property, and refreshView copies readable values into the
 * controls. updateModel consults the veto listeners, then opens a transaction over the bindables
 * of dirty controls. It lets nested managers update within the same transaction group, writes the
 * control values into writable bindables, and commits. The transaction group is created on first
 * use and shared with nested managers.
 */
package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.exceptions.InvalidStateException;
import com.lanladex.ta.aa.binding.exceptions.VetoTransferException;
import com.lanladex.ta.aa.binding.interfaces.Bindable;
import com.lanladex.ta.aa.binding.interfaces.BindingAdapter;
import com.lanladex.ta.aa.binding.interfaces.DataTransferManager;
import com.lanladex.ta.aa.binding.interfaces.MultiControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.PropertyBatchTransactionGroup;
import com.lanladex.ta.aa.binding.interfaces.Readable;
import com.lanladex.ta.aa.binding.interfaces.UniControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.VetoTransferListener;
import com.lanladex.ta.aa.binding.interfaces.Writable;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

/**
 The DataTransferEngine class implements the DataTransferManager interface.
*/
public class DataTransferEngine implements DataTransferManager {
     public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/binding/DataTransferEngine.java_v   1.3   28 Oct 1998 10:28:54   abc01  $";
     public static final String RCS_REVISION = "$Revision:   1.3  $";

     /**
      * Null until beginTrans creates a default group with this engine as its top-level manager;
      * the group is then kept and reused for later updates, and nested managers receive it through
      * setTransactionGroup.
      */
     private PropertyBatchTransactionGroup mTransGroup;
     private Vector mVetoTransferListeners = new Vector();
     /**
      * Single-value bindings; refreshUni and getUniControlAdapters cast its adapters to
      * UniControlAdapter, which holds because bind only adds that type here.
      */
     private BindableControlAdapterLookup mBindUniLookup = new BindableControlAdapterLookup();
     /**
      * List bindings are only read into controls by refreshMulti; updateModel never writes them
      * back to the model.
      */
     private BindableControlAdapterLookup mBindMultiLookup = new BindableControlAdapterLookup();
     /**
      * One transaction object reused by every updateModel call; beginTrans joins it to the group
      * and commitTrans commits it.
      */
     private BindablePropertyBatchTransaction mBindTrans = new BindablePropertyBatchTransaction();
     private Object mModel;




     public void bind(Bindable aBindable, Component aControl) {
            UniControlAdapter adapter = AdapterFinder.getUniControlAdapter(aControl);

            bind(aBindable, adapter);
     }

     public void bind(Bindable aBindable, UniControlAdapter aAdapter) {
        // Change listeners are attached only for single-value bindings, so only their edits set
        // the dirty flags that updateModel relies on.
        aAdapter.addChangeListeners();
        mBindUniLookup.add(aBindable, aAdapter);
     }


     public void bindList(Bindable aBindable, Component aControl) {
            MultiControlAdapter adapter = AdapterFinder.getMultiControlAdapter(aControl);

            bindList(aBindable, adapter);
     }

     public void bindList(Bindable aBindable, MultiControlAdapter aAdapter) {
        mBindMultiLookup.add(aBindable, aAdapter);
     }


     public synchronized void addVetoTransferListener(VetoTransferListener aListener) {
        mVetoTransferListeners.addElement(aListener);
     }


     public synchronized void removeVetoTransferListener(VetoTransferListener aListener) {
        mVetoTransferListeners.removeElement(aListener);
     }


     /**
      * The first listener that throws stops the loop, and updateModel then aborts before any
      * transaction begins or any value is written.
      */
     private synchronized void fireVetoUpdateModel() throws VetoTransferException {
       for (int i = 0; i < mVetoTransferListeners.size(); i++) {
          ((VetoTransferListener)mVetoTransferListeners.elementAt(i)).vetoableUpdate(this);
       }
     }


     public void setModel(Object obj) {
            mModel = obj;
            // Only BindableBeanProperty instances are redirected to the new model; other Bindable
            // types keep their own source. Controls are not refreshed here, so call refreshView
            // afterwards.
            Bindable[] binds = mBindUniLookup.getStoredBindables();

            for (int i = 0; i < binds.length; i++) {
               if (binds[i] instanceof BindableBeanProperty) {
                   BindableBeanProperty bbp = (BindableBeanProperty)binds[i];
                   bbp.setModel(obj);
               }
            }

             binds = mBindMultiLookup.getStoredBindables();

             for (int i = 0; i < binds.length; i++) {
                if (binds[i] instanceof BindableBeanProperty) {
                    BindableBeanProperty bbp = (BindableBeanProperty)binds[i];
                    bbp.setModel(obj);
                }
             }

     }


     public Object getModel() {
        return mModel;
     }



     public void refreshView() throws Exception {
        refreshView(true, true);
     }


     public void refreshView(boolean bRefreshUni, boolean bRefreshMulti) throws Exception {
       // Lists are filled before single values are set, so a control bound both ways, such as a
       // combo box, has its items before setValue searches them for a match.
       if (bRefreshMulti) {
          refreshMulti();
       }

       if (bRefreshUni) {
           refreshUni();
       }
     }


     private void refreshUni() throws Exception {
            BindingAdapter[] bindAdapters = mBindUniLookup.getStoredAdapters();
            for (int i = 0; i < bindAdapters.length; i++) {
                Bindable bind = mBindUniLookup.getBindable(bindAdapters[i]);
                 if (bind instanceof Readable) {
                    UniControlAdapter uni = (UniControlAdapter)bindAdapters[i];
                    Readable read = (Readable)bind;
                    uni.setValue(read.getValue());
                }
            }
            // setValue can fire the adapters' change listeners, which mark controls dirty;
            // clearing the flags afterwards keeps programmatic refreshes from counting as user
            // edits.
            markControlsClean();
     }


     private void refreshMulti() throws Exception {
            BindingAdapter[] bindAdapters = mBindMultiLookup.getStoredAdapters();
            for (int i = 0; i < bindAdapters.length; i++) {
                Bindable bind = mBindMultiLookup.getBindable(bindAdapters[i]);
                if (bind instanceof Readable) {
                   MultiControlAdapter multi = (MultiControlAdapter)bindAdapters[i];
                   Readable read = (Readable)bind;
                   multi.setList(read.getValue());
               }
           }
     }


     public void updateModel() throws Exception {
        // The order matters: veto, back up the dirty bindables, write the new values, then commit.
        // A veto throws before anything is backed up or changed.
        fireVetoUpdateModel();
        beginTrans();
        updateUni();
        commitTrans();
     }



     private void updateUni() throws Exception {
        Vector dirtyVec = getDirtyUniControlAdapters();

         if (dirtyVec.size() > 0) {
            Vector nestedEnginesVector = new Vector();
            Vector dirtyBindableVector = new Vector();
            Vector newBindableValueVector = new Vector();

           try {
              for (int i = 0; i < dirtyVec.size(); i++) {
                 UniControlAdapter dirtyUni = (UniControlAdapter)dirtyVec.elementAt(i);

                 // Values are read into vectors first and written only after nested managers have
                 // run; a null bindable skips both vectors, so index i stays aligned between them.
                 Object objNewValue = dirtyUni.getValue();
                 Bindable dirtyBind = mBindUniLookup.getBindable(dirtyUni);

                  if (dirtyBind != null) {
                     dirtyBindableVector.addElement(dirtyBind);
                     newBindableValueVector.addElement(objNewValue);
                  }

               // A target that is itself a DataTransferManager is treated as a nested engine.
               if (dirtyUni.getTarget() instanceof DataTransferManager) {
                  nestedEnginesVector.addElement(dirtyUni.getTarget());
               }
            }


               Enumeration nestedEnum = nestedEnginesVector.elements();
                while (nestedEnum.hasMoreElements()) {
                  DataTransferManager nestedEngine = (DataTransferManager)nestedEnum.nextElement();
                  // The nested engine joins this group, so the group commits only after every
                  // joined member, including this engine, has called commit.
                  nestedEngine.setTransactionGroup(getTransactionGroup());
                  nestedEngine.updateModel();
               }


               for (int i = 0; i < dirtyBindableVector.size(); i++) {
                  Bindable bind = (Bindable)dirtyBindableVector.elementAt(i);

                  // Bindables that are not Writable are skipped without error.
                  if (bind instanceof Writable) {
                    Writable write = (Writable)bind;
                    write.setValue(newBindableValueVector.elementAt(i));
                  }
               }

           }
           catch (Exception e) {
              // Rolling back the whole group restores the backed-up values of every joined member,
              // not just this engine's; the original exception is then rethrown.
              getTransactionGroup().rollback();
              throw(e);
           }
         }
     }



     private void beginTrans() throws Exception {
        if (getTransactionGroup() == null) {
           setTransactionGroup(new DefaultPropertyBatchTransactionGroup(this));
        }

        // The dirty set is read again here; it matches the one updateUni reads, since nothing
        // clears the flags in between.
        Vector dirtyUnis = getDirtyUniControlAdapters();
        Vector dirtyBinds = new Vector();
        for (int i = 0; i < dirtyUnis.size(); i++) {
           Bindable bind = mBindUniLookup.getBindable((UniControlAdapter)dirtyUnis.elementAt(i));
          dirtyBinds.addElement(bind);
        }
        // Joins mBindTrans to the group and backs up the current values of the dirty bindables so
        // that a rollback can restore them.
        getTransactionGroup().beginTrans(mBindTrans, dirtyBinds);
     }



     private void commitTrans() throws InvalidStateException {
        // With the default group, the real commit waits until no joined member is pending, then
        // commits every member and calls markControlsClean on the top-level manager.
        getTransactionGroup().commit(mBindTrans);
     }



     public UniControlAdapter[] getUniControlAdapters() {
       BindingAdapter[] baBind = mBindUniLookup.getStoredAdapters();
       UniControlAdapter[] adapters  = new UniControlAdapter[baBind.length];
        for (int i = 0; i < baBind.length; i++) {
           adapters[i] = (UniControlAdapter)baBind[i];
        }
        return adapters;
     }


     public void bind(String aProperty, Component aControl) {
       // The property name is wrapped in a BindableBeanProperty; setModel is what passes the model
       // object to it.
       BindableBeanProperty bbp = new BindableBeanProperty(aProperty);
       bind(bbp, aControl);
     }

     public void bind(String aProperty, UniControlAdapter aControlAdapter) {
       BindableBeanProperty bbp = new BindableBeanProperty(aProperty);
       bind(bbp, aControlAdapter);
     }

     public void bindList(String aProperty, Component aControl) {
        BindableBeanProperty bbp = new BindableBeanProperty(aProperty);
       bindList(bbp, aControl);
     }

     public void bindList(String aProperty, MultiControlAdapter aAdapter) {
        BindableBeanProperty bbp = new BindableBeanProperty(aProperty);
       bindList(bbp, aAdapter);
     }


     private PropertyBatchTransactionGroup getTransactionGroup() {
        return mTransGroup;
     }


     /**
      * A parent engine calls this before the nested updateModel so that both share one group.
      */
     public void setTransactionGroup(PropertyBatchTransactionGroup aGroup) {
        mTransGroup = aGroup;
     }


     public void markControlsClean() {
        UniControlAdapter[] adapters = getUniControlAdapters();
         for (int i = 0; i < adapters.length; i++) {
             adapters[i].setDirty(false);
         }
     }


     /**
      * Returns a snapshot of the dirty adapters at the moment of the call; an empty vector makes
      * updateUni do nothing.
      */
     private Vector getDirtyUniControlAdapters() {
        UniControlAdapter[] adapters = getUniControlAdapters();
        Vector dirtyVec = new Vector();
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i].isDirty()) {
                 dirtyVec.addElement(adapters[i]);
             }
         }

         return dirtyVec;
     }

     private void markAsDirty(UniControlAdapter aAdapter) {
        aAdapter.setDirty(true);
     }

}
