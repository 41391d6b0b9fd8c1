/*
 * Supplies Spanish text under the same keys the base bundle defines, so callers switch language by
 * locale alone without changing keys. A lookup reads these rows first. waitFileName has no row
 * here, so a Spanish lookup of it returns wait.gif from the base table, while logoFileName is
 * overridden with a different image name. Several values (MainmenuText, FastExecutionPathText,
 * LaunchpadTitle, OkButtonText) repeat the base text exactly, so removing them would not change
 * what callers see.
 */
package com.lanladex.ta.aa.plaf.resources;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base class. The parent link to the base
 * bundle is set by ResourceBundle.getBundle at load time, not by inheritance, so the fields and
 * contents here do not see the base rows.
 */
public class HDUiPlafResourceBundle_es extends ListResourceBundle {

	/**
	 * Returns this class's own static array. Keys absent from it are not merged in here; they are
	 * resolved later through the parent chain when a lookup misses.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Rows follow the base table's keys in a slightly different order, which is harmless because
	 * they are loaded into a map. Each key spelling must match the base exactly: a misspelled key
	 * here would add a new entry and leave the English text in place for Spanish users. The "()"
	 * markers and \n breaks sit in the same positions as in English, and values come back
	 * unformatted. The accented characters require the source file to be compiled with its actual
	 * encoding, or these strings are read wrongly.
	 */
	static final Object[][] contents = {
		{ "LoginButtonText", "Registrar" },
		{ "ShutdownButtonText", "Apagar" },
		{ "ChangePasswordButtonText", "Modificar Contraseña" },
		{ "StoreUserText", "Tienda" },
		{ "VendorUserText", "Proveedor" },
		{ "CorporateUserText", "Empresa" },
		{ "UseridText", "ID de Usuario:" },
		{ "PasswordText", "Contraseña:" },
		{ "languageText", "Idioma:" },
		{ "LoginTypeText", "Clase de Registro:" },
		{ "LoginFailedMessage", "Falló el registro" },
		{ "MoveFailedMessage", "Falló el movimiento:" },
		{ "ConnectionFailedMessage", "Falló la Conexión" },
		{ "UseridReqMessage", "Se requiere el ID de Usuario" },
		{ "PasswordReqMessage", "Se requiere una contraseña" },
		{ "LoggingIntoSecurityMessage", "Registrando en área de seguridad" },
		{ "LaunchpadLoginTitleText", "Pantalla de Registro de Launchpad" },
		{ "ApplicationLoadingMessage", "Carga de la aplicación" },
		{ "FastPathText", "Ingrese fastpath para la ejecución directa" },
		{ "NoWebPageFoundMessage", "No se encontró ninguna Página Web..." },
		{ "FailedToExecuteApplicationMessage",
		  "No se pudo ejecutar la apliación" },
		{ "SearchFailedMessage", "Falló la Búsqueda de LDAP" },
		{ "HelpPromptText", "Ayuda - F1" },
		{ "CurrentInfoText", "Informatión Actual" },
		{ "NewPasswordInfoText", "Información de la Contraseña Nueva" },
		{ "NewPasswordText", "Contraseña Nueva:" },
		{ "ConfirmPasswordText", "Confirmación de Contraseña:" },
		{ "PasswordDialogTitle", "Modificar la Contraseña de Asociado" },
		{ "UnableChangePasswordMessage",
		  "Imposible Modificar la Contraseña" },
		{ "NewNConfirmedPasswordDontMatchMessage",
		  "La Contraseña Nueva y la Contraseña de Confirmación no concuerdan." },
		{ "PasswordChangeErrorMessage", "Error de Modificación de Contraseña" },
		{ "EnterAllFieldsMessage", "Ingrese información en todos los campos." },
		{ "MainmenuText", "MAINMENU" },
		{ "FastExecutionPathText", "FastPath:" },
		{ "LaunchpadTitle", "Launchpad" },
		{ "EnterMnemonicsApplicationText",
		  "Ingrese la nemotecnia para la aplicación que desea ejecutar." },
		{ "ApplicationNotFoundMessage",
		  "No se encontró ninguna aplicación.  Vuelva a intentar." },
		{ "MaxRetriesExceededMessage", "Se superó la cantidad máxima de reintentos." },
		{ "ValidationCancelledMessage", "Validación cancelada por el Usuario." },
		{ "FailedToGetUseridMessage",
		  "No se pudo obtener la Identificación del Usuario." },
		{ "InvalidUseridMessage", "El ID de Usuario () no es válido." },
		{ "DirectoryErrorUseridNotUniqueMessage",
		  "Error de Directorio: El ID de Usuario () no es exclusivo." },
		{ "AuthorizationCanceledByUserMessage",
		  "Autenticación cancelada por el Usuario." },
		{ "FailedToGetUseridPasswordMessage",
		  "No se pudo obtener el ID de Usuario y la Contraseña." },
		{ "UseridExpiredMessage",
		  "El ID de Usuario () tiene la contraseña vencida." },
		{ "AuthenticationFailedMessage", "Falló la Autenticación." },
		{ "DirectoryErrorUnableToGetUserEntryMessage",
		  "Error de Directorio: Imposible obtener la entrada del usuario." },
		{ "UseridNotAuthorizedMessage",
		  "El Usuario () no tiene () autorización." },
		{ "UserNotAuthorizedMessage",
		  "El Usuario no tiene autorización." },
		{ "AuthorizeCalledWithoutValidAuthenticationMessage",
		  "Se pidió Autorización sin una autenticación válida." },
		{ "CreationOfEpicWithNonlocalUseridMessage",
		  "Creación de EPICSecurity con ID de Usuario externo." },
		{ "UnableToConnectToLdapMessage", "Imposible conectar con el servidor LDAP corporativo." },
		{ "UnableToSearchLdapMessage",
		  "Imposible buscar servidor LDAP corporativo." },
		{ "ParametersCanotbeNullMessage",  "Algunos parámetros de la llamada a la función pueden ser nulos." },				  
		{ "UserNotInValidGroup", "El usuario no es miembro de ningún grupo válido." },
		{ "UserHasNoPermissionsMessage", "El usuario no tiene permiso para ejecutar ninguna aplicación." },
		{ "NoHelpTopicAvailableMessage", "No hay ayuda disponible para el tema."},
		{ "NoHelpMessage", "No hay ayuda disponible: tema nulo."},
		{ "NoHelpForTheTopicMessage", "No hay ayuda dispondible para el tema\n"	},
		{ "NoHelpAvailableNullTopicMessage", "No hay ayuda disponible:\ntema nulo."				},
		{ "HelpTitleText", "Ayuda" },
		{ "FatalErrorText", "Error Fatal" },
		{ "WarningErrorText", "Advertencia" },
		{ "MessageText", "Mensaje" },
		{ "PleaseCallAndReportMessage",  "Por favor, llame a la sala de computación y comunique esta información.\nLeugo oprima \"OK\" para continuar"},
		{ "OkButtonText", "OK" },
		{ "TraceButtonText", "Rastrear" },
		{ "CancelButtonText", "Anular" },
		{ "SuspendButtonText", "Suspender" },
		{ "ExitButtonText", "Salir" },
		{ "NoMessageMessage", "Sin Mensaje" },
		{ "TelnetLoadingMessage", "Carga de la Sesión de Telnet" },
		{ "TelnetLoadedMessage", "Sesión de Telnet Cargada" },
		{ "WorkingMessage", "Trabajando" },
		{ "PleaseWaitMessage", "Por favor espere..." },
		{ "WebPageText", "Explorador de Web de Acme Retail" },
		{ "TnvtPageTitle" , "Página tnvt Telnet de FTP" },
		{ "CantRunSequenceMessage" , "No se puede ejectuar la serie de la Página en InvisibleMasterPage" },
		{ "SecurityNotSetToNavigatorMessage" , "No se definió la seguridad en el Navegador. Todos los movimientos están inhabilitados.  Use LaxSecurity para habilitarlos." },
		{ "UserText" , "Usuario" },
		{ "NoPermissionToExecuteMessage" , "no tiene permiso para ejecutar " },
		{ "PleaseTryAgainMessage" , "Vuelva a intentarlo." },
		{ "UnableToAuthenticateUserMessage" , "Imposible autenticar el usuario." },
		{ "SecurityErrorMessage" , "Error de Seguridad" },
		{ "PleaseEnterUseridMessage" , "Ingrese el ID de Usuario." },
		{ "PleaseEnterUseridAndPasswordMessage", "Por favor, ingrese un ID de Usuario y una Contraseña."},
		{ "LoginAssociateText", "Registrar Asociado"},
		{ "VerifyAssociateText", "Verificar Asociado"},
		{ "AuthenticateAssociateText", "Autenticar Asociado"},
		{ "EnterUseridPasswordMessage", "Ingrese un ID y una Contraseña" },
		{ "StoreSupportUserText", "Usuario de Apoyo para Tiendas" },
		{ "nextButtonText", "Próximo" },
		{ "previousButtonText", "Previo" },
		{ "doneButtonText", "Terminado" },		
		{ "trainingMessage", "Capacitación"},		
		{ "returnToLaunchpad", "Haga clic en el botón \"Salir\" para regresar al LaunchPad"},
		{ "logoFileName", "hdlogo_international.gif"}		
	};

	/**
	 * Version-control marker for this class, separate from the base bundle's own RCS_HEADER. As a
	 * static field rather than a row, it is not reachable through getString and is not inherited
	 * through the bundle parent chain.
	 */
	public static final String RCS_HEADER		=
		"$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/plaf/resources/" +
		"HDUiPlafResourceBundle_es.java_v   1.3   Jun 01 2000 15:42:16   user01  $";
	/**
	 * Revision marker in the same $-delimited form; like RCS_HEADER, it is invisible to bundle
	 * lookups.
	 */
	public static final String RCS_REVISION	= "$Revision:   1.3  $";
}
