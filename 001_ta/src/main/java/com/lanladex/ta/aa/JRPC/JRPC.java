/*
 * Numeric constants of the RPC message protocol used by the headers and clients: message types,
 * auth flavors, reply and accept status codes, and IP protocol numbers for port mapper lookups.
 */
package com.lanladex.ta.aa.JRPC;

class JRPC
{
    public static final String
            RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/JRPC.java_v   1.0   16 Oct 1998 13:38:22   dev01  $",
            RCS_REVISION = "$Revision:   1.0  $";
    /**
     * Several names share a value because they belong to different fields; for example,
     * kMSG_DENIED, kPROG_UNAVAIL and kAUTH_ERROR are all 1. Compare each one only with its own
     * field.
     */
    public static final byte
            kRPCVERSION = 2,
            kCALL = 0,
            kREPLY = 1,
            kAUTH_NULL = 0,
            kAUTH_UNIX = 1,
            kAUTH_SHORT = 2,
            kAUTH_DES = 3,
            kMSG_ACCEPTED = 0,
            kMSG_DENIED = 1,
            kSUCCESS = 0,
            kPROG_UNAVAIL = 1,
            kPROG_MISMATCH = 2,
            kPROC_UNAVAIL = 3,
            kGARBAGE_ARGS = 4,
            kRPC_MISMATCH = 0,
            kAUTH_ERROR = 1,
            kAUTH_BADCRED = 1,
            kAUTH_REJECTEDCRED = 2,
            kAUTH_BADVERF = 3,
            kAUTH_REJECTEDVERF = 4,
            kAUTH_TOOWEAK = 5;

    public static final int
            kIPPROTO_TCP = 6,
            kIPPROTO_UDP = 17;

    public static String getJRPCVersion() { return new String("1.1b"); }

}
