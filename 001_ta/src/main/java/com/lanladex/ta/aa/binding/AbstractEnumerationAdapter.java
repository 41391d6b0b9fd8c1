package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.EnumerationAdapter;

import java.util.Enumeration;

/**
 *
 *     Generic Enumeration adapter in the MVC paradign to implement on components/objects
 *     that return Enumerations.
 *
 */

public abstract class AbstractEnumerationAdapter implements EnumerationAdapter {
        public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/AbstractEnumerationAdapter.java_v   1.0   10 Sep 1998 14:30:16   dev01  $";
        public static final String RCS_REVISION = "$Revision:   1.0  $";
/**
 * mInfo - container for the additional info to further describe how to extract 
 * all or some of the elements of the target.
 */
        private Object mInfo;

        /**
         * Set by AdapterFinder, together with mInfo, before the adapter is returned. elements()
         * reads from it.
         */
        private Object mTarget;
                            
        public AbstractEnumerationAdapter() {
                super();
        }
        
        public Object getTarget() {
                return mTarget;
        }
        
        public void setTarget( Object aTarget ) {
                mTarget = aTarget;
        }
        
        public Object getInfo() {
                return mInfo;
        }
        
        public void setInfo( Object aInfo ) {
                mInfo = aInfo;
        }

        /**
         * Subclasses may throw any Exception, and AdaptiveModel passes it on to its own callers.
         */
        public abstract Enumeration elements() throws Exception;
}
