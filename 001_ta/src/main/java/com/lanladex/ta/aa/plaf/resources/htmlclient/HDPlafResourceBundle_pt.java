/*
 * Supplies Portuguese text for the HTML client. This covers error messages keyed by their English
 * phrase, the command labels, page titles, login labels, the legal disclosure paragraphs and the
 * launchpad messages, plus its own charset list and a Portuguese logo path and organization name.
 * It carries no writers, positions, weights, colors or taaaAppLaunchrMaxAppsNbr. When
 * ResourceBundle.getBundle loads HDPlafResourceBundle for a Portuguese locale, the standard parent
 * chain ends at the base HDPlafResourceBundle, so those keys resolve there. Error keys such as
 * Invalid login exist in the _en bundle but not in the base, so under a Portuguese locale they
 * resolve only from this table, and a key missing here makes the lookup throw
 * MissingResourceException.
 */
package com.lanladex.ta.aa.plaf.resources.htmlclient;

import java.util.Vector;

/**
 * Purpose: Portuguese PLAF client specific resource bundle
 *
 * @see com.lanladex.ta.aa.plaf.resources.htmlclient.BasicPlafResourceBundle
 * @version $Revision: 1.0 $
 */

public class HDPlafResourceBundle_pt
  extends BasicPlafResourceBundle
{
  /**
   * RCS Header for file equivalency
   */

  public final static String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/HDPlafResourceBundle_pt.java_v   1.0   Jul 26 2000 12:46:04   dev01  $";

  /**
   * RCS Revision for file equivalency
   */

  public final static String RCS_REVISION =
    "$Revision:   1.0  $";


  /**
   * @return a Object array containing all global application preferences
   */

  public Object[][] getContents()
  {
    // Returns the static array itself, and entries listed in it shadow the same keys in the parent
    // bundle. For example, taaaLoginButtonText becomes Loga no Sistema, while
    // taaaAppLaunchrMaxAppsNbr still comes from the base as 6.
    return ( contents );
  }

  /**
   * Supported charsets in our app, filled in by createCharsetVector.
   */
  private static Vector charsets = new Vector (); // -- create charset vector

  /**
   * Static initializers run in source order, so charsets exists here while contents, declared
   * below, is not yet assigned; contents later stores this same Vector under taaaCharset.
   */
  static
  {
    // Seeds iso-8859-1, a single-byte charset, where the base bundle seeds UTF8; the accented
    // Portuguese characters in this table, such as those in Saída and Ação, all fall within it.
    charsets.addElement( "iso-8859-1" );

    // The temporary instance exists only to call the inherited instance method
    // createCharsetVector, and it is created while the class is still initializing.
    HDPlafResourceBundle_pt tmp = new HDPlafResourceBundle_pt ();
    // Whatever createCharsetVector adds to charsets here is what a lookup of taaaCharset returns
    // for this locale, because the table holds the Vector object itself rather than a copy of its
    // elements.
    tmp.createCharsetVector( charsets );
  }

  // generate local Object[] of application preferences

  static final Object[][] contents =
  {
    {  "taaaCharset", charsets },

      // Error messages

    { "Undefined Error",                 "Erro não definido nem documentado." },
    { "Session object not valid",        "Objeto da sessão inválido. A sessão pode ter abacado." },
    { "Application stopped",             "Aplicação parada. A sessão pode ter abacado." },
    { "Failed to allocate page id",      "Erro do sistema: Não alocou a identificação da página." },
    { "Failed to allocate session id",   "Erro do sistema: Não alocou a identificação da sessão." },
    { "An error occurred during login",  "Erro de começar a sessão. Verifique se o server de ORB está vido." },
    { "Login user not supplied",         "O nome do usuário da sessão têm que ser fornecido." },
    { "Login password not supplied",     "A senha do usuário da sessão têm que ser fornecido." },
    { "Invalid login",                   "O nome ou a senha do usuário não é válida. Tenta outra vez." },
    { "Concurrent sessions detected",    "Sessões simultâneas achadas. Fecha a Sessão velha antes tentar de novo." },
    { "Not authorized",                  "Nenhuma informação da sessão encontrada. Loga no sistema antes de tentar outra vez." },

    // Application Exit page prompt

    {  "taaaApplicationExit_TEXT",                  "Saída" },
    // Logoff page prompt

    {  "taaaLogoff_TEXT",                           "Fecha Sessão" },
    {  "taaaCloseWindow_TEXT",                      "Fecha" },

    // Application Exit page definition

    {  "taaaAppExitPageTitle",                      "Saída da Aplicação" },
    {  "taaaAppExitDisplayText",                    "Esta aplicação saíu." },
    {  "taaaAppExitCloseWinText",                   "Clique aqui para fechar esta página" },

    // Exception page definition

    {  "taaaExceptionPageTitle",                    "Excepção encontrada" },

    // Applies to the title bar and it's segments

    {  "taaaTitleBarOrgLogo",                       "/images/logo.gif" },
    {  "taaaTitleBarOrgName",                       "O Example Retail" },

    // Applies to the login page

    {  "taaaLoginPageTitle",                        "Página de Login" },
    {  "taaaLoginUsernameText",                     "Nome:" },
    {  "taaaLoginPasswordText",                     "Senha:" },
    {  "taaaLoginButtonText",                       "Loga no Sistema" },


    {  "taaaLoginLegalDisclosureText",              new String[]
      {  "A informação contida neste sistema é confidential e proprietário a Example Retail " +
         "EUA, Inc. e está disponível somente  para finalidades aprovadas da compania. Este " +
         "sistema e relacionado informação não deve ser usado para nenhuma finalidade " +
         "que for ilegal ou proibido por alguma policia instituída pelo Example Retail EUA.",

         "Acesso a este sistema é limitado aqueles indivíduos com necessidade de saber " +
         "a informação contida nele. NENHUMA INFORMAÇÃO DESTE SISTEMA NÃO PODE SER COPIADA " +
         "OU FORNECIDA A NINGUEM SEM AUTORIZAÇÃO PRÉVIA DO EXAMPLE RETAIL.",

         "O seu uso deste sistema constitui seu acordo e aceitação destes termos."
      }},

    // Applies to the applications launchpad page

    {  "taaaAppLaunchrPageTitle",                      "Lançadora de Aplicações" },
    {  "taaaAppLaunchrUsernameMessage",                "Clica na figura para lançar a Aplicação." },
    {  "taaaAppOldPageWarningMessage",                 "Ação Inválida. Ações não são válidas nas páginas velhas." },

  };
}
