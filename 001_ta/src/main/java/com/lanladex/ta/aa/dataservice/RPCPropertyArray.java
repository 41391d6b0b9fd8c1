package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.exceptions.dataservice.DataServiceException;

import java.io.Serializable;
import java.util.Vector;

/**
 * Title: RPCPropertyArray
 * Description: The RPCPropertyArray class is a holding environment for
 *         Datastore rows. It defines the "row" space as unbounded and the
 *         column space as fixed.
 *          
 */
public class RPCPropertyArray
{
    public static final String RCS_HEADER   = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/dataservice/RPCPropertyArray.java_v   1.2   25 Jan 1999 16:28:14   user01  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";

    public static final String INVROWMSG = "invalid row index ";

    public static final String INVCOLMSG = "invalid column index ";

    public static final String NOTIMPLMSG = "method has not been implemented ";

    /**
     * Fixed at construction and never below 1. Every row shares this width.
     */
    private int mColumnCount;

    /**
     * Rows are created lazily. Skipped indices stay as null entries until a value is written to
     * them.
     */
    private Vector mRows = new Vector();

    /**
     * Wraps a byte array so it can be stored through the Serializable setter, and so getBytesAt
     * can tell it from other values.
     */
    class SerializableByteBlock implements Serializable
    {
        public byte[] block;

        public SerializableByteBlock(byte[] block)
        {
            this.block = block;
        }
    }

    /**
     * Constructs an array with no rows and aColumnCount columns.
     * 
     * @param aColumnCount
     *            the number of columns in the array
     */
    public RPCPropertyArray(int aColumnCount) throws DataServiceException
    {
        // Zero and negative counts are rejected, so every row has at least one usable column.
        if (aColumnCount < 1)
            throw new DataServiceException(INVCOLMSG + aColumnCount);

        mColumnCount = aColumnCount;
        System.out.println("Property Array: column count = "+mColumnCount);
    }

    /**
     * Set value at aRow, aColumn to anObject. <br>
     * The row space grows as needed. <br>
     * aColumn must not be higher than ColumnCount-1
     * 
     * @param anObject
     *                  serializable object
     * @param aRow
     *                  the row index
     * @param aColumn
     *                  the column index
     */
    public void setValueAt(Serializable anObject, int aRow, int aColumn)
            throws DataServiceException
    {
        // Valid columns run from 0 to count-1. With 3 columns, 0, 1 and 2 pass and 3 is rejected.
        if (aColumn < 0 || aColumn >= mColumnCount)
            throw new DataServiceException(INVCOLMSG + aColumn);

        if (aRow < 0)
            throw new DataServiceException(INVROWMSG + aRow);

        // Writing past the end grows the array. On an empty array, setValueAt(x, 4, 0) makes the
        // row count 5, with rows 0-3 left null.
        Object[] rv = (Object[]) getRow(aRow);

        // Any earlier value in the cell is replaced without notice. Null is stored as given.
        rv[aColumn] = anObject;
    }

    /**
     * Set value at aRow, aColumn to anObject. <br>
     * The row space grows as needed. <br>
     * aColumn must not be higher than ColumnCount-1
     * 
     * CAUTION: the byte array is stored without copying, so its contents
     * should not be changed afterwards.
     * 
     * @param anObject
     *                  byte array object
     * @param aRow
     *                  the row index
     * @param aColumn
     *                  the column index
     */
    public void setValueAt(byte[] anObject, int aRow, int aColumn)
            throws DataServiceException
    {
        // A null array still gets a non-null wrapper, so getBytesAt returns null for that cell
        // instead of throwing.
        setValueAt(new SerializableByteBlock(anObject), aRow, aColumn);
    }

    /**
     * Returns the value at aRow, aColumn. <br>
     * aColumn must not be higher than ColumnCount-1 or lower than 0. <br>
     * aRow must not be lower than 0. <br>
     * An unset cell in an existing row returns null.
     * 
     * @param aRow
     *                  the row index
     * @param aColumn
     *                  the column index
     * @return the Object at the specified location
     */
    public Serializable getValueAt(int aRow, int aColumn)
            throws DataServiceException
    {
        if (aColumn < 0 || aColumn >= mColumnCount)
            throw new DataServiceException(INVCOLMSG + aColumn);

        if (aRow < 0 || aRow >= mRows.size())
            throw new DataServiceException(INVROWMSG + aRow);

        Serializable[] rv = (Serializable[]) mRows.elementAt(aRow);
        return rv == null ? null : rv[aColumn];
    }

    /**
     * Returns the value at aRow, aColumn as a byte array.
     * 
     * @param aRow
     *                  the row index
     * @param aColumn
     *                  the column index
     * @see #getValueAt
     */
    public byte[] getBytesAt(int aRow, int aColumn) throws DataServiceException
    {
        Serializable rv = getValueAt(aRow, aColumn);

        // An unset cell (null) fails here too, as does a value stored through the Serializable
        // setter.
        if (!(rv instanceof SerializableByteBlock))
            throw new DataServiceException("Not a byteblock @(" + aRow + ","
                    + aColumn + ")");

        // The stored array itself is returned, so changes by the caller show up in later reads.
        return ((SerializableByteBlock) rv).block;
    }

    /**
     * Current row count of the array.
     */
    public int getRowCount()
    {
        // Includes the null gap rows created when a write skipped ahead.
        return mRows.size();
    }

    /**
     * Current column count of the array.
     */
    public int getColumnCount()
    {
        return mColumnCount;
    }

    /**
     * Extract a row from the vector, creating it if it does not exist.
     * 
     * @param aRow
     *                  Index of the row
     * @returns the selected row
     */
    protected Serializable[] getRow(int aRow)
    {
        Serializable[] rv = null;
        // Thanks to short-circuit evaluation, elementAt only runs for an index inside the vector.
        // A row is created when the index is past the end or the slot is a null gap.
        if (mRows.size() <= aRow || (rv = (Serializable[]) mRows
                .elementAt(aRow)) == null)
        {
            // One slot more than the column count. The column checks never reach index
            // mColumnCount, so that slot stays null.
            rv = new Serializable[mColumnCount + 1];

            if (mRows.size() <= aRow)
                mRows.setSize(aRow + 1);

            mRows.setElementAt(rv, aRow);
        }
        return rv;
    }
}
