/*
 * Defines the key names under which localized user-interface text is looked up, as constants on an
 * interface that extends PlafResourceManager, so any implementing or referencing class shares one
 * set of keys. Each constant is a String whose value, not its Java name, is the lookup key, so a
 * bundle entry must use that value exactly, including case. No methods are declared here; any
 * lookup behaviour comes from the inherited interface. Interface fields are implicitly public
 * static final, and these are compile-time constants, so callers compile the literal value into
 * their own classes.
 */
package com.lanladex.ta.aa.interfaces.plaf.ui;

import com.lanladex.ta.aa.interfaces.plaf.PlafResourceManager;

/**
 * Provides access to user interface Strings in a particular language.
 */
public interface UiPlafResourceManager extends PlafResourceManager {

	/**
	 * These two hold RCS keyword text rather than a short key name, so they are not among the
	 * lookup keys below, even though they share the same type and visibility.
	 */
	public static final String RCS_HEADER="$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/interfaces/plaf/ui/UiPlafResourceManager.java_v   1.4   Jun 01 2000 14:33:22   dev01  $"; 
	public static final String RCS_REVISION="$Revision:   1.4  $";

	// All the user interface Strings in the Launchpad GUI are included here

	public static final String LOGIN_TYPE_TEXT = "LoginTypeText";
	/**
	 * Changing a value here takes effect only in classes recompiled against this interface,
	 * because the compiler copies constant strings into each user; a class compiled earlier keeps
	 * asking for the old key.
	 */
	public static final String MOVE_FAILED_MESSAGE = "MoveFailedMessage";
	public static final String CONNECTION_FAILED_MESSAGE = "ConnectionFailedMessage";
	public static final String LOGGING_INTO_SECURITY_MESSAGE = "LoggingIntoSecurityMessage";
	public static final String LAUNCHPAD_LOGIN_TITLE_TEXT = "LaunchpadLoginTitleText";
	public static final String APPLICATION_LOADING_MESSAGE = "ApplicationLoadingMessage";
	public static final String FAST_PATH_TEXT = "FastPathText";
	public static final String NO_WEB_PAGE_FOUND_MESSAGE = "NoWebPageFoundMessage";
	public static final String FAILED_TO_EXECUTE_APPLICATION_MESSAGE = "FailedToExecuteApplicationMessage";
	public static final String SEARCH_FAILED_MESSAGE = "SearchFailedMessage";
	public static final String HELP_PROMPT_TEXT = "HelpPromptText";
	public static final String CURRENT_INFO_TEXT = "CurrentInfoText";
	public static final String NEW_PASSWORD_INFO_TEXT = "NewPasswordInfoText";
	public static final String STORE_SUPPORT_USER_TEXT = "StoreSupportUserText";
	public static final String CORPORATE_USER_TEXT = "CorporateUserText";
	
	public static final String PASSWORD_CHANGE_ERROR_MESSAGE = "PasswordChangeErrorMessage";
	public static final String ENTER_ALL_FIELDS_MESSAGE = "EnterAllFieldsMessage";
	public static final String MAINMENU_TEXT = "MainmenuText";
	public static final String FAST_EXECUTION_PATH_TEXT =  "FastExecutionPathText";
	public static final String ENTER_MNEMONICS_APPLICATION_TEXT =  "EnterMnemonicsApplicationText";
	public static final String APPLICATION_NOT_FOUND_MESSAGE = "ApplicationNotFoundMessage";
	public static final String MAX_RETRIES_EXCEEDED_MESSAGE = "MaxRetriesExceededMessage";
	public static final String VALIDATION_CANCELLED_MESSAGE = "ValidationCancelledMessage";
	public static final String FAILED_TO_GET_USERID_MESSAGE = "FailedToGetUseridMessage";
	public static final String INVALID_USERID_MESSAGE = "InvalidUseridMessage";
	public static final String DIRECTORY_ERROR_USERID_NOT_UNIQUE_MESSAGE = "DirectoryErrorUseridNotUniqueMessage";
	public static final String AUTHORIZATION_CANCELED_BY_USER_MESSAGE = "AuthorizationCanceledByUserMessage";
	public static final String FAILED_TO_GET_USERID_PASSWORD_MESSAGE = "FailedToGetUseridPasswordMessage";
	public static final String USERID_EXPIRED_MESSAGE = "UseridExpiredMessage";
	public static final String AUTHENTICATION_FAILED_MESSAGE = "AuthenticationFailedMessage";
	public static final String DIRECTORY_ERROR_UNABLE_TO_GET_USER_ENTRY_MESSAGE = "DirectoryErrorUnableToGetUserEntryMessage";
	/**
	 * Similar-looking keys such as UseridNotAuthorizedMessage and UserNotAuthorizedMessage are
	 * distinct strings, so each needs its own bundle entry, and merging them means changing every
	 * caller.
	 */
	public static final String USERID_NOT_AUTHORIZED_MESSAGE = "UseridNotAuthorizedMessage";
	public static final String USER_NOT_AUTHORIZED_MESSAGE = "UserNotAuthorizedMessage";
	public static final String AUTHORIZE_CALLED_WITHOUT_VALID_AUTHENTICATION_MESSAGE = "AuthorizeCalledWithoutValidAuthenticationMessage";
	public static final String CREATION_OF_EPIC_WITH_NONLOCAL_USERID_MESSAGE = "CreationOfEpicWithNonlocalUseridMessage";
	public static final String UNABLE_TO_CONNECT_TO_LDAP_MESSAGE = "UnableToConnectToLdapMessage";
	public static final String UNABLE_TO_SEARCH_LDAP_MESSAGE = "UnableToSearchLdapMessage";
	/**
	 * The value is matched character for character, so the bundle entry must be spelled exactly
	 * ParametersCanotbeNullMessage for the lookup to find it.
	 */
	public static final String PARAMETERS_CANOTBE_NULL_MESSAGE = "ParametersCanotbeNullMessage";
	public static final String USER_HAS_NO_PERMISSIONS_MESSAGE = "UserHasNoPermissionsMessage";
	/**
	 * This key and the three help keys that follow are four separate entries, each with its own
	 * value.
	 */
	public static final String NO_HELP_TOPIC_AVAILABLE_MESSAGE=  "NoHelpTopicAvailableMessage";
	public static final String NO_HELP_MESSAGE=  "NoHelpMessage";
	
	public static final String NO_HELP_FOR_THE_TOPIC_MESSAGE =  "NoHelpForTheTopicMessage";	
	public static final String NO_HELP_AVAILABLE_NULL_TOPIC_MESSAGE=  "NoHelpAvailableNullTopicMessage";
	public static final String HELP_TITLE_TEXT=  "HelpTitleText";
	/**
	 * FatalErrorText, WarningErrorText and MessageText are three independent keys; nothing here
	 * ties them to a severity, so the caller decides which one to use.
	 */
	public static final String FATAL_ERROR_TEXT =  "FatalErrorText";
	public static final String WARNING_ERROR_TEXT =  "WarningErrorText";
	public static final String MESSAGE_TEXT =  "MessageText";
	public static final String PLEASE_CALL_AND_REPORT_MESSAGE =  "PleaseCallAndReportMessage";
	public static final String NO_MESSAGE_MESSAGE =  "NoMessageMessage";
	public static final String TELNET_LOADING_MESSAGE =  "TelnetLoadingMessage";
	public static final String TELNET_LOADED_MESSAGE =  "TelnetLoadedMessage";
	public static final String WORKING_MESSAGE =  "WorkingMessage";
	public static final String PLEASE_WAIT_MESSAGE =  "PleaseWaitMessage";
	public static final String WEB_PAGE_TEXT =  "WebPageText";
	public static final String TNVT_PAGE_TITLE =  "TnvtPageTitle";
	public static final String CANT_RUN_SEQUENCE_MESSAGE =  "CantRunSequenceMessage";
	public static final String SECURITY_NOT_SET_TO_NAVIGATOR_MESSAGE =  "SecurityNotSetToNavigatorMessage";
	public static final String USER_TEXT =  "UserText";
	public static final String NO_PERMISSION_TO_EXECUTE_MESSAGE =  "NoPermissionToExecuteMessage";
	public static final String PLEASE_TRY_AGAIN_MESSAGE =  "PleaseTryAgainMessage";
	public static final String UNABLE_TO_AUTHENTICATE_USER_MESSAGE =  "UnableToAuthenticateUserMessage";
	public static final String SECURITY_ERROR_MESSAGE =  "SecurityErrorMessage";
	public static final String PLEASE_ENTER_USERID_MESSAGE =  "PleaseEnterUseridMessage";
	public static final String PLEASE_ENTER_USERID_AND_PASSWORD_MESSAGE =  "PleaseEnterUseridAndPasswordMessage";

	public static final String LOGIN_ASSOCIATE_TEXT =  "LoginAssociateText";
	public static final String VERIFY_ASSOCIATE_TEXT =  "VerifyAssociateText";
	public static final String AUTHENTICATE_ASSOCIATE_TEXT =  "AuthenticateAssociateText";
	public static final String PASSWORD_DIALOG_TITLE =  "PasswordDialogTitle";
	public static final String LAUNCHPAD_TITLE =  "LaunchpadTitle";
	public static final String LOGIN_BUTTON_TEXT =  "LoginButtonText";
	public static final String SHUTDOWN_BUTTON_TEXT =  "ShutdownButtonText";
	public static final String CHANGE_PASSWORD_BUTTON_TEXT =  "ChangePasswordButtonText";
	public static final String OK_BUTTON_TEXT =  "OkButtonText";
	public static final String TRACE_BUTTON_TEXT =  "TraceButtonText";
	public static final String CANCEL_BUTTON_TEXT =  "CancelButtonText";
	public static final String SUSPEND_BUTTON_TEXT =  "SuspendButtonText";
	public static final String EXIT_BUTTON_TEXT =  "ExitButtonText";
	public static final String STORE_USER_TEXT =  "StoreUserText";
	public static final String VENDOR_USER_TEXT =  "VendorUserText";
	public static final String USERID_TEXT =  "UseridText";
	public static final String PASSWORD_TEXT =  "PasswordText";
	public static final String NEW_PASSWORD_TEXT =  "NewPasswordText";
	public static final String CONFIRM_PASSWORD_TEXT =  "ConfirmPasswordText";
	/**
	 * This is separate from PleaseEnterUseridAndPasswordMessage above, and the two keys resolve
	 * independently even if their texts match.
	 */
	public static final String ENTER_USERID_PASSWORD_MESSAGE =  "EnterUseridPasswordMessage";
	public static final String LOGIN_FAILED_MESSAGE =  "LoginFailedMessage";
	public static final String USERID_REQ_MESSAGE =  "UseridReqMessage";
	public static final String PASSWORD_REQ_MESSAGE =  "PasswordReqMessage";
	public static final String UNABLE_CHANGE_PASSWORD_MESSAGE =  "UnableChangePasswordMessage";	
	public static final String NEW_N_CONFIRMED_PASSWORD_DONT_MATCH_MESSAGE =  "NewNConfirmedPasswordDontMatchMessage";


	/**
	 * Unlike most of its neighbours, neither the constant name nor its value ends in Message or
	 * Text.
	 */
	public static final String USER_NOT_IN_VALID_GROUP = "UserNotInValidGroup";

	/**
	 * From here on the values begin with a lowercase letter, unlike the keys above; lookups are
	 * case-sensitive, so an entry named NextButtonText would not match nextButtonText.
	 */
	public static final String NEXT_BUTTON_TEXT="nextButtonText";
	public static final String PREVIOUS_BUTTON_TEXT="previousButtonText";
	public static final String DONE_BUTTON_TEXT="doneButtonText";
	public static final String TRAINING_MESSAGE="trainingMessage";
	public static final String LANGUAGE_TEXT="languageText";
	
	/**
	 * The value drops the Message suffix that the constant name carries, so the bundle entry is
	 * returnToLaunchpad, not returnToLaunchpadMessage.
	 */
	public static final String RETURN_TO_LAUNCHPAD_MESSAGE="returnToLaunchpad";

	/**
	 * These are lookup keys like the rest, not file names themselves; each constant holds only the
	 * key string logoFileName or waitFileName.
	 */
	public static final String LOGO_FILE_NAME="logoFileName";
	public static final String WAIT_FILE_NAME="waitFileName";
                        
}
