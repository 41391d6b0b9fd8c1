/*
 * Presents two Inputs as one. Streams, selectors and input column maps are read from both: the
 * main one is returned when the two are equal or the delegate's is null, and a combined wrapper is
 * built when both are present and differ. The target comes only from the main inputs, a new input
 * column map is pushed to both, and qualifiers are added through the merged selector.
 */
package com.lanladex.ta.aa.dao.stream;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.EntryNVStream;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * The <code>DelegateInputs</code> class implements the Inputs interface using
 * a main and a delegate Inputs object.  Where both supply a differing value
 * they are combined, otherwise whichever value is present is used.
 * 
 */
public class DelegateInputs implements Inputs {
	
	// The Main inputs to a dao object.
    protected Inputs mainInputs;
	
    // The delegate inputs to a dao object.
	protected Inputs delegateInputs;

	/**
	 * Constructor, utilizing the two inputs objects.
	 * 
	 * @param mainInputs
	 * @param delegateInputs
	 * 
	 * @throws IllegalArgumentException
	 */
	public DelegateInputs(Inputs mainInputs, Inputs delegateInputs) 
	throws IllegalArgumentException {
		// Main is checked first, so a null main throws before the delegate is looked at; both must
		// be non-null.
		setMainInputs(mainInputs);
		setDelegateInputs(delegateInputs);

	}

    protected void setMainInputs(Inputs mainInputs) 
    throws IllegalArgumentException{
        if (mainInputs == null){
            throw new IllegalArgumentException(
                      "Main Inputs cannot be null");
        }
        this.mainInputs = mainInputs;
    }
    
    public Inputs getMainInputs(){
        return mainInputs;
    }
    
    protected void setDelegateInputs(Inputs delegateInputs) 
    throws IllegalArgumentException{
        if (delegateInputs == null){
            throw new IllegalArgumentException(
                      "Delegate Inputs cannot be null");
        }
        this.delegateInputs = delegateInputs;
    }
    
    public Inputs getDelegateInputs(){
        return delegateInputs;
    }

    
    
	// Implementation of an Inputs

	@Override
	public NVStream getNVStream() throws QueryException {
		NVStream nvStream1 = getMainInputs().getNVStream();
		NVStream nvStream2 = getDelegateInputs().getNVStream();
		// With two unequal streams, a new DelegateNVStream is built on every call with main first,
		// so repeated calls return distinct objects. When both are null the result is null.
		if ((nvStream1 != null) && (nvStream2 != null)) {
			if (nvStream1.equals(nvStream2)) {
				return nvStream1;
			} else {
				return new DelegateNVStream(nvStream1, nvStream2);
			}
		} else if (nvStream1 != null) {
			return nvStream1;
		}
		
		return nvStream2;
	}

	@Override
	public Selector getSelector() throws QueryException {
		Selector selector1 = getMainInputs().getSelector();
		Selector selector2 = getDelegateInputs().getSelector();
		if ((selector1 != null) && (selector2 != null)) {
			if (selector1.equals(selector2)) {
				return selector1;
			} else {
				return new DelegateSelector(selector1, selector2);
			}
		} else if (selector1 != null) {
			return selector1;
		} 

		return selector2;
	}

	@Override
	public Object getTarget() throws QueryException {
		// Only the main inputs supply the target; the delegate's target is never consulted.
		return getMainInputs().getTarget();
	}

	@Override
	public ColumnMap getInputColumnMap() throws QueryException {
		ColumnMap columnMap1 = getMainInputs().getInputColumnMap();
		ColumnMap columnMap2 = getDelegateInputs().getInputColumnMap();
		if ((columnMap1 != null) && (columnMap2 != null)) {
			if (columnMap1.equals(columnMap2)) {
				return columnMap1;
			} else {
				// Differing maps are joined in a NestedColumnMap with the main map first, not in
				// the two-map DelegateColumnMap.
				return new NestedColumnMap(columnMap1, columnMap2);
			}
		} else if (columnMap1 != null) {
			return columnMap1;
		}

		return columnMap2;
	}

	@Override
	public void setInputColumnMap(ColumnMap columnMap) throws QueryException {
		Inputs inputs = getMainInputs();
		if (inputs != null) {
			// The same map is set on both sides, main first; if the main call throws, the delegate
			// keeps its previous map.
			inputs.setInputColumnMap(columnMap);
		}
		inputs = getDelegateInputs();
		if (inputs != null ) {
			inputs.setInputColumnMap(columnMap);
		}
	}

	@Override
	public Object addQualifier(String optionName, Object value) 
	throws QueryException {
		// Goes through getSelector, so when the two selectors differ the value goes into whatever
		// qualifiers the new DelegateSelector exposes. It returns null when there is no selector
		// or the selector has no qualifiers.
		Selector selector = getSelector();
		if (selector != null) {
			EntryNVStream qualifiers = selector.getQualifiers();
			if (qualifiers != null) {
				return qualifiers.putAllowNull(optionName, value);
			}
		}
		return null;
	}

}
