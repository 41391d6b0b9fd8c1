package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the Array of LockOwnerInfo objects 
 *
 */
class XDRLockOwnerArray implements XDRType 
{
  public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/XDRLockOwnerArray.java_v   1.0   Jan 04 2002 14:35:44   dev01  $";
  public final static String RCS_REVISION = "$Revision:   1.0  $";

  /**
   * Null and empty are the same on the wire. Null encodes as a count of 0, and a decoded count of
   * 0 or less gives null, never an empty array.
   */
  public LockOwnerInfo[] array;

  /**
   * <p>Encodes its fields.</p>
   * 
   * @param xdrs handles the data stream
   * @exception RPCError if failed encoding the data
   */
  public void xdr_encode(XDRStream xdrs) throws RPCError 
  {
    if (array == null) 
    {
      xdrs.xdr_encode_int(0);
      return;
    }
    int iLen = array.length;
    xdrs.xdr_encode_int(iLen);
    // Elements are encoded in array order. A null element throws a NullPointerException partway
    // through, after the count has already been written.
    for (int i=0; i < iLen; i++) array[i].xdr_encode(xdrs);
  }

  /**
   * <p>Decodes its fields.</p>
   * 
   * @param xdrs handles the data stream
   * @exception RPCError if failed decoding the data
   */
  public void xdr_decode(XDRStream xdrs) throws RPCError 
  {
    int iLen = xdrs.xdr_decode_int();
    if (iLen <= 0) 
    {
      array = null;
      return;
    }
      List<LockOwnerInfo> owners = new ArrayList<LockOwnerInfo>();
      for (int i=0; i < iLen; i++) 
      {
          LockOwnerInfo owner = new LockOwnerInfo();
          owner.xdr_decode(xdrs);
          owners.add(owner);
      }
      array = owners.toArray(new LockOwnerInfo[owners.size()]);
  }
}
