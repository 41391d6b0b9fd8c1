package com.lanladex.ta.aa.dao.builder;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * class to hold batch data to be set quickly in a series of IN clauses takes
 * use of JDBC batching
 * 
 * add is provided to add objects and as such has performance overhead. Use of
 * direct input methods to Builder is recommended for high performance
 * 
 * 
 */
public class BatchData extends BatchDataStream implements
		BatchPropertySetterCallback {

	protected List<Object[]> rows;
	protected boolean eraseData;
	protected BatchPropertySetterCallback psc;
	protected boolean addedRows;

	/**
	 * Constructor BatchData
	 * 
	 * @param columnSize
	 * @param limitRows
	 *            optional param with one value specifying max
	 */
	public BatchData(int columnSize, long... limitRows) {
		// Only the first limitRows value is used.
		super(columnSize, limitRows);
		rows = new ArrayList<>();
		eraseData = true;
		// The default callback streams this object's own rows back through getRow.
		setPropertySetterCallback(new MyPropertySetterCallback(this));
	}

	/**
	 * set database batch property setter callback
	 * 
	 * @param psc
	 */
	protected void setPropertySetterCallback(BatchPropertySetterCallback psc) {
		if (psc == null)
			throw new IllegalArgumentException(
					"The BatchPropertySetterCallback cannot be null");
		this.psc = psc;
	}

	/**
	 * return batch property setter callback
	 * 
	 * @return
	 */
	public BatchPropertySetterCallback getPropertySetterCallback() {
		return psc;
	}

	/**
	 * erase data after execution of last batch
	 * 
	 * @return
	 */
	public boolean isEraseData() {
		return eraseData;
	}

	/**
	 * set flag to erase data at end of batch.
	 * 
	 * @param eraseData
	 */
	public void setEraseData(boolean eraseData) {
		this.eraseData = eraseData;
	}

	/**
	 * add at specific object will check and expand the size of data if needed
	 * 
	 * @param row
	 * @param col
	 * @param value
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public boolean add(int row, int col, Object value)
			throws ArrayIndexOutOfBoundsException {
		Object[] aRow;
		long limit = getRowLimit();
		boolean added;
		// A negative limit means no limit, and -1 is the default. A row at or past the limit is
		// refused with no change, and false is returned.
		if (limit < 0 || (limit >= 0 && row < limit)) {
			int colSize = getColumnSize();
			// Missing rows are padded with empty arrays, so writing row 5 into an empty list
			// creates rows 0 to 5 with null gaps. A col outside 0 to columnSize-1 throws
			// ArrayIndexOutOfBoundsException.
			while (rows.size() < row + 1) {
				aRow = new Object[colSize];
				rows.add(aRow);
			}
			aRow = rows.get(row);
			aRow[col] = value;
			added = true;
		} else {
			added = false;
		}

		return added;
	}

	/**
	 * add a list of objects starting at given row uses hash map and value order
	 * for indexing
	 * 
	 * @param startingRow
	 * @param mapsList
	 * @return next row to continue adding objects
	 * @throws QueryException
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public int add(int startingRow,
			final List<Map<String, Object>> mapsList) throws QueryException,
			ArrayIndexOutOfBoundsException {
		if (mapsList != null) {
			for (final Map<String, Object> map : mapsList) {
				// The row index only advances for maps that wrote something, so null or empty maps
				// use up no row.
				if (add(startingRow, map)) {
					startingRow++;
				}
			}
		}
		return startingRow;
	}

	/**
	 * add set value as columns of row
	 * 
	 * @param row
	 * @param map
	 * @throws QueryException
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public boolean add(int row, final Map<String, Object> map)
			throws QueryException, ArrayIndexOutOfBoundsException {
		if (map != null) {
			int col = 0;
			boolean found = false;
			// Column order is the map's iteration order, so the map's ordering decides which
			// column each value lands in.
			for (Object v : map.values()) {
				if (add(row, col++, v)) {
					if (!found) {
						found = true;
					}
				} else {
					// Only a row at or past the limit reaches here. More values than columns raise
					// ArrayIndexOutOfBoundsException from the inner add instead.
					throw new QueryException(
							"Too many values present, exceeded the row limit");
				}
			}
			return found;
		}
		return false;
	}

	/**
	 * clear all data
	 */
	public void clear() {
		rows.clear();
	}

	/**
	 * return number of rows
	 * 
	 * @return
	 */
	public int getRowCount() {
		return rows.size();
	}

	/**
	 * trim to a certain row and finish with a primed data set
	 * 
	 * @param row
	 */
	public void trimToRow(int row) {
		if (row < 0) {
			clear();
		}
		// trim all rows above specified
		int size = getRowCount();
		if (row >= size) {
			return;
		}
		// Rows 0 to row are kept. Removing repeatedly at start shifts the next row into place,
		// e.g. size 5 and row 1 removes index 2 three times, leaving 2 rows.
		int start = row + 1;
		for (int i = start; i < size; i++) {
			rows.remove(start);
		}
	}

	/**
	 * specify row index and remove that row
	 * 
	 * @param row
	 */
	public void removeRow(int row) {
		// remove specific row
		if (row < 0 || row >= getRowCount()) {
			return;
		}
		rows.remove(row);
	}

	/**
	 * return the row - will return null if row is beyond the calculation
	 * defined by the number of rows currently set
	 * 
	 * @param rowNumber
	 *            starting with zero
	 * 
	 * @return
	 */
	@Override
	public Collection<Object> getRow(int rowNumber) {
		Collection<Object> clx;
		try {
			clx = new ArrayList<Object>(getColumnSize());

			// An out-of-range rowNumber is caught below and gives null, which ends the streaming
			// loop.
			Object[] rowData = rows.get(rowNumber);
			for (int i = 0; i < getColumnSize(); i++) {
				clx.add(rowData[i]);
			}
		} catch (IndexOutOfBoundsException ex) {
			// no row at specified row number
			clx = null;
		}
		return clx;
	}

	@Override
	public void setProperties(PreparedStatement ps, Object... extraData)
			throws QueryException {
		try {
			// Reset first so that a failed pass reports no rows added.
			addedRows = false;
			BatchPropertySetterCallback bpsc = getPropertySetterCallback();
			bpsc.setProperties(ps, extraData);
			addedRows = bpsc.getAddedRows();
		} finally {
			// erase data if needed
			if (isEraseData()) {
				// This sits in finally so the rows are dropped even when setting parameters fails.
				rows.clear();
			}
		}
	}

	@Override
	public boolean getAddedRows() {
		return addedRows;
	}

}
