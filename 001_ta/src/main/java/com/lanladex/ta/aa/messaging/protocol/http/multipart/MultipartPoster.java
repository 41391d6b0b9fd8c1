/*
 * Uploads files to, and deletes files from, a host named by an application profile, using HTTP
 * POST with Basic authorization. The constructor reads the host, a host-suffix property and the
 * operating-system credentials once. After that, doPost and doDelete each build a URL with
 * buildURL, assemble the whole request body in memory, send it on a new HttpURLConnection and
 * return the response stream to the caller. Non-200 replies become exceptions, and 401 is mapped
 * to the authorization variants. The boundary counter and the Keep-Alive flag are the only state
 * that changes after construction.
 */
package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import com.lanladex.ta.aa.exceptions.ldap.AccessNotAllowedException;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.aa.ldap.factory.TokenFactoryProxy;
import HTTPClient.Codecs;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MultipartPoster {

    static public final String RCS_HEADER =
        "$Header:   V:/vcs/java/ta/aa/messaging/protocol/http/multipart/MultipartPoster.java_v   1.5   23 Apr 2003 09:27:40   user01  $";

    static public final String RCS_REVISION = "$Revision:   1.5  $";

    /**
     * Controls only the value of the Keep-Alive request header; both requests still send
     * Connection: close whatever this is set to.
     */
    private boolean KEEP_ALIVE = false;

    /** the profile host (ad/is) */
    static public final String LCP_PROP = "host.LCP";
    /** default host */
    static public final String DEFAULT_LCP = "AD";

    /** the program id used to upload files */
    private static final String UPLOAD_PROGRAM_ID = "AAP750C";

    /** the program to delete files */
    private static final String DELETE_PROGRAM_ID = "AAP752C";

    /** the size of the read buffer */
    private static final int READ_BUFFER_SIZE = 1024;

    private String mHostname;
    /**
     * Suffix added to the program id in every URL; it falls back to DEFAULT_LCP when the property
     * is absent, and it is trimmed.
     */
    private String mLCP;
    /**
     * Complete Authorization header value, built once in the constructor and reused by every
     * request; transient keeps it out of any serialized form.
     */
    private transient String mAuthorization;
    /**
     * Added in hex to each boundary so that two boundaries made in the same millisecond on one
     * instance still differ.
     */
    private int mBoundaryCounter;

    public MultipartPoster(ApplicationProfile appProfile)
        throws MultipartPostException {
        try {

            mHostname = appProfile.getOSHost().trim();
            mLCP = TAAAResourceManager.getProperty(LCP_PROP, DEFAULT_LCP);
            mLCP = mLCP.trim();

            TokenFactoryProxy tokenFactoryProxy = new TokenFactoryProxy();
            Object securityToken = appProfile.getKeyToken();
            // Credentials are joined as user:password after each is trimmed; for example, user "u
            // " and password " p" give "u:p", which is Base64-encoded behind the Basic scheme.
            String auth =
                tokenFactoryProxy.getOSUser(securityToken).trim()
                + ":"
                + tokenFactoryProxy.getOSPasswd(securityToken).trim();
            mAuthorization = "Basic " + Codecs.base64Encode(auth);
        } catch (UndefinedPropertyException udex) {
            // Constructor failures are rewrapped so callers deal only with the multipart exception
            // types; a refused token lookup becomes the authorization exception.
            throw new MultipartPostException("ldap property not defined", udex);
        } catch (AccessNotAllowedException accessex) {
            throw new MultipartPostAuthorizationException(
                "this class does not have access to retrieve a security token",
                accessex);
        }
    }

    /**
     * Builds a boundary from a run of dashes, the current time in hex and the counter in hex, then
     * advances the counter; for example, time 255 and counter 10 end the boundary with "ffa".
     */
    String nextBoundary() {
        return "---------------------------"
                + Long.toHexString(System.currentTimeMillis())
                + Integer.toHexString(mBoundaryCounter++);
    }

    /**
     * Asks the host's delete program to remove the named dataset and returns the open response
     * stream, which the caller must read and close.
     */
    public InputStream doDelete(String filename) throws FileDeleteException {

        InputStream inputStream = null;
        ByteArrayOutputStream buffer = null;

        //we need this as we do buffered writes to the connection
        byte[] crlf = { 13, 10 };

        long bytesWritten = 0;
        InputStream fileInput = null;

        InputStream connectionInput = null;
        OutputStream connectionOutput = null;

        HttpURLConnection hc = null;
        byte[] contentBytes = null;
        URL url = null;

        try {
            url = new URL(buildURL(DELETE_PROGRAM_ID));

            buffer = new ByteArrayOutputStream();

            //connect to the url
            hc = (HttpURLConnection) url.openConnection();

            // The body is a single form field, dataset_name=<filename>; the name is sent as given
            // and encoded with the platform default charset.
            buffer.write(
                ("dataset_name=" + filename).getBytes());
            buffer.flush();

            // The body is fully built before any header is set so that its exact byte length can
            // be sent as Content-Length.
            contentBytes = buffer.toByteArray();

            //set protocol parameters
            hc.setRequestMethod("POST");
            hc.setRequestProperty("Authorization", mAuthorization);
            hc.setRequestProperty("Connection", "close");
            hc.setRequestProperty(
                "Content-Length",
                new Long(contentBytes.length).toString());

            if (KEEP_ALIVE) {
                hc.setRequestProperty("Keep-Alive", "true");
            } else {
                hc.setRequestProperty("Keep-Alive", "false");
            }

            hc.setDoOutput(true);
            hc.setDoInput(true);
            hc.setUseCaches(false);

            //send content data
            connectionOutput = hc.getOutputStream();
            // getOutputStream connects and sends the request headers, so every setRequestProperty
            // call must come before this point.
            connectionOutput.write(contentBytes);
            connectionOutput.flush();

            //get http results
            int status = 0;
            status = hc.getResponseCode();

            // Only 200 counts as success; 401 raises the authorization exception, and every other
            // code, including other 2xx values, raises FileDeleteException carrying the status.
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw new FileDeleteAuthorizationException(
                        status,
                        "You are not authorized: "
                            + new Integer(status).toString());
                } else {
                    throw new FileDeleteException(
                        status,
                        "An http error occured: "
                            + new Integer(status).toString());
                }
            }

            connectionInput = hc.getInputStream();

            return connectionInput;

        } catch (FileDeleteException fdex) {
            // Rethrown unchanged so that the status-bearing exception built above is not wrapped
            // again by the general catch below.
            throw fdex;
        } catch (Exception ex) {
            // Any other failure, such as a malformed URL or an I/O error, is wrapped without a
            // status.
            throw new FileDeleteException(
                "HTTPProtocolException during doDelete",
                ex);
        }
    }

    /** 
    * Send files to the host and return the response stream.
    * 
    * @param    contents : a collection of ContentData objects that 
    *           specify the streams to upload and the file names to use
    * @exception    MultipartPostException : an error has occured     
    */
    public InputStream doPost(ContentData[] contents)
        throws MultipartPostException {

        // The whole multipart body is collected here first so Content-Length can be set; memory
        // use grows with the total size of all uploads.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        //we need this as we do buffered writes to the connection
        byte[] crlf = { 13, 10 };

        // One boundary per call is shared by the body and the Content-Type header, and the two
        // must match exactly.
        String boundary = nextBoundary();
        long bytesWritten = 0;
        InputStream fileInput = null;

        InputStream connectionInput = null;
        OutputStream connectionOutput = null;

        HttpURLConnection hc = null;
        URL url = null;

        try {
            url = new URL(buildURL(UPLOAD_PROGRAM_ID));

            //opens a HttpURLConnection to the url
            hc = (HttpURLConnection) url.openConnection();

            // For two parts the layout is: --B CRLF, part one's headers, a blank line, its data,
            // CRLF --B CRLF, part two the same way, then CRLF --B-- CRLF. With an empty array only
            // the opening boundary line is written.
            buffer.write(("--" + boundary).getBytes());
            buffer.write(crlf);

            for (int i = 0; i < contents.length; i++) {

                // Each part is described only by the filename from ContentData; no form field name
                // is written.
                buffer.write(
                    ("Content-Disposition: form-data; filename=\""
                        + contents[i].getUploadFilename()
                        + "\"")
                        .getBytes());
                buffer.write(crlf);

                buffer.write(
                    ("Content-Type: application/octet-stream").getBytes());
                buffer.write(crlf);
                buffer.write(crlf);

                byte[] fileReadBuffer = new byte[READ_BUFFER_SIZE];
                fileInput = contents[i].getUploadStream();
                int bytesRead = 0;

                // Copies the stream until read returns -1, writing the data raw to match the
                // application/octet-stream type.
                while ((bytesRead =
                    fileInput.read(fileReadBuffer, 0, READ_BUFFER_SIZE))
                    > 0) {
                    buffer.write(fileReadBuffer, 0, bytesRead);
                }

                // Each upload stream is closed once its bytes are buffered, before the next part
                // is read.
                fileInput.close();

                // finish this segment
                //all files should be separated with \r\n
                buffer.write(crlf);
                buffer.write(("--" + boundary).getBytes());

                //now the last file should have the "--" terminator
                //on the next line
                if (contents.length - 1 == i) {
                    buffer.write("--\r\n".getBytes());
                } else {
                    buffer.write(crlf);
                }
            } //finds next file and does the same

            buffer.flush();

            byte[] contentBytes = buffer.toByteArray();

            //set protocol parameters
            hc.setRequestMethod("POST");
            hc.setRequestProperty(
                "Content-Type",
                "multipart/form-data; boundary=" + boundary);
            hc.setRequestProperty("Authorization", mAuthorization);
            hc.setRequestProperty("Connection", "close");
            hc.setRequestProperty(
                "Content-Length",
                new Long(contentBytes.length).toString());

            if (KEEP_ALIVE) {
                hc.setRequestProperty("Keep-Alive", "true");
            } else {
                hc.setRequestProperty("Keep-Alive", "false");
            }

            hc.setDoOutput(true);
            hc.setDoInput(true);
            hc.setUseCaches(false);

            //send content data
            connectionOutput = hc.getOutputStream();
            connectionOutput.write(contentBytes);
            connectionOutput.flush();

            //get http results
            int status = 0;
            status = hc.getResponseCode();

            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw new MultipartPostAuthorizationException(
                        status,
                        "You are not authorized: "
                            + new Integer(status).toString());
                } else {
                    throw new MultipartPostException(
                        status,
                        "An http error occured: "
                            + new Integer(status).toString());
                }
            }

            // The stream stays open so the caller can read the host's reply; closing it is the
            // caller's job.
            connectionInput = hc.getInputStream();

            // note: do not close connectionInput here.
            return connectionInput;

        } catch (MalformedURLException mfex) {
            throw new MultipartPostException("malformed url", mfex);
        } catch (IOException ioex) {
            // On an I/O failure every upload stream is closed, including ones already closed or
            // not yet reached, before the error is rethrown.
            closeUploadStreams(contents);
            throw new MultipartPostException(
                "IOException encountered while performing post",
                ioex);
        }
    }

    /**
     * Close errors are swallowed per stream so that one failure does not stop the rest from being
     * closed.
     */
    private void closeUploadStreams(ContentData[] contents) {
        for (int i = 0; i < contents.length; i++) {
            try {
                InputStream in = contents[i].getUploadStream();
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private String buildURL(String type) {
        FastStringBuffer buf = new FastStringBuffer();
        buf.append("http://");
        buf.append(mHostname);
        buf.append("/");
        buf.append(type);
        buf.append("_");
        buf.append(mLCP);
        return buf.toString();
    }

    /**
    * Set the value to use for the Keep-Alive header.
    * 
    * @param bFLAG a boolean value indicating whether to set the Keep-Alive
    *                header to true or false.
    */
    public void setKeepAlive(boolean bFLAG) {
        KEEP_ALIVE = bFLAG;
    }

    /**
     * Command-line usage example that uploads test.tif from the working directory under an upload
     * name, prints the reply, waits for a key press, then deletes the same name.
     */
    public static void main(String[] args) {

        ContentData[] contents = null;
        File file = null;
        MultipartPoster poster = null;
        InputStream responseStream = null;
        InputStream uploadFileStream = null;
        InputStreamReader responseReader = null;
        byte[] responseBuffer = null;
        ApplicationProfile appProfile = null;
        TokenFactoryProxy tokenFactoryProxy = null;

        try {
            tokenFactoryProxy = new TokenFactoryProxy();
            // The profile supplies both the host and the key token that the constructor turns into
            // credentials.
            appProfile =
                tokenFactoryProxy.getApplicationProfile("SA.SF.SFTY-DOCN.001");

            System.out.println(
                "RETRIEVED APP ID: SA.SF.SFTY-DOCN.001, host="
                    + appProfile.getOSHost());
            poster = new MultipartPoster(appProfile);

            //MultipartPoster usage example
            contents = new ContentData[1];
            file = new File("test.tif");
            uploadFileStream = new FileInputStream(file);
            contents[0] = new ContentData(uploadFileStream, "AADSA.SF.S001.TEST2.JPG");

            System.out.println("PERFORMING POST...");
            responseStream = poster.doPost(contents);

            responseBuffer = new byte[READ_BUFFER_SIZE];
            int bytesRead = 0;

            // Each chunk read is framed by its own START/END markers, so a long reply prints
            // several pairs.
            while ((bytesRead =
                responseStream.read(responseBuffer, 0, READ_BUFFER_SIZE))
                > 0) {
                System.out.println("START OF RESPONSE:");
                System.out.println(new String(responseBuffer, 0, bytesRead));
                System.out.println("END OF RESPONSE.");
            }

            //test wait 
            System.out.println("WAITING...");
            System.in.read();

            System.out.println("PERFORMING DELETE...");
            // Any failure in the upload or delete step reaches the catch below, where it is
            // printed with its stack trace and main returns normally.
            poster.doDelete("AADSA.SF.S001.TEST2.JPG");
            System.out.println("DONE");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
