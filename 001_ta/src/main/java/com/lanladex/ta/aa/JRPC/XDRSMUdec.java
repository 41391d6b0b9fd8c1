package com.lanladex.ta.aa.JRPC;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
* JAVA implementation for the SMU's decimal_t type
*/
public class XDRSMUdec implements XDRType {

    public static final String RCS_HEADER =
         "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRSMUdec.java_v   1.0   16 Oct 1998 13:38:36   user1  $";
    public static final String RCS_REVISION =
         "$Revision:   1.0  $";


    public short 		dec_exp;
    public short 		dec_pos;
    public short 		dec_ndgts;

    public static final int MAX_BYTE_SIZE = 16;
    public byte dec_dgts[] = new byte[MAX_BYTE_SIZE];

    /**
    *    XDRSMUdec's default constructor.
    * */
    public XDRSMUdec(){}

    /**
    *
    * constructor.
    * @param   aNumber, double number
    * @see #doubleValue() to get the value in double
    * @exception InstantiationException if the number exceeds the mapping range.
    * */
    public XDRSMUdec(double aNumber) throws InstantiationException{


        byte[] tmp = new byte[MAX_BYTE_SIZE];

        dec_pos = (short)((Math.abs(aNumber) == aNumber) ? 1 : 0);
        if(dec_pos == 0) aNumber = -aNumber;

        if (aNumber >= Math.pow(100,(MAX_BYTE_SIZE-1)))
            throw new InstantiationException("Number too big");

        double fraction = aNumber;
        Double dbl = new Double(aNumber);
        BigInteger div = new BigDecimal(dbl.doubleValue()).toBigInteger();

        // base-100 digits of the integer part, least significant first
        int i = 0;
        while( i < MAX_BYTE_SIZE && div.signum() > 0 ) {

            tmp[i] =  (byte)div.mod(BigInteger.valueOf(100)).intValue();
            fraction -= ((double)tmp[i] * Math.pow(100,i));
            i++;
            div = div.divide(BigInteger.valueOf(100));

        }
        dec_ndgts = (short)i;
        dec_exp = (short)i;

        // store the integer digits most significant first
        for(i = 0; i < (int)dec_exp; i++) {
            dec_dgts[i] = tmp[dec_exp-i-1];
        }

        // I know, I know ... but .... anyway, this drops all other fractions
        // that we don't really care for ....
        fraction *= 100.0;

        i = dec_ndgts;
        while (i < MAX_BYTE_SIZE && fraction > 0.01) {
                    
            dec_dgts[i] = (byte)(fraction%100);
            fraction -= (double)dec_dgts[i];
            i++;
            fraction *= 100.0;

        }
        dec_ndgts = (short)i;
            
    }

    /**
    * get the value of the current XDRSMUdec object in double
    * @return double
    */
    public double doubleValue(){
        double d = 0.0;
        int j=0, k = dec_exp;
        k--;
                
        for(; j < dec_ndgts; j++, k--) {
            d += (double)dec_dgts[j] * Math.pow(100,k);
        }
        if(dec_pos == 0) d = -d;
        return d;
    }

    /**
    * serialize XDRSMUdec object to XDR stream
    * @param xdrs, XDRStream. XDR output stream
    * @see #xdr_decode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_short(dec_exp);
        xdrs.xdr_encode_short(dec_pos);
        xdrs.xdr_encode_short(dec_ndgts);
        xdrs.xdr_encode_opaque(dec_dgts, MAX_BYTE_SIZE);
    }

    /**
    * de-serialize XDRSMUdec object from XDR stream
    * @param xdrs, XDRStream. XDR input stream
    * @see #xdr_encode(com.lanladex.ta.aa.JRPC.XDRStream)
    */
    public void xdr_decode(XDRStream xdrs) throws  RPCError {
        dec_exp = xdrs.xdr_decode_short();
        dec_pos = xdrs.xdr_decode_short();
        dec_ndgts = xdrs.xdr_decode_short();
        dec_dgts = xdrs.xdr_decode_opaque(MAX_BYTE_SIZE);
    }
}
