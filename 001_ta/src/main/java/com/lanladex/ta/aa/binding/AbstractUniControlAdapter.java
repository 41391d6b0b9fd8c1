package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.UniControlAdapter;

import java.util.Vector;

/**
 *
 *     Generic Uni-valued UniControlAdapter in the MVC paradigm to implement on components/objects
 *     that require an UniControlAdapter.
 *
 */
 
public abstract class AbstractUniControlAdapter implements UniControlAdapter {
        public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/AbstractUniControlAdapter.java_v   1.0   10 Sep 1998 14:30:20   dev01  $";
        public static final String RCS_REVISION = "$Revision:   1.0  $";
/**
 * listeners - registered control listeners
 */
        private Vector listeners = new Vector();

/**
 * mbDirty - is the target dirty?
 */
    private boolean mbDirty = false;

        private Object mTarget;

        public AbstractUniControlAdapter() {
                super();
        }
        
        public boolean isDirty() {
                return mbDirty;
        }

        /**
         * Only this setter changes the flag. It starts false, and nothing in this class resets it.
         */
        public void setDirty( boolean aBool ) {
                mbDirty = aBool;
        }
        
        public Object getTarget() {
                return mTarget;
        }
        
        /**
         * AdapterFinder.getUniControlAdapter sets this to the component the adapter was found for.
         */
        public void setTarget( Object aTarget ) {
                mTarget = aTarget;
        }
}
