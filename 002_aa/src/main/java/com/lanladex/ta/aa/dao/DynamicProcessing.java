package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

/**
 * A Results object that can also take extra post-processing steps.
 */
public interface DynamicProcessing extends Results {
	
	/**
	 * Add Dynamic post-processing
	 * 
	 * @param processor		dynamic data processing object
	 */
	public abstract void addDynamicProcessing(ResultsProcessor processor) throws QueryException;

}
