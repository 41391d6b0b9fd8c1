/*
 * Serves the distributed session manager over XDR RPC. The constructor starts a TCP listener,
 * publishes its port through the given address and can also register the server. DoCall handles
 * each call in three passes keyed on the same procedure number: it decodes the argument object
 * into locals, calls the matching DistrSessionManager method, and encodes a reply. Every reply
 * except the null procedure's starts with an XDRSessionMgrException slot, which is empty on
 * success and filled on failure, and a result follows it only on success. Decode and encode
 * failures are logged and reported to the RPC layer by returning false.
 */
package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.JRPC.JRPCServer;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.exceptions.session.InvalidSharedDataException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrErrorMessages;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionManager;
import com.lanladex.ta.aa.interfaces.session.distributed.DistrSessionMgrRPCConstants;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.session.DistrSessionData;
import com.lanladex.ta.aa.session.DistrSessionDataUpdate;
import com.lanladex.ta.aa.session.DistrSessionStatus;
import com.lanladex.ta.aa.session.J2EESessionData;
import com.lanladex.ta.aa.session.xdr.XDRDistrSessionData;
import com.lanladex.ta.aa.session.xdr.XDRDistrSessionDataUpdate;
import com.lanladex.ta.aa.session.xdr.XDRDistrSessionStatus;
import com.lanladex.ta.aa.session.xdr.XDRJ2EESessionData;
import com.lanladex.ta.aa.session.xdr.XDRSessionMgrException;

import java.util.Hashtable;

/**
* XDR RPC server side component that acts as an interface between the session
* manager and the distributed session manager clients
**/
public class DistrSessionMgrRPCServer extends JRPCServer implements DistrSessionMgrRPCConstants,
     SessionMgrErrorMessages {
     public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/DistrSessionMgrRPCServer.java_v   1.7   Aug 15 2001 11:34:46   dev01  $";
     public static final String RCS_REVISION = "$Revision:   1.7  $";

     /**
      * Receives every decoded call; it is set once in the constructor and used by all DoCall
      * invocations.
      */
     private DistrSessionManager manager; // to which calls will be performed
     private Logger logger;

     public DistrSessionMgrRPCServer(DistrSessionManager manager, Logger logger,
          DistrSessionMgrAddress address, boolean register, int port)
          throws SessionMgrException {
          // RPC program number, version 1
          super(PGM_NBR, VSN_NBR,
                         false);

          // Both fields are assigned before the listener is started, so they are already set when
          // the server begins running.
          this.logger = logger;
          this.manager = manager;

          // A start failure is logged as fatal and rethrown as SessionMgrException, so
          // construction never completes without a running listener.
          try {
               port = StartTCP(port);
          }
          catch (RPCError e) {
               logger.fatal(this, "Failed to start RPC server", e);
               throw new SessionMgrException("RPC server start-up failure", e);
          }

          // The value returned by StartTCP replaces the requested port before it is published, so
          // callers should read the port from address rather than rely on what they passed in.
          address.setPort(port);

          // Registration happens only when asked for; a false result from RegisterServer fails
          // construction even though the TCP listener was already started.
          if (register)
               if (!RegisterServer(port, true, true))
                    throw new SessionMgrException(
                         "RPC server start-up failure");
     }

     /**
      * Handles one call. It returns true when a reply was written to xout, including replies that
      * carry a session manager error. It returns false when the arguments could not be decoded,
      * the procedure number is unknown, or the reply could not be encoded.
      */
     public boolean DoCall(int procedureNumber, XDRStream xin, XDRStream xout) {
          // local instantiation of the hodge-podge of variables
          byte[] sessionId = null;
          String portalId = null;
          String sessionVerifier = null;
          UserProfile userProfile = null;
          // Each procedure fills only the locals it decodes; the rest keep these defaults and are
          // ignored by the later passes, which pick by the same procedure number.
          long lastAc = 0, lastUP = 0, lastSD = 0;
          boolean keepAlive = false;
          Hashtable shared = null;
          boolean invalidSharedData = false;

          // local instantiation of the possible return types
          DistrSessionData data = null;
          DistrSessionDataUpdate update = null;
          DistrSessionStatus status = null;
          J2EESessionData j2eeData = null;

          try {
               // decode all incoming parameters
               switch (procedureNumber) {
                    // The null procedure is answered at once with a bare true and, unlike every
                    // other procedure, gets no exception slot.
                    case NULL_PROC:
                         xout.xdr_encode_boolean(true);
                         return true;

                    // Both procedures take only a session id, so they share the plain session id
                    // argument.
                    case NEW_DISTRIBUTED_SESSION:
                    case IS_SESSION_VALID: {
                         XDRSessionIdArgument xdrSessionArgs =
                              new XDRSessionIdArgument();

                         xdrSessionArgs.xdr_decode(xin);

                         sessionId = xdrSessionArgs.sessionId;

                         break;
                    }

                    // Both procedures read a session id followed by one last-accessed timestamp,
                    // so they share one decoder; lastAc then goes to whichever manager getter the
                    // procedure selects.
                    case GET_USER_PROFILE:
                    case GET_SHARED_DATA: {
                         XDRGetTimedDataArguments xdrGetTimedArgs =
                              new XDRGetTimedDataArguments();

                         xdrGetTimedArgs.xdr_decode(xin);

                         sessionId = xdrGetTimedArgs.sessionId;
                         lastAc = xdrGetTimedArgs.lastAccessed;

                         break;
                    }

                    case SESSION_UPDATE: {
                         XDRSessionUpdateArguments xdrSessionUpdateArgs =
                              new XDRSessionUpdateArguments();

                         xdrSessionUpdateArgs.xdr_decode(xin);

                         sessionId = xdrSessionUpdateArgs.sessionId;
                         lastUP = xdrSessionUpdateArgs.userProfileLastAccessed;
                         lastSD = xdrSessionUpdateArgs.sharedDataLastAccessed;
                         keepAlive = xdrSessionUpdateArgs.keepAlive;

                         break;
                    }

                    // The decoder reports an invalid table through a flag instead of throwing. The
                    // failure is therefore raised in the call pass and reaches the client as an
                    // encoded error rather than a dropped call.
                    case UPDATE_SHARED_DATA: {
                         XDRUpdateSharedArguments xdrUpdateArgs =
                              new XDRUpdateSharedArguments();

                         xdrUpdateArgs.xdr_decode(xin);

                         sessionId = xdrUpdateArgs.sessionId;
                         invalidSharedData = xdrUpdateArgs.invalidSharedData;
                         shared = xdrUpdateArgs.sharedData;

                         break;
                    }

                    case NEW_J2EE_SESSION: {
                         XDRJ2EESessionArguments xdrJ2EEArguments =
                              new XDRJ2EESessionArguments();

                         xdrJ2EEArguments.xdr_decode(xin);

                         portalId = xdrJ2EEArguments.portalId;
                         sessionVerifier = xdrJ2EEArguments.sessionVerifier;

                         break;
                    }

                    case SET_USER_PROFILE: {
                         XDRUserProfileArguments xdrUserProfileArguments =
                              new XDRUserProfileArguments();

                         xdrUserProfileArguments.xdr_decode(xin);

                         sessionId = xdrUserProfileArguments.sessionId;
                         userProfile = xdrUserProfileArguments.getUserProfile();

                         break;
                    }

                    // Unknown procedure numbers are logged and rejected before any manager call.
                    default:
                         logger.warning(this,
                              "Invalid RPC call, procedure # " +
                              procedureNumber);

                         return false;
               }
          }
          catch (Throwable e) {
               // Any decode failure, including runtime errors, drops the call with false; nothing
               // has been written to xout at this point.
               logger.warning(this, "Encountered error decoding data", e);
               return false;
          }

          // The inner try makes all failures one type. A SessionMgrException passes through
          // unchanged and any other Throwable is wrapped in one, so the outer catch can encode it
          // for the client.
          try {
               try {
                    // where the action is...
                    switch (procedureNumber) {
                         case NEW_DISTRIBUTED_SESSION: {
                              data = manager.newDistributedSession(sessionId);

                              break;
                         }

                         case IS_SESSION_VALID:
                              status = manager.isSessionValid(sessionId);

                              break;

                         case GET_USER_PROFILE:
                              update = manager.getUserProfile(sessionId,
                                   lastAc);

                              break;

                         case SET_USER_PROFILE:
                              update = manager.setUserProfile(sessionId,
                                   userProfile);

                              break;

                         case GET_SHARED_DATA:
                              update = manager.getSharedData(sessionId,
                                   lastAc);

                              break;

                         case SESSION_UPDATE: {
                              update =
                                   manager.sessionUpdate(sessionId, lastUP,
                                        lastSD, keepAlive);

                              break;
                         }

                         case UPDATE_SHARED_DATA: {
                              // This check runs before the manager is called, so a table the
                              // decoder flagged as invalid never reaches updateSharedData.
                              if (invalidSharedData)
                                   throw new InvalidSharedDataException(
                                        "Invalid shared data value");

                              update =
                                   manager.updateSharedData(sessionId, shared);

                              break;
                         }

                         case NEW_J2EE_SESSION: {
                              j2eeData =
                                   manager.newJ2EESession(portalId,
                                        sessionVerifier);

                              break;
                         }
                    }
               }
               catch (SessionMgrException se) {
                    throw se;
               }
               catch (Throwable te) {
                    throw new SessionMgrException(te);
               }
          }
          catch (SessionMgrException e) {
               logger.warning(this, "Encountered error calling implementation",
                    e);

               // The failure is sent as the reply's exception slot with no result after it, and
               // the call still counts as handled.
               XDRSessionMgrException xdrEx = new XDRSessionMgrException(e);

               try {
                    xdrEx.xdr_encode(xout);

                    return true;
               }
               catch (RPCError rpxEx) {
                    // If even the error cannot be encoded, the call is dropped.
                    logger.warning(this, "Encountered error encoding exception",
                         rpxEx);

                    return false;
               }
          }

          try {
               // OK, if we are this far we are good...encode the exception (as non-exception) and the result
               XDRSessionMgrException xdrEx = new XDRSessionMgrException();

               // An empty exception is written first so the client can always read the exception
               // slot before deciding whether a result follows.
               xdrEx.xdr_encode(xout);

               // and then encode anything based on return type
               switch (procedureNumber) {
                    // Each result is wrapped in the XDR type that matches the manager method
                    // called in the call pass. For example, NEW_DISTRIBUTED_SESSION set data, so
                    // data is encoded here.
                    case NEW_DISTRIBUTED_SESSION: {
                         XDRDistrSessionData xdrData =
                              new XDRDistrSessionData(data);

                         xdrData.xdr_encode(xout);

                         break;
                    }

                    case IS_SESSION_VALID: {
                         XDRDistrSessionStatus xdrStatus =
                              new XDRDistrSessionStatus(status);

                         xdrStatus.xdr_encode(xout);

                         break;
                    }

                    // These five procedures all leave a DistrSessionDataUpdate in update, so they
                    // share one encoder.
                    case GET_USER_PROFILE:
                    case SET_USER_PROFILE:
                    case GET_SHARED_DATA:
                    case SESSION_UPDATE:
                    case UPDATE_SHARED_DATA: {
                         XDRDistrSessionDataUpdate xdrUpdate =
                              new XDRDistrSessionDataUpdate(update);

                         xdrUpdate.xdr_encode(xout);

                         break;
                    }

                    case NEW_J2EE_SESSION: {
                         XDRJ2EESessionData xdrJ2EEData =
                              new XDRJ2EESessionData(j2eeData);

                         xdrJ2EEData.xdr_encode(xout);

                         break;
                    }
               }

               return true;
          }
          catch (Throwable e) {
               // An encoding failure here drops the call with false, even if part of the reply was
               // already written to xout.
               logger.warning(this, "Encountered error encoding data", e);

               return false;
          }
     }
}
