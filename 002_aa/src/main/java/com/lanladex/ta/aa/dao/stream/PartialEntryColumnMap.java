package com.lanladex.ta.aa.dao.stream;

/**
 * Applies a delegate assumed to be an instance of EntryColumnMap,
 * or throws an exception otherwise
 * 
 *
 */
public class PartialEntryColumnMap extends DelegateColumnMap {

	private static final long serialVersionUID = -4322198989946839073L;

	/**
	 * Create a new PartialEntryColumnMap with a default EntryColumnMap,
	 * falling back to a PassThruColumnMap
	 * 
	 * @throws IllegalArgumentException
	 */
	public PartialEntryColumnMap() throws IllegalArgumentException {
		super(new EntryColumnMap(), new PassThruColumnMap());
	}

	/**
	 * Casts the main map to EntryColumnMap, so replacing it with another type makes these methods
	 * throw ClassCastException; with no main map they do nothing and return null.
	 */
	public String addMapping(String inputName, String outputName) {
		if (getMainColumnMap() != null) {
			return ((EntryColumnMap) getMainColumnMap()).addMapping(inputName, outputName);
		}
		return null;
	}

	public String removeMapping(String inputName) {
		if (getMainColumnMap() != null) {
			return ((EntryColumnMap) getMainColumnMap()).removeMapping(inputName);
		}
		return null;
	}

	public void clearAllMappings() {
		if (getMainColumnMap() != null) {
			((EntryColumnMap) getMainColumnMap()).clearAllMappings();
		}
	}
}
