package com.lanladex.ta.aa.session.xdr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to facilitate the XDR encoding of a DistrSessionDataUpdate object.
 */
public class XDRDistrSessionDataUpdate extends XDRDistrSessionStatus
{
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/xdr/XDRDistrSessionDataUpdate.java_v   1.3   Apr 30 2002 10:41:36   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.3  $";

	
    /**
     * Written after the last block. Any number without a registered block ends decoding, so this
     * value must never be used as a block key.
     */
    public final static Integer END_DATA_BLOCKS = new Integer (9999);
	public final static Integer USER_PROFILE_BLOCK = new Integer (1); 
	public final static Integer SHARED_DATA_BLOCK = new Integer (2); 
	
    protected UserProfile userProfile;
    protected long userProfileLastUpdated;
    protected Hashtable sharedData;
    protected long sharedDataLastUpdated;
    protected Hashtable xdrDataBlocks;
	
	/**
	 * Built on the first call to getXDROrder and reused afterwards. Blocks added to xdrDataBlocks
	 * after that call are not encoded.
	 */
	private Integer[] xdrOrder;

	
 	public XDRDistrSessionDataUpdate ()
	{
   		initDataBlockXDRs ();
	}

 	public XDRDistrSessionDataUpdate (DistrSessionDataUpdate data)
	{
		super(data);
		initDataBlockXDRs ();

		userProfile = data.getUserProfile ();
		userProfileLastUpdated = data.getUserProfileLastUpdated ();
		sharedData = data.getSharedData ();
		sharedDataLastUpdated = data.getSharedDataLastUpdated ();
	}	

    private void initDataBlockXDRs () 
	{
   		// Creates the table. Subclass constructors run after this and add their own blocks to the
   		// same table.
   		xdrDataBlocks = new Hashtable ();

  		xdrDataBlocks.put (USER_PROFILE_BLOCK, new XDRUserProfileBlock ());
   		xdrDataBlocks.put (SHARED_DATA_BLOCK, new XDRSharedDataBlock ());
	}


	/**
	 * Based on the values contained in the data block hashtable, the order in which those
	 * data blocks will be encoded is created and returned.  The order increases as the
	 * data block number does.
	 */
	public Integer[] getXDROrder ()
	{
		// Insertion sort: each key goes before the first larger key already placed, so keys {3, 1,
		// 2} give {1, 2, 3}. Hashtable keys are unique, so no two entries are equal.
		Integer blockNumber;
		Integer curBlockNumber;
		Enumeration dataBlocks;
		Enumeration iterator;
		int curIndex;

		if (xdrOrder != null)
		{ 
			return xdrOrder;
		}

		Vector tmpVector = new Vector ();

		//- for each data block in this object ...
		dataBlocks = xdrDataBlocks.keys ();
		while (dataBlocks.hasMoreElements ())
		{
			//- get the next data block number
    		blockNumber = (Integer) dataBlocks.nextElement ();

			//- get the current data block numbers
			curIndex = 0;
			iterator = tmpVector.elements ();
			while (iterator.hasMoreElements ())
			{
				curBlockNumber = (Integer) iterator.nextElement ();
				if (curBlockNumber.intValue() > blockNumber.intValue())
				{ 
					break;
				}
				curIndex++;
			}

			//- insert this data block into the current block numbers, based on
			//- where it has determined it should be placed.
			tmpVector.insertElementAt (blockNumber, curIndex);
		}

		//- create the final xdr order
		xdrOrder = new Integer[tmpVector.size ()];
		tmpVector.copyInto (xdrOrder);
		
		return xdrOrder;
	}


	public DistrSessionDataUpdate getDistrSessionDataUpdate ()
	{
		return new DistrSessionDataUpdate (status, userProfile, userProfileLastUpdated,
											sharedData, sharedDataLastUpdated);
	}


	public void xdr_encode (XDRStream xdrs) throws RPCError
	{
		// Wire layout is the status int, then each block as its number followed by its data, then
		// the end marker. For example: status, 1, profile block, 2, shared block, 9999.
		super.xdr_encode (xdrs);

		//- get the order of the data blocks for this object and encode them
		Integer[] order = getXDROrder ();
		for (int i = 0; i < order.length; i++)
		{
			//- get the encoder using the block number and encode it
			XDRType encoder = (XDRType)xdrDataBlocks.get (order[i]);

			//- encode the block number followed by the block data
			xdrs.xdr_encode_int (order[i]);
			encoder.xdr_encode (xdrs);
		}

		//- encode the end data block marker
		xdrs.xdr_encode_int (END_DATA_BLOCKS);

	} // end of xdr_encode method


	public void xdr_decode (XDRStream xdrs) throws RPCError
	{
		// reset is overridden in subclasses, so their fields are cleared here too before decoding.
		reset ();

		super.xdr_decode (xdrs);

		//- go through each block, decode the block number
		XDRType decoder;
		Integer id = new Integer (xdrs.xdr_decode_int ());

		//- while there is still a block to get ...
		while ((decoder =(XDRType)xdrDataBlocks.get (id)) != null)
		{
			//- decode it
			decoder.xdr_decode (xdrs);
			id = new Integer (xdrs.xdr_decode_int ());
		}

		xdrs.reset ();

	} // end of xdr_decode method


	/**
	 * Writes a boolean to the XDR stream indicating whether or not the data passed in is null.
	 * @param xdrs The XDRStream that is being encoded
	 * @param o The object to check.
	 * @return true if the object is not null, false if it is.
	 */
	protected boolean xdr_encode_not_null (XDRStream xdrs, Object o) throws RPCError
	{
		// The flag is written even for null, so the decoder always reads exactly one boolean
		// before the optional data.
		boolean notNull = true;
		if (o == null)
		{
   			notNull = false;
		}

		xdrs.xdr_encode_boolean (notNull);
		return notNull;
	}


	protected void reset ()
	{
		userProfile = null;
		userProfileLastUpdated = 0;
		sharedData = null;
		sharedDataLastUpdated = 0;
	}



	/**
	 * Must pair with xdr_encode_not_null on the encoding side, or the stream falls out of step.
	 */
	protected boolean xdr_decode_not_null (XDRStream xdrs) throws RPCError
	{
		return xdrs.xdr_decode_boolean ();
	}


	protected class XDRUserProfileBlock implements XDRType
	{
   		/**
   		 * One XDRUserProfile is reused for every encode and decode of this block.
   		 */
   		private XDRUserProfile xdrUserProfile = new XDRUserProfile();

		public void xdr_encode (XDRStream xdrs) throws RPCError
		{
			if (xdr_encode_not_null(xdrs, userProfile)) 
       		{ 
				xdrUserProfile.setUserProfile (userProfile);
				xdrUserProfile.xdr_encode (xdrs);
       		}

			// The timestamp is written whether or not a profile is present, so the decoder always
			// reads it after the optional profile.
			xdrs.xdr_encode_long (userProfileLastUpdated);
		}


		public void xdr_decode (XDRStream xdrs) throws RPCError
		{
			if (xdr_decode_not_null (xdrs))
   			{ 
				xdrUserProfile.xdr_decode (xdrs);
       			userProfile = xdrUserProfile.getUserProfile ();
			}

			userProfileLastUpdated = xdrs.xdr_decode_long ();
		}

	}// Close protected XDRUserProfileBlock class 


	protected class XDRSharedDataBlock implements XDRType
	{
		private XDRSharedDataHashtable xdrSharedData = new XDRSharedDataHashtable ();

		public void xdr_encode (XDRStream xdrs) throws RPCError
		{
			if (xdr_encode_not_null (xdrs, sharedData)) 
			{ 
				xdrSharedData.setHashtable (sharedData);
				xdrSharedData.xdr_encode (xdrs);
			}

			// As with the profile block, the timestamp follows the optional table even when the
			// table is null.
			xdrs.xdr_encode_long (sharedDataLastUpdated);
		}


		public void xdr_decode (XDRStream xdrs) throws RPCError
		{
			if (xdr_decode_not_null (xdrs))
			{ 
				xdrSharedData.xdr_decode (xdrs);
				sharedData = xdrSharedData.getHashtable ();
			}

			sharedDataLastUpdated = xdrs.xdr_decode_long ();
		} 
		
	}// Close protected XDRSharedDataBlock class 
}
