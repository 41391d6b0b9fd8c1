/*
 * Feeds XDRStream's byte reads straight from an InputStream, so records are decoded as the data
 * arrives. Timeouts, I/O failures and end of stream each become an RPCError with its own message.
 * ServerTCP reads fragment headers and bodies through it.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * actual XDR decoding class, on top of InputStream.
 *
 * @see XDRStream
 *
 */
public class XDRInputStream extends XDRStream {

     public static final String RCS_HEADER =
          "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/JRPC/XDRInputStream.java_v   1.0   16 Oct 1998 13:38:32   user1  $";
     public static final String RCS_REVISION =
          "$Revision:   1.0  $";

     /**
      * Starting buffer size for get_bytes, so a large requested count costs memory only as bytes
      * actually arrive.
      */
     private static final int kREAD_CHUNK = 8192;

     InputStream input;

     public XDRInputStream(InputStream inp){
           input = inp;
     }

     /*
     * @todo: implement this for wait() on stream
     */
     public void setTimeout(long time_in_ms) { }

     @Override
     public byte get_byte() throws RPCError {

           int b;

           try {
                 b = input.read();
           } catch (InterruptedIOException e) {
                 throw new RPCError("RPC Timeout.");
           } catch (IOException e) {
                 throw new RPCError("I/O Error (Server Problem).");
           }

           if(b == -1) throw new RPCError("I/O Error (EOF).");

           // read returns 0 to 255 here, and narrowing to byte keeps the bit pattern.
           return (byte) (b & 0xFF);
     }

     @Override
     public byte[] get_bytes(int n) throws RPCError {

           // the buffer grows with the data actually received
           byte[] b = new byte[Math.min(n, kREAD_CHUNK)];
           int pos = 0;

           try {
                 // Loops because read may return fewer bytes than asked. Example: n = 20000 fills
                 // 8192 bytes, grows to 16384, then to 20000; the long arithmetic keeps the
                 // doubling from overflowing int. n = 0 returns an empty array without reading.
                 while(pos != n) {
                        if(pos == b.length) {
                              b = Arrays.copyOf(b, (int) Math.min((long) n, 2L * b.length));
                        }
                        int b_read = input.read(b, pos, b.length-pos);
                        if(b_read == -1) throw new RPCError("I/O Error (EOF).");
                        pos += b_read;
                 }
                 return b;
           } catch (InterruptedIOException e) {
                 throw new RPCError("RPC Timeout.");
           } catch (IOException e) {
                 throw new RPCError("I/O Error (Server Problem).");
           } catch (OutOfMemoryError e) {
                 throw new RPCError("I/O Error (Server Problem)."+"GIGO");
           }
     }


     @Override
     public void reset() {
           // Skips only bytes available without blocking; data still in transit stays unread.
           try {
                 while(input.available() > 0) input.skip(input.available());
           } catch(IOException e) { }
     }



}
