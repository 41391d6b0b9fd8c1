/*
 * Runs one command on a remote host over the rsh or rexec protocol and keeps the text the host
 * sends back. A constructor fixes the host, user and password, either passed in directly or looked
 * up through TokenFactoryProxy from an application profile. HDRshell or HDRexec then picks the
 * ports and calls executeCommand. executeCommand opens the socket, writes the null-separated
 * fields, reads until end of stream and, in its finally block, shuts the connection down. The
 * caller then reads the output with getResultString. executeCommand is synchronized, so one
 * instance runs one command at a time, and m_strResult is cleared at the start of each run.
 */
package com.lanladex.ta.aa.server.utils;

import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.aa.ldap.factory.TokenFactoryProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Title: Rsh & Rexec util Description: This is the Rsh & Rexec class. It
 * establishes a socket connection to the rsh (514) or rexec (512) port of the
 * server, sends the command and collects the output.
 */

public class RemoteExecution
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/server/utils/RemoteExecution.java_v   1.4   13 May 1999 17:31:58   dev01  $";

    public static final String RCS_REVISION = "$Revision:   1.4  $";
    /**
     * Debug flag
     */
    public static boolean debug = false;

    /**
     * Remote port used by HDRshell.
     */
    public static final int REMSHPORT = 514;

    /**
     * Remote port used by HDRexec.
     */
    public static final int REXECPORT = 512;

    /**
     * Local port bound for rsh, because rsh servers expect the client to connect from a reserved
     * port below 1024.
     */
    public static final int INPUT_RSHELL_PORT = 1023;

    /**
     * HDRexec stores this in INPUT_PORT, but it clears bDualsocket, so prepareSocket never binds
     * this port locally.
     */
    public static final int INPUT_REXEC_PORT = 20000;

    public static final String ISP = "ISP";

    private String mHostName;

    private String mUserName;

    private String mUserPassword;

    private Socket m_socket;

    private OutputStream m_out_stream;

    private InputStream m_in_stream;

    private InetAddress m_local_address;

    private OutputStreamWriter m_out_writer;

    /**
     * Output of the last command, built up by readResults; it is null until the first command
     * runs.
     */
    private String m_strResult;

    /**
     * Static, so all instances share it; each HDRshell or HDRexec call sets it again before
     * connecting.
     */
    public static int INPUT_PORT = INPUT_REXEC_PORT;

    /**
     * Remote port for the next connection; it must be set by HDRshell or HDRexec before
     * executeCommand runs.
     */
    private int IO_PORT;

    /**
     * When true, prepareSocket binds the local host address and INPUT_PORT as well as connecting.
     */
    private boolean bDualsocket;

    /**
     * Takes the OS user and password from the profile's key token and the host from the profile,
     * then checks all three through the setters.
     */
    public RemoteExecution(String appID)
        throws Exception
    {
        TokenFactoryProxy tk_proxy = new TokenFactoryProxy();
        ApplicationProfile appProf = tk_proxy.getApplicationProfile(appID);

        Object keyToken = appProf.getKeyToken();
        String UserID = tk_proxy.getOSUser(keyToken);
        String UserPWD = tk_proxy.getOSPasswd(keyToken);
        mHostName = appProf.getOSHost();
        // A blank host becomes ISP, so setHostName below does not throw for a profile without a
        // host.
        if ((mHostName == null) || (mHostName.trim().length() == 0))
            mHostName = ISP;
        setUserName(UserID);
        setPassword(UserPWD);
        setHostName(mHostName);

        bDualsocket = false;
    }

    /**
     * The setters check host, then password, then user; the first null or blank value throws and
     * ends construction.
     */
    public RemoteExecution(String hostname, String username, String user_pwd)
        throws Exception
    {
        if (debug)
        {
            // The setHostName call below replaces this value with the hostname argument.
            mHostName = "devhost.example";
            System.out.println("Params passed to the constructor");
            System.out.println("Host:" + hostname);
            System.out.println("User" + username);
        }

        // Init the control variables.
        resetVars();

        // Set the Host
        setHostName(hostname);
        // Set the user Password
        setPassword(user_pwd);
        // Set the User ID
        setUserName(username);

    }

    /**
     * Clears only the connection fields; m_strResult is kept, so the output stays readable after
     * shutDown.
     */
    private void resetVars()
    {
        m_socket = null;
        m_out_stream = null;
        m_in_stream = null;
        m_local_address = null;
        m_out_writer = null;
    }

    /**
     * Any failure in connect, send or read is rethrown as a plain Exception that carries only the
     * message; shutDown runs in every case.
     */
    private synchronized void executeCommand(String command, String UserName,
        String Password)
        throws Exception
    {
        // A blank command is rejected before any socket is opened.
        if ((command == null) || (command.trim().length() == 0))
            throw new Exception("command cannot be null");

        try
        {
            // Always reset results.
            m_strResult = new String();

            // prep socket. 
            prepareSocket();

            // Send command
            sendCommand(command, UserName, Password);

            // Read results
            readResults();

        } catch (Exception e)
        {
            // Throw a standard exception
            throw new Exception(e.getMessage());
        } finally
        {
            // Resets the variables and shuts down the connection
            shutDown();
        }
    }

    public void HDRshell(String command) throws Exception
    {

        // The rsh protocol sends the local user and then the remote user where rexec sends the
        // user and password, so mUserName fills both fields.
        IO_PORT = REMSHPORT;
        INPUT_PORT = INPUT_RSHELL_PORT;
        bDualsocket = true;

        // the user name is sent in both user name positions
        executeCommand(command, mUserName, mUserName);
    }

    public void HDRexec(String command) throws Exception
    {
        // Checked before the ports are changed, so a failed check leaves IO_PORT and INPUT_PORT as
        // they were.
        if ((mUserPassword == null) || (mUserPassword.trim().length() == 0))
            throw new Exception("USER password cannot be null");

        IO_PORT = REXECPORT;
        INPUT_PORT = INPUT_REXEC_PORT;
        bDualsocket = false;

        if (debug)
        {
            System.out.println("HDREXEC");
            System.out.println("User ID:" + mUserName);
            System.out.println("IO_PORT:" + IO_PORT);
            System.out.println("INPUT_PORT:" + INPUT_PORT);
            System.out.println("command:" + command);
        }

        executeCommand(command, mUserName, mUserPassword);
    }


    private void sendCommand(String command, String UserName, String Password)
        throws Exception
    {

        if (debug)
        {
            System.out.println("Send command");
            System.out.println("command:" + command);
        }

        // get output stream
        m_out_stream = m_socket.getOutputStream();
        // The writer encodes with the platform default charset.
        m_out_writer = new OutputStreamWriter(m_out_stream);
        // write user, password and command, each null-terminated
        m_out_writer
            .write("\000" + UserName + "\000" + Password + "\000" + command + "\000");
        // flush string
        m_out_writer.flush();
    }

    private void prepareSocket()
        throws Exception
    {
        // Init connection
        if (debug)
        {
            System.out.println("Get Socket:");
            System.out.println("Host:" + mHostName);
            System.out.println("Local IP:" + InetAddress.getLocalHost());
        }

        // Connects to IO_PORT on the host, binding the local side to INPUT_PORT only in the rsh
        // case.
        if (bDualsocket)
        {
            m_socket = new Socket(mHostName, IO_PORT,
                InetAddress.getLocalHost(), INPUT_PORT);
        } else
            m_socket = new Socket(mHostName, IO_PORT);
    }

    /**
     * Reads until end of stream, growing each read to what is already buffered. The first read
     * asks for one byte, and each later read asks for available() + 1 bytes, so it never requests
     * zero bytes.
     */
    private void readResults()
        throws Exception
    {
        int avail = 1, f;
        byte[] b = null;
        boolean bfirst = true;


        m_in_stream = m_socket.getInputStream();
        avail = 1;
        b = new byte[avail];
        // while not EOF, read from socket
        while ((f = m_in_stream.read(b, 0, avail)) != -1)
        {
            // avoid the first character since it's the extra 0 (We are reading
            // either in the band or out of band of data) 
            if (bfirst == false)
            {
                m_strResult += (new String(b, 0, f));
            } else
                bfirst = false;

            // We need to get the available count before we resize the array.
            try
            {
                // If 10 bytes are waiting, avail becomes 11 and the next read takes up to 11. An
                // IOException here ends the loop, keeping what was already read.
                avail = m_in_stream.available() + 1;
            } catch (IOException ie)
            {
                // error on reading
                break;
            }
            // re-initialized byte array
            b = new byte[avail];
        }

        if (debug)
        {
            // Print the results.
            System.out.println("Get results:");
            System.out.println("Results:" + m_strResult);
        }
    }

    /**
     * Returns the output of the last command, or partial output if reading stopped early.
     */
    public String getResultString()
    {
        return m_strResult;
    }

    /**
     * Closes the output stream, then the input stream, then the socket. resetVars runs in the
     * finally block, so the fields are cleared even after a close error.
     */
    private void shutDown()
    {
        try
        {
            if (m_out_stream != null)
                m_out_stream.close();
            if (m_in_stream != null)
                m_in_stream.close();
            if (m_socket != null)
                m_socket.close();

        } catch (IOException closedown)
        {
            System.out.println("Got exception on shutdown" + closedown);
        } finally
        {
            resetVars();
        }
    }

    /**
     * Rejects null or whitespace-only values; the same check is used for host and password.
     */
    private void setUserName(String username) throws Exception
    {
        if ((username == null) || (username.trim().length() == 0))
            throw new Exception("USER ID cannot be null");

        mUserName = username;
    }

    /**
     * Public, so the host can be changed between commands on one instance.
     */
    public void setHostName(String hostname) throws Exception
    {
        if ((hostname == null) || (hostname.trim().length() == 0))
            throw new Exception("Host Name cannot be null");

        mHostName = hostname;
    }

    private void setPassword(String user_pwd) throws Exception
    {
        if ((user_pwd == null) || (user_pwd.trim().length() == 0))
            throw new Exception("USER password cannot be null");

        mUserPassword = user_pwd;
    }
}
