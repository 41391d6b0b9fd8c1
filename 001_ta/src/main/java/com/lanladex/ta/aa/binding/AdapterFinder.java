package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.BindingAdapter;
import com.lanladex.ta.aa.binding.interfaces.BindingModel;
import com.lanladex.ta.aa.binding.interfaces.EnumerationAdapter;
import com.lanladex.ta.aa.binding.interfaces.MultiControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.UniControlAdapter;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.util.StringTokenizer;

/**
 *
 *     A utility that dynamically searches packages for augmenting objects.
 *
 */
 
public abstract class AdapterFinder {
        public static final String RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/AdapterFinder.java_v   1.0   10 Sep 1998 14:30:22   dev01  $";
        public static final String RCS_REVISION = "$Revision:   1.0  $";
        private static final String PACKAGE = "com.lanladex.ta.aa.binding.adapters.control";
        private static final String ENUM_PACKAGE = "com.lanladex.ta.aa.binding.adapters.enumeration";
        private static final String MULTISUFFIX = "_Multi";
        private static final String UNISUFFIX = "_Uni";

        /**
         * Shared by getAdapter and loadInterfaceAdapter during one search, and the interface
         * search stops as soon as it is non-null. This is why getAdapter is synchronized and
         * resets it to null first.
         */
        private static BindingAdapter theAdapter;
        
/**
 * getMultiControlAdapter
 *
 *  
 * @return MultiControlAdapter
 * @param aComponent target of getting 
 */
        public static MultiControlAdapter getMultiControlAdapter( Object aComponent ) {
                // A null aComponent throws NullPointerException in getAdapter. An adapter of the
                // wrong type counts as not found, so this returns null and the asserter is given
                // false.
                MultiControlAdapter controlAdapter = null;
                
                BindingAdapter bindingAdapter = getAdapter( aComponent, PACKAGE, MULTISUFFIX );
                
                if ( bindingAdapter != null
                    && bindingAdapter instanceof MultiControlAdapter ) {
                    controlAdapter = ( MultiControlAdapter )bindingAdapter;
                    controlAdapter.setTarget( aComponent );
                }
                                
                String msg = "Unable to load a MultiControlAdapter for " 
                           + aComponent.getClass().getName() 
                           + " from package " + PACKAGE;
                RTWatchDog.asserter( controlAdapter != null, msg );
                
                return controlAdapter;
                
        }
        
        
/**
 * getUniControlAdapter
 *
 *  
 * @return UniControlAdapter
 * @param aComponent target of getting 
 */
        public static UniControlAdapter getUniControlAdapter( Object aComponent ) {
                // Same lookup as getMultiControlAdapter, but with the _Uni suffix.
                UniControlAdapter controlAdapter = null;
                
                BindingAdapter bindingAdapter = getAdapter( aComponent, PACKAGE, UNISUFFIX );
                                                    
                if ( bindingAdapter != null
                    && bindingAdapter instanceof UniControlAdapter ) {
                    controlAdapter = ( UniControlAdapter )bindingAdapter;
                    controlAdapter.setTarget( aComponent );
                }
                                                
                String msg = "Unable to load a UniControlAdapter for " 
                           + aComponent.getClass().getName() 
                           + " from package " + PACKAGE;
                RTWatchDog.asserter( controlAdapter != null, msg );               
                return controlAdapter; 
        }
        
/**
 * getEnumerationAdapter
 *
 *  
 * @return EnumerationAdapter
 * @param aCollection enumeration target
 * @param aInfo Object additional info to extract values from the target. 
 *                          The Object may take several forms:
 *                          <UL><LI>Single string or String[] - used for EnumerationAdapters that
 *                              wish to return a single field which is described in the string
 *                              or for a DefaultBindingModel to use to pull the properties.
 *                          <LI>Enumeration - used for EnumerationAdapters that wish to extract
 *                              multiple fields into a single row.
 *                          <LI>BindingModel - used for EnumerationAdapters that wish to extract
 *                              multiple fields into a single row based on the properties of the 
 *                              BindingModel
 *                          </UL>
 */
/***********************************************************************************************
 *        Intestines warning: getEnumerationAdapter is not particularly beautiful code.        *
 *  This code is very sensitive to fatigue.  Developer should juggle multiple interface        *
 *        types as well as be aware of other styles of enumeration that are not implemented    *
 *        via the standard Enumeration interface.                                                * 
 *************************************************************************************************/
        public static synchronized EnumerationAdapter getEnumerationAdapter( Object aCollection, Object aInfo ) {
                // Tries three ways in order. First an adapter named after the class or one of its
                // supertypes, then the shared adapter for arrays, then a
                // BindingModelEnumerationAdapter when aInfo is given. Each success returns at
                // once, so the code after the array step runs only when nothing matched.
                Class targetClass; 
                EnumerationAdapter enumAdapter = null;
                // No suffix is used here, so java.util.Vector maps to
                // adapters.enumeration.java_util_Vector.
                BindingAdapter bindingAdapter = getAdapter( aCollection
                                                           ,ENUM_PACKAGE
                                                           ,null );
                
                if ( bindingAdapter != null 
                    && bindingAdapter instanceof EnumerationAdapter ) {
                    enumAdapter = ( EnumerationAdapter )bindingAdapter;
                    enumAdapter.setTarget( aCollection );
                    enumAdapter.setInfo( aInfo );
                    return enumAdapter;
                }
                
                
/***********************************************************************************************
 *  Because arrays have no formal interface or superclass, they have to be handled separately. *
 ***********************************************************************************************/

                if ( aCollection.getClass().isArray() ) {
                        try {

                                // An array's class name, such as "[Ljava.lang.String;", cannot
                                // yield a loadable adapter name. So all arrays share the one
                                // adapter named java_lang_reflect_Array.
                                targetClass = Class.forName( "java.lang.reflect.Array" );

                                // loadAdapter checks only this one class and does not set the
                                // target, so target and info are set here.
                                bindingAdapter = loadAdapter( targetClass
                                                     , ENUM_PACKAGE
                                                     , null );
                           
                                if ( bindingAdapter != null
                                    && bindingAdapter instanceof EnumerationAdapter ) {
                                    enumAdapter = ( EnumerationAdapter )bindingAdapter;
                                    enumAdapter.setTarget( aCollection );
                                    enumAdapter.setInfo( aInfo );
                                    return enumAdapter;
                                }
                        } catch ( ClassNotFoundException cnfe ) {
                                String msg = "Unable to load an EnumerationAdapter for " 
                                           + "java.lang.reflect.Array"
                                           + " from package " + ENUM_PACKAGE;
                                RTWatchDog.println( msg );
                        }
                }


/***********************************************************************************************
 *  If no other adapter was found, then create a BindingModelEnumerationAdapter around it   *
 *  If  object is not already a binding model, then wrap in a DefaultBindingModel     */

                String msg = null;        
                if ( enumAdapter == null ) {
                        // Without aInfo nothing tells the model which properties to read, so this
                        // path logs and returns null.
                        if ( aInfo != null ) {
                                BindingModel bm;
                                // A target that is already a BindingModel is used as is. Anything
                                // else is wrapped so its properties can be read.
                                if (aCollection instanceof BindingModel)
                                        bm = (BindingModel) aCollection;
                                else bm =  new DefaultBindingModel( aCollection );
                            
                                enumAdapter = new BindingModelEnumerationAdapter();
                                enumAdapter.setTarget( bm );
                                enumAdapter.setInfo( aInfo );
                            
                                return enumAdapter;
                        }
                        msg = "Unable to create a BindingModelEnumerationAdapter for " 
                              + aCollection.getClass().getName() 
                              + " because no properties for this class were specified to be extracted.";
                    
                        RTWatchDog.println( msg );
                }

        
                msg = "Unable to load an EnumerationAdapter for " 
                          + aCollection.getClass().getName() 
                          + " from package " + ENUM_PACKAGE;
               
                RTWatchDog.asserter( enumAdapter != null, msg );

                return enumAdapter;
             
       }


/***********************************************************************************************
 *       getAdapter does the work of finding the correct adapter for a given target class.    *
 *       It uses aSearchPackage as the search base and looks for a class of the form:<P>       *
 *            <CENTER>                                                                         *
 *            <b>aSearchPackage.target_class_name_with_underscores(aFilenameSuffix)</b>        *
 *            </CENTER>                                                                        *
 *       The name of the class is created from the fully qualified target class name         *
 *       in the following manner:                                                              *
 *       <CENTER>                                                                              *
 *       <b>replace all PERIODS with UNDERSCORES.</b>                                          *
 *       </CENTER>                                                                             *
 *          Given:   Desired ControlAdapter for javax.swing.JTable Multi control               *
 *          Result:  com.lanladex.ta.aa.binding.adapters.control.javax_swing_JTable_Multi     *
 *                                                                                             *
 *       If no class is found, the interfaces of the class are searched, then the superclass  *
 *       of the class, until an adapter is found or the class hierarchy is exhausted.          *
 *************************************************************************************************/  
        public static synchronized BindingAdapter getAdapter( Object aTarget 
                                                             ,String aSearchPackage
                                                             ,String aFilenameSuffix) {
                // Search order is the class itself, then its interfaces and their super interfaces
                // depth first, then the same for each superclass up to Object. getInterfaces lists
                // only directly declared interfaces, so inherited ones are tried when their
                // declaring class is reached.
                theAdapter = null;
                Class targetClass = aTarget.getClass();
                
                while ( targetClass != null && theAdapter == null ) {
                        theAdapter = loadAdapter( targetClass, aSearchPackage, aFilenameSuffix );
                        if ( theAdapter == null ) {
                                theAdapter = loadInterfaceAdapter( targetClass, aSearchPackage, aFilenameSuffix );
                        }
                        targetClass = targetClass.getSuperclass();
                }
                                                
                if ( theAdapter != null ) {
                    // Only a found adapter gets the target. Null is returned once the hierarchy is
                    // exhausted.
                    theAdapter.setTarget( aTarget );
                }
                return theAdapter;
        }
        
/**
 * loadInterfaceAdapter
 *
 *  Searches the interfaces of a class, and recursively their super interfaces,
 *  for an adapter.
 *  
 * @return BindingAdapter
 * @param aClass Class
 * @param aSearchPackage String
 * @param aFilenameSuffix String
 */
        private static BindingAdapter loadInterfaceAdapter( Class aClass
                                                           ,String aSearchPackage
                                                           ,String aFilenameSuffix) {
                // Each interface is tried before its own super interfaces, and both are tried
                // before the next interface in declaration order.
                Class[] interfaces = aClass.getInterfaces();
                for (int i = 0; i<interfaces.length; i++) {
                        Class interfaceClass = interfaces[i];
                        if ( theAdapter == null ) {
                                theAdapter = loadAdapter( interfaceClass, aSearchPackage, aFilenameSuffix );
                        }
                        if ( theAdapter == null ) {
                                theAdapter = loadInterfaceAdapter( interfaceClass, aSearchPackage, aFilenameSuffix ); 
                        }
                        
                        if ( theAdapter != null ) {
                                return theAdapter;
                        }
                }
                return null;
        }
        
        
        private static BindingAdapter loadAdapter( Class aClass
                                                  ,String aSearchPackage
                                                  ,String aFilenameSuffix ) {
                // Periods become underscores, so javax.swing.JTable with _Multi gives
                // javax_swing_JTable_Multi. Other characters, such as '$' in nested class names,
                // stay as they are.
                String sNewClassName = new String();
                String sClassName = aClass.getName();
                StringTokenizer st = new StringTokenizer( sClassName, ".", false );
        
                if ( st.hasMoreTokens() ) {
                    sNewClassName = st.nextToken();
                }
                    while ( st.hasMoreTokens() ) {
                        sNewClassName += ( "_" + st.nextToken() );
                }
                    
                if ( aFilenameSuffix != null ) {
                    sNewClassName += aFilenameSuffix;
                }
                
                try {

                    // A new adapter is created on every lookup and nothing is cached, so two
                    // lookups never return the same instance.
                    Class adapterClass = Class.forName( ( aSearchPackage + "." + sNewClassName ) );
                    return ( BindingAdapter )adapterClass.newInstance();
                    
                } catch ( Exception e ) {
                    // A missing class, one without an accessible no-argument constructor, or one
                    // that is not a BindingAdapter all count as not found, so the search moves on.
                    return null;
                }
        }        

}
