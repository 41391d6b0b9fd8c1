/*
 * Supplies the Canadian French UI strings for the ODJS pages as a ListResourceBundle, chosen by
 * ResourceBundle for the fr_CA locale through the class name suffix. It carries the same keys as
 * the English bundles, so a page that resolves a key under one of these locales also resolves it
 * under the others. ListResourceBundle builds its lookup from the table that getContents returns.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import java.util.ListResourceBundle;

/**
 * OdjsResourceBundle_fr_CA is used by the ODJS apps
 */
public class OdjsResourceBundle_fr_CA extends ListResourceBundle
{
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsResourceBundle_fr_CA.java_v   1.1   30 Sep 2003 13:09:56   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";
    /**
     * The keys must stay identical to those in the English bundles; only the values are
     * translated. The date pattern is left unchanged because all of its fields are numeric, so it
     * needs no localized month or day names.
     */
    static final Object[][] contents =
    {
        { "OdjsStart.Label.Title", "Envoi de tâche sur demande" },

        // Navigation Controls
        { "Odjs.Label.ExitButton", "Sortir" },
        { "Odjs.Label.BackButton", "Précédent" },
        { "Odjs.Label.NextButton", "Suivant" },
        { "Odjs.Label.PrintButton", "Imprimer" },

        // Fatal Error Messages
        { "OdjsJobStatusPage.NoPropertiesError", "Erreur : propriétés n'ont pas chargé." },
        { "JobStatusErrorUi.PageText", "Aucun rapport trouvé pour : " },

        // Error Messages
        { "JobStatusUi.errormsg.NoReportsFound", "Aucun rapport trouvé." },
        { "JobStatusUi.errormsg.InvalidUser", "Session d'utilisateur n'est pas ouverte." },
        { "JobStatusUi.errormsg.XmlMsgException", "Erreur : XmlMsgException." },
        { "JobStatusUi.errormsg.MVSpostError", "Erreur : impossible de reporter à MVS." },
        { "JobStatusUi.errormsg.AttributeNotSet", "Erreur : attribut non défini." },
        { "JobStatusUi.errormsg.PageTitle", "État rapport ODJS" },
        { "JobStatusUi.date_format", "yyyy-MM-dd HH:mm:ss" },

        // Normal Labels
        { "JobStatusUi.Label.HeaderText", "Rapports demandés pour : " },
        { "JobStatusUi.VueButtonText", "Afficher rapport" },

        // Column Headings
        { "JobStatusUi.Column.SubmitDate", "DATE ENVOYÉE" },
        { "JobStatusUi.Column.JobID", "ID TÂCHE" },
        { "JobStatusUi.Column.Report", "RAPPORT" },
        { "JobStatusUi.Column.Status", "ÉTAT" },
        { "JobStatusUi.Column.FinishDate", "DATE COMPLÉTÉE" },
        { "JobStatusUi.Column.Comment", "COMMENTAIRE" }
    };

    /** @return the keys and translations */
    public Object[][] getContents()
    {
        // Hands back the static table directly; ListResourceBundle indexes it by key.
        return contents;
    }


    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Yields the class name, '@' and the hash code, as Object.toString does.
        StringBuffer buff = new StringBuffer();
        buff.append( super.toString() );
        return buff.toString();
    }

}
