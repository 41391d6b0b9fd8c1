package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;

/**
 * The <code>DelegateColumnMap</code> is a NestedColumnMap holding exactly
 * two ColumnMaps, the main and the delegate.  ColumnMaps cannot be
 * removed or inserted afterwards.
 * 
 */
public class DelegateColumnMap extends NestedColumnMap {
    private static final long serialVersionUID = 4025920259004754556L;

    /**
     * getMainColumnMap reads index 0 and getDelegateColumnMap index 1, so the order of these two
     * calls decides which map is which. A null for either throws.
     */
    public DelegateColumnMap(ColumnMap mainColumnMap, 
                             ColumnMap delegateColumnMap) 
    throws IllegalArgumentException {
        super();
        addColumnMap(mainColumnMap);
        addColumnMap(delegateColumnMap);
    }
    
    /**
     * Replaces index 0 in place, so the count stays at two.
     */
    protected void setMainColumnMap(ColumnMap mainColumnMap) 
    throws IllegalArgumentException{
        if (mainColumnMap == null){
            throw new IllegalArgumentException(
                      "Main ColumnMap cannot be null");
        }
        setColumnMap(0, mainColumnMap);
    }
    
    public ColumnMap getMainColumnMap(){
        return getColumnMap(0);
    }
    
    protected void setDelegateColumnMap(ColumnMap delegateColumnMap) 
    throws IllegalArgumentException{
        if (delegateColumnMap == null){
            throw new IllegalArgumentException(
                      "Delegate ColumnMap cannot be null");
        }
        setColumnMap(1, delegateColumnMap);
    }
    
    public ColumnMap getDelegateColumnMap(){
        return getColumnMap(1);
    }
    

    /**
     * Adds the given ColumnMaps; none may be null and no more than two
     * (the main and the delegate) may be held in total.
     * 
     * @param maps The ColumnMaps to add
     * 
     * @throws IllegalArgumentException
     */
    @Override
    public void addColumnMap(ColumnMap... maps) {
        // A null array is ignored. A null element or a third map throws. Maps added before the
        // failing element stay, so adding (a, null) to an empty map keeps a and then throws.
        if (maps != null) {
            for (int i=0; i<maps.length; i++){
                if (maps[i] == null){
                    throw new IllegalArgumentException(
                            "ColumnMap Cannot be null");
                }
                if (size() >= 2){
                    throw new IllegalArgumentException(
                              "Cannot add more than two maps to a DelegateColumnMap");
                }
                mapList.add(maps[i]);
            }
        }
    }
    
    /**
     * 
     * Removing ColumnMaps is illegal since the DelegateColumnMap 
     * can only have a Main and Delegate ColumnMap.
     */
    @Override
    protected ColumnMap
            removeColumnMap(int index)
    throws IndexOutOfBoundsException
    {
        // Refuses every index and throws IllegalArgumentException, whatever the index.
        throw new IllegalArgumentException(
                  "Cannot remove from a DelegateColumnMap");
    }

    /**
     * Inserting ColumnMaps is illegal since the DelegateColumnMap 
     * can only have a Main and Delegate ColumnMap.
     */
    @Override
    protected void
            insertColumnMap(int index, ColumnMap columnMap)
    throws IllegalArgumentException
    {
        throw new IllegalArgumentException(
                  "Cannot remove from a DelegateColumnMap");
    }
    
}
