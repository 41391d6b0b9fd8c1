package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.EnumerationAdapter;
import com.lanladex.ta.aa.binding.interfaces.GenericCollectionModel;

import java.text.Format;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * AdaptiveModel is a class which ultimately represents a table of data.
 * it is able to take in any object, so long as an EnumerationAdapter is available
 * to translate the object into rows and columns.
 * All information from the object is internally stored as a vector of vectors, and all of the information from the
 * original first level collection is copied into an vector of objects. These objects can be extracted by a 0-based index
 * using the <code>getObject(int)</code> method. 
 * <p>
 * Also, note that when making use of the adaptive model, it is preferable to set it's <code>RowInfo</code> and <code>ColumnInfo</code>. All rows have column information
 * extracted, so it will always save time.
 * <p><b>Note</b>: although you can add and remove rows from the table, you will not be able to alter the contents of the rows in any way. Also note
 * that we currently use a String[] to keep column headings, which must be set on this class by the user.
 */
public class AdaptiveModel extends AbstractTableModel implements GenericCollectionModel {
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/AdaptiveModel.java_v   1.2   Nov 14 2000 16:00:18   DEV02  $";
    public static final String RCS_REVISION = "$Revision:   1.2  $";

    /**
     * mOriginalRows and mVectorVector are parallel. Index i in both refers to the same row, and
     * every row change updates both.
     */
    private Vector mOriginalRows = new Vector();
    private Vector mVectorVector = new Vector();
    private Object[] mColumnInfo = null;
    private Object[] mRowInfo = null;
    /**
     * Holds one Format per column, padded with nulls on demand. A null entry means the cell value
     * is returned unformatted.
     */
    private Vector mFormatsVec = new Vector();

    private String[] mHeadingStrings = null;

    /**
     * Constructs a new empty adaptive model
     */
    public AdaptiveModel() {}

    /**
     * Constructs a new adaptive model with an initial column info object
     * @param aColumnInfo the array of objects that describe the columns
     */
    public AdaptiveModel( Object[] aColumnInfo ) {
        setColumnInfo( aColumnInfo );
    }

    /**
     * Returns the <code>java.text.Format</code> object which is used to format objects for a particular column when <code>getValueAt</code> is called.
     * @param aCol The zero-based column number to retrieve a format for
     * @return the text.Format object. If the format is <code>null</code> the values of the column are returned unformatted.
     * @see #getValueAt
     */
    public Format getFormat( int aCol ) {
        // Reading also pads the vector, so a column with no Format set returns null instead of
        // throwing.
        ensureFit( mFormatsVec, aCol );
        return (Format )mFormatsVec.elementAt( aCol );
    }

    /**
     * Sets the <code>java.text.Format</code> for a particular column. You cannot assume that you will immediately see the results of setting a Format
     * @param aFormat The format of the column to set
     * @param aCol The zero-based column to set the format for
     */
    public void setFormat( Format aFormat, int aCol ) {
        ensureFit( mFormatsVec, aCol );
        mFormatsVec.setElementAt( aFormat, aCol );
    }

    /**
     * Pads with nulls until anInt is a valid index. A negative anInt leaves the vector unchanged.
     */
    private void ensureFit( Vector aVector, int anInt ) {
        while ( aVector.size() <= anInt ) aVector.addElement( null );
    }

    /**
     * Sets the row info object
     * @param aRowInfo the array of objects that describe the rows
     */
    public void setRowInfo( Object[] aRowInfo ) {
        mRowInfo = aRowInfo;
    }

    /**
     * Sets the column info object
     * @param aColumnInfo the array of objects that describe the columns
     */
    public void setColumnInfo( Object[] aColumnInfo ) {
        mColumnInfo = aColumnInfo;
    }


    /**
     * Retrieves the row info object
     * @return the array of objects that describes the rows
     */
    public Object[] getRowInfo() {
        return mRowInfo;
    }

    /**
     * Retrieves the column info object
     * @return the array of objects that describes the columns
     */
    public Object[] getColumnInfo() {
        return mColumnInfo;
    }

    /**
     * Takes data from an object and fills an internal model with that data, and applies it to the table so that is can be viewed. If the object is a collection or an enumeration, <code>
     * getRowInfo & getColumnInfo</code> need to be set before this method is called, regardless of which type it is. When iterating over the elements, if any element is an
     * <code>EnumerationAdapter</code>, that element is used directly to get the columns.
     * @param aRows an object to parse data out of.
     * @exception Exception if the elements cannot be extracted
     */
    public void setData( Object aRows ) throws Exception {
        // save rows
        Vector newOriginalRows = new Vector();
    
        // Rows are collected into a new vector and swapped in only after every row has been read.
        // So an exception from an adapter leaves the table's cell data as it was.
        Vector newVecVec = new Vector();

        // Row info is passed as aInfo to the row adapter. For types with no named adapter, it is
        // what lets the BindingModel fallback work.
        EnumerationAdapter rowAdapter;
        // first, get the appropriate row adapter
        if ( aRows instanceof EnumerationAdapter )
            rowAdapter = ( EnumerationAdapter ) aRows;
        else
            rowAdapter = AdapterFinder.getEnumerationAdapter( aRows, getRowInfo() );

        // Loop through enumeration till you have no more mohicans, picking up the columns along the way!
        Enumeration rowsEnum = rowAdapter.elements();
        while ( rowsEnum.hasMoreElements() ) {
            Object rowObj = rowsEnum.nextElement();

            // save this row
            newOriginalRows.addElement( rowObj );

            // create an accumulator vector
            Vector rowVec = new Vector();

            // in case the target is not a collection of collections then create a new adapter
            EnumerationAdapter colAdapter;
            // get the appropriate column adapter
            if ( rowObj instanceof EnumerationAdapter )
                colAdapter = ( EnumerationAdapter ) rowObj;
            else
                colAdapter = AdapterFinder.getEnumerationAdapter( rowObj, getColumnInfo() );

            // loop through enumeration till you have no more mohicans, adding the columns along the way!
            Enumeration columnsEnum = colAdapter.elements();
            while ( columnsEnum.hasMoreElements() ) {
                Object cell = columnsEnum.nextElement();
                rowVec.addElement( cell );
            }

            // add the current columns to the new vector vector
            newVecVec.addElement( rowVec );
        }

        // now that everything was populated properly, set the vector vector to the new vectors vector
        mVectorVector = newVecVec;
        mOriginalRows = newOriginalRows;

        // Row -1 is TableModelEvent.HEADER_ROW, which tells listeners the structure changed, so
        // column count and headings are read again.
        fireTableChanged( new TableModelEvent( this, TableModelEvent.HEADER_ROW ) ); // throw away all rows, get new ones
    }

    /**
     * Retrieves an object for a particular row.
     * @param aRowIndex the 0-based row index to retrieve the object for
     * @return the object, if any, that outlines a particular row.
     */
    public Object getObject( int aRowIndex ) {
        // An index past the end gives null, but a negative index still throws from Vector.
        if ( aRowIndex < mOriginalRows.size() )
            return mOriginalRows.elementAt( aRowIndex );
        else
            return null;
    }


    // Methods implemented for AbstractTableModel.class.
    // Note that the column count is returned by the 0 index element's size (more or less enforcing the convention that everything must have same-width rows).
    /**
     * Skelton implementation of <code>getRowCount</code>.
     * @see javax.swing.table.TableModel
     */
    public int getRowCount() {
        return mVectorVector.size();
    }

    /**
     * Skelton implementation of <code>getColumnCount</code>. If there are no rows, then the column count will be the length of the column header array.
     * @see javax.swing.table.TableModel
     */
    public int getColumnCount() {
        // With no rows the headings decide the count. Otherwise the first row's width is taken for
        // every row.
        if ( mVectorVector.size() == 0 ) {
            if ( mHeadingStrings == null )
                return 0;
            else
                return mHeadingStrings.length;
        }
        else return ( ( Vector )mVectorVector.elementAt( 0 ) ).size();
    }

    /**
     * Skelton implementation of <code>getValueAt</code>.
     * @see javax.swing.table.TableModel
     */
    public Object getValueAt( int row, int column ) {
        if ( mVectorVector.size() > 0 ) {
            Object obj = ( ( Vector ) mVectorVector.elementAt( row ) ).elementAt( column );
            ensureFit( mFormatsVec, column );
            Format format = ( Format ) mFormatsVec.elementAt( column );

            // format the object
            Object toReturn = null;
            try {
                // A RuntimeException from the Format, such as a value of a type it cannot format,
                // makes the cell null. It is logged to System.err instead of reaching the table.
                toReturn = ( format != null ) ? format.format( obj ) : obj;
            }
            catch ( RuntimeException re ) {
                toReturn = null;
                System.err.print("Cannot display data at (" + String.valueOf( row ) + ", " + String.valueOf( column ) + "). ");
                System.err.println( re.toString() + ":" + re.getMessage() );
            }
            return toReturn;

        }
        else
            return null;
    }

    /**
     * Removes a row from a particular table
     * @param aRowIndex the 0-based index of the row to remove
     */
    public void removeRow( int aRowIndex ) {
        mVectorVector.removeElementAt( aRowIndex );
        mOriginalRows.removeElementAt( aRowIndex );

        // Reports only the removed row, aRowIndex.
        fireTableChanged( new TableModelEvent( this, aRowIndex, aRowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE ) );
    }

    /**
     * Inserts a new row into one particular location of a table. The rows that follow will be pushed down, and the table size will be increased by one.
     * @param aRowObj the Object which represents a particular row
     * @param aRowIndex the 0-based row index
     * @exception Exception if the row cannot be inserted properly into the adaptive model
     */
    public void insertRow( Object aRowObj, int aRowIndex ) throws Exception {

        Vector rowVec = new Vector();

        EnumerationAdapter adapter = null;

        // Unlike setData, a row object that is itself an EnumerationAdapter is looked up like any
        // other object, not used directly.
        adapter = AdapterFinder.getEnumerationAdapter( aRowObj, getColumnInfo() );

        // Loop through enumeration till you have no more mohicans, picking up the columns along the way!
        Enumeration columnsEnum = adapter.elements();
        while ( columnsEnum.hasMoreElements() ) {
            Object cell = columnsEnum.nextElement();
            rowVec.addElement( cell );
        }

        // aRowIndex must be from 0 to the row count. Otherwise Vector throws here, before either
        // list changes.
        mVectorVector.insertElementAt( rowVec, aRowIndex );
        mOriginalRows.insertElementAt( aRowObj, aRowIndex );
        // the column count can't change in this instance, since new rows are based on current column info!

        fireTableChanged( new TableModelEvent( this, aRowIndex, aRowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT ) );
    }

    /**
     * Adds an row to the end of this adaptive model.
     * @param aRowObj the Object which represents a particular row.
     */
    public void addRow( Object aRowObj ) throws Exception {
        // An index equal to the row count appends the row at the end.
        insertRow(aRowObj, mVectorVector.size() );
    }

    /**
     * Sets the column headings of an adaptive model. This is not a <b>property</b> of an <code>AdaptiveModel</code>.
     * @param aHeadingList the list of column headings to set this AdaptiveModel up with initially. (you can always change this later)
     */
    public void setColumnHeadings( String[] aHeadingList ) {
        mHeadingStrings = aHeadingList;
    }


    /**
     * returns the array of column headings.
     * @return the array of strings that is used to describe each column
     */
    public String[] getColumnHeadings() {
        return mHeadingStrings;
    }


    /**
     * Retrieves the name of the column for a particular column, defined by an index.
     * If no headings have been set, then the default of the <code>AbstractTableModel</code> is returned.
     * @param colIndex the 0-based column index to retrieve the name of the column for
     * @return the <code>String</code> containing the name of the column
     * @see javax.swing.table.AbstractTableModel
     */
    public String getColumnName( int colIndex ) {
        // The headings must have an entry for every column index that is asked for.
        if ( mHeadingStrings == null )
            return super.getColumnName( colIndex );
        else
            return mHeadingStrings[colIndex];
    }
}
