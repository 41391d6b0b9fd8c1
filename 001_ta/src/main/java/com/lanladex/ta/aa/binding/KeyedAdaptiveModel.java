package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.KeyHolder;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * This class extends the AdaptiveModel by obtaining the key
 * of objects added through addObject(). A key must be implemented
 * in the domain object that is passed into addObject(). This object should
 * implement the <code>KeyHolder</code> interface
 * @see com.lanladex.ta.aa.binding.AdaptiveModel
 * @see com.lanladex.ta.aa.binding.interfaces.KeyHolder
 */
public class KeyedAdaptiveModel extends AdaptiveModel {
    public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/binding/KeyedAdaptiveModel.java_v   1.1   09 Nov 1998 17:06:36   xyz03  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    public KeyedAdaptiveModel() {
        super();
    }

    public KeyedAdaptiveModel(Object[] aColumnInfo) {
        super(aColumnInfo);
    }

    /**
     * Returns null for a row with no object. For an object that is not a KeyHolder, the problem is
     * reported through RTWatchDog.asserter and, if that returns, null is returned.
     */
    public Object getKey(int aRow) {
        Object obj = getObject(aRow);

        if (obj == null) {
            return null;
        }

        if (obj instanceof KeyHolder) {
            return ( (KeyHolder)obj).getKey();
        } else {
            RTWatchDog.asserter(obj instanceof KeyHolder, "The object corresponding to this row does not have a key defined. This object should be an instance of interface KeyHolder.");
        }

        return null;
    }
}
