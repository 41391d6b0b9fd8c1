/*
 * Supplies French text for the launch, login, password, help and error screens as a fixed
 * key-to-string table that the standard ResourceBundle lookup reads. Because the class extends
 * ListResourceBundle, its only job is to hand back the table from getContents. The library builds
 * its key map from that table on first use and then answers getString calls. The _fr suffix
 * follows the ResourceBundle naming rule, so getBundle picks this class for a French locale. For a
 * key absent here, getBundle's chain asks the parent bundle with the same base name, if such a
 * class exists. The last two entries hold image file names rather than display text.
 */
package com.lanladex.ta.aa.plaf.resources;

import java.util.ListResourceBundle;

/**
 * Callers reach the strings by key through ResourceBundle.getString. A key found neither here nor
 * in any parent bundle makes that call throw MissingResourceException.
 */
public class HDUiPlafResourceBundle_fr extends ListResourceBundle
{
  /**
   * Version-control keyword text kept as a public constant; the bundle's lookup never reads it,
   * and it is not one of the table's keys.
   */
  public static final String RCS_HEADER =
      "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/HDUiPlafResourceBundle_fr.java_v   1.0   07 Jan 2002 14:32:06   usr01  $";

  /**
   * Same kind of constant as RCS_HEADER, holding only the revision keyword.
   */
  public static final String RCS_REVISION = "$Revision:   1.0  $";

  /**
   * ListResourceBundle calls this when it first builds its lookup map and then keeps that map, so
   * later changes to the array are not seen by the bundle's lookups.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every instance of this bundle serves
    // the same entries.
    return contents;
  }

  /**
   * Each row is a two-element pair, key first and value second. Keys are case-sensitive, so
   * languageText and nextButtonText must be asked for with a lowercase first letter. A null key or
   * value makes the library throw NullPointerException when it loads the table. Values come back
   * exactly as written. The empty parentheses in several messages are not filled in by this class,
   * and two help messages end in a newline. The report message is one constant joined from two
   * literals, with a newline at the end of the first.
   */
  static final Object[][] contents = {
    { "LoginButtonText", "Ouverture de session" },
    { "ShutdownButtonText", "Arrêt" },
    { "ChangePasswordButtonText", "Changer mot de passe" },
    { "StoreUserText", "Magasin" },
    { "VendorUserText", "Fournisseur" },
    { "CorporateUserText", "Société" },
    { "UseridText", "ID d'utilisateur :" },
    { "PasswordText", "Mot de passe :" },
    { "languageText", "Langue :" },
    { "LoginTypeText", "Type d'ouverture de session :" },
    { "PleaseEnterUseridAndPasswordMessage",
        "Entrer ID et mot de passe utilisateur" },
    { "LoginFailedMessage", "Échec d'ouverture de session !" },
    { "MoveFailedMessage", "Déplacement a échoué :" },
    { "ConnectionFailedMessage", "Connexion a échoué" },
    { "UseridReqMessage", "ID d'utilisateur requise" },
    { "PasswordReqMessage", "Mot de passe requis" },
    { "LoggingIntoSecurityMessage", "Ouverture de session dans la sécurité" },
    { "LaunchpadLoginTitleText",
        "Écran Connexion de l'application de lancement" },
    { "ApplicationLoadingMessage", "Chargement d'application" },
    { "FastPathText", "Entrer raccourci d'accès rapide pour exécution directe" },
    { "NoWebPageFoundMessage", "Aucune page Web trouvée......" },
    { "FailedToExecuteApplicationMessage",
        "Échec d'exécution d'application" },
    { "SearchFailedMessage", "Recherche LDAP a échoué" },
    { "HelpPromptText", "Aide - F1" },
    { "CurrentInfoText", "Information actuelle" },
    { "NewPasswordInfoText", "Information sur le nouveau mot de passe" },
    { "NewPasswordText", "Nouveau mot de passe :" },
    { "ConfirmPasswordText", "Confirmer le mot de passe :" },
    { "PasswordDialogTitle", "Changer le mot de passe d'associé" },
    { "UnableChangePasswordMessage", "Incapable de changer le mot de passe" },
    { "StoreSupportUserText", "Utilisateur du soutien aux magasins" },
    { "NewNConfirmedPasswordDontMatchMessage",
        "Nouveau mot de passe et Confirmer le mot de passe ne concordent pas." },
    { "PasswordChangeErrorMessage", "Erreur de Mot de passe changé" },
    { "EnterAllFieldsMessage",
        "Veuillez entrer l'information dans tous les champs." },
    { "MainmenuText", "MENUPRINCIPAL" },
    { "FastExecutionPathText", "AccèsRapide :" },
    { "LaunchpadTitle", "Application de lancement" },
    { "EnterMnemonicsApplicationText",
        "Entrer les éléments mnémoniques pour l'application que vous désirez lancer." },
    { "ApplicationNotFoundMessage",
        "Aucune application trouvée....Veuillez essayer à nouveau" },
    { "MaxRetriesExceededMessage", "Nombre maximum d'essais dépassé." },
    { "ValidationCancelledMessage", "Validation annulée par l'utilisateur." },
    { "FailedToGetUseridMessage",
        "N'a pas obtenu ID d'utilisateur de l'utilisateur." },
    { "InvalidUseridMessage", "L'ID d'utilisateur () n'est pas valide." },
    {
        "DirectoryErrorUseridNotUniqueMessage",
        "Erreur de répertoire : ID d'utilisateur () n'est pas unique." },
    {
        "AuthorizationCanceledByUserMessage",
        "Authentification annulée par l'utilisateur." },
    { "FailedToGetUseridPasswordMessage",
        "N'a pas obtenu ID d'utilisateur et mot de passe de l'utilisateur." },
    { "UseridExpiredMessage", "Mot de passe de l'ID d'utilisateur () est périmé." },
    { "AuthenticationFailedMessage", "Échec d'authentification." },
    {
        "DirectoryErrorUnableToGetUserEntryMessage",
        "Erreur de répertoire : incapable d'obtenir l'entrée de l'utilisateur." },
    {
        "UseridNotAuthorizedMessage",
        "L'utilisateur () n'a pas d'autorisation ()." },
    { "UserNotAuthorizedMessage",
        "L'utilisateur n'a pas d'autorisation." },
    { "AuthorizeCalledWithoutValidAuthenticationMessage",
        "Appel d'autorisation sans authentification valide." },
    { "CreationOfEpicWithNonlocalUseridMessage",
        "Création d'EPICSecurity avec une ID d'utilisateur non-locale." },
    { "UnableToConnectToLdapMessage",
        "Incapable de connecter au serveur LDAP de la société." },
    { "UnableToSearchLdapMessage",
        "Incapable de faire de recherche du serveur LDAP du siège." },
    { "ParametersCanotbeNullMessage",
        "Certains paramètres dans l'appel de fonction peuvent être nuls." },
    { "UserNotInValidGroup",
        "L'utilisateur n'est pas membre d'un groupe valide." },
    { "UserHasNoPermissionsMessage",
        "L'utilisateur n'a pas la permission d'exécuter d'application." },
    { "NoHelpTopicAvailableMessage",
        "Aucune aide n'est disponible pour ce sujet." },
    { "NoHelpMessage", "Aucune aide n'est disponible : sujet nul." },
    { "NoHelpForTheTopicMessage",
        "Aucune aide n'est disponible pour ce sujet. \n" },
    { "NoHelpAvailableNullTopicMessage",
        "Aucune aide n'est disponible : sujet nul. \n" },
    { "HelpTitleText", "Aide" },
    { "FatalErrorText", "Erreur fatale" },
    { "WarningErrorText", "Avertissement" },
    { "MessageText", "Message" },
    { "PleaseCallAndReportMessage",
        "Veuillez appeler la salle des ordinateurs et rapporter cette information. \n"
          + "Puis appuyez sur « OK » pour continuer." },
    { "OkButtonText", "OK" },
    { "TraceButtonText", "Tracer" },
    { "CancelButtonText", "Annuler" },
    { "SuspendButtonText", "Suspendre" },
    { "ExitButtonText", "sortie" },
    { "NoMessageMessage", "Pas de message" },
    { "TelnetLoadingMessage", "Chargement de session Telnet" },
    { "TelnetLoadedMessage", "Session Telnet chargée" },
    { "WorkingMessage", "En marche" },
    { "PleaseWaitMessage", "Veuillez attendre..." },
    { "WebPageText", "Navigateur Web Home Depot" },
    { "TnvtPageTitle", "Page FTP tnvt Telnet" },
    { "CantRunSequenceMessage",
        "Incapable d'exécuter la séquence Page dans InvisibleMasterPage." },
    {
        "SecurityNotSetToNavigatorMessage",
        "La sécurité n'a pas été établie sur la Navigateur. Tous les déplacements sont non admis. Utiliser LaxSecurity pour permettre tous les déplacements." },
    { "UserText", "Utilisateur" },
    { "NoPermissionToExecuteMessage", "n'a pas la permission d'exécuter" },
    { "PleaseTryAgainMessage", "Veuillez essayer à nouveau." },
    { "UnableToAuthenticateUserMessage",
        "Incapable d'authentifier l'utilisateur." },
    { "SecurityErrorMessage", "Erreur de sécurité" },
    { "PleaseEnterUseridMessage", "Veuillez entrer ID d'utilisateur." },
    { "LoginAssociateText", "Entrée d'associé" },
    { "VerifyAssociateText", "Vérifier l'associé" },
    { "AuthenticateAssociateText", "Authentifier l'associé" },
    { "EnterUseridPasswordMessage", "Entrer ID et mot de passe" },
    { "nextButtonText", "Suivant" },
    { "previousButtonText", "Précédent" },
    { "doneButtonText", "Terminé" },
    { "trainingMessage", "Formation" },
    { "returnToLaunchpad",
        "Cliquez sur le bouton « sortie » pour retourner à l'application de lancement" },
    // Primary File Names
    { "logoFileName", "hdlogo.gif" },
    { "waitFileName", "wait.gif" } };
}
