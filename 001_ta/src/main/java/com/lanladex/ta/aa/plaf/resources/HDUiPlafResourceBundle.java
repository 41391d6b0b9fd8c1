/*
 * Supplies the default display text for the login, password-change, launch, help and message
 * screens, plus two image file names, as key-value pairs for ResourceBundle lookups. The JDK's
 * ListResourceBundle calls getContents once, on the first lookup, and copies the pairs into a hash
 * map. Later getString or getObject calls read that map by exact, case-sensitive key. Nothing here
 * formats values, so callers get the stored strings exactly as written.
 */
package com.lanladex.ta.aa.plaf.resources;

import java.util.ListResourceBundle;

/**
 * Base bundle for the base name com.lanladex.ta.aa.plaf.resources.HDUiPlafResourceBundle.
 * ResourceBundle.getBundle falls back to it when no locale variant matches. A variant such as the
 * _es class also gets it as parent, so every key a variant omits is served from here. Renaming or
 * moving the class breaks that pairing.
 */
public class HDUiPlafResourceBundle extends ListResourceBundle {

	/**
	 * Hands the shared static array to ListResourceBundle rather than building a new one, so the
	 * table is defined once per class and the superclass reads it lazily. This base bundle has no
	 * parent behind it, so a key missing from the table ends in MissingResourceException.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Each row is {key, value}. ListResourceBundle throws NullPointerException on the first lookup
	 * if either one is null. Row order has no effect, because the rows go into a map. Keys match
	 * exactly, so lower-case keys such as languageText or nextButtonText must be requested with
	 * that case. The "()" markers in the user ID messages are returned unchanged, and so are the
	 * trailing space or \n on several help and permission strings. For example,
	 * getString("NoPermissionToExecuteMessage") yields text ending in a space. The last two rows
	 * hold image file names, not display text.
	 */
	static final Object[][] contents = {
		{ "LoginButtonText", "Login" },
		{ "ShutdownButtonText", "ShutDown" },
		{ "ChangePasswordButtonText", "Change Password" },
		{ "StoreUserText", "Store" },
		{ "VendorUserText", "Vendor" },
		{ "CorporateUserText", "Corporate" },
		{ "UseridText", "User ID:" },
		{ "PasswordText", "Password:" },
		{ "languageText", "Language:" },
		{ "LoginTypeText", "Login Type:" },
		{ "PleaseEnterUseridAndPasswordMessage", "Enter User ID and Password" },
		{ "LoginFailedMessage", "Login failed!!" },
		{ "MoveFailedMessage", "Move failed:" },
		{ "ConnectionFailedMessage", "Connection Failed" },
		{ "UseridReqMessage", "User ID required" },
		{ "PasswordReqMessage", "Password required" },
		{ "LoggingIntoSecurityMessage", "Logging into security" },
		{ "LaunchpadLoginTitleText", "Launchpad Login Screen" },
		{ "ApplicationLoadingMessage", "Application loading" },
		{ "FastPathText", "Enter fast path shortcut for direct execution" },
		{ "NoWebPageFoundMessage", "No Web Page Found......." },
		{ "FailedToExecuteApplicationMessage", "Failed to execute application" },
		{ "SearchFailedMessage", "LDAP Search failed" },
		{ "HelpPromptText", "Help - F1" },
		{ "CurrentInfoText", "Current Information" },
		{ "NewPasswordInfoText", "New Password Information" },
		{ "NewPasswordText", "New Password:" },
		{ "ConfirmPasswordText", "Confirm Password:" },
		{ "PasswordDialogTitle", "Change Associate Password" },
		{ "UnableChangePasswordMessage", "Unable to change password" },
		{ "StoreSupportUserText", "Store Support User" },
		{ "NewNConfirmedPasswordDontMatchMessage",
		  "New Password and Confirm Password do not match." },
		{ "PasswordChangeErrorMessage", "Password Change Error" },
		{ "EnterAllFieldsMessage", "Please enter information for all fields." },
		{ "MainmenuText", "MAINMENU" },
		{ "FastExecutionPathText", "FastPath:" },
		{ "LaunchpadTitle", "Launchpad" },
		{ "EnterMnemonicsApplicationText",
		  "Enter mnemonics for the application you want to launch." },
		{ "ApplicationNotFoundMessage",
		  "No application found....Please try again" },
		{ "MaxRetriesExceededMessage", "Maximum number of retries exceeded." },
		{ "ValidationCancelledMessage", "Validation canceled by User." },
		{ "FailedToGetUseridMessage",
		  "Failed to obtain User ID from user." },
		{ "InvalidUseridMessage", "The user ID () is not valid." },
		{ "DirectoryErrorUseridNotUniqueMessage",
		  "Directory Error: User ID () is not unique." },
		{ "AuthorizationCanceledByUserMessage",
		  "Authentication canceled by User." },
		{ "FailedToGetUseridPasswordMessage",
		  "Failed to obtain User ID and Password from user." },
		{ "UseridExpiredMessage", "User ID () has expired password." },
		{ "AuthenticationFailedMessage", "Authentication Failed." },
		{ "DirectoryErrorUnableToGetUserEntryMessage",
		  "Directory Error: Unable to obtain user entry." },
		{ "UseridNotAuthorizedMessage",
		  "User () does not have () authorization." },
		{ "UserNotAuthorizedMessage",
		  "User does not have authorization." },
		{ "AuthorizeCalledWithoutValidAuthenticationMessage",
		  "Authorize called without a valid authentication." },
		{ "CreationOfEpicWithNonlocalUseridMessage",
		  "Creation of EPICSecurity with non-local user ID." },
		{ "UnableToConnectToLdapMessage",
		  "Unable to connect to corporate LDAP server." },
		{ "UnableToSearchLdapMessage",
		  "Unable to search corporate LDAP server." },
		{ "ParametersCanotbeNullMessage", "Some paramers in the function call may be null." },
		{ "UserNotInValidGroup", "User is not a member of any valid gruop." },
		{ "UserHasNoPermissionsMessage", "User does not have permission to run any application." },
		{ "NoHelpTopicAvailableMessage", "No help is available for topic "},
		{ "NoHelpMessage", "No help is available: null topic."},
		{ "NoHelpForTheTopicMessage", "No help is available for topic\n"	},
		{ "NoHelpAvailableNullTopicMessage", "No help is available:\nnull topic."	},
		{ "HelpTitleText", "Help" },
		{ "FatalErrorText", "Fatal Error" },
		{ "WarningErrorText", "Warning" },
		{ "MessageText", "Message" },
		{ "PleaseCallAndReportMessage",
		  "Please call the computer room and report this information.\nThen hit \"OK\" to continue." },
		{ "OkButtonText", "OK" },
		{ "TraceButtonText", "Trace" },
		{ "CancelButtonText", "Cancel" },
		{ "SuspendButtonText", "Suspend" },
		{ "ExitButtonText", "exit" },
		{ "NoMessageMessage", "No Message" },
		{ "TelnetLoadingMessage", "Telnet Session Loading" },
		{ "TelnetLoadedMessage", "Telnet Session Loaded" },
		{ "WorkingMessage", "Working" },
		{ "PleaseWaitMessage", "Please wait..." },
		{ "WebPageText", "Acme Retail Web Browser" },
		{ "TnvtPageTitle" , "FTP tnvt Telnet Page" },
		{ "CantRunSequenceMessage" , "Can't run Page sequence within InvisibleMasterPage" },
		{ "SecurityNotSetToNavigatorMessage" , "Security has not been set on the Navigator. All moves are disallowed. Use LaxSecurity to allow all moves." },
		{ "UserText" , "User" },
		{ "NoPermissionToExecuteMessage" , "does not have permission to execute " },
		{ "PleaseTryAgainMessage" , "Please try again." },
		{ "UnableToAuthenticateUserMessage" , "Unable to authenticate user." },
		{ "SecurityErrorMessage" , "Security Error" },
		{ "PleaseEnterUseridMessage" , "Please enter User ID." },
		{ "LoginAssociateText", "Login Associate"},
		{ "VerifyAssociateText", "Verify Associate"},
		{ "AuthenticateAssociateText", "Authenticate Associate"},
		{ "EnterUseridPasswordMessage", "Enter ID and Password" },
		{ "nextButtonText", "Next" },
		{ "previousButtonText", "Previous" },
		{ "doneButtonText", "Done" },		
		{ "trainingMessage", "Training"},		
		{ "returnToLaunchpad", "Click \"exit\" button to return back to LaunchPad"},
		{ "logoFileName", "hdlogo.gif"},
		{ "waitFileName", "wait.gif"}
		
	};

	/**
	 * Version-control keyword text kept as a class constant, not a bundle row, so
	 * getString("RCS_HEADER") on this bundle finds nothing. As a compile-time constant, its value
	 * is copied into any class that references it.
	 */
	public static final String RCS_HEADER		=
		"$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/plaf/resources/" +
		"HDUiPlafResourceBundle.java_v   1.4   Jun 01 2000 14:28:08   user01  $";
	/**
	 * Same kind of marker as RCS_HEADER: the $-delimited form is what keyword expansion rewrites,
	 * and it is also absent from getContents.
	 */
	public static final String RCS_REVISION	= "$Revision:   1.4  $";
}
