package com.lanladex.ta.aa.JRPC;

/**
 * the reply message as defined in RFC 1057, including all possible replies
 * on for while we only support AcceptOk, the rest ones may follow
 */
class ReplyHeader implements XDRType {

    public static final String RCS_HEADER =
         "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/ReplyHeader.java_v   1.0   16 Oct 1998 13:38:30   user1  $";
    public static final String RCS_REVISION =
         "$Revision:   1.0  $";

int xid;			// call ID
int rp_stat;			// reply stat as defined in rfc 1057

Auth ar_verf;			// auth structure

int ar_stat;			// accept stat if accepted

int rj_stat;
int low;
int high;

int rj_why;

public void xdr_encode(XDRStream xdrs) {


	xdrs.xdr_encode_int(xid);	// call id
	xdrs.xdr_encode_int(JRPC.kREPLY);		// message type

	xdrs.xdr_encode_int(rp_stat);	// reply stat

	if(rp_stat == JRPC.kMSG_ACCEPTED) {
	  ar_verf.xdr_encode(xdrs);
	  xdrs.xdr_encode_int(ar_stat);

	  if(ar_stat == JRPC.kPROG_MISMATCH) {
		xdrs.xdr_encode_int(low);
		xdrs.xdr_encode_int(high);
	  }

	} else {
	    xdrs.xdr_encode_int(rj_stat);
	    if(rj_stat == JRPC.kRPC_MISMATCH) {
		  xdrs.xdr_encode_int(low);
		  xdrs.xdr_encode_int(high);
	    } else {
		xdrs.xdr_encode_int(rj_why);
	    }
	}

}

public void xdr_decode(XDRStream xdrs) throws RPCError {

	xid = xdrs.xdr_decode_int();
	if(xdrs.xdr_decode_int() != JRPC.kREPLY) throw new RPCError("Not a REPLY packet.");
	rp_stat = xdrs.xdr_decode_int();

	if(rp_stat == JRPC.kMSG_ACCEPTED) {
	  ar_verf = new Auth();
	  ar_verf.xdr_decode(xdrs);
	  ar_stat = xdrs.xdr_decode_int();

	  if(ar_stat == JRPC.kPROG_MISMATCH) {
		low = xdrs.xdr_decode_int();
		high = xdrs.xdr_decode_int();
	  }

	} else {
	    rj_stat = xdrs.xdr_decode_int();
	    if(rj_stat == JRPC.kRPC_MISMATCH) {
		  low = xdrs.xdr_decode_int();
		  high = xdrs.xdr_decode_int();
	    } else {
		rj_why = xdrs.xdr_decode_int();
	    }
	}

}

}
