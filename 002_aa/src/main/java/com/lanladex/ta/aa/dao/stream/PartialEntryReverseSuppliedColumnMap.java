/*
 * Lets an entry-based column map carry explicitly supplied reverse mappings, so that reversing it
 * does not simply swap every input and output name. The four-argument addMapping stores the
 * forward mapping through the inherited method and records the reverse pair under the forward
 * input name. getReverse walks the main EntryColumnMap's entries and builds a fresh map: entries
 * without a recorded pair are swapped, and entries with a pair use that pair forward and keep the
 * original names as their own reverse pair. Reversing twice therefore gives back the original
 * mappings when names are distinct.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends PartialEntryColumnMap and allows for reversal supplied at
 * mapping specification time
 * 
 *
 */
public class PartialEntryReverseSuppliedColumnMap extends PartialEntryColumnMap {

    private static final long serialVersionUID = -5337948340849836130L;
    /**
     * Keyed by forward input name; each list holds the reversed input name, then the reversed
     * output name.
     */
    protected Map<String, List<String>> reverseColumnMap = new HashMap<String, List<String>>();

    public PartialEntryReverseSuppliedColumnMap()
            throws IllegalArgumentException {
        super();
    }

    /**
     * Replaces the default EntryColumnMap that the no-argument parent constructor creates with the
     * supplied one.
     */
    protected PartialEntryReverseSuppliedColumnMap(EntryColumnMap eMap)
            throws IllegalArgumentException {
        super();
        this.setMainColumnMap(eMap);
    }

    /**
     * Prints a map, its reverse and the reverse of that reverse to show the round trip.
     */
    public static void main(String[] args) {
        try {
            PartialEntryReverseSuppliedColumnMap perccm = new PartialEntryReverseSuppliedColumnMap();
            perccm.addMapping("skuNumber", "ABC");
            perccm.addMapping("class", "DEF");
            perccm.addMapping("subClass", "HIJ");
            perccm.addMapping("retailAmount", "arg(1)", "retailAmount",
                    "arg(1)");
            perccm.addMapping("discountRate", "XYZ");
            System.out.println("original is "
                    + perccm.getMainColumnMap().toString());
            PartialEntryReverseSuppliedColumnMap revMap = (PartialEntryReverseSuppliedColumnMap) perccm
                    .getReverse();
            System.out.println("reverse is "
                    + revMap.getMainColumnMap().toString());
            revMap = (PartialEntryReverseSuppliedColumnMap) revMap.getReverse();
            System.out.println("re-reverse is "
                    + revMap.getMainColumnMap().toString());
        } catch (QueryException e) {
            e.printStackTrace();
        }
    }

    public String addMapping(String inputName, String outputName,
            String reversedInputName, String reversedOutputName) {
        // If either reversed name is null, neither the forward mapping nor the reverse pair is
        // stored.
        if (reversedInputName == null || reversedOutputName == null) {
            return null;
        }
        String x = addMapping(inputName, outputName);
        List<String> aList = new ArrayList<String>(2);
        aList.add(reversedInputName);
        aList.add(reversedOutputName);
        // A later call with the same input name overwrites the earlier reverse pair.
        reverseColumnMap.put(inputName, aList);
        return x;
    }

    public ColumnMap getReverse() throws QueryException {
        PartialEntryReverseSuppliedColumnMap newMap = new PartialEntryReverseSuppliedColumnMap();
        // The main map's entries are re-read on each pass for a non-null element of the inherited
        // mapList.
        for (ColumnMap map : mapList) {
            if (map != null) {
                ColumnMap mMap = getMainColumnMap();
                // Reversal needs the entry table, so any other main delegate raises a
                // QueryException.
                if (mMap instanceof EntryColumnMap) {
                    Iterator<Map.Entry<String, String>> items = ((EntryColumnMap) mMap).columnMap
                            .entrySet().iterator();
                    while (items.hasNext()) {
                        Map.Entry<String, String> entry = items.next();
                        String in = entry.getKey();
                        String out = entry.getValue();
                        List<String> revList = reverseColumnMap.get(in);
                        // For example, skuNumber to ABC has no pair and becomes ABC to skuNumber.
                        if (revList == null) {
                            newMap.addMapping(out, in);
                        } else if (revList.size() == 2) {
                            newMap.addMapping(revList.get(0),
                                    revList.get(1), in, out);
                        } else {
                            // The four-argument addMapping always stores two names, so this is
                            // reached only if a list is changed elsewhere.
                            throw new QueryException(
                                    "Error reversing column map, implied reversal fields are missing");
                        }
                    }
                } else {
                    throw new QueryException(
                            "Error reversing column map, main delegate is not an EntryColumnMap");
                }
            }
        }
        return newMap;
    }
}
